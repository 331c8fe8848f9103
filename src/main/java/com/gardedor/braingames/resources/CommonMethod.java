package com.gardedor.braingames.resources;

import android.content.Context;
import android.media.MediaPlayer;

import com.gardedor.braingames.espanol.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Singleton that owns one looping MediaPlayer for background music.
 */
public class CommonMethod {

    private static CommonMethod mInstance = null;
    private MediaPlayer player;
    private final static float FLOAT_VOLUME_MAX = 0.2f;
    private final static float FLOAT_VOLUME_MIN = 0.0f;

    private final static int INT_VOLUME_MAX = 20;
    private final static int INT_VOLUME_MIN = 0;
    private final static int music = R.raw.fx1;
    private int iVolume;
    // The fade under way; a new fade or destruir cancels it, so two never race on iVolume.
    private Timer fadeTimer;

    private CommonMethod(Context context) {
        player = MediaPlayer.create(context, music);
        player.setLooping(true);
        player.setVolume(FLOAT_VOLUME_MAX, FLOAT_VOLUME_MAX);
    }

    /**
     * Only the first call's context builds the player; later contexts are ignored.
     */
    public static CommonMethod getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CommonMethod(context);
        }
        return mInstance;
    }

    /**
     * Starts only when the stored music setting is on.
     */
    public void play (DatosPersistentes dataHandler) {
        if (dataHandler.getMusic()) {
            play();
        }
    }

    /**
     * Fades out whatever the setting is.
     */
    public void stop (DatosPersistentes dataHandler) {
        pause();
    }

    /**
     * Stops a fade under way, releases the player whatever the setting, and forgets this
     * instance, so the next getInstance builds a new player.
     */
    public void destruir (DatosPersistentes dataHandler) {
        if (fadeTimer != null) fadeTimer.cancel();
        player.release();
        mInstance = null;
    }

    public MediaPlayer getPlayer() {
        return player;
    }

    /**
     * Fades in from 0 in 20 steps of 25 ms, about 500 ms in all.
     */
    public void play() {
        if (fadeTimer != null) fadeTimer.cancel();

        // Start from minimum volume
        iVolume = INT_VOLUME_MIN;

        updateVolume(0);

        // Skips start when the player is already playing; the fade still runs.
        if (!player.isPlaying()) {
            // Start playback
            player.start();
        }

        // Start increasing volume in increments
        final Timer timer = new Timer(true);
        fadeTimer = timer;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                updateVolume(1);
                // The daemon timer keeps ticking until the level reaches the bound.
                if (iVolume == INT_VOLUME_MAX) {
                    // Cancel the Timer
                    timer.cancel();
                    timer.purge();
                }
            }
        };

        long delay = 25;

        // Increase volume every 25 ms
        timer.schedule(timerTask, delay, delay);
    }

    /**
     * Fades out in 20 steps of 30 ms, about 600 ms, then pauses.
     */
    public void pause() {
        if (fadeTimer != null) fadeTimer.cancel();

        // Start from maximum volume
        iVolume = INT_VOLUME_MAX;

        updateVolume(0);

        final Timer timer = new Timer(true);
        fadeTimer = timer;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                updateVolume(-1);
                if (iVolume == INT_VOLUME_MIN) {
                    // Pause player
                    if (player.isPlaying()) {
                        player.pause();
                    }
                    // Cancel the timer
                    timer.cancel();
                    timer.purge();
                }
            }
        };

        long delay = 30;

        // Decrease volume every 30 ms
        timer.schedule(timerTask, delay, delay);
    }

    /**
     * Update volume
     *
     * Volume to pass to the player is calculated on a logarithmic scale
     * and clamped between FLOAT_VOLUME_MIN and FLOAT_VOLUME_MAX.
     *
     * delta: step to add to the current volume level
     */

    private void updateVolume(int delta) {

        // Update volume
        iVolume += delta;


        // Make sure volume is within bounds
        if (iVolume < INT_VOLUME_MIN) iVolume = INT_VOLUME_MIN;
        else if (iVolume > INT_VOLUME_MAX) iVolume = INT_VOLUME_MAX;

        // Convert to float value
        float fVolume = 1 - (float)Math.log(INT_VOLUME_MAX - iVolume) / (float)Math.log(INT_VOLUME_MAX);

        // The log curve reaches the 0.2 cap early. iVolume 0 gives 0, and 10 gives 1 - ln10/ln20 ≈
        // 0.23, which is capped to 0.2. At 20, ln(0) is -infinity, so the result is +infinity
        // before clamping.
        if (fVolume < FLOAT_VOLUME_MIN) fVolume = FLOAT_VOLUME_MIN;
        else if (fVolume > FLOAT_VOLUME_MAX) fVolume = FLOAT_VOLUME_MAX;

        // Set volume
        player.setVolume(fVolume, fVolume);
    }

}
