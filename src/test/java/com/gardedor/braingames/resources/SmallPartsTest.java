/*
 * Robolectric checks of three helpers. SalvarPuntuaciones is a key-to-score store whose rows
 * outlive a close and reopen. CommonMethod's shared music player keeps playing when play follows
 * stop at once. MusicJM's startMusic and startEffect do nothing unless the matching
 * DatosPersistentes setting is on.
 */
package com.gardedor.braingames.resources;

import static com.gardedor.braingames.Screens.sleep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmallPartsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void scoreRowsAreCreatedReadUpdatedAndDeleted() throws Exception {
        // open returns the store itself. An empty store lists as an empty string.
        SalvarPuntuaciones puntuaciones = new SalvarPuntuaciones(context).open();
        assertEquals("", puntuaciones.recibir());
        assertTrue(puntuaciones.crearEntrada("Memory", "40") >= 0);
        // Creating an existing key gives -1 and keeps the old value; a new key gives a row id of
        // at least 0.
        assertEquals("a key is created once", -1, puntuaciones.crearEntrada("Memory", "50"));
        puntuaciones.crearEntrada("Speed", "12.5");
        assertEquals("40", puntuaciones.getPuntuaciones("Memory"));

        puntuaciones.updateEntry("Memory", "55");
        assertEquals("55", puntuaciones.getPuntuaciones("Memory"));
        // recibir lists one "key value" line per row, each ending in a newline.
        assertEquals("Memory 55\nSpeed 12.5\n", puntuaciones.recibir());

        puntuaciones.deleteEntry("Memory");
        assertEquals("Speed 12.5\n", puntuaciones.recibir());
        // A deleted or unknown key reads as null.
        assertNull("a key with no row", puntuaciones.getPuntuaciones("Memory"));
        puntuaciones.close();

        SalvarPuntuaciones reopened = new SalvarPuntuaciones(context).open();
        assertEquals("rows are kept in the database", "Speed 12.5\n", reopened.recibir());
        reopened.close();
    }

    @Test
    public void playRightAfterStopKeepsTheMusicOn() {
        CommonMethod music = CommonMethod.getInstance(context);
        music.play();
        sleep(700);
        music.stop(DatosPersistentes.getInstance(context));
        // Play is called right after stop. 1.5 s later the player must still be playing.
        music.play();
        sleep(1500);
        assertTrue("the stop's fade-out no longer pauses it", music.getPlayer().isPlaying());
    }

    @Test
    public void musicAndEffectsStartOnlyWhenTheirSettingAllows() throws Exception {
        DatosPersistentes datos = DatosPersistentes.getInstance(context);
        MusicJM player = new MusicJM();
        // A MusicJM prepared from a bundled sound file, so that start can take effect.
        player.setDataSource("fx1.wav");
        player.prepare();

        datos.setMusic(false);
        player.startMusic(datos);
        assertFalse(player.isPlaying());
        datos.setMusic(true);
        player.startMusic(datos);
        assertTrue(player.isPlaying());

        // Paused first, so isPlaying reflects only what startEffect does.
        player.pause();
        datos.setEffects(false);
        player.startEffect(datos);
        assertFalse(player.isPlaying());
        datos.setEffects(true);
        player.startEffect(datos);
        assertTrue(player.isPlaying());
    }
}
