/*
 * Drives the offline spy game through its one button, which alternates between a player's card and
 * the next-player prompt and then starts the timer. Category choices and the language are set
 * through ss() before a game starts. The word tables are read and changed with sql, count and
 * exec, to check which table a word came from and its used status.
 */
package ir.belnorex.Dowr.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ir.belnorex.Dowr.DowrTest;
import ir.belnorex.Dowr.R;

import org.junit.Test;

public class ActivityOfflineGameTest extends DowrTest {

    @Test
    public void twoPlayersSeeTheWordOrTheirRoleThenTheTimerRuns() {
        // With the place category on, the non-spy's word is looked up in w_place below.
        ss().putBoolean("place", true);
        ActivityOfflineGame game = start(ActivityOfflineGame.class, "memberNumber", "2", "timer", "1", "spyNumber", "1");
        String spy = game.getString(R.string.you_are_spy);
        click(game, R.id.bt_game);
        String first = text(game, R.id.timer);
        click(game, R.id.bt_game);
        assertEquals(game.getString(R.string.next_player), text(game, R.id.timer));
        click(game, R.id.bt_game);
        String second = text(game, R.id.timer);
        // one of the two is the spy; the other sees a place
        assertTrue(first + " / " + second, first.equals(spy) != second.equals(spy));
        // A status of "1" means the word was marked as used.
        assertEquals("1", sql("SELECT status FROM w_place WHERE name=?", first.equals(spy) ? second : first));
        click(game, R.id.bt_game);
        assertEquals(game.getString(R.string.finish), text(game, R.id.bt_game));
        // The timer extra "1" runs out within 61 idle seconds here, leaving the display at zero.
        idle(61);
        assertEquals("00:00:00", text(game, R.id.timer));
    }

    /** Opens a game of two with one spy and returns what the one who is not the spy sees. */
    private String word() {
        ActivityOfflineGame game = start(ActivityOfflineGame.class, "memberNumber", "2", "timer", "1", "spyNumber", "1");
        click(game, R.id.bt_game);
        String first = text(game, R.id.timer);
        click(game, R.id.bt_game);
        click(game, R.id.bt_game);
        return first.equals(game.getString(R.string.you_are_spy)) ? text(game, R.id.timer) : first;
    }

    @Test
    public void everyCategoryDrawsItsOwnWordsAndRenewsThem() {
        // With no category chosen, the non-spy's card shows the empty-list text.
        assertEquals(app.getString(R.string.list_empty), word());
        ss().putString("language", "fa");
        ss().putBoolean("ss_every", true);
        assertEquals("1", sql("SELECT status FROM w_every WHERE name=?", word()));
        // all used: the button offers a restart, which renews them and closes the game
        exec("UPDATE w_every SET status = '1'");
        ActivityOfflineGame game = start(ActivityOfflineGame.class, "memberNumber", "2", "timer", "1", "spyNumber", "1");
        assertEquals(game.getString(R.string.restart), text(game, R.id.bt_game));
        click(game, R.id.bt_game);
        // After the restart, no row in w_every still has status "1".
        assertEquals(0, count("SELECT * FROM w_every WHERE status = '1'"));
        assertTrue(game.isFinishing());
    }
}
