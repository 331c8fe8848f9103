/*
 * Runs short games of Memory2 and Speed2 by reusing the helpers of MemoryGameTest and
 * SpeedGameTest. The Memory2 test checks a right round and a failed one. The Speed2 tests check
 * the one-decimal live score and the points the end screen reports.
 */
package com.gardedor.braingames.games;

import static com.gardedor.braingames.Screens.background;
import static com.gardedor.braingames.Screens.idle;
import static com.gardedor.braingames.Screens.start;
import static com.gardedor.braingames.Screens.text;
import static com.gardedor.braingames.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.gardedor.braingames.espanol.R;
import com.gardedor.braingames.resources.CustomImageButton;
import com.gardedor.braingames.resources.MemoryButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Memory2 and Speed2: no menu opens them, so they are opened directly. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es")
public class SecondVersionsTest {

    @Test
    public void memory2PlaysARound() {
        Memory2 game = start(Memory2.class, new Intent());
        // As in Memory, a right round of 2 scores 5.
        List<MemoryButton> board = MemoryGameTest.ready(game, 2);
        board.get(0).performClick();
        board.get(1).performClick();
        assertEquals("5", text(game, R.id.tvPuntuacion));
        board = MemoryGameTest.ready(game, 3);
        // Reverse order fails the round of 3; in this game it is the third life image that
        // empties.
        board.get(2).performClick();
        board.get(1).performClick();
        board.get(0).performClick();
        assertEquals(R.drawable.vida_empty, background(game.findViewById(R.id.imgNeurona3)));
    }

    @Test
    public void speed2PlaysARoundAndEnds() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Speed2.class).putExtra("Dificultad", 1502);
        Speed2 game = start(Speed2.class, intent);
        // At 1502 the board has 15 cells and the score starts at 10.0.
        assertEquals(15, SpeedGameTest.board(game).size());
        assertEquals("10.0", text(game, R.id.tvPuntuacion));
        CustomImageButton[] pair = SpeedGameTest.pair(game);
        pair[0].performClick();
        pair[1].performClick();
        // A found pair adds 10.
        assertEquals("20.0", text(game, R.id.tvPuntuacion));

        idle(91000);
        // The end screen comes up asynchronously, so the test waits for it. It shows 10.0 points
        // and 1 right out of 1, while the live score read 20.0.
        waitFor(() -> game.findViewById(R.id.ll_fin_de_juego).getVisibility() == View.VISIBLE);
        assertEquals("10.0", text(game, R.id.tv_puntos));
        assertEquals("1/1", text(game, R.id.tv_aciertos));
    }

    @Test
    public void speed2GivesBackWhatTheOpenQuestionLost() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Speed2.class).putExtra("Dificultad", 1501);
        Speed2 game = start(Speed2.class, intent);
        // The live score must drop to 4.5 while the first question is open before the clock is run
        // out; the end screen then shows 0.0.
        waitFor(() -> text(game, R.id.tvPuntuacion).equals("4.5"));
        idle(91000);
        waitFor(() -> game.findViewById(R.id.ll_fin_de_juego).getVisibility() == View.VISIBLE);
        assertEquals("the open question is worth nothing", "0.0", text(game, R.id.tv_puntos));
    }
}
