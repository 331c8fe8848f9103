/*
 * Checks that HexagonScores turns the outbox's high scores into percentage labels, and that
 * HexagonView's rateGame maps a score to a rating between 0 and 1 using a game's table.
 * rateGameVisual raises low ratings for drawing.
 */
package com.gardedor.braingames.resources;

import static com.gardedor.braingames.Screens.menu;
import static com.gardedor.braingames.Screens.open;
import static com.gardedor.braingames.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.gardedor.braingames.espanol.HexagonScores;
import com.gardedor.braingames.espanol.MainActivity;
import com.gardedor.braingames.espanol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es")
public class HexagonTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void percentagesComeFromTheHighScores() {
        // The scores are set before the menu opens the hexagon screen, which reads them from the
        // outbox.
        AccomplishmentsOutbox.getInstance(context).updateHighScore(1100, 105);
        AccomplishmentsOutbox.getInstance(context).updateHighScore(1600, 350);
        MainActivity menu = menu();
        menu.findViewById(R.id.btnHexagon).performClick();
        HexagonScores hexagon = open(menu, HexagonScores.class);

        assertEquals("50%", text(hexagon, R.id.he_tv_memory_pt));
        assertEquals("the calculator is half the calculation slot", "50%", text(hexagon, R.id.he_tv_calculo_pt));
        // The speed game was never played and reads 0%.
        assertEquals("0%", text(hexagon, R.id.he_tv_velocidad_pt));
        assertEquals("(100 + 50) / 6", "16%", text(hexagon, R.id.he_tv_total_pt));

        hexagon.findViewById(R.id.he_btn_volver).performClick();
        assertTrue(hexagon.isFinishing());
    }

    @Test
    public void ratingsRiseByATenthPerBand() {
        HexagonView view = new HexagonView(context, 300, 300);
        int[] calculo = view.TABLACALCULO;
        // A score above the table's top, like one at the top, rates 1.0. Within the table, 230
        // rates 0.9, 200 rates 0.85, 30 rates 0.1, 15 rates 0.05 and 0 rates 0.
        assertEquals(1.0f, view.rateGame(351, calculo), 1e-6);
        assertEquals("the top of a band", 1.0f, view.rateGame(350, calculo), 1e-6);
        assertEquals(0.9f, view.rateGame(230, calculo), 1e-6);
        assertEquals(0.85f, view.rateGame(200, calculo), 1e-6);
        assertEquals(0.1f, view.rateGame(30, calculo), 1e-6);
        assertEquals(0.05f, view.rateGame(15, calculo), 1e-6);
        assertEquals(0f, view.rateGame(0, calculo), 1e-6);
        // The visual rating turns 0 into 0.1 and 15 into 0.15, while at 200 it matches the plain
        // rating.
        assertEquals("the drawing keeps a low score off the centre", 0.1f, view.rateGameVisual(0, calculo), 1e-6);
        assertEquals(0.15f, view.rateGameVisual(15, calculo), 1e-6);
        assertEquals(view.rateGame(200, calculo), view.rateGameVisual(200, calculo), 1e-6);
        // Index 3 selects the TABLAMEMORIA1 table.
        assertEquals(view.TABLAMEMORIA1, view.getTabla(3));
    }
}
