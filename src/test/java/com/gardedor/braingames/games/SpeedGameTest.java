/*
 * Plays the speed game, where two cells on the board show the same picture and tapping both
 * scores. pair finds them through equal getValor values, and tap clicks two cells and then waits
 * until the game has judged them. The tests cover the easy and hard levels, the streak, a wrong
 * pair, the end screen with its stored records, repeated taps on one cell, and a paused questions
 * bar. The easy level shows scores with one decimal and the hard level shows whole numbers.
 */
package com.gardedor.braingames.games;

import static com.gardedor.braingames.Screens.picture;
import static com.gardedor.braingames.Screens.assertPauseHoldsTheBar;
import static com.gardedor.braingames.Screens.controller;
import static com.gardedor.braingames.Screens.sleep;
import static com.gardedor.braingames.Screens.start;
import static com.gardedor.braingames.Screens.shownCells;
import static com.gardedor.braingames.Screens.assertEndScreen;
import static com.gardedor.braingames.Screens.idle;
import static com.gardedor.braingames.Screens.play;
import static com.gardedor.braingames.Screens.text;
import static com.gardedor.braingames.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.gardedor.braingames.espanol.R;
import com.gardedor.braingames.resources.AccomplishmentsOutbox;
import com.gardedor.braingames.resources.CustomImageButton;
import com.gardedor.braingames.resources.DatosPersistentes;
import com.gardedor.braingames.resources.SpeedTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es")
public class SpeedGameTest {

    static List<CustomImageButton> board(Activity game) {
        return shownCells(game);
    }

    /** The two buttons that show the same picture. */
    static CustomImageButton[] pair(Activity game) {
        List<CustomImageButton> board = board(game);
        for (CustomImageButton a : board) {
            for (CustomImageButton b : board) {
                // Comparing by reference keeps a cell from pairing with itself; the first match in
                // board order is returned.
                if (a != b && a.getValor() == b.getValor()) {
                    return new CustomImageButton[] {a, b};
                }
            }
        }
        throw new AssertionError("no pair on the board");
    }

    /** Taps two buttons and waits for the game to weigh them. */
    static void tap(Activity game, View first, View second) {
        List<CustomImageButton> before = board(game);
        first.performClick();
        second.performClick();
        // The wait ends when the first cell is hidden, the board list changes, or the first cell
        // is no longer marked as clicked; judging a pair brings about at least one of these.
        waitFor(() -> !first.isShown() || !board(game).equals(before) || !((CustomImageButton) first).getClicked());
    }

    @Test
    public void findingThePairScoresAndTheClockEndsTheGame() {
        Speed game = play(Speed.class, R.id.btnSinglePlayer, R.id.btnSpeed, R.id.btnEasy);
        List<CustomImageButton> board = board(game);
        // The easy board has 10 cells, and the score starts at 5.0.
        assertEquals(10, board.size());
        CustomImageButton[] pair = pair(game);
        assertEquals(SpeedTest.elegirImagen(pair[0].getValor()), picture(pair[0]));
        assertEquals("5.0", text(game, R.id.tvPuntuacion));

        tap(game, pair[0], pair[1]);
        // Each pair adds 5, and the added points are shown as "+5".
        assertEquals("10.0", text(game, R.id.tvPuntuacion));
        assertEquals("+5", text(game, R.id.tv_puntos_anadidos));

        pair = pair(game);
        tap(game, pair[0], pair[1]);
        // The second pair in a row reaches 15.0 and shows the x2 streak icon.
        assertEquals("15.0", text(game, R.id.tvPuntuacion));
        assertEquals(R.drawable.numeros_multiplicadores_x2,
                picture(game.findViewById(R.id.iv_racha)));

        board = board(game);
        CustomImageButton[] found = pair(game);
        // Any cell outside the pair makes a wrong pair.
        CustomImageButton other = board.stream().filter(b -> b != found[0] && b != found[1]).findFirst().get();
        tap(game, found[0], other);
        assertEquals("a wrong pair breaks the streak", 0, game.intRacha);
        // After a wrong pair the board keeps the same cell objects, and the score does not change.
        assertEquals(board, board(game));
        assertEquals("15.0", text(game, R.id.tvPuntuacion));

        idle(91000);
        // The end screen shows 10.0 with 2 right out of 2, while the live score read 15.0. The
        // records stored are 10 in DatosPersistentes and 100 in AccomplishmentsOutbox under 1500,
        // and the cells no longer take taps.
        assertEndScreen(game, "10.0", "10.0");
        assertEquals("2/2", text(game, R.id.tv_aciertos));
        assertEquals("100%", text(game, R.id.tv_indice));
        assertEquals("0:45,0", text(game, R.id.tv_tiempo));
        assertEquals(10f, DatosPersistentes.getInstance(game).getSpeed(), 0f);
        assertEquals(100, AccomplishmentsOutbox.getInstance(game).getHighScore(1500));
        assertFalse(game.findViewById(R.id.btn1).isEnabled());
    }

    @Test
    public void theHardLevelFillsTheBoardAndCountsWholePoints() {
        Speed game = play(Speed.class, R.id.btnSinglePlayer, R.id.btnSpeed, R.id.btnHard);
        // The hard board has 25 cells and whole-number scores: it starts at 25, and a pair brings
        // it to 50.
        assertEquals(25, board(game).size());
        assertEquals("25", text(game, R.id.tvPuntuacion));
        CustomImageButton[] pair = pair(game);
        tap(game, pair[0], pair[1]);
        assertEquals("50", text(game, R.id.tvPuntuacion));
    }

    @Test
    public void aPictureTakenBackAndChosenAgainIsJudgedOnce() {
        Speed game = start(Speed.class, new Intent().putExtra("Dificultad", 1501));
        CustomImageButton[] pair = pair(game);
        // The second cell is chosen, taken back and chosen again. After 300 ms and the queued
        // tasks, a single judgement shows as 10.0, and a second one would have raised the score
        // further.
        pair[0].performClick();
        pair[1].performClick();
        pair[1].performClick();
        pair[1].performClick();
        sleep(300);
        idle(0);
        assertEquals("10.0", text(game, R.id.tvPuntuacion));
    }

    @Test
    public void aPauseHoldsTheQuestionsBar() {
        // The shared helper receives the activity's controller at difficulty 1501.
        assertPauseHoldsTheBar(controller(Speed.class, new Intent().putExtra("Dificultad", 1501)));
    }
}
