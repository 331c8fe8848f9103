/*
 * Plays the memory game. Numbered cells appear, then go blank and take taps, and must be tapped in
 * rising order. board sorts the shown cells by value, and ready waits until exactly n of them are
 * enabled. The main test plays a right round of 2, a wrong round of 3 that comes back with the
 * same numbers, and a second wrong try that ends the game, checking lives, score and both stored
 * records. Two more tests check that leaving releases the named sounds and that the clock stays
 * still after a pause.
 */
package com.gardedor.braingames.games;

import static com.gardedor.braingames.Screens.shownCells;
import static com.gardedor.braingames.Screens.assertEndScreen;
import static com.gardedor.braingames.Screens.background;
import static com.gardedor.braingames.Screens.controller;
import static com.gardedor.braingames.Screens.assertLeavingReleases;
import static com.gardedor.braingames.Screens.idle;
import static com.gardedor.braingames.Screens.play;
import static com.gardedor.braingames.Screens.sleep;
import static com.gardedor.braingames.Screens.text;
import static com.gardedor.braingames.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.gardedor.braingames.espanol.R;
import com.gardedor.braingames.resources.AccomplishmentsOutbox;
import com.gardedor.braingames.resources.DatosPersistentes;
import com.gardedor.braingames.resources.MemoryButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es")
public class MemoryGameTest {

    /** The numbered buttons on the board (with those of earlier rounds, blank), in the order they are to be tapped. */
    static List<MemoryButton> board(Activity game) {
        List<MemoryButton> shown = shownCells(game);
        // Sorting by getValor puts the cell holding 1 first, which is the tap order.
        shown.sort(Comparator.comparingInt(MemoryButton::getValor));
        return shown;
    }

    /** Waits for the board of n numbers to hide them and take taps, and gives those buttons in order. */
    static List<MemoryButton> ready(Activity game, int n) {
        // Only enabled cells count, so a round of 2 still showing its numbers, or blanks left from
        // earlier rounds, does not meet n too early.
        waitFor(() -> board(game).stream().filter(View::isEnabled).count() == n);
        // The bar's worker may still hand over a tick or two; a player reacts after them.
        sleep(100);
        // idle(0) runs whatever is queued on the main looper, so ticks handed over during each
        // sleep land before the taps.
        idle(0);
        sleep(60);
        idle(0);
        List<MemoryButton> ready = board(game);
        // Disabled cells are dropped, so index 0 holds the lowest number of the current round.
        ready.removeIf(button -> !button.isEnabled());
        return ready;
    }

    @Test
    public void roundsScoreLoseLivesAndEndOnTheEndScreen() {
        Memory memory = play(Memory.class, R.id.btnSinglePlayer, R.id.btnMemory);
        List<MemoryButton> board = board(memory);
        // The first round has two cells, 1 and 2, which are disabled while they are shown. The
        // third life image starts empty.
        assertEquals(2, board.size());
        assertEquals("1", board.get(0).getText().toString());
        assertEquals("2", board.get(1).getText().toString());
        assertFalse(board.get(0).isEnabled());
        assertEquals(R.drawable.vida_empty, background(memory.findViewById(R.id.imgNeurona3)));

        board = ready(memory, 2);
        board.get(0).performClick();
        board.get(1).performClick();
        // Finishing a round of 2 in order scores 5, and the tapped cells turn to the "well"
        // background.
        assertEquals("5", text(memory, R.id.tvPuntuacion));
        assertEquals(R.drawable.juego_memoria_boton__well, background(board.get(0)));

        board = ready(memory, 3);
        // Tapping 2 before 1 fails the round: the wrong tap gets the "no" background and the
        // second life empties, but the game goes on.
        board.get(1).performClick();
        board.get(0).performClick();
        board.get(2).performClick();
        assertEquals(R.drawable.juego_memoria_boton__no, background(board.get(0)));
        assertEquals(R.drawable.vida_empty, background(memory.findViewById(R.id.imgNeurona2)));
        assertEquals(View.GONE, memory.findViewById(R.id.ll_fin_de_juego).getVisibility());

        List<MemoryButton> again = ready(memory, 3);
        // List equality holds only for the same button objects in the same order.
        assertEquals("the same numbers come back", board, again);
        // Reverse order fails again, which empties the first life and ends the game at 5.
        again.get(2).performClick();
        again.get(1).performClick();
        again.get(0).performClick();
        assertEquals(R.drawable.vida_empty, background(memory.findViewById(R.id.imgNeurona1)));
        assertEndScreen(memory, "5", "5");
        assertEquals(5, DatosPersistentes.getInstance(memory).getMemory());
        // The record is also kept in AccomplishmentsOutbox under 1100.
        assertEquals(5, AccomplishmentsOutbox.getInstance(memory).getHighScore(1100));
    }

    @Test
    public void leavingReleasesTheSounds() {
        assertLeavingReleases(controller(Memory.class, new Intent()), "good", "bad", "click", "fin");
    }

    @Test
    public void aGameWithNoTimeLimitKeepsItsClockStoppedAfterAPause() {
        ActivityController<Memory> screen = controller(Memory.class, new Intent());
        // Two seconds pass before the pause; the clock read after the resume must stay unchanged
        // over three more seconds.
        idle(2000);
        screen.pause().resume();
        String clock = text(screen.get(), R.id.chronometer1);
        idle(3000);
        assertEquals(clock, text(screen.get(), R.id.chronometer1));
    }
}
