/*
 * Robolectric tests, run under the Spanish locale, for the AccomplishmentsOutbox singleton. They
 * record high scores, best times and achievement flags, read them back through getHighScore,
 * getBestTime and the toJSON snapshot, and check that saved data comes back after
 * HostApplication.newProcess. Both the outbox and DatosPersistentes are looked up through
 * getInstance at each use rather than held in fields. As a result, every read made after
 * newProcess goes through getInstance again instead of reusing an object from before the restart.
 */
package com.gardedor.braingames.resources;

import static com.gardedor.braingames.Screens.idle;
import static com.gardedor.braingames.Screens.play;
import static com.gardedor.braingames.Screens.text;
import static com.gardedor.braingames.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.gardedor.braingames.HostApplication;
import com.gardedor.braingames.espanol.HexagonScores;
import com.gardedor.braingames.espanol.R;
import com.gardedor.braingames.games.Calculator;
import com.gardedor.braingames.games.CalculatorGameTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "es")
public class AccomplishmentsOutboxTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Called afresh at each use, so reads made after HostApplication.newProcess go through
     * getInstance again.
     */
    private AccomplishmentsOutbox outbox() {
        return AccomplishmentsOutbox.getInstance(context);
    }

    /**
     * Parses the outbox's JSON snapshot and reads one boolean field. org.json's getBoolean throws
     * when the key is missing, so a renamed field fails the test rather than reading as false.
     */
    private boolean flag(String name) throws Exception {
        return new JSONObject(outbox().toJSON()).getBoolean(name);
    }

    @Test
    public void aFinishedGamesRecordSurvivesANewProcess() {
        Calculator game = play(Calculator.class, R.id.btnSinglePlayer, R.id.btnCalculadora, R.id.btnCalculadora1);
        CalculatorGameTest.type(game, CalculatorGameTest.result(game));
        // Advances the clock 61 s and then waits for DatosPersistentes to hold a non-empty
        // accomplishments string.
        idle(61000);
        DatosPersistentes datos = DatosPersistentes.getInstance(context);
        waitFor(() -> !datos.getAccomplishments().isEmpty());
        // The stored text must not contain the readable key "Highscore", which shows that the
        // record is not kept as plain JSON.
        assertFalse("stored encrypted", datos.getAccomplishments().contains("Highscore"));

        HostApplication.newProcess();
        // After the restart, the outbox, DatosPersistentes and the hexagon screen all report the
        // same score of 10 for the calculator game.
        assertEquals(10, outbox().getHighScore(1600));
        assertEquals(10, DatosPersistentes.getInstance(context).getCalculator());
        HexagonScores hexagon = Robolectric.buildActivity(HexagonScores.class).setup().get();
        assertEquals("1%", text(hexagon, R.id.he_tv_calculo_pt));
    }

    @Test
    public void savesEncryptedAndLoadsBackEverything() throws Exception {
        outbox().updateHighScore(1100, 120);
        outbox().updateHighScore(1500, 215.5f);
        // The third argument of 0 is what sets mNoConcentration; a nonzero value leaves it false,
        // as achievementsPerGameAndLevel shows for mNoReasoning.
        outbox().checkForAchievements(1300, 1301, 0, 3f, false);
        // A snapshot taken before saving, so that mMemoryScore can be compared after the restart.
        String before = outbox().toJSON();
        outbox().saveLocal();
        // Saving leaves a non-empty salt in DatosPersistentes.
        assertFalse(DatosPersistentes.getInstance(context).getSalt().isEmpty());

        HostApplication.newProcess();
        assertEquals(120, outbox().getHighScore(1100));
        // getHighScore truncates 215.5 to 215, while the JSON keeps the float value whole.
        assertEquals(215, outbox().getHighScore(1500));
        assertEquals("the speed score comes back whole", 215.5, new JSONObject(outbox().toJSON()).getDouble("mSpeedHighscore"), 0);
        assertTrue(flag("mNoConcentration"));
        assertEquals(new JSONObject(before).getInt("mMemoryScore"), new JSONObject(outbox().toJSON()).getInt("mMemoryScore"));
    }

    @Test
    public void highScoresKeepTheBestPerGame() {
        // These six codes keep integer records. Each starts at 0, so a score of 1 is already a
        // record.
        int[] games = {1100, 1200, 1300, 1400, 1600, 1650};
        for (int game : games) {
            assertEquals(0, outbox().getHighScore(game));
            assertTrue(outbox().isNewRecordScore(game, 1));
            outbox().updateHighScore(game, game / 10);
            // A lower second score, such as 5 after 110 for game 1100, leaves the best score
            // unchanged.
            outbox().updateHighScore(game, 5);
            assertEquals(game / 10, outbox().getHighScore(game));
            assertFalse("a tie is no record", outbox().isNewRecordScore(game, game / 10));
            assertTrue(outbox().isNewRecordScore(game, game / 10 + 1));
        }
        // Game 1500 keeps a float record, so the int check never reports a record there, even
        // against an empty record.
        assertFalse("speed records go through the float score", outbox().isNewRecordScore(1500, 1000));
        outbox().updateHighScore(1500, 79.9f);
        outbox().updateHighScore(1500, 12f);
        // 79.9 is stored and then truncated to 79 on read. The float check still compares against
        // 79.9, so 80f is a record and 79.9f is a tie.
        assertEquals(79, outbox().getHighScore(1500));
        assertTrue(outbox().isNewRecordScore(1500, 80f));
        assertFalse(outbox().isNewRecordScore(1500, 79.9f));

        // An unknown code is ignored: it reads 0 and never counts as a record.
        outbox().updateHighScore(9999, 500);
        assertEquals(0, outbox().getHighScore(9999));
        assertFalse(outbox().isNewRecordScore(9999, 500));
    }

    @Test
    public void achievementsPerGameAndLevel() throws Exception {
        outbox().checkForAchievements(1200, 1201, 1, 2f, false);
        assertFalse(flag("mNoReasoning"));
        outbox().checkForAchievements(1200, 1201, 0, 2f, false);
        assertTrue(flag("mNoReasoning"));

        // The speed limits by level, taken from the calls below, are: 1501 earns at 3.5 s but not
        // 3.6 s, 1502 at 4.5 s but not 5.5 s, and 1503 at 5.5 s but not 5.6 s.
        outbox().checkForAchievements(1500, 1501, 0, 3.6f, false);
        outbox().checkForAchievements(1500, 1502, 0, 4.6f, false);
        outbox().checkForAchievements(1500, 1503, 0, 5.6f, false);
        assertFalse(flag("mSpeedFastEasy") || flag("mSpeedFastNormal") || flag("mSpeedFastHard"));
        outbox().checkForAchievements(1500, 1502, 0, 5.5f, false);
        assertFalse("5.5 s is too slow for normal", flag("mSpeedFastNormal"));
        outbox().checkForAchievements(1500, 1503, 0, 5.5f, false);
        assertTrue(flag("mSpeedFastHard"));
        assertFalse(flag("mSpeedFastNormal"));
        outbox().checkForAchievements(1500, 1501, 0, 3.5f, false);
        assertTrue(flag("mSpeedFastEasy"));
        outbox().checkForAchievements(1500, 1502, 0, 4.5f, false);
        assertTrue(flag("mSpeedFastNormal"));

        // Only the last argument decides mPerfectCalculator; the same score and time without it
        // earn nothing.
        outbox().checkForAchievements(1600, 0, 3, 9f, false);
        assertFalse(flag("mPerfectCalculator"));
        outbox().checkForAchievements(1600, 0, 3, 9f, true);
        assertTrue(flag("mPerfectCalculator"));
    }

    @Test
    public void bestTimesAreThoseStored() throws Exception {
        // Starts from the current snapshot so that every other field keeps its value when the JSON
        // is loaded back.
        JSONObject stored = new JSONObject(outbox().toJSON());
        String[] keys = {"mMemoryBestTime", "mReasoningBestTime", "mConcentrationBestTime", "mSpatialBestTime",
                "mSpeedBestTime", "mCalculusBestTime", "mCalculus2BestTime"};
        // Matched by index with keys, so mMemoryBestTime belongs to 1100 and so on, up to
        // mCalculus2BestTime for 1650.
        int[] games = {1100, 1200, 1300, 1400, 1500, 1600, 1650};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(-1, outbox().getBestTime(games[i]));
            stored.put(keys[i], 30 + i);
        }
        outbox().fromJSON(stored.toString());
        for (int i = 0; i < keys.length; i++) {
            assertEquals(30 + i, outbox().getBestTime(games[i]));
        }
        // An unknown code gives 0, whereas a known game with no time gives -1.
        assertEquals(0, outbox().getBestTime(9999));
    }
}
