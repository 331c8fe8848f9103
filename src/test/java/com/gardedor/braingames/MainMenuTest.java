/*
 * Drives the Spanish main menu through taps, the back key and right swipes, and checks which title
 * and buttons each level shows. Other tests check that the menu music starts, fades for a game,
 * pauses in the background and stays off when disabled. They also cover the quit dialog, the
 * launch and day thresholds of the rate prompt, and the store intent of the promo banner. Each
 * gesture helper runs 500 ms of the looper clock, so slide animations end before anything is
 * asserted.
 */
package com.gardedor.braingames;

import static com.gardedor.braingames.Screens.idle;
import static com.gardedor.braingames.Screens.menu;
import static com.gardedor.braingames.Screens.sleep;
import static com.gardedor.braingames.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.gardedor.braingames.espanol.Application;
import com.gardedor.braingames.espanol.MainActivity;
import com.gardedor.braingames.espanol.R;
import com.gardedor.braingames.resources.CommonMethod;
import com.gardedor.braingames.resources.DatosPersistentes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The Spanish qualifier is what makes titles such as "Jugar", "Razonamiento" and "Cálculo" the
 * expected strings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es")
public class MainMenuTest {

    /**
     * A button counts only if it is both VISIBLE and enabled. An INVISIBLE, GONE or disabled view
     * counts as not shown.
     */
    private static boolean shown(MainActivity menu, int id) {
        View view = menu.findViewById(id);
        return view.getVisibility() == View.VISIBLE && view.isEnabled();
    }

    private static void tap(MainActivity menu, int id) {
        menu.findViewById(id).performClick();
        idle(500);
    }

    /**
     * Calls the activity's onKeyDown directly, so only its own back handling runs, with no view or
     * dialog in between.
     */
    private static void back(MainActivity menu) {
        menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(500);
    }

    /**
     * Three events on layout_slide, 40 ms apart at most, drag a finger 280 px to the right at
     * height 300. The tests expect this to move the menu up one level.
     */
    private static void swipeRight(MainActivity menu) {
        View slide = menu.findViewById(R.id.layout_slide);
        long t = SystemClock.uptimeMillis();
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 300, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 150, 300, 0));
        slide.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 300, 300, 0));
        idle(500);
    }

    @Test
    public void menusFollowEachOtherAndGoBack() {
        MainActivity menu = menu();
        assertTrue(shown(menu, R.id.btnSinglePlayer));
        assertFalse(shown(menu, R.id.btnMemory));
        assertEquals("", text(menu, R.id.txtTitulo));

        tap(menu, R.id.btnSinglePlayer);
        assertEquals("Jugar", text(menu, R.id.txtTitulo));
        assertTrue(shown(menu, R.id.btnMemory));
        // The options bar is hidden while a submenu is open.
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.layout_options).getVisibility());

        tap(menu, R.id.btnReasoning);
        assertEquals("Razonamiento", text(menu, R.id.txtTitulo));
        assertTrue(shown(menu, R.id.btnEasy) && shown(menu, R.id.btnHard));
        assertFalse(shown(menu, R.id.btnMemory));

        // Back goes up one level, from the reasoning difficulties to the Jugar list.
        back(menu);
        assertEquals("Jugar", text(menu, R.id.txtTitulo));
        assertTrue(shown(menu, R.id.btnMemory));
        assertFalse(shown(menu, R.id.btnEasy));

        tap(menu, R.id.btnCalculadora);
        assertEquals("Cálculo", text(menu, R.id.txtTitulo));
        assertTrue(shown(menu, R.id.btnCalculadora1) && shown(menu, R.id.btnCalculadora2));

        tap(menu, R.id.btnCalculadora2);
        assertTrue(shown(menu, R.id.btnEasy) && shown(menu, R.id.btnNormal));
        // This game offers only two difficulties. The hard button is GONE, not just INVISIBLE.
        assertEquals(View.GONE, menu.findViewById(R.id.btnHard).getVisibility());

        // The first swipe from the difficulty choice lands on Jugar, not on Cálculo. The second
        // swipe reaches the root, whose title is empty.
        swipeRight(menu);
        assertEquals("Jugar", text(menu, R.id.txtTitulo));
        assertTrue(shown(menu, R.id.btnMemory));
        swipeRight(menu);
        assertEquals("", text(menu, R.id.txtTitulo));
        assertTrue(shown(menu, R.id.btnSinglePlayer));
    }

    @Test
    public void musicPlaysOnTheMenuAndStopsForAGame() {
        MainActivity menu = menu();
        MediaPlayer music = CommonMethod.getInstance(menu).getPlayer();
        assertTrue(music.isPlaying());

        tap(menu, R.id.btnSinglePlayer);
        tap(menu, R.id.btnMemory);
        // Waits in real time because the fade runs on its own timer thread, not on the looper
        // clock.
        sleep(800);
        assertFalse(music.isPlaying());
    }

    @Test
    public void aScreenLeftForOverASecondPausesTheMusic() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MediaPlayer music = CommonMethod.getInstance(controller.get()).getPlayer();
        // After 500 ms the music still plays. Only after about 1.9 s in all has the Application
        // set wasInBackground and paused the player.
        controller.pause();
        sleep(500);
        assertTrue(music.isPlaying());
        sleep(1400);
        assertTrue(((Application) controller.get().getApplication()).wasInBackground);
        assertFalse(music.isPlaying());

        controller.resume();
        assertTrue("the menu plays again when it comes back", music.isPlaying());
    }

    @Test
    public void musicStaysOffWhenTurnedOff() {
        // The setting is stored before the menu is created, so the player never starts.
        DatosPersistentes.getInstance(RuntimeEnvironment.getApplication()).setMusic(false);
        assertFalse(CommonMethod.getInstance(menu()).getPlayer().isPlaying());
    }

    @Test
    public void quitAsksAndYesEndsTheProcessKeepingWhatIsStored() {
        MainActivity menu = menu();
        DatosPersistentes datos = DatosPersistentes.getInstance(menu);
        datos.setMemory(40);
        datos.setLanguage("fr");
        datos.setEffects(false);

        back(menu);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The negative button only closes the dialog: the activity is not finishing and the
        // process is not killed.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
        assertFalse(menu.isFinishing());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

        back(menu);
        // The positive button kills the process, yet the values set before read back unchanged.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertEquals(40, datos.getMemory());
        assertEquals("fr", datos.getLanguage());
        assertFalse(datos.getEffects());
    }

    @Test
    public void backFromAGameListDoesNotAskToQuit() {
        MainActivity menu = menu();
        tap(menu, R.id.btnInfo);
        back(menu);
        // Back from the Info list climbs to the root without showing any dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(shown(menu, R.id.btnSinglePlayer));
    }

    @Test
    public void ratePromptWaitsForLaunchesAndDays() {
        menu();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Context context = RuntimeEnvironment.getApplication();
        // Backdates the rate library's install date by 2 * 24 * 3600 * 1000 = 172,800,000 ms, two
        // days. The second launch shows nothing and the third one does.
        context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit()
                .putLong("android_rate_install_date", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L).commit();
        menu();
        assertNull("two launches are not enough", ShadowAlertDialog.getLatestAlertDialog());
        menu();
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        assertEquals(context.getString(hotchemi.android.rate.R.string.rate_dialog_title),
                shadowOf(rate).getTitle().toString());
    }

    @Test
    public void promoBannerOpensTheStorePage() {
        MainActivity menu = menu();
        menu.findViewById(R.id.ib_banner_jm2).performClick();
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Tapping the banner sends an ACTION_VIEW intent with a market URI rather than opening a
        // screen inside the app.
        assertEquals("market://details?id=com.example.juegosmentales2", intent.getDataString());
    }
}
