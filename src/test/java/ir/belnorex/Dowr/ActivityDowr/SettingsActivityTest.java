/*
 * Checks that the settings screen writes the choices the games read and opens the word and
 * question editors. The team game part turns off every category but food and the help line, then
 * checks that a started game hides the help line and deals a word from the food table. The editors
 * are then checked against their tables: the food word list and the English job questions, adding
 * and deleting rows.
 */
package ir.belnorex.Dowr.ActivityDowr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import ir.belnorex.Dowr.ActivitySingleDowr.ActConfigSDowr;
import ir.belnorex.Dowr.ActivitySingleDowr.ActivityListSDowr;
import ir.belnorex.Dowr.DB.DBManager;
import ir.belnorex.Dowr.DowrTest;
import ir.belnorex.Dowr.R;

import org.junit.Test;

public class SettingsActivityTest extends DowrTest {

    @Test
    public void settingsChangeWhatTheGameReadsAndOpenTheEditors() {
        // team game in Persian: all categories but food off, and no help line
        ss().putString("language", "fa");
        // The settings screen is reached from the team game's config screen.
        click(start(ActivityConfigDowr.class), R.id.ll_settings);
        SettingsActivity settings = follow(SettingsActivity.class);
        for (int id : new int[]{R.id.ch_place, R.id.ch_things, R.id.ch_job, R.id.ch_every, R.id.ch_help}) {
            // Each click toggles one checkbox off, leaving food as the only category.
            click(settings, id);
        }
        // The change is written to shared preferences, where the game reads it.
        assertFalse(ss().getBoolean("place", true));
        DBManager db = new DBManager(app).open();
        // Four players, enough for the team game to start.
        for (int i = 0; i < 4; i++) db.addplayer("tbl_gplayer", "P" + i, "آبی", "#42A5F5");
        db.close();
        ActivityAdvancedDowr game = start(ActivityAdvancedDowr.class, "member_number", "4", "dowr_timer", "2", "dowr_round", "3");
        assertEquals(View.GONE, view(game, R.id.message).getVisibility());
        click(game, R.id.bt_start_game);
        String word = text(row(game, R.id.recyclerview_game, 0), R.id.word_dowr_player);
        // sql returns null when no food row has that name, so a word from any other table fails
        // here.
        assertNotNull(word, sql("SELECT name FROM w_food WHERE name=?", word));

        // the word editor of that category adds to its table
        click(settings, R.id.bt_list_food);
        ActivityList words = follow(ActivityList.class);
        // The editor lists every row of its table.
        assertEquals(count("SELECT * FROM w_food"), rows(words, R.id.recyclerview_list));
        type(words, R.id.ed_input_word, "Falafel");
        click(words, R.id.bt_add_word);
        // A newly added word is stored with status "0".
        assertEquals("0", sql("SELECT status FROM w_food WHERE name='Falafel'"));

        // single game in English: the question editor adds a question with its answer and deletes it
        ss().putString("language", "en");
        click(start(ActConfigSDowr.class), R.id.ll_settings);
        click(follow(SettingsActivity.class), R.id.bt_list_job);
        ActivityListSDowr questions = follow(ActivityListSDowr.class);
        // n rows before adding; the new question becomes row n, the last.
        int n = count("SELECT * FROM q_job_en");
        assertEquals(n, rows(questions, R.id.recyclerview_list));
        type(questions, R.id.ed_input_word, "Who flies planes?");
        type(questions, R.id.ed_input_help, "Pilot");
        click(questions, R.id.bt_add_word);
        assertEquals("Pilot", sql("SELECT answer FROM q_job_en WHERE question='Who flies planes?'"));
        // Deleting row n removes the question just added.
        click(row(questions, R.id.recyclerview_list, n), R.id.img_delete_recy);
        assertNull(sql("SELECT answer FROM q_job_en WHERE question='Who flies planes?'"));
        // The list shrinks back to its earlier length.
        assertEquals(n, rows(questions, R.id.recyclerview_list));
    }
}
