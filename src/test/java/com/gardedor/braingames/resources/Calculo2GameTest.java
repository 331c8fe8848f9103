/*
 * Robolectric tests of the Calculo2 sphere game, run at Spanish xxhdpi. They read the operation
 * from tv_operacion and evaluate it, pick a sphere whose operand does or does not equal the
 * result, and tap it by dispatching a touch to the current board at that sphere's position. Games
 * are opened either through the menu buttons with play or directly with a "Dificultad" extra. The
 * assertions follow the score, the remaining spheres, the life images, and the board being
 * replaced after a round.
 */
package com.gardedor.braingames.resources;

import static com.gardedor.braingames.Screens.calculate;
import static com.gardedor.braingames.Screens.assertLeavingReleases;
import static com.gardedor.braingames.Screens.controller;
import static com.gardedor.braingames.Screens.sleep;
import static com.gardedor.braingames.Screens.start;
import static com.gardedor.braingames.Screens.assertEndScreen;
import static com.gardedor.braingames.Screens.idle;
import static com.gardedor.braingames.Screens.play;
import static com.gardedor.braingames.Screens.text;
import static com.gardedor.braingames.Screens.waitFor;
import static com.gardedor.braingames.Screens.background;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.gardedor.braingames.espanol.R;
import com.gardedor.braingames.games.Calculo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es-xxhdpi")
public class Calculo2GameTest {

    /**
     * The current board is the last child of layout_container.
     * aRoundOfFourBringsNewSpheresInPlaceOfTheOld detects a new board by this method returning a
     * different object.
     */
    private static Calculo2SurfaceView board(Calculo2 game) {
        ViewGroup container = game.findViewById(R.id.layout_container);
        return (Calculo2SurfaceView) container.getChildAt(container.getChildCount() - 1);
    }

    /** Works out the operation on screen, e.g. "48 / 6" gives 8 and "[3+5]x4" gives 32. */
    private static int result(Calculo2 game) {
        // The bracket alternative has no spaces and fills groups 1 to 5; the plain alternative
        // needs single spaces around the operator and fills groups 6 to 8. matches() requires the
        // whole text, so any other layout fails with the text as the message.
        Matcher m = Pattern.compile("\\[(\\d+)([-+])(\\d+)\\]([x/])(\\d+)|(\\d+) ([-+x/]) (\\d+)").matcher(text(game, R.id.tv_operacion));
        assertTrue(text(game, R.id.tv_operacion), m.matches());
        // Group 1 is set only by the bracket alternative. The bracket is evaluated first, then
        // combined with the outer operand.
        if (m.group(1) != null) {
            int bracket = calculate(Integer.parseInt(m.group(1)), m.group(2), Integer.parseInt(m.group(3)));
            return calculate(bracket, m.group(4), Integer.parseInt(m.group(5)));
        }
        return calculate(Integer.parseInt(m.group(6)), m.group(7), Integer.parseInt(m.group(8)));
    }

    private static Calculo2BallView ball(Calculo2 game, boolean right) {
        int result = result(game);
        // Comparing the two booleans picks the first sphere whose operand equals the result when
        // right is true, or differs from it when right is false. If no sphere qualifies, an
        // AssertionError is thrown.
        for (Calculo2BallView ball : board(game).ballViews) {
            if ((ball.getOperando() == result) == right) {
                return ball;
            }
        }
        throw new AssertionError();
    }

    private static void touch(Calculo2 game, Calculo2BallView ball) {
        long now = SystemClock.uptimeMillis();
        // Sends a single ACTION_DOWN at the sphere's centre coordinates with no matching
        // ACTION_UP; the board reacts to the press alone.
        board(game).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, (float) ball.getxPos(), (float) ball.getyPos(), 0));
    }

    @Test
    public void rightAndWrongSpheresAndTheClockEndsTheGame() {
        Calculo2 game = play(Calculo2.class, R.id.btnSinglePlayer, R.id.btnCalculadora, R.id.btnCalculadora2, R.id.btnEasy);
        idle(100);
        // The easy level shows six spheres and an operation in plain form, such as "48 / 6".
        assertEquals(6, board(game).ballViews.size());
        assertTrue(text(game, R.id.tv_operacion).matches("\\d+ [-+x/] \\d+"));

        String first = text(game, R.id.tv_operacion);
        Calculo2BallView right = ball(game, true);
        touch(game, right);
        // A right answer sets the sphere's state to 1, raises the score by 5 and removes that
        // sphere.
        assertEquals(1, right.getEstadoAciertoError());
        waitFor(() -> !text(game, R.id.tv_operacion).equals(first));
        assertEquals("5", text(game, R.id.tvPuntuacion));
        assertEquals(5, board(game).ballViews.size());

        Calculo2BallView wrong = ball(game, false);
        touch(game, wrong);
        // A wrong answer sets the state to -1, which later returns to 0. It empties the third life
        // image and leaves the score unchanged.
        assertEquals(-1, wrong.getEstadoAciertoError());
        waitFor(() -> wrong.getEstadoAciertoError() == 0);
        assertEquals(R.drawable.vida_empty, background(game.findViewById(R.id.imgNeurona3)));
        assertEquals("5", text(game, R.id.tvPuntuacion));

        // After 91 s the round is over, with one hit in two tries, and 5 is stored as the Calculo2
        // record.
        idle(91000);
        assertEndScreen(game, "5", "5");
        assertEquals("1/2", text(game, R.id.tv_aciertos));
        assertEquals(5, DatosPersistentes.getInstance(game).getCalculo2());
    }

    @Test
    public void aRoundOfFourBringsNewSpheresInPlaceOfTheOld() {
        Calculo2 game = start(Calculo2.class, new Intent().putExtra("Dificultad", 1651));
        idle(100);
        for (int answer = 0; answer < 4; answer++) {
            String shown = text(game, R.id.tv_operacion);
            Calculo2SurfaceView before = board(game);
            touch(game, ball(game, true));
            // Waits for either the operation or the board object to change, since the fourth right
            // answer replaces the board instead of only changing the operation.
            waitFor(() -> !text(game, R.id.tv_operacion).equals(shown) || board(game) != before);
        }
        assertEquals(6, board(game).ballViews.size());
        // After the fourth answer, the container holds only the fresh board with its six spheres.
        assertEquals(1, ((ViewGroup) game.findViewById(R.id.layout_container)).getChildCount());
    }

    @Test
    public void aSecondTapWhileTheAnswerShowsIsIgnored() {
        Calculo2 game = start(Calculo2.class, new Intent().putExtra("Dificultad", 1651));
        idle(100);
        Calculo2BallView right = ball(game, true);
        touch(game, right);
        // The second tap lands while the first answer is still showing. After the real 400 ms
        // sleep and idle(0) running pending tasks, only one right answer is counted.
        touch(game, right);
        sleep(400);
        idle(0);
        assertEquals("5", text(game, R.id.tvPuntuacion));
        assertEquals(5, board(game).ballViews.size());
    }

    @Test
    public void leavingReleasesTheSounds() {
        // Leaving the game must release each of the named sounds.
        assertLeavingReleases(controller(Calculo2.class, new Intent().putExtra("Dificultad", 1651)), "good", "bad", "click", "fin");
    }

    @Test
    public void theNormalLevelAsksBracketsAndScoresMore() {
        Calculo2 game = play(Calculo2.class, R.id.btnSinglePlayer, R.id.btnCalculadora, R.id.btnCalculadora2, R.id.btnNormal);
        idle(100);
        // The normal level shows the bracket form, such as "[3+5]x4", and a right answer is worth
        // 10.
        assertTrue(text(game, R.id.tv_operacion).matches("\\[\\d+[-+]\\d+\\][x/]\\d+"));
        String first = text(game, R.id.tv_operacion);
        touch(game, ball(game, true));
        waitFor(() -> !text(game, R.id.tv_operacion).equals(first));
        assertEquals("10", text(game, R.id.tvPuntuacion));
    }
}
