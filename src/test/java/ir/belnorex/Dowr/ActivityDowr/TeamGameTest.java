package ir.belnorex.Dowr.ActivityDowr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.EditText;

import ir.belnorex.Dowr.ActivitySingleDowr.ActAdvanceSDowr;
import ir.belnorex.Dowr.ActivitySingleDowr.ActConfigSDowr;
import ir.belnorex.Dowr.ActivitySingleDowr.ActListSDowr;
import ir.belnorex.Dowr.DB.DBManager;
import ir.belnorex.Dowr.DowrTest;
import ir.belnorex.Dowr.MainActivity;
import ir.belnorex.Dowr.R;
import ir.belnorex.Dowr.code.JsonName;
import ir.belnorex.Dowr.code.JsonPunishment;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class TeamGameTest extends DowrTest {

    private String team(String player) {
        return sql("SELECT name_color FROM tbl_gplayer WHERE name=?", player);
    }

    @Test
    public void teamGameFromMenuToPunishment() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clearStarted();
        click(main, R.id.bt_start_player_2);
        ActivityConfigDowr config = follow(ActivityConfigDowr.class);
        type(config, R.id.et_punishment_dowr, "sing");
        click(config, R.id.bt_start_player);
        ActivityListDowr list = follow(ActivityListDowr.class);
        add(list, "Ali", "Sara", "Reza", "Mina");
        assertEquals("4", text(list, R.id.tx_num_list));
        String team1 = team("Ali"), team2 = team("Sara");
        assertEquals(team1, team("Reza"));
        assertEquals(team2, team("Mina"));
        assertNotEquals(team1, team2);
        MediaPlayer music = ReflectionHelpers.getStaticField(MainActivity.class, "mPlayer_app_music");
        click(list, R.id.bt_start_player);
        ActivityAdvancedDowr game = follow(ActivityAdvancedDowr.class);
        assertEquals(4, rows(game, R.id.recyclerview_game));
        // the menu's music stops, and the board offers no finish button before the start
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
        assertEquals(View.GONE, view(game, R.id.bt_end_game).getVisibility());

        // a turn: Ali sees a word, now used; the board is drawn again after 5 s and his clock goes
        // on; he passes after 10 s and his team keeps the time left
        click(game, R.id.bt_start_game);
        String word = text(row(game, R.id.recyclerview_game, 0), R.id.word_dowr_player);
        assertEquals("1", sql("SELECT max(status) FROM " + all("w", "") + " WHERE name=?", word));
        idle(5);
        ((RecyclerView) view(game, R.id.recyclerview_game)).getAdapter().notifyItemChanged(0);
        row(game, R.id.recyclerview_game, 0);
        idle(5);
        click(row(game, R.id.recyclerview_game, 0), R.id.img_dowr_ok);
        View sara = row(game, R.id.recyclerview_game, 1);
        assertEquals(View.VISIBLE, view(sara, R.id.img_dowr_ok).getVisibility());
        assertNotEquals("", text(sara, R.id.word_dowr_player));
        assertEquals(View.GONE, view(row(game, R.id.recyclerview_game, 0), R.id.img_dowr_ok).getVisibility());
        long left = Long.parseLong(sql("SELECT time FROM tbl_group WHERE name_color=?", team1));
        assertTrue(left + "", left > 105000 && left < 111000);

        // the 2-minute round runs out in Sara's turn: her team has the least time left and loses 10
        idle(120);
        assertEquals(View.VISIBLE, view(game, R.id.ll_show).getVisibility());
        assertTrue(text(game, R.id.txt_status_game).contains(team2));
        assertEquals("90", sql("SELECT rank FROM tbl_group WHERE name_color=?", team2));
        assertEquals(2, rows(game, R.id.recyclerview_show));
        String members = text(row(game, R.id.recyclerview_show, 1), R.id.tx_names_group);
        assertTrue(members, members.contains("Sara") && members.contains("Mina"));

        // round 2 starts with Sara, who passes at once: Reza's team runs out and ties at 90; round 1's music is over
        MediaPlayer roundMusic = ReflectionHelpers.getField(game, "mPlayer_dowr_music");
        click(game, R.id.bt_continue);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(roundMusic).getState());
        click(game, R.id.bt_start_game);
        click(row(game, R.id.recyclerview_game, 1), R.id.img_dowr_ok);
        idle(121);
        assertEquals(game.getString(R.string.round) + " 2 / 3", text(game, R.id.txt_rand_game));
        assertEquals("90", sql("SELECT rank FROM tbl_group WHERE name_color=?", team1));

        // round 3 is the last: Mina's team loses it, so the team lowest after it gets the typed punishment
        click(game, R.id.bt_continue);
        click(game, R.id.bt_start_game);
        click(row(game, R.id.recyclerview_game, 2), R.id.img_dowr_ok);
        idle(121);
        assertEquals(View.GONE, view(game, R.id.bt_continue).getVisibility());
        assertEquals(team2, lowestShown(game));
        String result = text(game, R.id.txt_win_player);
        assertTrue(result, result.contains(team2) && result.endsWith(": sing"));
        click(game, R.id.bt_end_all);
        assertTrue(game.isFinishing());
    }

    @Test
    public void configStepsStayWithinLimits() {
        // team game: rounds from 3 up, minutes 1 or 2, players 4 to 10 by two; a new count drops the names
        ActivityConfigDowr c = start(ActivityConfigDowr.class);
        click(c, R.id.nev_round);
        assertEquals("3", text(c, R.id.number_round));
        assertEquals(c.getString(R.string.not_allowed), ShadowToast.getTextOfLatestToast());
        click(c, R.id.plus_round);
        click(c, R.id.plus_round);
        assertEquals("5", text(c, R.id.number_round));
        click(c, R.id.plus_time);
        assertEquals("2", text(c, R.id.number_time));
        click(c, R.id.nev_time);
        click(c, R.id.nev_time);
        assertEquals("1", text(c, R.id.number_time));
        exec("INSERT INTO tbl_gplayer (status, name) VALUES ('0', 'Ali')");
        click(c, R.id.nev_player);
        assertEquals("4", text(c, R.id.number_player));
        assertEquals(1, count("SELECT * FROM tbl_gplayer"));
        for (int i = 0; i < 4; i++) click(c, R.id.plus_player);
        assertEquals("10", text(c, R.id.number_player));
        assertEquals(10, ss().getInt("member_int", 0));
        assertEquals(0, count("SELECT * FROM tbl_gplayer"));
        assertEquals(5, ShadowToast.shownToastCount());
        click(c, R.id.bt_start_player);
        Intent toList = next();
        assertEquals("10", toList.getStringExtra("member_number"));
        assertEquals("1", toList.getStringExtra("dowr_timer"));
        assertEquals("5", toList.getStringExtra("dowr_round"));

        // single game: the same round and minute bounds, and at least two players to start
        ActConfigSDowr s = start(ActConfigSDowr.class);
        click(s, R.id.nev_round);
        click(s, R.id.plus_time);
        click(s, R.id.nev_time);
        click(s, R.id.nev_time);
        assertEquals(8, ShadowToast.shownToastCount());
        click(s, R.id.bt_start_player);
        ActListSDowr players = follow(ActListSDowr.class);
        assertEquals("1", players.getIntent().getStringExtra("dowr_timer"));
        assertEquals("3", players.getIntent().getStringExtra("dowr_round"));
        add(players, "Ali");
        click(players, R.id.bt_start_player);
        assertEquals(players.getString(R.string.must3p), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        add(players, "Sara");
        click(players, R.id.bt_start_player);
        assertOpens(ActAdvanceSDowr.class);
    }

    @Test
    public void playersFillTeamsOfTwo() throws Exception {
        ActivityListDowr list = start(ActivityListDowr.class, "member_number", "6", "dowr_timer", "2", "dowr_round", "3");
        String[] names = {"A", "B", "C", "D", "E", "F"};
        add(list, names);
        // a blank name, a name already in and a seventh player are not added
        add(list, "", "A", "G");
        assertEquals(6, count("SELECT * FROM tbl_gplayer"));
        JSONArray groups = new JSONArray(JsonName.group_array);
        for (int i = 0; i < names.length; i++) {
            assertEquals(groups.getJSONObject(i % 3).getString("name"), team(names[i]));
            assertEquals(groups.getJSONObject(i % 3).getString("color"),
                    sql("SELECT code_color FROM tbl_gplayer WHERE name=?", names[i]));
        }
        // with A and D, the first team, removed the game does not start; G and H join the other teams
        click(row(list, R.id.recyclerview_player, 3), R.id.img_delete_recy);
        click(row(list, R.id.recyclerview_player, 0), R.id.img_delete_recy);
        assertEquals("4", text(list, R.id.tx_num_list));
        assertNull(team("A"));
        click(list, R.id.bt_start_player);
        assertNull(shadowOf(app).getNextStartedActivity());
        add(list, "G", "H");
        assertEquals(groups.getJSONObject(1).getString("name"), team("G"));
        click(list, R.id.bt_start_player);
        ActivityAdvancedDowr game = follow(ActivityAdvancedDowr.class);
        click(game, R.id.bt_start_game);
        row(game, R.id.recyclerview_game, 0);
        idle(121);
        // the result lists the first team with no one in it
        assertEquals(3, rows(game, R.id.recyclerview_show));
        assertEquals("", text(row(game, R.id.recyclerview_show, 0), R.id.tx_names_group));
    }

    @Test
    public void loserOfTheRoundGetsThePunishmentPicked() throws Exception {
        JSONArray groups = new JSONArray(JsonName.group_array);
        DBManager db = new DBManager(app).open();
        for (int i = 0; i < 4; i++) {
            db.addplayer("tbl_gplayer", "P" + i, groups.getJSONObject(i % 2).getString("name"),
                    groups.getJSONObject(i % 2).getString("color"));
            db.addplayeDowr("S" + i, "100", 60000, 0);
        }
        db.close();
        String first = groups.getJSONObject(0).getString("name");
        // each preset names the list its punishment comes from
        JSONArray presets = new JSONArray(JsonPunishment.punishment_array);
        for (int i = 0; i < presets.length(); i++) {
            ActivityConfigDowr c = start(ActivityConfigDowr.class);
            for (int k = 0; k <= i; k++) click(c, R.id.next_punishment_dowr);
            assertEquals(presets.getJSONObject(i).getString("comment"),
                    ((EditText) view(c, R.id.et_punishment_dowr)).getHint().toString());
            click(c, R.id.bt_start_player);
            clearStarted();
            // one round of one minute; nobody passes, so the first team runs out of time
            ActivityAdvancedDowr game = start(ActivityAdvancedDowr.class,
                    "member_number", "4", "dowr_timer", "1", "dowr_round", "1");
            click(game, R.id.bt_start_game);
            row(game, R.id.recyclerview_game, 0);
            idle(61);
            assertEquals("90", sql("SELECT rank FROM tbl_group WHERE name_color=?", first));
            String result = text(game, R.id.txt_win_player);
            assertTrue(result, result.contains(first));
            String list = (String) JsonPunishment.class.getField(presets.getJSONObject(i).getString("name")).get(null);
            boolean fromList = false;
            JSONArray punishments = new JSONArray(list);
            for (int k = 0; k < punishments.length(); k++) {
                fromList |= result.endsWith(": " + punishments.getJSONObject(k).getString("name"));
            }
            assertTrue(result, fromList);
        }

        // single game: the player whose clock ran lowest loses the round
        ActAdvanceSDowr single = start(ActAdvanceSDowr.class, "dowr_timer", "1", "dowr_round", "2");
        click(single, R.id.bt_start_game);
        row(single, R.id.recyclerview_game, 0);
        idle(61);
        assertTrue(text(single, R.id.txt_status_game).contains("S0"));
        assertEquals("90", sql("SELECT rank FROM tbl_player WHERE name='S0'"));
        // in the last round S0 passes and S1 skips a question (-3) and runs out: S1 ends lowest and is punished
        click(single, R.id.bt_continue);
        click(single, R.id.bt_start_game);
        click(row(single, R.id.recyclerview_game, 0), R.id.img_dowr_ok);
        click(row(single, R.id.recyclerview_game, 1), R.id.img_dowr_update);
        idle(61);
        assertEquals("87", sql("SELECT rank FROM tbl_player WHERE name='S1'"));
        assertEquals("S1", lowestShown(single));
        assertTrue(text(single, R.id.txt_win_player).contains("S1"));
    }

    @Test
    public void nameScreenStartsAPlayableGame() {
        // with the joker five players allow one spy, which a random pick keeps to
        ss().putBoolean("ch_joker", true);
        ActivityNameDowr names = start(ActivityNameDowr.class);
        add(names, "A", "B", "C", "D", "E");
        assertEquals(5, rows(start(ActivityNameDowr.class), R.id.recyclerview_player));
        for (int i = 0; i < 20; i++) {
            click(names, R.id.random_nato);
            click(names, R.id.bt_start_player);
            assertEquals("1", next().getStringExtra("dowr_round"));
        }
        click(names, R.id.bt_start_player);
        ActivityController<ActivityAdvancedDowr> screen = Robolectric.buildActivity(ActivityAdvancedDowr.class, next()).setup();
        ActivityAdvancedDowr game = screen.get();
        click(game, R.id.bt_start_game);
        assertNotEquals("", text(row(game, R.id.recyclerview_game, 0), R.id.word_dowr_player));
        // the rules are read after 20 s of the 3 minutes; back from them the 160 s left run out
        idle(20);
        click(game, R.id.more_help);
        screen.pause().stop();
        idle(200);
        screen.restart().resume();
        idle(155);
        assertEquals(View.GONE, view(game, R.id.ll_show).getVisibility());
        idle(6);
        assertEquals(View.VISIBLE, view(game, R.id.ll_show).getVisibility());
    }
}
