/*
 * Shows the splash image with a fade-in, holds it for two seconds, fades it out, then opens
 * MainActivity. Each step starts from the previous animation's end callback, so the sequence runs
 * on the main thread without blocking it. Back is swallowed the whole time, and the splash
 * finishes itself once MainActivity is started.
 */
package com.gardedor.braingames.espanol;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

public class SplashActivity extends Activity {

    private LinearLayout splash;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called before setContentView, which is the point after which window features can no
        // longer be requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_splash);

        /*Señalar cual es el flujo de audio que se esta utilizando*/
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        /*All apps hide the notification bar*/
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        splash = findViewById(R.id.ImageView_Splash);
        final Animation fadeInAnimation = AnimationUtils.loadAnimation(this,
                R.anim.fade_in);

        splash.startAnimation(fadeInAnimation);
        // The listener is attached in the same main-thread pass as startAnimation, before the
        // animation's first frame runs, so its end callback still fires.
        fadeInAnimation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationEnd(final Animation animation) {
                final int DELAY = 2000;
                // The hold is posted to the main thread's queue, so the screen keeps drawing and
                // answering input for the 2000 ms.
                splash.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fadeOut();
                    }
                }, DELAY);
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }

            @Override
            public void onAnimationStart(final Animation animation) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back returns true and so does nothing while the splash runs. Any key other than Back and
        // the volume keys returns false and is left unhandled.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return super.onKeyUp(keyCode, event);
            case KeyEvent.KEYCODE_VOLUME_UP:
                return super.onKeyUp(keyCode, event);
            default:
                return false;
        }
    }

    private void fadeOut() {
        final Animation fadeOutAnimation = AnimationUtils.loadAnimation(this,
                R.anim.fade_out);
        splash.startAnimation(fadeOutAnimation);
        fadeOutAnimation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationEnd(final Animation animation) {
                final Intent openMainActivity = new Intent(
                        getApplicationContext(),
                        MainActivity.class);
        /* TURN OFF BACK BUTTON - DO NOT ALLOW USER TO RETURN TO SPLASH
                 * SCREEN
                 */
                openMainActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // With CLEAR_TOP, if MainActivity is already in the task, every activity above it
                // is cleared rather than a second copy being stacked on top.
                startActivity(openMainActivity);
                /* NO TRANSITION ANIMATION */
                overridePendingTransition(0, 0);
                // Once the handoff to MainActivity has started, the image is hidden and the field
                // released, and finish removes this screen from the back stack.
                splash.setVisibility(View.INVISIBLE);
                splash = null;
                finish();
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }

            @Override
            public void onAnimationStart(final Animation animation) {
            }
        });
    }
}
