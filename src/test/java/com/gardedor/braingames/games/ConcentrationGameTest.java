/*
 * Plays the concentration game at difficulty 1301 and at 1302, checking the score, the streak
 * bonus, lives, the end screen, the restart intent, per-level records and a paused time bar.
 * answer finds the correct button through ConcentracionTest.respuesta using the game's current
 * nivel, imagen and dificultad, so it must be called while those fields still describe the
 * statement on screen. After each answer the steps wait for btnTrue to be enabled again before
 * answering the next statement.
 */
package com.gardedor.braingames.games;

import static com.gardedor.braingames.Screens.picture;
import static com.gardedor.braingames.Screens.assertEndScreen;
import static com.gardedor.braingames.Screens.idle;
import static com.gardedor.braingames.Screens.play;
import static com.gardedor.braingames.Screens.text;
import static com.gardedor.braingames.Screens.waitFor;
import static com.gardedor.braingames.Screens.background;
import static com.gardedor.braingames.Screens.assertPauseHoldsTheBar;
import static com.gardedor.braingames.Screens.controller;
import static com.gardedor.braingames.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.gardedor.braingames.espanol.R;
import com.gardedor.braingames.resources.ConcentracionTest;
import com.gardedor.braingames.resources.DatosPersistentes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es")
public class ConcentrationGameTest {

    private static View answer(Concentration game, boolean right) {
        // A value of 1 means the shown statement is true. The button tapped is btnTrue when that
        // truth matches the wanted outcome; for example, a false statement with a right answer
        // wanted taps btnFalse.
        boolean isTrue = ConcentracionTest.respuesta(game.nivel, game.imagen, game.dificultad) == 1;
        View tapped = isTrue == right ? game.btnTrue : game.btnFalse;
        tapped.performClick();
        return tapped;
    }

    @Test
    public void rightAndWrongAnswersScoreAndTheClockEndsTheGame() {
        Concentration game = play(Concentration.class, R.id.btnSinglePlayer, R.id.btnConcentration, R.id.btnEasy);
        // Choosing btnEasy in the menu yields difficulty 1301.
        assertEquals(1301, game.dificultad);
        // At this difficulty the picture index stays below 2 and the level below 23, which bounds
        // the statement array lookup below.
        assertTrue(game.imagen < 2 && game.nivel < 23);
        assertEquals(ConcentracionTest.imagen(game.imagen, 1301),
                picture(game.imagenFigura));
        assertEquals(game.getResources().getStringArray(R.array.concentacionpregunta)[game.nivel], text(game, R.id.tvPregunta));

        View tapped = answer(game, true);
        assertEquals("10", text(game, R.id.tvPuntuacion));
        assertEquals(R.drawable.juego_concentracion_boton_boton_boton_up_ok, background(tapped));
        waitFor(() -> game.btnTrue.isEnabled());

        answer(game, true);
        assertEquals("the streak adds 5", "25", text(game, R.id.tvPuntuacion));
        waitFor(() -> game.btnTrue.isEnabled());

        tapped = answer(game, false);
        assertEquals(R.drawable.juego_concentracion_boton_boton_boton_up_no, background(tapped));
        // A wrong answer turns the third life image to half and leaves the score at 25.
        assertEquals(R.drawable.vida_half, background(game.findViewById(R.id.imgNeurona3)));
        assertEquals("25", text(game, R.id.tvPuntuacion));
        waitFor(() -> game.btnTrue.isEnabled());

        // Running past the clock does not end the game by itself; the statement still on screen is
        // answered first. That answer makes 25 + 10 = 35 with no bonus, because the wrong answer
        // broke the streak, and the count becomes 3 right out of 4.
        idle(91000);
        String statement = text(game, R.id.tvPregunta);
        answer(game, true);
        waitFor(() -> game.terminando);
        assertEndScreen(game, "35", "35");
        assertEquals("3/4", text(game, R.id.tv_aciertos));
        assertEquals(35, DatosPersistentes.getInstance(game).getConcentrationEasy());
        // The end screen shows inside the same activity, both buttons stay disabled, and the last
        // statement is not replaced by a new one.
        assertFalse(game.isFinishing());
        assertFalse(game.btnTrue.isEnabled() || game.btnFalse.isEnabled());
        assertEquals(statement, text(game, R.id.tvPregunta));

        game.findViewById(R.id.btn_restart).performClick();
        Intent again = shadowOf(game).getNextStartedActivity();
        assertEquals(Concentration.class.getName(), again.getComponent().getClassName());
        // Restart passes the level on as the "Dificultad" extra.
        assertEquals(1301, again.getIntExtra("Dificultad", 0));
    }

    @Test
    public void eachLevelKeepsItsOwnRecord() {
        DatosPersistentes datos = DatosPersistentes.getInstance(RuntimeEnvironment.getApplication());
        // The stored easy record of 500 must still be there after a game at 1302, which writes
        // only the normal record of 14.
        datos.setConcentrationEasy(500);
        // Opening the activity with the extra set skips the menu.
        Concentration game = start(Concentration.class, new Intent().putExtra("Dificultad", 1302));
        idle(91000);
        answer(game, true);
        waitFor(() -> game.terminando);
        assertEndScreen(game, "14", "14");
        assertEquals(14, datos.getConcentrationNormal());
        assertEquals(500, datos.getConcentrationEasy());
    }

    @Test
    public void aPauseHoldsTheTimeBar() {
        assertPauseHoldsTheBar(controller(Concentration.class, new Intent().putExtra("Dificultad", 1301)));
    }
}
