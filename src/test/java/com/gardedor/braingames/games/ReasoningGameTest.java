/*
 * Plays the reasoning game at the easy level. answer scans the shuffled answer slots for the first
 * one that is, or is not, the correct answer and taps it. The test goes right, right again on a
 * streak, wrong, and then past the clock, checking the score, the added points, the streak icon,
 * lives, the end screen, and that no question follows the end. Each step waits for slot 0 to be
 * enabled again, because a tapped slot is disabled after answering.
 */
package com.gardedor.braingames.games;

import static com.gardedor.braingames.Screens.picture;
import static com.gardedor.braingames.Screens.assertEndScreen;
import static com.gardedor.braingames.Screens.idle;
import static com.gardedor.braingames.Screens.play;
import static com.gardedor.braingames.Screens.sleep;
import static com.gardedor.braingames.Screens.text;
import static com.gardedor.braingames.Screens.waitFor;
import static com.gardedor.braingames.Screens.background;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.gardedor.braingames.espanol.R;
import com.gardedor.braingames.resources.DatosPersistentes;
import com.gardedor.braingames.resources.ReassoningTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es")
public class ReasoningGameTest {

    /** Answers the question on screen, rightly or not, and waits for the next one. */
    private static View answer(Reasoning game, boolean right) {
        int slot = 0;
        // With a right answer wanted, the scan stops at the slot whose ordenRespuesta equals
        // respuestaCorrecta; with a wrong one, at the first other slot. If no slot matches, the
        // index runs past the array.
        while ((game.ordenRespuesta[slot] == game.respuestaCorrecta) != right) {
            slot++;
        }
        View tapped = game.imgRespuesta[slot];
        tapped.performClick();
        return tapped;
    }

    @Test
    public void rightAndWrongAnswersScoreAndTheClockEndsTheGame() {
        Reasoning game = play(Reasoning.class, R.id.btnSinglePlayer, R.id.btnReasoning, R.id.btnEasy);
        // The question picture is in one of two image views, and whichever is visible is checked.
        ImageView question = game.imgPreguntaCuadrado.getVisibility() == View.VISIBLE ? game.imgPreguntaCuadrado : game.imgPreguntaRectangulo;
        assertEquals(new ReassoningTest().cuestion(game.pregunta), picture(question));
        assertTrue(game.pregunta < 15);
        assertFalse(text(game, R.id.tv_instruccion).isEmpty());
        for (ImageView slot : game.imgRespuesta) {
            assertTrue(slot.isEnabled());
        }

        View tapped = answer(game, true);
        assertEquals("10", text(game, R.id.tvPuntuacion));
        assertEquals("+10", text(game, R.id.tv_puntos_anadidos));
        assertEquals(R.drawable.juego_razonamiento_asset__acierto, background(tapped));
        assertFalse(tapped.isEnabled());
        waitFor(() -> game.imgRespuesta[0].isEnabled());

        answer(game, true);
        // 10 + 10 + 3 = 23, and the x2 streak icon appears.
        assertEquals("the streak adds 3", "23", text(game, R.id.tvPuntuacion));
        assertEquals(R.drawable.numeros_multiplicadores_x2, picture(game.ivRacha));
        waitFor(() -> game.imgRespuesta[0].isEnabled());

        tapped = answer(game, false);
        assertEquals(R.drawable.juego_razonamiento_asset__error, background(tapped));
        assertEquals(R.drawable.vida_half, background(game.findViewById(R.id.imgNeurona3)));
        // A wrong answer sets the streak back to 0 and empties half of the third life.
        assertEquals(0, game.intRacha);
        assertEquals("23", text(game, R.id.tvPuntuacion));
        waitFor(() -> game.imgRespuesta[0].isEnabled());

        // The clock has run out, but the end screen waits until the open question is answered.
        idle(91000);
        assertEquals(View.GONE, game.findViewById(R.id.ll_fin_de_juego).getVisibility());
        answer(game, true);
        // 23 + 10 = 33 with the streak restarted, and 3 right out of 4 is 75%.
        assertEndScreen(game, "33", "33");
        assertEquals("3/4", text(game, R.id.tv_aciertos));
        assertEquals("75%", text(game, R.id.tv_indice));
        assertEquals(33, DatosPersistentes.getInstance(game).getReasoning());
        int last = game.pregunta;
        // 400 ms of real time, followed by the queued tasks, give any further question the chance
        // to appear; the slots stay disabled and pregunta does not change.
        sleep(400);
        idle(0);
        assertFalse("no question follows the end", game.imgRespuesta[0].isEnabled());
        assertEquals(last, game.pregunta);
    }
}
