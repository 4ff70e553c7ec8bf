/*
 * Exercises the main menu and the screens it reaches. The tests cover the rules screen on first
 * run and from each game screen, and the switch to English that restarts the menu. They also check
 * that player and word lists survive a rotation, along with the support links, the weekly reminder
 * alarm and its notification, and the studio's list of games. Each test reads the intents the app
 * starts through the DowrTest helpers, clearing leftovers from one step before the next is read.
 */
package ir.belnorex.Dowr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Spinner;

import ir.belnorex.Dowr.Activity.ActivityBelnorex;
import ir.belnorex.Dowr.ActivityDowr.ActivityAdvancedDowr;
import ir.belnorex.Dowr.ActivityDowr.ActivityConfigDowr;
import ir.belnorex.Dowr.ActivityDowr.ActivityLearningDowr;
import ir.belnorex.Dowr.ActivityDowr.ActivityList;
import ir.belnorex.Dowr.ActivityDowr.ActivityListDowr;
import ir.belnorex.Dowr.ActivitySingleDowr.ActAdvanceSDowr;
import ir.belnorex.Dowr.ActivitySingleDowr.ActConfigSDowr;
import ir.belnorex.Dowr.ActivitySingleDowr.ActListSDowr;
import ir.belnorex.Dowr.ActivitySingleDowr.ActivityLearningSDowr;
import ir.belnorex.Dowr.ActivitySingleDowr.ActivityListSDowr;
import ir.belnorex.Dowr.Broadcast.ReceiverAlarmWeekend;
import ir.belnorex.Dowr.code.JsonGames;
import ir.belnorex.Dowr.offline.ActivityOfflineGame;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

public class MainActivityTest extends DowrTest {

    /**
     * Builds the menu through setup and idles so posted work has run before the test looks at it.
     */
    private MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        return main;
    }

    /**
     * Resolves a string under an English locale, whatever language the app itself has set.
     */
    private String english(int id) {
        Configuration conf = new Configuration(app.getResources().getConfiguration());
        conf.setLocale(Locale.ENGLISH);
        return app.createConfigurationContext(conf).getString(id);
    }

    @Test
    public void rulesOpenOnFirstRunAndFromEveryScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity main = main();
        // The first menu opens the rules screen by itself.
        assertOpens(ActivityLearningDowr.class);
        // A second menu opens nothing; the raw shadow call is used since next() would fail on
        // null.
        main();
        assertNull(shadowOf(app).getNextStartedActivity());
        click(main, R.id.bt_learning);
        ActivityLearningDowr rules = follow(ActivityLearningDowr.class);
        assertTrue(text(rules, R.id.tx_learning).contains("دور"));
        click(start(ActivityConfigDowr.class), R.id.bt_learning);
        assertOpens(ActivityLearningDowr.class);
        // Each game screen is started with its own extras; the single versions open
        // ActivityLearningSDowr instead.
        click(start(ActivityAdvancedDowr.class, "member_number", "4", "dowr_timer", "2", "dowr_round", "3"), R.id.more_help);
        assertOpens(ActivityLearningDowr.class);
        click(start(ActConfigSDowr.class), R.id.bt_learning);
        assertOpens(ActivityLearningSDowr.class);
        click(start(ActAdvanceSDowr.class, "dowr_timer", "2", "dowr_round", "3"), R.id.more_help);
        ActivityLearningSDowr single = follow(ActivityLearningSDowr.class);
        assertTrue(text(single, R.id.tx_learning).length() > 100);
    }

    @Test
    public void englishRestartsTheAppAndScreensSpeakIt() {
        // The controller is kept so the first menu can be destroyed after the restarted one opens.
        ActivityController<MainActivity> old = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = old.get();
        idle(0);
        clearStarted();
        Spinner language = (Spinner) view(main, R.id.sp_language);
        // Item 2's label is read before the switch so it can be compared with its English form
        // later.
        String inPersian = (String) language.getAdapter().getItem(2);
        language.setSelection(2);
        idle(0);
        Intent restart = next();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The restart intent must carry FLAG_ACTIVITY_CLEAR_TOP, and the choice must be stored as
        // en.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("en", ss().getString("language", ""));
        ActivityController<MainActivity> restarted = Robolectric.buildActivity(MainActivity.class, restart).setup();
        MainActivity again = restarted.get();
        // the old menu closes after the new one opened: the new one's music plays until it closes too
        MediaPlayer music = ReflectionHelpers.getStaticField(MainActivity.class, "mPlayer_app_music");
        old.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(music).getState());
        restarted.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
        String inEnglish = english(R.string.english);
        assertEquals(inEnglish, ((Spinner) view(again, R.id.sp_language)).getAdapter().getItem(2));
        // The label follows the language, so the English and earlier labels must differ.
        assertNotEquals(inPersian, inEnglish);
        // Screens opened after the switch resolve their strings in English.
        assertEquals(english(R.string.not_allowed), start(ActivityConfigDowr.class).getString(R.string.not_allowed));
        assertTrue(text(start(ActivityLearningDowr.class), R.id.tx_learning).contains("Who wins the game?"));
    }

    @Test
    public void gameScreensComeBackAfterRotation() throws Exception {
        Intent[] screens = {
                new Intent(app, ActivityListDowr.class).putExtra("member_number", "4"),
                new Intent(app, ActivityAdvancedDowr.class).putExtra("member_number", "4"),
                new Intent(app, ActListSDowr.class),
                new Intent(app, ActAdvanceSDowr.class).putExtra("member_number", "4"),
                new Intent(app, ActivityList.class).putExtra("type", "w_food").putExtra("col_1", "name").putExtra("col_2", "help"),
                new Intent(app, ActivityListSDowr.class).putExtra("type", "q_food").putExtra("col_1", "question").putExtra("col_2", "answer"),
                new Intent(app, ActivityOfflineGame.class).putExtra("memberNumber", "4").putExtra("timer", "1").putExtra("spyNumber", "1")};
        for (Intent screen : screens) {
            // Every screen gets the same timer and round extras, so the timer expected below is 2.
            screen.putExtra("dowr_timer", "2").putExtra("dowr_round", "3");
            Class<Activity> type = (Class<Activity>) Class.forName(screen.getComponent().getClassName());
            // recreate destroys and rebuilds the activity as a rotation would, with the same
            // intent.
            Activity again = Robolectric.buildActivity(type, screen).setup().recreate().get();
            // Intents with a type extra are word or question lists, which must still show rows of
            // the named table after the rebuild.
            if (screen.hasExtra("type")) assertTrue(rows(again, R.id.recyclerview_list) > 0);
            // the player lists pass the minutes on to the game
            if (again.findViewById(R.id.bt_add_player) != null) {
                add(again, "A", "B", "C", "D");
                // Earlier intents are cleared so next() reads the one the start button sent.
                clearStarted();
                click(again, R.id.bt_start_player);
                assertEquals("2", next().getStringExtra("dowr_timer"));
            }
        }
    }

    @Test
    public void supportOpensTheContactPageAndTelegram() {
        MainActivity main = main();
        clearStarted();
        shadowOf(main).clickMenuItem(R.id.suport_game);
        Intent page = next();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // studio_host was set in the shared setup, so the contact address is fixed.
        assertEquals(MainActivity.studio_host + "/contact", page.getDataString());
        click(main, R.id.ll_send_film);
        Intent chat = next();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // The chat link is checked only by its ending.
        assertTrue(chat.getDataString(), chat.getDataString().endsWith("studio_admin"));
    }

    @Test
    public void weeklyReminderIsSetAndPostsItsNotification() {
        MainActivity main = main();
        // Building the menu asks for POST_NOTIFICATIONS; granting it and replying as the system
        // would schedules the reminder.
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // 7 * INTERVAL_DAY is one week, 604800000 ms, and the first firing must lie in the future.
        assertEquals(7 * AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ReceiverAlarmWeekend.class.getName(), fired.getComponent().getClassName());

        // Firing sends the saved intent to ReceiverAlarmWeekend, which must post a notification
        // whose title and text are the intent's name and msg extras and whose tap opens
        // MainActivity.
        alarms.fireAlarm(alarm);
        idle(0);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(fired.getStringExtra("name"), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(fired.getStringExtra("msg"), shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void studioPageListsTheGamesAndOpensTheirStorePage() throws Exception {
        MainActivity main = main();
        clearStarted();
        click(main, R.id.bt_belnorex);
        ActivityBelnorex page = follow(ActivityBelnorex.class);
        // The page's row count must equal the number of entries in the JSON string
        // JsonGames.games_array.
        JSONArray games = new JSONArray(JsonGames.games_array);
        assertEquals(games.length(), rows(page, R.id.recyclerview_games));
        // The second game, index 1, is used, so the array needs at least two entries.
        JSONObject second = games.getJSONObject(1);
        View row = row(page, R.id.recyclerview_games, 1);
        assertEquals(second.getString("name"), text(row, R.id.txt_name_game));
        // Tapping a row's ll_room_game opens a VIEW intent on that game's url_bazaar.
        click(row, R.id.ll_room_game);
        Intent store = next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(second.getString("url_bazaar"), store.getDataString());
    }
}
