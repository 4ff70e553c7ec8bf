/*
 * Runs a timed, multi-round team word game screen backed by a local database and shared
 * preferences. onCreate reads the player count, minutes per round and number of rounds, passes the
 * round length to the database, and fills the player list through recy. The start button hands the
 * saved position to the adapter and starts the round music and a CountDownTimer. When the timer
 * ends, or the finish button is pressed, finishRound asks the database for the losing team, and
 * finishGame takes 10 from that team's rank, shows the standings through recy_show and, after the
 * last round, a punishment. round_left lets onStart resume a countdown that onStop cancelled, and
 * the continue button rebuilds the player list for the next round.
 */
package ir.belnorex.Dowr.ActivityDowr;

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

import ir.belnorex.Dowr.DB.DBManager;
import ir.belnorex.Dowr.MainActivity;
import ir.belnorex.Dowr.R;
import ir.belnorex.Dowr.RecyclerViewDowr.AdapterNameGamePro;
import ir.belnorex.Dowr.RecyclerViewDowr.AdapterNameShow;
import ir.belnorex.Dowr.RecyclerViewDowr.InterfaceNameGame;
import ir.belnorex.Dowr.RecyclerViewDowr.InterfaceStartGame;
import ir.belnorex.Dowr.RecyclerViewDowr.ItemListDowr;
import ir.belnorex.Dowr.RecyclerViewDowr.ItemListName;
import ir.belnorex.Dowr.RecyclerViewDowr.ItemListWord;
import ir.belnorex.Dowr.code.JsonPunishment;
import ir.belnorex.Dowr.library.SSSP;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * finishGame is the InterfaceNameGame method; finishRound also calls it directly, so both the
 * timer and the finish button end a round the same way.
 */
public class ActivityAdvancedDowr extends AppCompatActivity implements InterfaceNameGame {


    /**
     * Window in ms in which a second back press leaves the screen; onBackPressed compares it
     * against mBackPressed.
     */
    private static final int TIME_INTERVAL = 3000;
    /**
     * Time of the last back press in ms since the epoch; it is 0 until the first press, so the
     * first press only shows the toast.
     */
    private long mBackPressed;// back press
    private Button bt_continue, bt_setting, bt_end_game, bt_end_all;
    public LinearLayout ll_game, ll_timer, ll_show;
    private View bt_start_game, more_help;
    private RecyclerView recyclerView, recyclerView_show;
    private ProgressBar progressBar;
    public TextView tx_timer, message, txt_rand_game, txt_status_game, txt_win_player, txt_word;
    public CountDownTimer countDownTimer;
    /** The running round's time left in ms, kept by its countdown; 0 while no round runs. */
    private long round_left;
    /**
     * mPlayer_dowr_music plays during a round and is replaced on each start; mPlayer_alert and
     * stop_sound are made once in onCreate, and mPlayer_alert is set to null once released.
     */
    private MediaPlayer mPlayer, mPlayer_alert, mPlayer_dowr_music, stop_sound;
    private DBManager db;
    private AdapterNameGamePro adapter;
    private AdapterNameShow adapter_show;
    private List<ItemListName> itemListName = new ArrayList<>();
    private List<ItemListDowr> itemListDowrs = new ArrayList<>();
    private InterfaceStartGame interfaceStartGame;
    private List<ItemListWord> itemListWords;
    private MainActivity mainActivity;
    private int time;
    /**
     * Values already drawn by getRandomNonRepeatingIntegers; the continue and finish buttons clear
     * it, so draws may repeat across rounds but not within one.
     */
    ArrayList<Integer> numbers;
    /**
     * Setup values kept as decimal strings from the intent or the saved bundle; dowr_timer is
     * minutes per round and dowr_round the number of rounds, and both are parsed again where they
     * are used.
     */
    private String TAG = "ActivityAdvancedDowr_log", member_number = "0", nameGame, spy_number = "0", dowr_timer, dowr_round = "5";
    /**
     * members_count starts from member_number and is overwritten by recy with the count of listed
     * players; randomIndex is -1 until getDB picks a word.
     */
    private int members_count = 0, counter = 0, counterS = 0, randomIndex = -1;
    /**
     * Rounds finished so far; finishGame raises it and compares it with dowr_round to detect the
     * last round.
     */
    public int rand = 0;


    @Override
    protected void onStart() {
        super.onStart();
        mainActivity = new MainActivity();
        mainActivity.stopMediaPlayer();
        // onStop cancelled a running round's countdown: it goes on from the time left
        if (round_left > 0)
            startTimer(dowr_timer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The round music may already be null after onStop or finish_music, hence the check before
        // stopping it.
        if (mPlayer_dowr_music != null) {
            mPlayer_dowr_music.stop();
            mPlayer_dowr_music.release();
            mPlayer_dowr_music = null;
        }
        if (stop_sound != null) stop_sound.release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only these three setup strings survive a recreation; onCreate reads them back in place
        // of the intent extras, while rand and round_left start over.
        outState.putSerializable("member_number", member_number);
        outState.putSerializable("dowr_timer", dowr_timer);
        outState.putSerializable("dowr_round", dowr_round);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_advanced_game);
        // Resets the saved position so the first round's adapter.startGame begins from 0.
        SSSP.getInstance(getBaseContext()).putInt("position", 0);
        db = new DBManager(this);
        mPlayer_alert = MediaPlayer.create(this, R.raw.timer);
        stop_sound = MediaPlayer.create(this, R.raw.stop_sound);
        numbers = new ArrayList<Integer>();
        // start stays false until the start button sets it to true.
        SSSP.getInstance(ActivityAdvancedDowr.this).putBoolean("start", false);
        bt_continue = findViewById(R.id.bt_continue);
        bt_end_all = findViewById(R.id.bt_end_all);
        bt_start_game = findViewById(R.id.bt_start_game);
        bt_end_game = findViewById(R.id.bt_end_game);
        bt_setting = findViewById(R.id.bt_setting);
        recyclerView = findViewById(R.id.recyclerview_game);
        recyclerView_show = findViewById(R.id.recyclerview_show);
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
        // help defaults to true, so the hint message is shown unless it was turned off.
        if (!SSSP.getInstance(this).getBoolean("help", true)) {
            message.setVisibility(View.GONE);
        }

        itemListWords = new ArrayList<>();

        // sleep defaults to true: the screen is kept on during the game unless that was turned
        // off.
        if (SSSP.getInstance(this).getBoolean("sleep", true))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // A fresh launch takes its setup from the intent extras; a recreation takes it from the
        // bundle written by onSaveInstanceState.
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

        Log.d(TAG, "dowr_timer: " + dowr_timer);
        // recy later replaces this with the number of players found in the database.
        members_count = Integer.parseInt(member_number);
        // Minutes to ms, e.g. dowr_timer "2" gives 2 * 60000 = 120000.
        time = Integer.parseInt(dowr_timer) * 60000;
        Log.d(TAG, "time: " + time);

        // The round length goes to the database as a decimal string, e.g. "120000".
        db.open();
        db.ResetConfigGroup("" + time);
        db.close();

        // startgame runs first to reset the group times and check the empty_word flag; recy then
        // builds the player list.
        startgame();
        recy();


        more_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_support = new Intent(ActivityAdvancedDowr.this, ActivityLearningDowr.class);
                startActivity(intent_support);
            }
        });

        bt_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_support = new Intent(ActivityAdvancedDowr.this, SettingsActivity.class);
                startActivity(intent_support);
            }
        });


        bt_start_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the game as started, then the adapter begins at the saved position.
                SSSP.getInstance(ActivityAdvancedDowr.this).putBoolean("start", true);
                adapter.startGame(SSSP.getInstance(ActivityAdvancedDowr.this.getBaseContext()).getInt("position", 0));
                bt_start_game.setVisibility(View.GONE);

                if (mPlayer_dowr_music != null) mPlayer_dowr_music.release();
                // Only the music differs between a 1-minute round and longer ones; both branches
                // start the countdown from dowr_timer.
                if (dowr_timer.equals("1")) {
                    mPlayer_dowr_music = MediaPlayer.create(ActivityAdvancedDowr.this, R.raw.timer_sound_1);
                    startTimer(dowr_timer);
                } else {
                    mPlayer_dowr_music = MediaPlayer.create(ActivityAdvancedDowr.this, R.raw.timer_sound_2);
                    startTimer(dowr_timer);
                }
                // The previous round's player is released above before the field is replaced.
                // onStop and onDestroy release the latest player.
                mPlayer_dowr_music.start();
            }
        });

        bt_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Next round: the old music is released, drawn numbers are cleared, the results
                // panel is hidden and the player list rebuilt, while the round counter rand is
                // kept.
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

        bt_end_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The alert player is released in both branches below.
                finish_music_lert();
                numbers.clear();
                // empty_word set means startgame showed the words-used-up screen and this button
                // reads restart; pressing it resets the enabled word tables and restores the
                // normal start screen.
                if (SSSP.getInstance(ActivityAdvancedDowr.this).getBoolean("empty_word", false)) {
                    bt_setting.setVisibility(View.GONE);
                    // The flag is cleared before startgame runs, so startgame no longer switches
                    // back to the words-used-up screen.
                    SSSP.getInstance(ActivityAdvancedDowr.this).putBoolean("empty_word", false);
                    reset_item();
                    startgame();
                    recy();
                    tx_timer.setText("");
                    bt_end_game.setText(R.string.finish);
                    bt_start_game.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    tx_timer.setVisibility(View.GONE);
                    bt_end_game.setVisibility(View.GONE);
                } else {
                    // A manual finish ends the round as the timer does.
                    finishRound();
                }
            }
        });

        bt_end_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves the game: releases the round music and sets rank to "0" in tbl_gplayer
                // before closing the screen.
                finish_music();
                db.open();
                db.reset_status("tbl_gplayer", "rank", "0");
                db.close();
                finish();
            }
        });


    }

    private void startTimer(String time) {
        // time is minutes as a decimal string, converted below to ms.
        long timer = Long.parseLong(time);
        long timeLeftInMillis = timer * 60000; // Convert minutes to milliseconds
        // A stored round_left wins over the full length, so a countdown resumed by onStart
        // continues rather than restarts; e.g. 45000 left of a 2-minute round runs for 45000 ms.
        if (round_left > 0)
            timeLeftInMillis = round_left;

        // Ticks every second only to keep the time left; onFinish ends the round. The timer
        // length in ms is minutes * 60000, matching the value computed in onCreate, or the time
        // left of a round that onStop stopped.
        countDownTimer = new CountDownTimer(timeLeftInMillis, 1000) {
            public void onTick(long millisUntilFinished) {
                round_left = millisUntilFinished;
            }

            public void onFinish() {
                // onFinish does not set round_left itself; finishGame zeroes it.
                finishRound();
            }
        };

        countDownTimer.start();
    }

    /** Ends the round: the team with the least time left loses it. */
    private void finishRound() {
        adapter.lastRand();
        db.open();
        // getLostTBL names the team by its colour name, which finishGame then uses as the key for
        // reading and updating its rank.
        String nameColor = db.getLostTBL();
        db.close();
        Log.d(TAG, "onFinish, nameColor: " + nameColor);
        finishGame(nameColor);
    }

    private void startgame() {
        // A new round has no word picked yet, so randomIndex goes back to -1 and the group times
        // are reset to the full round length.
        randomIndex = -1;
        db.open();
        db.ResetTimeGroup("" + time);
        db.close();

        // When empty_word is set, the screen switches to the words-used-up state: a message in the
        // timer area, the end button relabelled restart, settings shown, and the start button and
        // player list hidden.
        if (SSSP.getInstance(this).getBoolean("empty_word", false)) {
            Log.d(TAG, "startgame: SS_empty_word" + SSSP.getInstance(this).getBoolean("empty_word", false));

            ll_timer.setVisibility(View.VISIBLE);
            tx_timer.setText(R.string.finish_word);
            bt_end_game.setText(R.string.restart);
            bt_setting.setVisibility(View.VISIBLE);
            bt_start_game.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            bt_end_game.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finishGame(String nameColor) {
        // The alert player is released here; if it is already null the NullPointerException is
        // caught and printed.
        try {
            mPlayer_alert.reset();
            mPlayer_alert.release();
            mPlayer_alert = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // round_left is zeroed so that onStart does not resume and the next startTimer runs a full
        // round.
        round_left = 0;
        ll_game.setVisibility(View.GONE);
        ll_timer.setVisibility(View.GONE);
        message.setVisibility(View.GONE);
        ll_show.setVisibility(View.VISIBLE);

        // rand counts this round before the last-round check below.
        rand++;
        stop_sound.start();
        db.open();
        String str_rank = db.getRankGroup(nameColor);
        int int_rank = Integer.parseInt(str_rank);
        // Each lost round costs the team 10 rank points, e.g. "30" becomes "20"; the rank is read
        // and written back as a string.
        int_rank = int_rank - 10;
        db.UpdateRankGroup(nameColor, "" + int_rank);
        db.close();
        // After the final round the continue button is hidden and the group returned by
        // getLostGroup is shown with a punishment.
        if (rand == Integer.parseInt(dowr_round)) {
            bt_continue.setVisibility(View.GONE);
            db.open();
            String lostGroup = db.getLostGroup();
            db.close();
            Log.d(TAG, "lostPlayer: " + lostGroup);
            txt_win_player.setVisibility(View.VISIBLE);
            String punishment_game = SSSP.getInstance(this).getString("punishment_game", "");
            // A punishment text saved in preferences is used as it is; otherwise one is picked at
            // random from the array named by punishment_array, with body_punishment_array for any
            // other or missing value.
            if (!punishment_game.equals("")) {
                txt_win_player.setText(getString(R.string.punishment) + " " + lostGroup + ": " + punishment_game);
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
                    // nextInt(length) gives an index from 0 to length - 1; each entry is an object
                    // whose name field is shown.
                    int random = new Random().nextInt(jsonArr_group.length());
                    String punishment = jsonArr_group.getJSONObject(random).getString("name");
                    txt_win_player.setText(getString(R.string.punishment) + " " + lostGroup + ": " + punishment);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        // Shows progress as the round word and rand / dowr_round, e.g. the second of "5" rounds
        // reads 2 / 5.
        txt_rand_game.setText(getResources().getString(R.string.round) + ' ' + rand + ' ' + '/' + ' ' + dowr_round);
        txt_status_game.setText("تیم " + nameColor + " " + "بازنده این دور است!");

        // The standings list is rebuilt after the rank update so the new rank shows.
        recy_show();

    }

    private void reset_item() {
        db.open();
        // The language preference falls back to the device language; "fa" uses the plain tables
        // and any other language the _en tables.
        if (SSSP.getInstance(this).getString("language", Locale.getDefault().getLanguage()).equals("fa")) {
            if (SSSP.getInstance(this).getBoolean("place", false)) {
                Log.d(TAG, "SS_place: ");
                // Each enabled category's table gets status "0" again, the value that getDB's
                // UpdateItemUse replaces with "1".
                db.reset_status("w_place", "status", "0");
            }
            if (SSSP.getInstance(this).getBoolean("food", false)) {
                db.reset_status("w_food", "status", "0");
            }
            if (SSSP.getInstance(this).getBoolean("things", false)) {
                db.reset_status("w_things", "status", "0");
            }
            if (SSSP.getInstance(this).getBoolean("job", false)) {
                db.reset_status("w_job", "status", "0");
            }
            if (SSSP.getInstance(this).getBoolean("ss_every", false)) {
                db.reset_status("w_every", "status", "0");
            }
        } else {
            if (SSSP.getInstance(this).getBoolean("place", false)) {
                Log.d(TAG, "SS_place: ");
                db.reset_status("w_place_en", "status", "0");
            }
            if (SSSP.getInstance(this).getBoolean("food", false)) {
                db.reset_status("w_food_en", "status", "0");
            }
            if (SSSP.getInstance(this).getBoolean("things", false)) {
                db.reset_status("w_things_en", "status", "0");
            }
            if (SSSP.getInstance(this).getBoolean("job", false)) {
                db.reset_status("w_job_en", "status", "0");
            }
            if (SSSP.getInstance(this).getBoolean("ss_every", false)) {
                db.reset_status("w_every_en", "status", "0");
            }
        }
        progressBar.setVisibility(View.GONE);
        db.close();
    }

    /**
     * Draws one random word from each enabled category, picks one of those at random, marks it
     * used and returns it as "name,help".
     */
    private String getDB(String place, String food, String things, String job, String every, String col) {
        db.open();
        ArrayList<ItemListWord> words = new ArrayList<>();
        if (SSSP.getInstance(this).getBoolean("place", false)) {
            String nameplace = getCursor2(place, "name", "help");
            // getCursor2 returns "name,help", so e.g. "apple,fruit" splits into the name apple and
            // the help fruit.
            String[] separated = nameplace.split(",");
            words.add(new ItemListWord(place, " ", separated[0], separated[1]));
        }
        if (SSSP.getInstance(this).getBoolean("food", false)) {
            String namefood = getCursor2(food, "name", "help");
            String[] separatedfood = namefood.split(",");
            words.add(new ItemListWord(food, " ", separatedfood[0], separatedfood[1]));
        }
        if (SSSP.getInstance(this).getBoolean("things", false)) {
            String nameThings = getCursor2(things, "name", "help");
            String[] separatedThings = nameThings.split(",");
            words.add(new ItemListWord(things, " ", separatedThings[0], separatedThings[1]));
        }
        if (SSSP.getInstance(this).getBoolean("job", false)) {
            String namejob = getCursor2(job, "name", "help");
            String[] separatedjob = namejob.split(",");
            words.add(new ItemListWord(job, " ", separatedjob[0], separatedjob[1]));
        }
        if (SSSP.getInstance(this).getBoolean("ss_every", false)) {
            String name_every = getCursor2(every, "name", "help");
            String[] separatedjob = name_every.split(",");
            words.add(new ItemListWord(every, " ", separatedjob[0], separatedjob[1]));
        }

        //get randomIndex
        randomIndex = (int) (Math.random() * words.size());
        // Math.random() * size truncated gives 0 to size - 1; e.g. with 3 words, 0.7 gives 2.1 and
        // index 2.
        ItemListWord word = words.get(randomIndex);

        String Name = word.getName();
        String Help = word.getHelp();
        try {
            // A failure to mark the word is printed and the word is still returned.
            db.UpdateItemUse(word.getTable(), word.getName(), "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        return Name + ',' + Help;
    }


    /**
     * Returns col of one random row of table, or an empty string if the table has no rows.
     */
    private String getCursor(String table, String col) {
        String Name = "";
        Cursor cursor = db.getRowRandom(table);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            Name = cursor.getString(cursor.getColumnIndex(col));
        }
        return Name;
    }

    /**
     * Like getCursor but joins two columns with a comma; an empty table gives ",".
     */
    private String getCursor2(String table, String col, String col2) {
        String Name = "";
        String help = "";
        Cursor cursor = db.getRowRandom(table);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            Name = cursor.getString(cursor.getColumnIndex(col));
            help = cursor.getString(cursor.getColumnIndex(col2));
        }
        return Name + ',' + help;
    }

    /**
     * Lists the players with status "0" from tbl_gplayer in one column, each with the same
     * drawable plus its team colour name and code.
     */
    private void recy() {
        db.open();
        itemListDowrs.clear();
        Cursor cursor = db.getSpecifiedRecords("tbl_gplayer", "status", "0");
        if (cursor.getCount() > 0) {
            // members_count takes the listed player count, which recy_show halves.
            members_count = cursor.getCount();
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                String namePlayer = cursor.getString(cursor.getColumnIndex("name"));
                String nameColor = cursor.getString(cursor.getColumnIndex("name_color"));
                String codeColor = cursor.getString(cursor.getColumnIndex("code_color"));
                itemListDowrs.add(new ItemListDowr("0", namePlayer, R.drawable.almas, nameColor, codeColor));
                cursor.moveToNext();
            }
            // A new adapter is made only when rows exist; with no rows the adapter field is not
            // replaced.
            adapter = new AdapterNameGamePro(this, this, itemListDowrs);
            recyclerView.setAdapter(adapter);
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
            recyclerView.setLayoutManager(mLayoutManager);
        }
        cursor.close();
        db.close();
    }

    private void recy_show() {
        db.open();
        itemListName.clear();
        Cursor cursor = db.getAllRecords("tbl_group");
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Reads members_count / 2 rows of tbl_group, e.g. 6 players give 3 rows, each shown
            // with its colour and rank.
            for (int i = 0; i < members_count / 2; i++) {
                String nameColor = cursor.getString(cursor.getColumnIndex("name_color"));
                String rank = cursor.getString(cursor.getColumnIndex("rank"));
                String codeColor = cursor.getString(cursor.getColumnIndex("code_color"));
                itemListName.add(new ItemListName("0", codeColor + "", nameColor + "", "helpGame", rank));
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();

        adapter_show = new AdapterNameShow(this, itemListName);
        recyclerView_show.setAdapter(adapter_show);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView_show.setLayoutManager(mLayoutManager);
        adapter_show.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling leaves round_left at its last tick, which onStart uses to resume the round.
        if (countDownTimer != null)
            countDownTimer.cancel();

        // The alert player is released here only when the round music is also being released.
        if (mPlayer_dowr_music != null) {
            try {
                mPlayer_dowr_music.reset();
                mPlayer_dowr_music.release();
                mPlayer_dowr_music = null;
                mPlayer_alert.reset();
                mPlayer_alert.release();
                mPlayer_alert = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Releases the alert player; a repeat call finds it null, and the thrown exception is caught
     * and printed.
     */
    public void finish_music_lert() {
        try {
            mPlayer_alert.reset();
            mPlayer_alert.release();
            mPlayer_alert = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the round music the same way; onStop and onDestroy also release it, so a later call
     * only prints the caught exception.
     */
    public void finish_music() {
        try {
            mPlayer_dowr_music.reset();
            mPlayer_dowr_music.release();
            mPlayer_dowr_music = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns size values from min to max inclusive, none already in numbers; e.g. min 1 and max 6
     * give nextInt(6) + 1, a value in 1 to 6.
     */
    public ArrayList<Integer> getRandomNonRepeatingIntegers(int size, int min, int max) {
        ArrayList<Integer> num = new ArrayList<Integer>();
        for (int i = 0; i < size; i++) {
            Log.d(TAG, "size(): " + num.size());

            // Each drawn value is added to both numbers and the result, so later calls also avoid
            // it until numbers is cleared.
            int random = new Random().nextInt((max - min) + 1) + min;
            if (!numbers.contains(random)) {
                numbers.add(random);
                num.add(random);
            } else {
                // if already available
                i--;
            }
        }
        return num;
    }

    @Override
    public void onBackPressed() {
        // A second press within TIME_INTERVAL leaves; e.g. a press at 10000 ms then one at 12000
        // passes since 10000 + 3000 > 12000, while one at 14000 only shows the toast again.
        if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            super.onBackPressed();
            return;
        } else {
            Toast.makeText(getBaseContext(), getResources().getString(R.string.click_again), Toast.LENGTH_SHORT).show();
        }
        // Each press that does not leave restarts the window from now.
        mBackPressed = System.currentTimeMillis();

    }
}
