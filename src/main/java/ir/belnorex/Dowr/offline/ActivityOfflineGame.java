/*
 * Runs one pass-and-play round on a single device: a random word is drawn from the enabled
 * categories, and players take turns tapping one button, each seeing either the word or a spy
 * message before handing the phone on. The tap counter drives the whole flow: even values reveal a
 * role, odd values hide it, and the last odd value starts the countdown. Spy seats are fixed in
 * onCreate as distinct even counter values, and checkNumberSpy matches each reveal against them.
 * getDB and getCursor read the word through DBManager, and reset_item clears the status columns
 * when an empty word comes back.
 */
package ir.belnorex.Dowr.offline;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ir.belnorex.Dowr.DB.DBManager;
import ir.belnorex.Dowr.MainActivity;
import ir.belnorex.Dowr.R;
import ir.belnorex.Dowr.RecyclerViewDowr.ItemListWord;
import ir.belnorex.Dowr.library.SSSP;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class ActivityOfflineGame extends AppCompatActivity {

    private String TAG = "GameOfflineActivity_log";

    private DBManager db;
    private List<ItemListWord> itemListWords;

    /**
     * Round length in minutes, kept as a string and parsed in startTimer.
     */
    private String timer;
    private String member_number;
    /**
     * Defaults to one spy and is replaced by the intent extra or the restored value.
     */
    private String spy_number = "1";
    private int members_count;
    private int spy_count;

    private Button bt_game;
    private ProgressBar progressBar;
    private TextView tx_timer;
    private CountDownTimer countDownTimer;
    private MediaPlayer mPlayer;

    /**
     * Taps handled so far. Each player uses two taps, so the counter runs from 0 to members_count
     * * 2 - 1.
     */
    private int counter = 0;
    private int counterS = 0;
    /**
     * Even counter values whose reveal shows the spy message instead of the word.
     */
    private ArrayList<Integer> number_random_spy;
    private String nameGame;
    private String helpGame;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("memberNumber", member_number);
        outState.putSerializable("timer", timer);
        outState.putSerializable("spyNumber", spy_number);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_offline);
        // Records the active mode. The home menu item clears it again.
        SSSP.getInstance(ActivityOfflineGame.this)
                .putString("model_game", "Simple_game");

        db = new DBManager(this);
        itemListWords = new ArrayList<ItemListWord>();

        // The "sleep" setting defaults to true, so the screen stays on unless it is turned off.
        if (SSSP.getInstance(ActivityOfflineGame.this).getBoolean("sleep", true))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //region get INTENT
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                member_number = extras.getString("memberNumber");
                timer = extras.getString("timer");
                spy_number = extras.getString("spyNumber");
            }
        } else {
            // On recreation the same three keys are read from the saved bundle instead of the
            // intent.
            member_number = (String) savedInstanceState.getSerializable("memberNumber");
            timer = (String) savedInstanceState.getSerializable("timer");
            spy_number = (String) savedInstanceState.getSerializable("spyNumber");
        }

        members_count = Integer.parseInt(member_number);
        spy_count = Integer.parseInt(spy_number);
        // Forces at least one spy, even when zero or a negative count arrives.
        if (spy_count < 1) spy_count = 1;
        // Example: with 4 players and 2 spies, two different even values are drawn from 0..7, such
        // as 2 and 6, so the second and fourth players see the spy message.
        number_random_spy = getRandomNonRepeatingIntegers(spy_count, 0, (members_count * 2) - 1);
        //endregion

        progressBar = findViewById(R.id.progressBar);
        tx_timer = findViewById(R.id.timer);
        bt_game = findViewById(R.id.bt_game);


        // getDB joins name and help with a comma, and the first part becomes the secret word.
        String[] separated = getDB("w_place", "w_food", "w_things", "w_job", "w_every", "name").split(",");//split with ,
        nameGame = separated[0];
        helpGame = separated[1];
        Log.d(TAG, "nameGame: " + nameGame);

        // getDB writes a word that could not be picked as "null"
        if (nameGame.equals("null")) {
            nameGame = getResources().getString(R.string.list_empty);
        } else if (nameGame.equals("")) {
            bt_game.setText(R.string.restart);
            tx_timer.setText(R.string.finish_word);
        }

        // set up the button click
        bt_game.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no word available, the tap resets the statuses and closes the screen.
                if (nameGame.equals("")){
                    progressBar.setVisibility(View.VISIBLE);
                    reset_item();
                }
                // Taps past the last one close the activity.
                if (counter > ((members_count * 2) - 1)) {
                    finish();
                }
                // An even counter is a reveal tap. It plays the click sound and shows either the
                // word or the spy message.
                if (counter % 2 == 0) {
                    if (mPlayer != null) mPlayer.release();
                    mPlayer = MediaPlayer.create(ActivityOfflineGame.this, R.raw.click);
                    mPlayer.start();

                    Log.d("llll", "positive: ");
                    boolean bool = checkNumberSpy(counter, number_random_spy);
                    Log.d("llll", "bool: " + bool);
                    if (bool) {
                        tx_timer.setText(R.string.you_are_spy);
                    } else {
                        tx_timer.setText(nameGame);
                    }
                } else {
                    if (mPlayer != null) mPlayer.release();
                    mPlayer = MediaPlayer.create(ActivityOfflineGame.this, R.raw.next);
                    mPlayer.start();

                    // Every odd tap except the last asks for the next player. The last one starts
                    // the countdown and relabels the button, for example at counter 7 with 4
                    // players.
                    if (counter != ((members_count * 2) - 1)) {
                        int numb = (counter / 2) + 2;//be raghame bazikon be used mikhand
                        tx_timer.setText(R.string.next_player);
                    } else {
                        startTimer(timer, 1000);
                        bt_game.setText(R.string.finish);
                    }
                }
                // The counter is incremented after the branches, so the parity checks above refer
                // to the tap being handled.
                counter++;
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop: ");
        // The timer and the player are stopped when the screen is hidden, so no tick or sound
        // keeps running. mPlayer is nulled so it is never released twice.
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (mPlayer != null) {
            mPlayer.reset();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * Redraws within [minValue, maxValue] until the result is even, so only even values come back.
     * For 0..7 the result is 0, 2, 4 or 6.
     */
    private static int getRandomNoOdd(int minValue, int maxValue) {
        int newRandom = 0;
        do {
            newRandom = new Random().nextInt((maxValue - minValue) + 1) + minValue;
        } while (!(newRandom % 2 == 0));
        return newRandom;
    }

    public static int getRandomInt(int min, int max) {
        Random random = new Random();
        return random.nextInt(max - min + 1) + min;
    }

    /**
     * Collects size distinct even values, redrawing whenever a value is already in the list.
     */
    public static ArrayList<Integer> getRandomNonRepeatingIntegers(int size, int min, int max) {
        ArrayList<Integer> numbers = new ArrayList<Integer>();
        while (numbers.size() < size) {
            int random = getRandomNoOdd(min, max);
            if (!numbers.contains(random)) {
                numbers.add(random);
            }
        }
        return numbers;
    }

    /**
     * Scans the seats in order and returns true as soon as one equals counter.
     */
    public boolean checkNumberSpy(int counter, ArrayList<Integer> number_random_spy) {
        boolean check = false;
        for (int i = 0; i < number_random_spy.size(); i++) {
            // counter is an int, so the Integer is unboxed and the two are compared by value.
            if (number_random_spy.get(i) == counter) {
                Log.d("llll", "checkNumberSpy: true");
                check = true;
                break;
            }
        }
        return check;
    }

    /**
     * Adds one candidate per category enabled in SSSP, each holding a random row from that table,
     * then picks one candidate at random.
     */
    private String getDB(String W_PLACE, String W_FOOD, String W_THINGS, String W_JOB, String W_EVERY, String COL_Name) {
        db.open();
        String name = null;
        String help = null;

        ArrayList<ItemListWord> itemListWords = new ArrayList<ItemListWord>();
        if (SSSP.getInstance(ActivityOfflineGame.this).getBoolean("place", false)) {
            Log.d(TAG, "SS_place: ");
            itemListWords.add(new ItemListWord(W_PLACE, " ", getCursor(W_PLACE, "name"), getCursor(W_PLACE, "help")));
        }
        if (SSSP.getInstance(ActivityOfflineGame.this).getBoolean("food", false)) {
            Log.d(TAG, "SS_food: ");
            itemListWords.add(new ItemListWord(W_FOOD, " ", getCursor(W_FOOD, "name"), getCursor(W_FOOD, "help")));
        }
        if (SSSP.getInstance(ActivityOfflineGame.this).getBoolean("things", false)) {
            Log.d(TAG, "SS_things: ");
            itemListWords.add(new ItemListWord(W_THINGS, " ", getCursor(W_THINGS, "name"), getCursor(W_THINGS, "help")));
        }
        if (SSSP.getInstance(ActivityOfflineGame.this).getBoolean("job", false)) {
            Log.d(TAG, "SS_job: ");
            itemListWords.add(new ItemListWord(W_JOB, " ", getCursor(W_JOB, "name"), getCursor(W_JOB, "help")));
        }
        if (SSSP.getInstance(ActivityOfflineGame.this).getBoolean("ss_every", false)) {
            Log.d(TAG, "SS_every: ");
            itemListWords.add(new ItemListWord(W_EVERY, " ", getCursor(W_EVERY, "name"), getCursor(W_EVERY, "help")));
        }

        ItemListWord word = null;
        try {
            // Math.random() * size floors to 0..size-1. When no category is enabled the list is
            // empty, get throws, and the exception is caught, so name stays null.
            int randomIndex = (int) (Math.random() * itemListWords.size());
            word = itemListWords.get(randomIndex);
            name = word.getName();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            // Passes the picked item's table and name with "1" to UpdateItemUse. If nothing was
            // picked, word is null and the resulting exception is caught.
            db.UpdateItemUse(word.getTable(), word.getName(), "1");
        }catch (Exception ex){
            ex.printStackTrace();
        }

        db.close();
        return name + "," + help;
    }

    /**
     * Reads the first row of a random-row query and returns its COL value, or an empty string when
     * the cursor has no rows.
     */
    private  String getCursor(String Table, String COL) {
        String nameC = "";
        Cursor cursor = db.getRowRandom(Table);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            nameC = cursor.getString(cursor.getColumnIndex(COL));
        }
        cursor.close();

        return nameC;
    }

    /**
     * Sets status to 0 in the table of each enabled category, then closes the screen.
     */
    private void reset_item() {
        db.open();
        // The stored language falls back to the device locale. "fa" selects the base tables, and
        // any other value selects the _en tables.
        String Lang = SSSP.getInstance(ActivityOfflineGame.this).getString("language", Locale.getDefault().getLanguage());
        if (Lang.equals("fa")) {
            if (SSSP.getInstance(ActivityOfflineGame.this).getBoolean("place", false)) {
                Log.d(TAG, "SS_place: ");
                db.reset_status("w_place", "status", "0");
            }
            if (SSSP.getInstance(ActivityOfflineGame.this).getBoolean("food", false)) {
                db.reset_status("w_food", "status", "0");
            }
            if (SSSP.getInstance(ActivityOfflineGame.this).getBoolean("things", false)) {
                db.reset_status("w_things", "status", "0");
            }
            if (SSSP.getInstance(ActivityOfflineGame.this).getBoolean("job", false)) {
                db.reset_status("w_job", "status", "0");
            }
            if (SSSP.getInstance(ActivityOfflineGame.this).getBoolean("ss_every", false)) {
                db.reset_status("w_every", "status", "0");
            }
        } else {
            if (SSSP.getInstance(ActivityOfflineGame.this).getBoolean("place", false)) {
                Log.d(TAG, "SS_place: ");
                db.reset_status("w_place_en", "status", "0");
            }
            if (SSSP.getInstance(ActivityOfflineGame.this).getBoolean("food", false)) {
                db.reset_status("w_food_en", "status", "0");
            }
            if (SSSP.getInstance(ActivityOfflineGame.this).getBoolean("things", false)) {
                db.reset_status("w_things_en", "status", "0");
            }
            if (SSSP.getInstance(ActivityOfflineGame.this).getBoolean("job", false)) {
                db.reset_status("w_job_en", "status", "0");
            }
            if (SSSP.getInstance(ActivityOfflineGame.this).getBoolean("ss_every", false)) {
                db.reset_status("w_every_en", "status", "0");
            }
        }
        progressBar.setVisibility(View.GONE);
        finish();
        db.close();
    }

    public void startTimer(String finish, final long tick) {
        tx_timer.setText("");
        // finish is in minutes. For example, "3" gives 180000 ms.
        long m = Long.parseLong(finish);
        final long time_m = m * 60000;
        tx_timer.setTextSize(56);
        // The same progress bar used during the reset is reused here to show elapsed time.
        progressBar.setVisibility(View.VISIBLE);
        countDownTimer = new CountDownTimer(time_m, tick) {
            int i = 0;

            public void onTick(long millisUntilFinished) {
                long remainedSecs = millisUntilFinished / 1000;
                // The digits are not zero-padded, so 125 seconds shows as 2:5.
                tx_timer.setText(remainedSecs / 60 + ":" + remainedSecs % 60);
                i++;
                // Progress is ticks so far divided by total ticks. Three minutes at 1000 ms is 180
                // ticks, so tick 90 gives 50.
                progressBar.setProgress((int) (i * 100 / (time_m / tick)));
            }

            public void onFinish() {
                i++;
                // Progress is set to 100 here because the counted ticks can end below the total.
                progressBar.setProgress(100);
                tx_timer.setText("00:00:00");
                Toast.makeText(ActivityOfflineGame.this, "Finish", Toast.LENGTH_SHORT).show();
                // This replaces mPlayer, so onStop releases the laugh sound rather than the
                // earlier click.
                if (mPlayer != null) mPlayer.release();
                mPlayer = MediaPlayer.create(ActivityOfflineGame.this, R.raw.joker_laugh);
                mPlayer.start();
                cancel();
            }
        }.start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_swich, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Clears the stored mode and opens MainActivity. This activity stays on the back stack.
        if (id == R.id.home_game) {
            SSSP.getInstance(ActivityOfflineGame.this)
                    .putString("model_game", "");
            Intent newActivity = new Intent(ActivityOfflineGame.this, MainActivity.class);
            startActivity(newActivity);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
