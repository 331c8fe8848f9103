/*
 * Drives the calculator game under the Spanish locale. result reads the operation on screen and
 * type enters an answer and confirms it. The single test chains a right answer, a wrong answer, a
 * clear and a timeout, and each step depends on the screen the step before left behind. Reordering
 * the steps changes every expected score after them.
 */
package com.gardedor.braingames.games;

import static com.gardedor.braingames.Screens.calculate;
import static com.gardedor.braingames.Screens.assertEndScreen;
import static com.gardedor.braingames.Screens.idle;
import static com.gardedor.braingames.Screens.play;
import static com.gardedor.braingames.Screens.text;
import static com.gardedor.braingames.Screens.background;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.gardedor.braingames.espanol.R;
import com.gardedor.braingames.resources.DatosPersistentes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es")
public class CalculatorGameTest {

    /** Works out the operation on screen, e.g. "12 : 4 = " gives 3. */
    public static int result(Calculator game) {
        // trim drops the space after "=", and the split yields operand, operator, operand and "=";
        // only the first three parts are read. "12 : 4 = " gives ["12", ":", "4", "="], and
        // calculate then works on 12, ":" and 4.
        String[] parts = text(game, R.id.tvOperando1).trim().split(" ");
        return calculate(Integer.parseInt(parts[0]), parts[1], Integer.parseInt(parts[2]));
    }

    public static void type(Calculator game, int number) {
        // Each digit is turned into a button id by name, so 23 taps the views named btnope2 and
        // then btnope3.
        for (char digit : String.valueOf(number).toCharArray()) {
            game.findViewById(game.getResources().getIdentifier("btnope" + digit, "id", game.getPackageName())).performClick();
        }
        // The display is checked before "=" is pressed, so a failure here points at the input
        // rather than at the scoring.
        assertEquals(String.valueOf(number), text(game, R.id.tvResultado));
        game.findViewById(R.id.btnopeigual).performClick();
    }

    @Test
    public void rightAndWrongResultsAndTheClockEndsTheGame() {
        Calculator game = play(Calculator.class, R.id.btnSinglePlayer, R.id.btnCalculadora, R.id.btnCalculadora1);
        // The first operation has a first operand from 4 to 6, an operator of -, + or x, and a
        // second operand from 1 to 5. No arrow shows before the first answer.
        assertTrue(text(game, R.id.tvOperando1).matches("[4-6] [-+x] [1-5] = "));
        assertEquals(View.INVISIBLE, game.findViewById(R.id.imgFlecha).getVisibility());

        int result = result(game);
        type(game, result);
        assertEquals("10", text(game, R.id.tvPuntuacion));
        // A right answer carries over as the first operand of the next operation.
        assertTrue("the result goes on", text(game, R.id.tvOperando1).startsWith(result + " "));

        // One more than the right result is a wrong answer. The down arrow appears and the score
        // stays at 10.
        type(game, result(game) + 1);
        assertEquals(View.VISIBLE, game.findViewById(R.id.imgFlecha).getVisibility());
        assertEquals(R.drawable.juego_calculadora_arrow_down, background(game.findViewById(R.id.imgFlecha)));
        assertEquals("10", text(game, R.id.tvPuntuacion));

        game.findViewById(R.id.btnope1).performClick();
        game.findViewById(R.id.btnC).performClick();
        assertEquals("", text(game, R.id.tvResultado));

        // 61 seconds of idle time run past the game clock. The end screen then shows 10 points and
        // 1 right out of 2 answers, which is 50%, and 10 is stored as the record.
        idle(61000);
        assertEndScreen(game, "10", "10");
        assertEquals("1/2", text(game, R.id.tv_aciertos));
        assertEquals("50%", text(game, R.id.tv_indice));
        assertEquals(10, DatosPersistentes.getInstance(game).getCalculator());
    }
}
