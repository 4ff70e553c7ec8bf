/*
 * Runs one game session in which players take turns against a countdown timer. Each time the timer
 * runs out, the player reported by the list adapter loses 10 rank points. Player rows come from
 * the database table of players with status "0". The settings (player count, minutes per round,
 * number of rounds) arrive as intent extras and survive recreation through the saved-instance
 * bundle; they set the timer length and decide when the session ends. Control cycles from onCreate
 * (database resets, then startgame and recy), to the start button (adapter, music, startTimer), to
 * onFinish and finishGame (rank update and results through recy_show), and back through the
 * continue button for the next round.
 */
package ir.belnorex.Dowr.ActivitySingleDowr;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.belnorex.Dowr.ActivityDowr.SettingsActivity;
import ir.belnorex.Dowr.DB.DBManager;
import ir.belnorex.Dowr.MainActivity;
import ir.belnorex.Dowr.R;
import ir.belnorex.Dowr.RecyclerViewDowr.InterfaceNameGame;
import ir.belnorex.Dowr.RecyclerViewDowr.InterfaceStartGame;
import ir.belnorex.Dowr.RecyclerViewDowr.ItemListName;
import ir.belnorex.Dowr.RecyclerViewDowr.ItemListWord;
import ir.belnorex.Dowr.RecyclerViewSDowr.AdapterNameSDowrPro;
import ir.belnorex.Dowr.RecyclerViewSDowr.AdapterNameShowSDowr;
import ir.belnorex.Dowr.RecyclerViewSDowr.ItemListSDowr;
import ir.belnorex.Dowr.code.JsonPunishment;
import ir.belnorex.Dowr.library.SSSP;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements InterfaceNameGame so that recy can pass this activity to the player adapter as its
 * callback. The interface's one-argument finishGame has an empty body here, and round ends go
 * through the two-argument overload instead.
 */
public class ActAdvanceSDowr extends AppCompatActivity implements InterfaceNameGame {

    private String TAG = "ActivityOfflineNameGame_log";
    private MainActivity mainActivity;
    private RecyclerView recyclerViewSDowr, recyclerViewDowr_show;
    private AdapterNameSDowrPro adapter;
    private AdapterNameShowSDowr adapter_show;
    /**
     * itemListName feeds the results adapter and itemListDowrs feeds the game list adapter; each
     * is cleared and refilled whenever its list is rebuilt.
     */
    private List<ItemListName> itemListName = new ArrayList<>();
    private List<ItemListSDowr> itemListDowrs = new ArrayList<>();
    private ProgressBar progressBar;
    private DBManager db;
    /**
     * Holds the values already drawn by getRandomNonRepeatingIntegers, so later draws avoid them
     * too; the continue and end buttons clear it.
     */
    ArrayList<Integer> numbers;
    private Button bt_end_all, bt_end_game, bt_continue, bt_setting;
    private View bt_start_game, more_help;
    public LinearLayout ll_game, ll_show, ll_timer;
    /**
     * Default settings used when no extras arrive: 4 players, 2 minutes per round, 3 rounds.
     * dowr_timer and dowr_round are parsed as integers later, so they must hold decimal digits.
     */
    private String member_number = "4", dowr_timer = "2", dowr_round = "3";
    private int members_count = 4, counter = 0, counterS = 0;
    /**
     * Counts the rounds finished so far; finishGame increments it and ends the session when it
     * equals dowr_round.
     */
    public int rand = 0;
    /**
     * Index of the word candidate picked in getDB; startgame sets it back to -1.
     */
    private int randomIndex = -1;
    /**
     * Round length in milliseconds. The default 120000 is 2 minutes, matching dowr_timer's
     * default, and onCreate recomputes it from dowr_timer.
     */
    private int time = 120000;
    public TextView txt_rand_game, txt_status_game, txt_word, txt_win_player, tx_timer;
    public TextView message;
    /**
     * Window in milliseconds within which a second back press leaves the screen.
     */
    private static final int TIME_INTERVAL = 3000;
    /**
     * Time of the last back press that showed the toast. It starts at 0, so the first press always
     * shows the toast.
     */
    private long mBackPressed;
    private String nameGame;
    private MediaPlayer mPlayer, mPlayer_dowr_music, stop_sound, mPlayer_alert;
    private InterfaceStartGame interfaceStartGame;
    private List<ItemListWord> itemListWords;
    /**
     * startTimer creates a new timer for each round; finishGame and onStop cancel it.
     */
    public CountDownTimer countDownTimer;

    /**
     * Calls stopMediaPlayer on a newly constructed MainActivity each time this screen becomes
     * visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        mainActivity = new MainActivity();
        mainActivity.stopMediaPlayer();
    }

    /**
     * Releases the round music and the stop sound. The music field is also set to null so that the
     * null checks elsewhere skip it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPlayer_dowr_music != null) {
            mPlayer_dowr_music.stop();
            mPlayer_dowr_music.release();
            mPlayer_dowr_music = null;
        }
        if (stop_sound != null) stop_sound.release();
    }

    /**
     * Only the three setting strings go into the bundle, and onCreate reads them back on
     * recreation. The round counter rand is not saved.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("member_number", member_number);
        outState.putSerializable("dowr_timer", dowr_timer);
        outState.putSerializable("dowr_round", dowr_round);
    }

    /**
     * Applies the saved language before inflating the layout so that resources resolve in that
     * locale. Then it loads the settings, resets player data in the database, builds the lists and
     * wires the buttons.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity mainActivity = new MainActivity();
        String lang = SSSP.getInstance(this).getString("language", Locale.getDefault().getLanguage());
        mainActivity.setLocale(this, lang);
        setContentView(R.layout.activity_offline_advanced_game);
        db = new DBManager(this);
        // Stores 0 as the starting player position, which the start button later passes to the
        // adapter.
        SSSP.getInstance(getBaseContext()).putInt("position", 0);
        // A fresh launch takes the settings from the extras and a recreation takes them from the
        // saved bundle; when there are no extras the field defaults stay.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                member_number = extras.getString("member_number");
                dowr_timer = extras.getString("dowr_timer");
                dowr_round = extras.getString("dowr_round");
            }
        } else {
            member_number = (String) savedInstanceState.getSerializable("member_number");
            dowr_timer = (String) savedInstanceState.getSerializable("dowr_timer");
            dowr_round = (String) savedInstanceState.getSerializable("dowr_round");
        }
        db.open();
        // Resets the player configuration with the default time and count. The call is repeated
        // below once the real round length and player count are known.
        db.ResetConfigPlayer("" + time, members_count);
        db.close();
        mPlayer_alert = MediaPlayer.create(this, R.raw.timer);
        stop_sound = MediaPlayer.create(this, R.raw.stop_sound);
        numbers = new ArrayList<Integer>();
        SSSP.getInstance(this).putBoolean("start", false);
        bt_continue = findViewById(R.id.bt_continue);
        bt_end_all = findViewById(R.id.bt_end_all);
        bt_start_game = findViewById(R.id.bt_start_game);
        bt_end_game = findViewById(R.id.bt_end_game);
        bt_setting = findViewById(R.id.bt_setting);
        recyclerViewSDowr = findViewById(R.id.recyclerview_game);
        recyclerViewDowr_show = findViewById(R.id.recyclerview_show);
        ll_game = findViewById(R.id.ll_game);
        ll_timer = findViewById(R.id.ll_timer);
        ll_show = findViewById(R.id.ll_show);
        progressBar = findViewById(R.id.progressBar_game);
        txt_status_game = findViewById(R.id.txt_status_game);
        txt_rand_game = findViewById(R.id.txt_rand_game);
        txt_win_player = findViewById(R.id.txt_win_player);
        txt_word = findViewById(R.id.txt_word);
        tx_timer = findViewById(R.id.timer_game);
        message = findViewById(R.id.message);
        more_help = findViewById(R.id.more_help);
        // The "help" preference defaults to true; only an explicit false hides the help message.
        if (!SSSP.getInstance(this).getBoolean("help", true)) {
            message.setVisibility(View.GONE);
        }
        itemListWords = new ArrayList<ItemListWord>();
        // The "sleep" preference defaults to true, which keeps the screen on during play.
        if (SSSP.getInstance(this).getBoolean("sleep", true)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Converts minutes to milliseconds; for example, dowr_timer "3" gives 3 * 60 * 1000 =
        // 180000.
        time = Integer.parseInt(dowr_timer) * 60 * 1000;
        db.open();
        // Players with status "0" are the ones taking part, and their count replaces the default
        // of 4 before the configuration is reset again.
        Cursor cursor = db.getSpecifiedRecords("tbl_player", "status", "0");
        if (cursor.getCount() > 0) {
            members_count = cursor.getCount();
            db.ResetConfigPlayer("" + time, members_count);
        }
        db.close();
        // startgame resets the players' times and applies the out-of-words layout if needed. recy
        // then creates the adapter that the start button and the timer's onFinish both call.
        startgame();
        recy();
        more_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_support = new Intent(ActAdvanceSDowr.this, ActivityLearningSDowr.class);
                startActivity(intent_support);
            }
        });

        bt_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_support = new Intent(ActAdvanceSDowr.this, SettingsActivity.class);
                intent_support.putExtra("type_game", "SDowr");
                startActivity(intent_support);
            }
        });
        // Marks the game as started, tells the adapter which player position to begin from, and
        // starts the timer with music. The 1-minute setting uses timer_sound_1 and any other value
        // uses timer_sound_2.
        bt_start_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SSSP.getInstance(ActAdvanceSDowr.this).putBoolean("start", true);
                adapter.startGame(SSSP.getInstance(getBaseContext()).getInt("position", 0));

                bt_start_game.setVisibility(View.GONE);
                // Releases any player left from an earlier round before a new one replaces it.
                if (mPlayer_dowr_music != null) mPlayer_dowr_music.release();
                if (dowr_timer.equals("1")) {
                    mPlayer_dowr_music = MediaPlayer.create(ActAdvanceSDowr.this, R.raw.timer_sound_1);
                    startTimer(dowr_timer);
                } else {
                    mPlayer_dowr_music = MediaPlayer.create(ActAdvanceSDowr.this, R.raw.timer_sound_2);
                    startTimer(dowr_timer);
                }
                mPlayer_dowr_music.start();
            }
        });
        // Moves on to the next round. It stops the music, clears the drawn numbers, swaps the
        // results panel for the game panel and rebuilds the player list so it shows the updated
        // ranks.
        bt_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish_music();
                numbers.clear();
                ll_show.setVisibility(View.GONE);
                ll_game.setVisibility(View.VISIBLE);
                bt_start_game.setVisibility(View.VISIBLE);
                bt_end_game.setVisibility(View.GONE);
                startgame();
                recy();
            }
        });
        // When "empty_question" is true (its default here), it resets the word tables and returns
        // the screen to a ready state. Otherwise it calls the one-argument finishGame with an
        // empty string.
        bt_end_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish_music_lert();
                numbers.clear();
                if (SSSP.getInstance(ActAdvanceSDowr.this).getBoolean("empty_question", true)) {
                    reset_item();
                    // Clearing the flag before startgame stops startgame from showing the
                    // out-of-words layout again right away.
                    SSSP.getInstance(ActAdvanceSDowr.this).putBoolean("empty_question", false);
                    startgame();
                    recy();
                    tx_timer.setText("");
                    bt_end_game.setText(R.string.finish);
                    bt_start_game.setVisibility(View.VISIBLE);
                    recyclerViewSDowr.setVisibility(View.VISIBLE);
                    tx_timer.setVisibility(View.GONE);
                    bt_end_game.setVisibility(View.GONE);
                    bt_setting.setVisibility(View.GONE);
                } else {
                    finishGame("");
                }

            }
        });
        // Before closing, asks reset_status to set the rank column of the player table to "0", so
        // that ranks from this session are not kept.
        bt_end_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish_music();
                db.open();
                db.reset_status("tbl_player", "rank", "0");
                db.close();
                finish();
            }
        });
    }

    /**
     * Counts down the given number of minutes; for example, "2" gives 120000 ms with a tick each
     * second. The ticks do nothing. On finish, the adapter's lastRand string is read as
     * "name,rank" to find the player who loses the round.
     */
    private void startTimer(String dowrTime) {
        long dowrMili = Long.parseLong(dowrTime) * 60 * 1000;
        countDownTimer = new CountDownTimer(dowrMili, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                String[] separated = adapter.lastRand().split(",");
                String namePlayer = separated[0];
                String rankPlayer = separated[1];
                Log.d(TAG, "onFinish rankPlayer: " + rankPlayer);
                finishGame(namePlayer, rankPlayer);
            }
        };
        countDownTimer.start();
    }

    /**
     * Prepares a round by clearing the chosen word index and resetting each player's time in the
     * database to the round length. When "empty_question" is set, it shows the out-of-words layout
     * with a restart button in place of the player list.
     */
    private void startgame() {
        randomIndex = -1;
        db.open();
        db.ResetTimePLayer("" + time, members_count);
        db.close();
        if (SSSP.getInstance(this).getBoolean("empty_question", false)) {
            ll_timer.setVisibility(View.VISIBLE);
            tx_timer.setText(R.string.finish_word);
            bt_end_game.setText(R.string.restart);
            bt_setting.setVisibility(View.VISIBLE);
            bt_start_game.setVisibility(View.GONE);
            recyclerViewSDowr.setVisibility(View.GONE);
            bt_end_game.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finishGame(String nameColor) {

    }

    /**
     * Ends a round for the given loser. It stops the alert sound and the timer, swaps to the
     * results panel, plays the stop sound and takes 10 from the player's rank in the database. On
     * the last round it also shows a punishment for the player the database reports as lost.
     */
    public void finishGame(String namePlayer, String rankPlayer) {
        try {
            // Wrapped in try because mPlayer_alert may already be null after an earlier release;
            // the resulting exception is only logged.
            mPlayer_alert.reset();
            mPlayer_alert.release();
            mPlayer_alert = null;
        }  catch (Exception e) {
            e.printStackTrace();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        ll_game.setVisibility(View.GONE);
        ll_timer.setVisibility(View.GONE);
        message.setVisibility(View.GONE);
        ll_show.setVisibility(View.VISIBLE);
        rand++;
        stop_sound.start();
        db.open();
        Log.d(TAG, "rankPlayer: " + rankPlayer);
        // Worked example: a stored rank of "50" becomes 40. rankPlayer must parse as an integer.
        int int_rank = Integer.parseInt(rankPlayer) - 10;
        Log.d(TAG, "int_rank: " + int_rank);
        db.UpdateRankPlayer(namePlayer, "" + int_rank);
        db.close();

        // Example with dowr_round "3": rand reaches 3 at the third lost round, which hides the
        // continue button and shows the punishment. Earlier rounds show only the round result.
        if (rand == Integer.parseInt(dowr_round)) {
            bt_continue.setVisibility(View.GONE);
            db.open();
            // getLostTBLMin supplies the name shown as the one who receives the punishment.
            String lostPlayer = db.getLostTBLMin();
            db.close();
            Log.d(TAG, "lostPlayer: " + lostPlayer);
            txt_win_player.setVisibility(View.VISIBLE);
            // A custom punishment text from preferences takes priority. When it is empty, one is
            // picked at random from a built-in JSON array chosen by "punishment_array", and any
            // unrecognised value falls back to the body list.
            String punishment_game = SSSP.getInstance(this).getString("punishment_game", "");
            if (!punishment_game.equals("")) {
                txt_win_player.setText(getString(R.string.punishment) + " " + lostPlayer + ": " + punishment_game);
            } else {
                String punishment_arry = SSSP.getInstance(this).getString("punishment_array", "");
                try {
                    JSONArray jsonArr_group;
                    if (punishment_arry.equals("funn_punishment_array")) {
                        jsonArr_group = new JSONArray(JsonPunishment.funn_punishment_array);
                    } else if (punishment_arry.equals("service_punishment_array")) {
                        jsonArr_group = new JSONArray(JsonPunishment.service_punishment_array);
                    } else {
                        jsonArr_group = new JSONArray(JsonPunishment.body_punishment_array);
                    }
                    // nextInt(length) yields 0 to length-1, so any entry can be picked; the
                    // entry's "name" field is the text shown.
                    int random = new Random().nextInt(jsonArr_group.length());
                    String punishment = jsonArr_group.getJSONObject(random).getString("name");
                    txt_win_player.setText(getString(R.string.punishment) + " " + lostPlayer + ": " + punishment);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        //dowr round
        txt_rand_game.setText(getResources().getString(R.string.round) + " " + rand + " / " + dowr_round);
        // The round label above uses the counter after its increment, for example "2 / 3" after
        // the second loss. This status line names the player who lost the round.
        txt_status_game.setText("بازیکن " + namePlayer + " بازنده این دور است!");
        // Rebuilds the results list so it shows the rank just written to the database.
        recy_show();
    }

    /**
     * Sets the status column back to "0" in each word table whose category preference is enabled,
     * so words marked as used are offered again. It uses the Persian tables when the language is
     * "fa" and the "_en" tables otherwise.
     */
    private void reset_item() {
        bt_setting.setVisibility(View.GONE);
        db.open();
        if (SSSP.getInstance(this).getString("language", Locale.getDefault().getLanguage()).equals("fa")) {
            if (SSSP.getInstance(this).getBoolean("place", false)) {
                Log.d(TAG, "SS_place: ");
                db.reset_status("q_place", "status", "0");
            }
            if (SSSP.getInstance(this).getBoolean("food", false)) {
                db.reset_status("q_food", "status", "0");
            }
            if (SSSP.getInstance(this).getBoolean("things", false)) {
                db.reset_status("q_things", "status", "0");
            }
            if (SSSP.getInstance(this).getBoolean("job", false)) {
                db.reset_status("q_job", "status", "0");
            }
            if (SSSP.getInstance(this).getBoolean("ss_every", false)) {
                db.reset_status("q_every", "status", "0");
            }
        } else {
            if (SSSP.getInstance(this).getBoolean("place", false)) {
                Log.d(TAG, "SS_place: ");
                db.reset_status("q_place_en", "status", "0");
            }
            if (SSSP.getInstance(this).getBoolean("food", false)) {
                db.reset_status("q_food_en", "status", "0");
            }
            if (SSSP.getInstance(this).getBoolean("things", false)) {
                db.reset_status("q_things_en", "status", "0");
            }
            if (SSSP.getInstance(this).getBoolean("job", false)) {
                db.reset_status("q_job_en", "status", "0");
            }
            if (SSSP.getInstance(this).getBoolean("ss_every", false)) {
                db.reset_status("q_every_en", "status", "0");
            }
        }
        progressBar.setVisibility(View.GONE);
        db.close();
    }

    /**
     * Draws one random row from each enabled category table, picks one of those candidates at
     * random, marks that word as used and returns it as "name,help". The table names come from the
     * parameters, and col is not read.
     */
    private String getDB(String place, String food, String things, String job, String every, String col) {
        db.open();
        String name;
        String help;
        ArrayList<ItemListWord> items = new ArrayList<ItemListWord>();

        if (SSSP.getInstance(this).getBoolean("place", false)) {
            String nameplace = getCursor2(place, "name", "help");
            String[] separated = nameplace.split(",");
            items.add(new ItemListWord(place, " ", separated[0], separated[1]));
        }
        if (SSSP.getInstance(this).getBoolean("food", false)) {
            String namefood = getCursor2(food, "name", "help");
            String[] separatedfood = namefood.split(",");
            items.add(new ItemListWord(food, " ", separatedfood[0], separatedfood[1]));
        }
        if (SSSP.getInstance(this).getBoolean("things", false)) {
            String nameThings = getCursor2(things, "name", "help");
            String[] separatedThings = nameThings.split(",");
            items.add(new ItemListWord(things, " ", separatedThings[0], separatedThings[1]));
        }
        if (SSSP.getInstance(this).getBoolean("job", false)) {
            String namejob = getCursor2(job, "name", "help");
            String[] separatedjob = namejob.split(",");
            items.add(new ItemListWord(job, " ", separatedjob[0], separatedjob[1]));
        }
        if (SSSP.getInstance(this).getBoolean("ss_every", false)) {
            String name_every = getCursor2(every, "name", "help");
            String[] separatedjob = name_every.split(",");
            items.add(new ItemListWord(every, " ", separatedjob[0], separatedjob[1]));
        }
        // Truncating Math.random() times the size gives 0 to size-1; for example, with place and
        // food enabled the size is 2, so randomIndex is 0 or 1.
        randomIndex = (int) (Math.random() * items.size());
        ItemListWord word = items.get(randomIndex);
        name = word.getName();
        help = word.getHelp();
        // If marking the word as used fails, the error is only logged and the word is still
        // returned.
        try {
            db.UpdateItemUse(word.getTable(), word.getName(), "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        return name + "," + help;
    }

    /**
     * Returns one column of a random row from the table, or an empty string when the table has no
     * rows.
     */
    private String getCursor(String table, String col) {
        String nameCol = "";
        Cursor cursor;
        cursor = db.getRowRandom(table);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            nameCol = cursor.getString(cursor.getColumnIndex(col));
        }
        return nameCol;
    }

    /**
     * Works like getCursor but joins two columns as "name,help"; when the table has no rows, both
     * parts are empty.
     */
    private String getCursor2(String table, String name, String help) {
        String nameCol = "", helpCol = "";
        Cursor cursor;
        cursor = db.getRowRandom(table);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            nameCol = cursor.getString(cursor.getColumnIndex(name));
            helpCol = cursor.getString(cursor.getColumnIndex(help));
        }
        return nameCol + "," + helpCol;
    }

    /**
     * Rebuilds the game list from the active players and sets members_count to their number. Each
     * row gets the player's rank and the round length from the time field, not the row's time
     * column. The adapter is replaced only when at least one player exists.
     */
    private void recy() {
        db.open();
        itemListDowrs.clear();
        Cursor cursor = db.getSpecifiedRecords("tbl_player", "status", "0");
        if (cursor.getCount() > 0) {
            members_count = cursor.getCount();
            cursor.moveToFirst();
            String namePlayer;
            String rankTime;
            String rankPlayer;
            for (int i = 0; i < cursor.getCount(); i++) {
                namePlayer = cursor.getString(cursor.getColumnIndex("name"));
                rankTime = cursor.getString(cursor.getColumnIndex("time"));
                rankPlayer = cursor.getString(cursor.getColumnIndex("rank"));

                itemListDowrs.add(new ItemListSDowr("0", namePlayer, Integer.parseInt(rankPlayer), time + "", "0", "#41B06E"));
                cursor.moveToNext();
            }
            adapter = new AdapterNameSDowrPro(this, this, itemListDowrs);
            recyclerViewSDowr.setAdapter(adapter);
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
            recyclerViewSDowr.setLayoutManager(mLayoutManager);
        }
        cursor.close();
        db.close();
    }

    /**
     * Builds the results list of names and ranks for the active players, reading members_count
     * rows. recy set that count from the same query.
     */
    private void recy_show() {
        db.open();
        itemListName.clear();
        Cursor cursor = db.getSpecifiedRecords("tbl_player", "status", "0");
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < members_count; i++) {
                String name_player = cursor.getString(cursor.getColumnIndex("name"));
                String rank = cursor.getString(cursor.getColumnIndex("rank"));
                itemListName.add(new ItemListName("0", "0", name_player + "", "", rank + ""));
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        adapter_show = new AdapterNameShowSDowr(this, itemListName);
        recyclerViewDowr_show.setAdapter(adapter_show);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerViewDowr_show.setLayoutManager(mLayoutManager);
        adapter_show.notifyDataSetChanged();
    }

    /**
     * Leaving the screen cancels the round timer. If round music exists, it releases both the
     * music and alert players, logging any exception.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mPlayer_dowr_music != null) {
            try {
                mPlayer_dowr_music.reset();
                mPlayer_dowr_music.release();
                mPlayer_dowr_music = null;
                mPlayer_alert.reset();
                mPlayer_alert.release();
                mPlayer_alert = null;
            }  catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Releases the alert player. A repeat call finds a null reference, and the resulting exception
     * is only logged.
     */
    public void finish_music_lert() {
        try {
            mPlayer_alert.reset();
            mPlayer_alert.release();
            mPlayer_alert = null;
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the round music player. If it is already null, the exception is caught and only
     * logged.
     */
    public void finish_music() {
        try {
            mPlayer_dowr_music.reset();
            mPlayer_dowr_music.release();
            mPlayer_dowr_music = null;
        }  catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns size values in the range [min, max] that are not yet in numbers and adds each one to
     * numbers, so later calls keep avoiding earlier picks until numbers is cleared. Example: with
     * min 1 and max 4, nextInt(4) + 1 gives 1 to 4; a value already drawn decrements i so the draw
     * is retried.
     */
    public ArrayList<Integer> getRandomNonRepeatingIntegers(int size, int min, int max) {
        ArrayList<Integer> num = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            Log.d(TAG, "size(): " + num.size());
            int random = new Random().nextInt((max - min) + 1) + min;
            if (!numbers.contains(random)) {
                numbers.add(random);
                num.add(random);
            } else {
                // if already contains random number then decrement i
                i--;
            }
        }
        return num;
    }

    /**
     * Leaving takes two presses within 3000 ms. The first press shows a toast and records the
     * time; a second press inside that window performs the normal back action.
     */
    @Override
    public void onBackPressed() {
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            super.onBackPressed();
            return;
        } else {
            Toast.makeText(getBaseContext(), getResources().getString(R.string.click_again), Toast.LENGTH_SHORT).show();
        }

        mBackPressed = System.currentTimeMillis();
    }

}
