/*
 * Drives the single-player game through Robolectric screens and checks its questions against the
 * database. The tests cover which q_* row is shown and marked used, and the fallback when
 * questions run out: a question is repeated and the empty_question flag is set. They also check
 * that the end button renews every question, that a player's clock resumes from their last turn,
 * and that the name screen starts a game. Each step uses the DowrTest helpers, which idle the main
 * looper after every click.
 */
package ir.belnorex.Dowr.ActivitySingleDowr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ProgressBar;

import ir.belnorex.Dowr.DB.DBManager;
import ir.belnorex.Dowr.DowrTest;
import ir.belnorex.Dowr.MainActivity;
import ir.belnorex.Dowr.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

public class SingleGameTest extends DowrTest {

    @Test
    public void singleGameAsksQuestionsAndResetsThem() {
        // The menu may open other screens on launch, so clearStarted below drops them before
        // follow expects the config screen from the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clearStarted();
        click(main, R.id.bt_start_player_1);
        click(follow(ActConfigSDowr.class), R.id.bt_start_player);
        ActListSDowr list = follow(ActListSDowr.class);
        add(list, "Ali", "Sara", "Reza");
        assertEquals(3, count("SELECT * FROM tbl_player WHERE rank = 100 AND time = '120000'"));
        // The menu music sits in a static field, read now so its state can still be checked after
        // the menu is left.
        MediaPlayer music = ReflectionHelpers.getStaticField(MainActivity.class, "mPlayer_app_music");
        click(list, R.id.bt_start_player);
        ActAdvanceSDowr game = follow(ActAdvanceSDowr.class);
        // Opening the game screen is expected to have released it, leaving the player in END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());

        // Ali's row shows a question of the Persian q_* tables with its answer, and marks it used
        click(game, R.id.bt_start_game);
        View ali = row(game, R.id.recyclerview_game, 0);
        String question = text(ali, R.id.question_player_dowr);
        assertEquals(sql("SELECT answer FROM " + all("q", "") + " WHERE question=?", question),
                text(ali, R.id.answer_word_player));
        // max(status) covers the same question text appearing in more than one table of the union:
        // the result is 1 if any copy was marked.
        assertEquals("1", sql("SELECT max(status) FROM " + all("q", "") + " WHERE question=?", question));
        assertEquals(0, count("SELECT * FROM " + all("w", "") + " WHERE status = '1'"));

        // the questions run out: a skip and the next turn repeat one and ask for a reset, which renews them all
        for (String cat : new String[]{"place", "food", "things", "job", "every"}) {
            // With all five question tables marked used, no fresh question remains to draw.
            exec("UPDATE q_" + cat + " SET status = '1'");
        }
        click(ali, R.id.img_dowr_update);
        assertNotEquals("", text(ali, R.id.question_player_dowr));
        // A skip costs three points: the starting rank of 100 becomes 97.
        assertEquals("97", sql("SELECT rank FROM tbl_player WHERE name='Ali'"));
        click(ali, R.id.img_dowr_ok);
        View sara = row(game, R.id.recyclerview_game, 1);
        assertEquals(View.VISIBLE, view(sara, R.id.ll_answer).getVisibility());
        assertNotEquals("", text(sara, R.id.question_player_dowr));
        // The default is false, so this passes only if true was actually stored.
        assertTrue(ss().getBoolean("empty_question", false));
        click(game, R.id.bt_end_game);
        assertEquals(0, count("SELECT * FROM " + all("q", "") + " WHERE status = '1'"));
        // Here the default is true, so a missing key would fail; the flag must be stored as false.
        assertFalse(ss().getBoolean("empty_question", true));
        assertEquals(View.VISIBLE, view(game, R.id.bt_start_game).getVisibility());
    }

    @Test
    public void englishGameRepeatsAnEnglishQuestionWhenACategoryRunsOut() {
        ss().putString("language", "en");
        DBManager db = new DBManager(app).open();
        for (int i = 0; i < 3; i++) db.addplayeDowr("S" + i, "100", 60000, 0);
        db.close();
        exec("UPDATE q_every_en SET status = '1'");
        ActAdvanceSDowr game = start(ActAdvanceSDowr.class, "dowr_timer", "1", "dowr_round", "3");
        click(game, R.id.bt_start_game);
        String question = text(row(game, R.id.recyclerview_game, 0), R.id.question_player_dowr);
        // The first row's question must be a row of q_every_en still marked 1, so it was repeated
        // rather than drawn fresh.
        assertEquals("1", sql("SELECT status FROM q_every_en WHERE question=?", question));
        assertTrue(ss().getBoolean("empty_question", false));
    }

    @Test
    public void aPlayersClockGoesOnFromTheirLastTurnAndNoQuestionLeavesItBlank() {
        DBManager db = new DBManager(app).open();
        for (int i = 0; i < 2; i++) db.addplayeDowr("S" + i, "100", 60000, 0);
        db.close();
        ActAdvanceSDowr game = start(ActAdvanceSDowr.class, "dowr_timer", "1", "dowr_round", "3");
        // S0 plays half of the minute, S1 passes at once: S0's bar goes on from the half
        click(game, R.id.bt_start_game);
        idle(30);
        click(row(game, R.id.recyclerview_game, 0), R.id.img_dowr_ok);
        click(row(game, R.id.recyclerview_game, 1), R.id.img_dowr_ok);
        idle(1);
        int done = ((ProgressBar) view(row(game, R.id.recyclerview_game, 0), R.id.progressBar_dowr_percent)).getProgress();
        // S0 used 30 of their 60 seconds; after S1 passes and one more second idles, S0's bar must
        // sit near that half, which the window from 45 to 60 allows for.
        assertTrue(done + "", done > 45 && done < 60);

        // with every category off and no asked question to repeat, the question stays blank
        for (String cat : new String[]{"place", "food", "things", "job", "ss_every"}) ss().putBoolean(cat, false);
        // Clearing q_every_en's status leaves no used question to fall back on.
        exec("UPDATE q_every_en SET status = '0'");
        View s0 = row(game, R.id.recyclerview_game, 0);
        click(s0, R.id.img_dowr_update);
        assertEquals("", text(s0, R.id.question_player_dowr));
        click(s0, R.id.img_dowr_ok);
        assertEquals("", text(row(game, R.id.recyclerview_game, 1), R.id.question_player_dowr));
    }

    @Test
    public void nameScreenStartsAPlayableGame() {
        // no players: a random spy count is one; with the joker five players allow one spy
        ActNameSDowr names = start(ActNameSDowr.class);
        click(names, R.id.random_nato);
        ss().putBoolean("ch_joker", true);
        add(names, "A", "B", "C", "D", "E");
        // Twenty tries give the random spy count room to come out as another value; each start
        // must still send 1 as dowr_round.
        for (int i = 0; i < 20; i++) {
            click(names, R.id.random_nato);
            click(names, R.id.bt_start_player);
            assertEquals("1", next().getStringExtra("dowr_round"));
        }
        click(names, R.id.bt_start_player);
        ActAdvanceSDowr game = follow(ActAdvanceSDowr.class);
        click(game, R.id.bt_start_game);
        assertNotEquals("", text(row(game, R.id.recyclerview_game, 0), R.id.question_player_dowr));
        // After 200 idle seconds the game is expected to have finished on its own and shown the
        // ll_show panel.
        idle(200);
        assertEquals(View.VISIBLE, view(game, R.id.ll_show).getVisibility());
    }
}
