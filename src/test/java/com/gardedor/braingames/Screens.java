package com.gardedor.braingames;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardedor.braingames.espanol.MainActivity;
import com.gardedor.braingames.espanol.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Drives the app's screens the way a player and the device would. */
public final class Screens {

    private Screens() {
    }

    /** Lets the device's clock run for ms, with what the main thread has queued by then. */
    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits in real time for the app's own worker threads, running what they hand to the main thread. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the main menu as the splash does. */
    public static MainActivity menu() {
        return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    }

    /** Taps the main menu's buttons in turn, letting each slide end, and opens what the last one started. */
    public static <T extends Activity> T play(Class<T> game, int... buttons) {
        MainActivity menu = menu();
        for (int button : buttons) {
            menu.findViewById(button).performClick();
            idle(500);
        }
        // The menu music fades out on a timer thread of its own; Robolectric's media player is
        // not safe to pause from there while the main thread plays on.
        sleep(700);
        return open(menu, game);
    }

    /** Opens the activity that from started last, with the intent it sent. */
    public static <T extends Activity> T open(Activity from, Class<T> activity) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return start(activity, intent);
    }

    /** Starts an activity with an intent and shows its window. */
    public static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return controller(activity, intent).get();
    }

    /** Starts an activity as start does, and gives its controller, to pause, resume or leave it. */
    public static <T extends Activity> ActivityController<T> controller(Class<T> activity, Intent intent) {
        ActivityController<T> opened = Robolectric.buildActivity(activity, intent).setup().visible();
        // Robolectric tells the views that their window is hidden, so a Chronometer would never tick.
        opened.get().getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        return opened;
    }

    /** Leaving the screen releases each of its sound players, named by field. */
    public static void assertLeavingReleases(ActivityController<?> screen, String... players) {
        List<MediaPlayer> sounds = new ArrayList<>();
        for (String player : players) {
            sounds.add(ReflectionHelpers.getField(screen.get(), player));
        }
        screen.pause().stop().destroy();
        for (MediaPlayer sound : sounds) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
        }
    }

    /** A pause holds the top bar's progress bar where it is, and a resume lets it go on. */
    public static void assertPauseHoldsTheBar(ActivityController<?> screen) {
        ProgressBar bar = screen.get().findViewById(R.id.progressBar);
        waitFor(() -> bar.getProgress() > 0 && bar.getProgress() < bar.getMax());
        screen.pause();
        sleep(100);
        idle(0);
        int paused = bar.getProgress();
        sleep(300);
        idle(0);
        assertEquals(paused, bar.getProgress());
        screen.resume();
        waitFor(() -> bar.getProgress() < paused);
    }

    /** The shown cells of a game's 5 x 5 board, btn1 to btn25. */
    public static <V extends View> List<V> shownCells(Activity game) {
        List<V> shown = new ArrayList<>();
        for (int i = 1; i <= 25; i++) {
            V cell = game.findViewById(game.getResources().getIdentifier("btn" + i, "id", game.getPackageName()));
            if (cell.getVisibility() == View.VISIBLE) {
                shown.add(cell);
            }
        }
        return shown;
    }

    /** The drawable resource a view's background was made from. */
    public static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** The drawable resource an image view shows. */
    public static int picture(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The end screen is up with these points and this record. */
    public static void assertEndScreen(Activity game, String points, String record) {
        assertEquals(View.VISIBLE, game.findViewById(R.id.ll_fin_de_juego).getVisibility());
        assertEquals(points, text(game, R.id.tv_puntos));
        assertEquals(record, text(game, R.id.tv_record));
    }

    /** What a sign of the calculation games means: + - x, and : or / for division. */
    public static int calculate(int a, String sign, int b) {
        switch (sign) {
            case "+":
                return a + b;
            case "-":
                return a - b;
            case "x":
                return a * b;
            case ":":
            case "/":
                return a / b;
        }
        throw new AssertionError("unknown sign " + sign);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
