/*
 * Checks the end-of-game fragment: which activity its buttons start and how it formats hits and
 * answer times. Two tests end a hard speed game by idling past its clock, tap a button, and check
 * the next started activity and that the game finishes. The third test calls FinJuegoFragment
 * setters directly inside a memory game whose layout holds the fragment, and reads the text views
 * they fill.
 */
package com.gardedor.braingames.games;

import static com.gardedor.braingames.Screens.idle;
import static com.gardedor.braingames.Screens.play;
import static com.gardedor.braingames.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gardedor.braingames.espanol.HexagonScores;
import com.gardedor.braingames.espanol.R;
import com.gardedor.braingames.fragment.FinJuegoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es")
public class EndScreenTest {

    private static Speed endedHardSpeed() {
        Speed game = play(Speed.class, R.id.btnSinglePlayer, R.id.btnSpeed, R.id.btnHard);
        // 91 seconds of idle time pass the game clock, so the end screen is up when this returns.
        idle(91000);
        return game;
    }

    @Test
    public void restartOpensTheSameGameAtTheSameLevel() {
        Speed game = endedHardSpeed();
        game.findViewById(R.id.btn_restart).performClick();
        Intent again = shadowOf(game).getNextStartedActivity();
        assertEquals(Speed.class.getName(), again.getComponent().getClassName());
        // The hard level travels as difficulty 1503.
        assertEquals(1503, again.getIntExtra("Dificultad", 0));
        assertTrue(game.isFinishing());
    }

    @Test
    public void homeOpensTheHexagonScreen() {
        Speed game = endedHardSpeed();
        game.findViewById(R.id.btn_home).performClick();
        assertEquals(HexagonScores.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    @Test
    public void hitsAndAnswerTimesAreShownAsTheGameCountsThem() {
        Memory game = play(Memory.class, R.id.btnSinglePlayer, R.id.btnMemory);
        FinJuegoFragment end = (FinJuegoFragment) game.getSupportFragmentManager().findFragmentById(R.id.fragment_fin_de_juego);

        end.setAciertos(7, 9);
        assertEquals("7/9", text(game, R.id.tv_aciertos));
        // 7 out of 9 is 77.7...%, shown as 77%, so the index is cut off rather than rounded.
        assertEquals("77%", text(game, R.id.tv_indice));
        end.setAciertos(0, 0);
        assertEquals("0/0", text(game, R.id.tv_aciertos));
        // With no answers the index reads 0%.
        assertEquals("0%", text(game, R.id.tv_indice));

        end.setTiempoRespuesta(1, 90);
        // Over 90 seconds, 1 answer shows 1:30,0 and 10 answers show 0:09,0, written as minutes,
        // seconds and tenths with a decimal comma.
        assertEquals("1:30,0", text(game, R.id.tv_tiempo));
        end.setTiempoRespuesta(4, 90);
        assertEquals("0:22,2", text(game, R.id.tv_tiempo));
        end.setTiempoRespuesta(10, 90);
        assertEquals("0:09,0", text(game, R.id.tv_tiempo));
        end.setTiempoRespuesta(0, 90);
        assertEquals("no answers leave the time as it was", "0:09,0", text(game, R.id.tv_tiempo));
    }
}
