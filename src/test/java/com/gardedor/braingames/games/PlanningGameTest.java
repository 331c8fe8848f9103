/*
 * Plays the planning game, where numbered buttons must be tapped from 1 upward. board polls until
 * exactly n shown buttons are clickable and returns them sorted by value. The main test shows that
 * a number tapped early is only marked, that finishing a round of 2 scores 5, and that tapping a
 * number already used is marked wrong. That mistake shows a "¡Repite!" toast and brings the same
 * screen back one life down, and a second mistake there ends the game.
 */
package com.gardedor.braingames.games;

import static com.gardedor.braingames.Screens.picture;
import static com.gardedor.braingames.Screens.assertEndScreen;
import static com.gardedor.braingames.Screens.assertLeavingReleases;
import static com.gardedor.braingames.Screens.controller;
import static com.gardedor.braingames.Screens.background;
import static com.gardedor.braingames.Screens.play;
import static com.gardedor.braingames.Screens.text;
import static com.gardedor.braingames.Screens.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gardedor.braingames.Screens;
import com.gardedor.braingames.espanol.R;
import com.gardedor.braingames.resources.CustomImageButton;
import com.gardedor.braingames.resources.DatosPersistentes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es")
public class PlanningGameTest {

    /** The shown buttons, from 1 up, once they take taps. */
    private static List<CustomImageButton> board(Activity game, int n) {
        List<CustomImageButton> shown = new ArrayList<>();
        // The list is rebuilt on each poll, so the caller gets exactly the set from the poll that
        // matched n.
        waitFor(() -> {
            shown.clear();
            // The type witness fixes the element type of the generic shownCells call to
            // CustomImageButton.
            Screens.<CustomImageButton>shownCells(game).stream().filter(View::isClickable).forEach(shown::add);
            return shown.size() == n;
        });
        shown.sort(Comparator.comparingInt(CustomImageButton::getValor));
        return shown;
    }

    @Test
    public void numbersInOrderScoreAndRepeatsCostLivesUntilTheEnd() {
        Planning game = play(Planning.class, R.id.btnSinglePlayer, R.id.btnPlanning);
        List<CustomImageButton> board = board(game, 2);
        assertEquals(1, board.get(0).getValor());
        assertEquals(R.drawable.juego_espacial_botones_neutro, picture(board.get(0)));

        // Tapping 2 before 1 costs nothing: the score is first asserted later, at 5 after the
        // round.
        board.get(1).performClick();
        assertEquals("a number ahead is only marked", R.drawable.juego_espacial_botones_error, picture(board.get(1)));
        board = board(game, 2);
        board.get(0).performClick();
        assertEquals(R.drawable.juego_espacial_botones_bien, picture(board.get(0)));
        board = board(game, 2);
        board.get(1).performClick();
        assertEquals("5", text(game, R.id.tvPuntuacion));

        // In the round of 3, button 1 is tapped and then, once the board takes taps again, tapped
        // a second time.
        board = board(game, 3);
        board.get(0).performClick();
        board = board(game, 3);
        board.get(0).performClick();
        assertEquals(R.drawable.juego_espacial_botones_mal, picture(board.get(0)));
        // The toast may come after the tap, so the test waits for it before reading its text.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("¡Repite!", ((TextView) toast.getView().findViewById(R.id.text)).getText().toString());

        List<CustomImageButton> again = board(game, 3);
        // Equality means the same button objects in the same order, so the round is replayed
        // rather than redealt.
        assertEquals("the same screen comes back", board, again);
        assertEquals(R.drawable.vida_empty, background(game.findViewById(R.id.imgNeurona2)));
        // Repeating 1 twice on the replayed screen costs the last life and ends the game at 5.
        again.get(0).performClick();
        board(game, 3).get(0).performClick();
        assertEndScreen(game, "5", "5");
        assertEquals(5, DatosPersistentes.getInstance(game).getPlanning());
    }

    @Test
    public void leavingReleasesTheSounds() {
        assertLeavingReleases(controller(Planning.class, new Intent()), "bad", "good", "fin", "click");
    }
}
