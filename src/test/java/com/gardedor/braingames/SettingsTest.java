/*
 * Checks the settings screen, which opens from the menu's settings button while the menu finishes.
 * Rows are tapped by list position: 0 is music, 1 is effects and 2 is language. The tests check
 * what each choice stores in DatosPersistentes and what the screen does next. A chosen language
 * renames the preferences on the reopened screen, and the main menu it returns to, into English.
 */
package com.gardedor.braingames;

import static com.gardedor.braingames.Screens.idle;
import static com.gardedor.braingames.Screens.menu;
import static com.gardedor.braingames.Screens.open;
import static com.gardedor.braingames.Screens.sleep;
import static com.gardedor.braingames.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.ListPreference;
import android.view.KeyEvent;
import android.widget.ListView;

import com.gardedor.braingames.espanol.MainActivity;
import com.gardedor.braingames.espanol.R;
import com.gardedor.braingames.espanol.Settings;
import com.gardedor.braingames.resources.CommonMethod;
import com.gardedor.braingames.resources.DatosPersistentes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es")
public class SettingsTest {

    private static Settings settings() {
        MainActivity menu = menu();
        menu.findViewById(R.id.btnSetting).performClick();
        // The menu finishes before Settings opens, so open takes Settings from the menu's started
        // intent.
        assertTrue(menu.isFinishing());
        return open(menu, Settings.class);
    }

    /** Taps row i of the settings list, as a finger would. */
    private static void tapRow(Settings settings, int i) {
        ListView list = settings.getListView();
        // performItemClick goes through the list's own item listener with position i and that
        // row's id, with no view.
        list.performItemClick(null, i, list.getItemIdAtPosition(i));
        idle(100);
    }

    @Test
    public void musicOffStopsTheMusicAndIsStored() {
        Settings settings = settings();
        CommonMethod music = CommonMethod.getInstance(settings);
        assertTrue(music.getPlayer().isPlaying());

        tapRow(settings, 0);
        assertFalse(DatosPersistentes.getInstance(settings).getMusic());
        // Waits 800 ms in real time for the music's fade to end before checking that it stopped.
        sleep(800);
        assertFalse(music.getPlayer().isPlaying());
    }

    @Test
    public void effectsOffIsStored() {
        Settings settings = settings();
        tapRow(settings, 1);
        assertFalse(DatosPersistentes.getInstance(settings).getEffects());
        // Changing effects finishes Settings and starts a fresh Settings.
        assertTrue(settings.isFinishing());
        assertEquals(Settings.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLanguageChoiceIsStoredAndTheMenuShowsIt() {
        Settings settings = settings();
        assertEquals("a first start shows the app's own language", "Español",
                ((ListPreference) settings.findPreference("idioma")).getSummary());
        tapRow(settings, 2);
        AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
        // Item 3 of the language dialog is English, which stores the code "en".
        shadowOf(choices).clickOnItem(3);
        idle(100);
        assertEquals("en", DatosPersistentes.getInstance(settings).getLanguage());
        assertEquals("English", ((ListPreference) settings.findPreference("idioma")).getSummary());

        // The reopened screen and the menu it goes back to are in English, so the stored language
        // takes effect on the next screen.
        Settings again = open(settings, Settings.class);
        assertEquals("Music", again.findPreference("musica").getTitle());
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        MainActivity menu = open(again, MainActivity.class);
        assertEquals("Play", text(menu, R.id.btnSinglePlayer));
        assertEquals("Settings", text(menu, R.id.btnSetting));
    }

    @Test
    public void languageValuesMapToTheirCodes() {
        Settings settings = settings();
        ListPreference idioma = (ListPreference) settings.findPreference("idioma");
        String[] codes = {"es", "ca", "de", "en", "fr", "gl", "pt"};
        for (int i = 0; i < codes.length; i++) {
            // Calls the change listener directly for each entry value in order. Entry i must store
            // codes[i], from "es" at 0 to "pt" at 6.
            idioma.getOnPreferenceChangeListener().onPreferenceChange(idioma, idioma.getEntryValues()[i]);
            assertEquals(idioma.getEntries()[i].toString(), codes[i], DatosPersistentes.getInstance(settings).getLanguage());
        }
    }
}
