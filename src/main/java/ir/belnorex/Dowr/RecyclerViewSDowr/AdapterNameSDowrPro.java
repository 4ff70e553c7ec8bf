/*
 * Runs the turn-based round with one row per player, where the row at selectedPosition is the
 * active turn showing a random question and answer, a countdown, and buttons to finish the turn or
 * skip the question. Questions come from getWord, which reads one random row from each category
 * table enabled in SSSP and picks one of them; an empty result falls back to a repeat question
 * from getCursor. A single CountDownTimer is shared across rows, and when a turn ends the
 * remaining milliseconds and elapsed seconds are saved into that player's ItemListSDowr, so the
 * player's next turn resumes from them. Finishing a turn moves selectedPosition to the next row,
 * wrapping to the first, and rebinds the list; lastRand reports the player whose time went lowest.
 */
package ir.belnorex.Dowr.RecyclerViewSDowr;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.belnorex.Dowr.ActivitySingleDowr.ActAdvanceSDowr;
import ir.belnorex.Dowr.DB.DBManager;
import ir.belnorex.Dowr.R;
import ir.belnorex.Dowr.RecyclerViewDowr.InterfaceNameGame;
import ir.belnorex.Dowr.RecyclerViewDowr.InterfaceStartGame;
import ir.belnorex.Dowr.RecyclerViewDowr.ItemListName;
import ir.belnorex.Dowr.RecyclerViewDowr.ItemListWord;
import ir.belnorex.Dowr.library.SSSP;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AdapterNameSDowrPro extends RecyclerView.Adapter<AdapterNameSDowrPro.ViewHolder> implements InterfaceStartGame {
    private String TAG = "AdapterNameGamePro_log";
    private LayoutInflater mInflater;
    private Context context;
    private List<ItemListName> itemListNames;
    private List<ItemListSDowr> itemListDowrs;
    private InterfaceNameGame listener;
    private ViewHolder Mholder;
    /**
     * -1 means no active turn, so every row binds as inactive until startGame sets a position.
     */
    private int selectedPosition = -1;
    private DBManager db;
    private long minTime = 1800000; // 30 min
    /**
     * The active player's full time in milliseconds, used as the denominator of the progress bar.
     */
    private long startTimeInMillis = 0;
    private CountDownTimer countDownTimer;
    /**
     * Remaining milliseconds of the running turn, updated on every tick and saved into the player
     * when the turn is finished.
     */
    private long timeLeftInMillis = 0;
    /**
     * Counts elapsed one-second ticks; it is restored from the player's saved value at the start
     * of each turn.
     */
    private int value_percent = 0;
    private int randomIndex = -1;
    /**
     * Stays true from the first bind of a turn until the turn is finished or the timer ends, so
     * rebinding the same row keeps the running time instead of re-reading the player's saved
     * values.
     */
    private boolean isTimerRunning = false;
    /**
     * minRank and playerLost hold the rank and name of the player whose timer went lowest;
     * lastRand reads them.
     */
    private int minRank = 0;
    private String playerLost = "";
    private MediaPlayer mPlayer;
    private int percentProgress = 0;

    public AdapterNameSDowrPro(Context context, ActAdvanceSDowr listener, List<ItemListSDowr> itemListDowrs) {
        this.mInflater = LayoutInflater.from(context);
        this.itemListDowrs = itemListDowrs;
        this.context = context;
        db = new DBManager(context);
        this.listener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_sdowr, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final ItemListSDowr contact = itemListDowrs.get(position);
        holder.question_player_dowr.setText("از: " + contact.getPlayerName());
        // The top line of each row names the previous player in list order, and the first row
        // wraps to the last player. Example with players A, B, C: row 0 shows C and row 2 shows B.
        if (position != 0) {
            final ItemListSDowr contact_next = itemListDowrs.get(position - 1);
            holder.name_dowr_player.setText(contact_next.getPlayerName());
        } else {
            final ItemListSDowr contact_next = itemListDowrs.get(itemListDowrs.size() - 1);
            holder.name_dowr_player.setText(contact_next.getPlayerName());
        }


        if (position == selectedPosition) {

            String namege = getWord();
            // split(",") drops trailing empty parts, so "," gives an empty array; the fallback
            // below splits with limit -1 to keep both parts.
            String[] separat = namege.split(",");

            // Both parts came back empty, so a repeat question from "q_every" (or "q_every_en") is used and the
            // "empty_question" flag is set. The middle test uses the non-short-circuit |, which
            // gives the same result here.
            if (namege.equals(",") || namege.equals(" ,") | namege.equals(" , ")) {
                SSSP.getInstance(context).putBoolean("empty_question", true);
                namege = getCursor(everyTable(), "question", "answer");
                Log.d(TAG, "nameget: null " + namege);
                separat = namege.split(",", -1);
            }

            final String nameG = separat[0];
            // If the fallback query finds nothing, the string is "," and both parts stay empty.
            final String helpG = separat[1];

            // Active row: show the answer, the finish button and the timer, and paint the row in
            // the player's color.
            holder.img_dowr_ok.setVisibility(View.VISIBLE);
            holder.ll_answer.setVisibility(View.VISIBLE);
            holder.name_dowr_player.setText("از " + contact.getPlayerName() + ": ");
            holder.question_player_dowr.setText(nameG);
            holder.answer_word_player.setText(helpG);
            holder.question_player_dowr.setTextColor(context.getResources().getColor(R.color.white));
            holder.ll_dowr_time.setVisibility(View.VISIBLE);
            holder.progressBar_dowr.setBackgroundColor(Color.parseColor(contact.getColorCode()));
            holder.ll_main_dowr.setBackgroundColor(Color.parseColor(contact.getColorCode()));
            // getPlayerTime must parse as a long count of milliseconds.
            long time = Long.parseLong(contact.getPlayerTime());

            // The countdown is created only when no timer is running. Otherwise the timer goes on
            // from the time left and the ticks so far.
            if (!isTimerRunning) {
                value_percent = Integer.parseInt(contact.getPercent());
                // the player's full time: what is left plus the seconds already ticked
                startTimeInMillis = time + value_percent * 1000L;
                timeLeftInMillis = time;
                startTimer(holder, contact);
                isTimerRunning = true;
            } else {
                // A rebind cancels the running timer and starts a new one from timeLeftInMillis,
                // so the countdown goes on instead of resetting.
                resumeTimer(holder, contact);
            }

        } else {
            // Inactive row: hide the turn controls and use a translucent dark background.
            holder.ll_dowr_time.setVisibility(View.GONE);
            holder.img_dowr_ok.setVisibility(View.GONE);
            holder.ll_answer.setVisibility(View.GONE);
            holder.ll_main_dowr.setBackgroundColor(Color.parseColor("#88000000"));
            holder.question_player_dowr.setTextColor(context.getResources().getColor(R.color.grey_500));
        }

        // The listener is set on every row, but the button is only visible on the active one.
        holder.img_dowr_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Saved as strings, so the next time this player is active, timeLeftInMillis and
                // startTimeInMillis are rebuilt from these values.
                contact.setPlayerTime(timeLeftInMillis + "");
                contact.setpPercent(value_percent + "");
                // Cleared before nextPlayer rebinds, so the next player's bind takes the
                // start-timer branch and reads that player's own saved time.
                isTimerRunning = false;
                nextPlayer(position, holder, contact);
                if (countDownTimer != null) countDownTimer.cancel();

            }
        });


        holder.img_dowr_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String nameget = getWord();
                String[] separat = nameget.split(",");
                Log.d(TAG, "nameget: " + nameget);

                // Unlike the check in the bind, any result with an empty question part, such as
                // ",answer" or ",", falls back to the repeat table.
                if (nameget.startsWith(",")) {
                    SSSP.getInstance(context).putBoolean("empty_question", true);
                    nameget = getCursor(everyTable(), "question", "answer");
                    Log.d(TAG, "nameget: null " + nameget);
                    separat = nameget.split(",", -1);
                }

                final String nameGame = separat[0];
                final String helpGame = separat[1];
                holder.question_player_dowr.setText(nameGame);
                holder.answer_word_player.setText(helpGame);

                // Skipping a question costs the player 3 rank points
                contact.setPlayerRank(contact.getPlayerRank() - 3);
                // The lowered rank is written to the database under the player's name, so it lasts
                // beyond this list.
                db.open();
                db.UpdateRankPlayer(contact.getPlayerName(), "" + contact.getPlayerRank());
                db.close();
            }
        });


    }


    /**
     * Creates and starts a CountDownTimer with a one-second interval from timeLeftInMillis and
     * replaces the reference in countDownTimer. The holder and contact stay fixed for the timer's
     * life, so it always updates that row and that player.
     */
    private void startTimer(ViewHolder holder, ItemListSDowr contact) {
        countDownTimer = new CountDownTimer(timeLeftInMillis, 1000) {
            @Override
            public void onTick(long l) {
                timeLeftInMillis = l;
                // One tick is one elapsed second, and the count was restored from the player, so
                // it totals the seconds played over all of this player's turns.
                value_percent++;
                updateTimerTextView(value_percent, holder);

                // Track the player with the least remaining time
                if (minTime > timeLeftInMillis) {
                    minTime = timeLeftInMillis;
                    playerLost = contact.getPlayerName();
                    minRank = contact.getPlayerRank();
                }

            }

            @Override
            public void onFinish() {
                // Only the shared state is reset; the row keeps the text and progress from the
                // last tick.
                timeLeftInMillis = 0;
                isTimerRunning = false;

            }
        }.start();
    }


    private void stopTimer() {
        if (countDownTimer != null) countDownTimer.cancel();
    }


    /**
     * Does nothing if no timer has been created yet.
     */
    private void resumeTimer(ViewHolder holder, ItemListSDowr contact) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            startTimer(holder, contact);
        }
    }


    private void updateTimerTextView(int valPer, ViewHolder holder) {

        // Example: 125000 ms left gives 125 s, shown as "2:5", because the seconds are not
        // zero-padded.
        long remainedSecs = timeLeftInMillis / 1000;
        holder.txt_dowr_percent.setText((remainedSecs / 60) + ":"
                + (remainedSecs % 60));
        // Progress is elapsed seconds over total seconds: 30 ticks of a 120000 ms turn give
        // 30*100/120 = 25.
        holder.progressBar_dowr.setProgress((int) (valPer * 100 / (startTimeInMillis / 1000)));

    }

    private void nextPlayer(int position, ViewHolder holder, ItemListSDowr contact) {
        // Example with four players: position 3 is the last, so the turn goes to 0, while position
        // 1 goes to 2.
        if (itemListDowrs.size() - 1 == position) {
            selectedPosition = 0;
        } else {
            selectedPosition = position + 1;
        }

        // A new MediaPlayer is created on every turn change, and the previous one in mPlayer is
        // released first.
        if (mPlayer != null) mPlayer.release();
        mPlayer = MediaPlayer.create(context, R.raw.next);
        mPlayer.start();

        // A full rebind is needed because both the old and the new active row change appearance.
        notifyDataSetChanged();
    }


    /**
     * Returns "question,answer" from a random enabled category in the current language, or ","
     * when anything fails. randomIndex is reset first, so it stays -1 unless getDB reaches its
     * pick.
     */
    private String getWord() {
        String nameget = "";
        String name = "", help = "";
        String[] separated;
        randomIndex = -1;
        try {
            // The language setting defaults to the device language, and only "en" selects the
            // English tables.
            if (SSSP.getInstance(context).getString("language", Locale.getDefault().getLanguage()).equals("en")) {
                nameget = getDB("q_place_en", "q_food_en", "q_things_en", "q_job_en", "q_every_en", "question");
            } else {
                nameget = getDB("q_place", "q_food", "q_things", "q_job", "q_every", "name");
            }
            Log.d(TAG, "getWord: " + nameget);
            separated = nameget.split(",");
            name = separated[0];
            help = separated[1];
        } catch (Exception e) {
            e.printStackTrace();
            // a getDB that threw left the database open
            db.close();
        }
        return name + "," + help;
    }

    /** The repeat-question fallback's table, in the game's language. */
    private String everyTable() {
        return SSSP.getInstance(context).getString("language", Locale.getDefault().getLanguage()).equals("en") ? "q_every_en" : "q_every";
    }


    // Takes one random question from each enabled category, then picks one of them at random
    private String getDB(String place, String food, String things, String job, String every, String col) {
        Log.d(TAG, "getDB: ");
        // Opened here for all the getCursor2 calls below, which do not open the database
        // themselves; it is closed only on the normal return.
        db.open();
        ArrayList<ItemListWord> items = new ArrayList<>();
        String name, help;

        String[] separated;
        // Each category is on by default. A failure reading one is rethrown, so the whole pick
        // fails and getWord returns ",".
        if (SSSP.getInstance(context).getBoolean("place", true)) {
            try {
                String nameplace = getCursor2(place, "question", "answer");
                separated = nameplace.split(",");
                items.add(new ItemListWord(place, " ", separated[0], separated[1]));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        if (SSSP.getInstance(context).getBoolean("food", true)) {
            try {
                String namefood = getCursor2(food, "question", "answer");
                separated = namefood.split(",");
                items.add(new ItemListWord(food, " ", separated[0], separated[1]));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        if (SSSP.getInstance(context).getBoolean("things", true)) {
            try {
                String nameThings = getCursor2(things, "question", "answer");
                separated = nameThings.split(",");
                items.add(new ItemListWord(things, " ", separated[0], separated[1]));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

        }

        if (SSSP.getInstance(context).getBoolean("job", true)) {
            try {
                String namejob = getCursor2(job, "question", "answer");
                separated = namejob.split(",");
                items.add(new ItemListWord(job, " ", separated[0], separated[1]));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

        }

        if (SSSP.getInstance(context).getBoolean("ss_every", true)) {
            try {
                String name_every = getCursor2(every, "question", "answer");
                separated = name_every.split(",");
                items.add(new ItemListWord(every, " ", separated[0], separated[1]));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }

        }

        // Math.random is in [0,1), so the index falls in 0..size-1; with three enabled categories,
        // a draw of 0.7 gives index 2.
        randomIndex = (int) (Math.random() * items.size());
        ItemListWord word = items.get(randomIndex);

        name = word.getName();
        help = word.getHelp();

        try {
            // Records the chosen question with "1" through UpdateItemUse_ques; a failure here is
            // only logged, so the word is still returned.
            db.UpdateItemUse_ques(word.getTable(), word.getName(), "1");
        } catch (Exception e) {
            e.printStackTrace();
        }


        Log.d(TAG, "getDB name: " + name);

        db.close();
        return name + "," + help;
    }

    /**
     * Unlike getCursor2, opens and closes the database itself, reads one row from getRandomRepeat,
     * and returns "," when there is no row.
     */
    private String getCursor(String table, String name, String help) {
        Log.d(TAG, "getCursor: " + table);
        String nameCol = "";
        String helpCol = "";
        db.open();
        Cursor cursor = db.getRandomRepeat(table);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            nameCol = cursor.getString(cursor.getColumnIndex("question"));
            helpCol = cursor.getString(cursor.getColumnIndex("answer"));

            Log.d(TAG, "COL_QUESTION: " + nameCol);
            Log.d(TAG, "COL_ANSWER: " + helpCol);

        }
        cursor.close();
        db.close();
        return nameCol + "," + helpCol;
    }

    /**
     * Needs the database already open; returns "question,answer" from one random row of the table,
     * or "," when the table gives no row.
     */
    private String getCursor2(String table, String question, String aswer) {
        String nameCol = "";
        String helpCol = "";
        Cursor cursor = db.getRowRandom(table);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            nameCol = cursor.getString(cursor.getColumnIndex("question"));
            helpCol = cursor.getString(cursor.getColumnIndex("answer"));

        }
        cursor.close();
        return nameCol + "," + helpCol;
    }

    @Override
    public int getItemCount() {
        return itemListDowrs.size();
    }


    /**
     * Called through InterfaceStartGame to make the given position the active turn; rebinding all
     * rows starts its timer.
     */
    @Override
    public void startGame(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Stores the active position under "position" in SSSP and returns "name,rank" of the player
     * with the lowest time seen, or ",0" before any tick.
     */
    public String lastRand() {
        SSSP.getInstance(context).putInt("position", selectedPosition);
        return playerLost + "," + minRank;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name_dowr_player;
        TextView question_player_dowr;
        TextView answer_word_player;
        ImageView img_dowr_ok;
        ImageView img_dowr_update;
        ProgressBar progressBar_dowr;
        LinearLayout ll_main_dowr, ll_dowr_time, ll_answer;
        TextView txt_dowr_percent;

        ViewHolder(View itemView) {
            super(itemView);
            name_dowr_player = (TextView) itemView.findViewById(R.id.name_dowr_player);
            question_player_dowr = (TextView) itemView.findViewById(R.id.question_player_dowr);
            answer_word_player = (TextView) itemView.findViewById(R.id.answer_word_player);
            img_dowr_ok = (ImageView) itemView.findViewById(R.id.img_dowr_ok);
            img_dowr_update = (ImageView) itemView.findViewById(R.id.img_dowr_update);
            progressBar_dowr = (ProgressBar) itemView.findViewById(R.id.progressBar_dowr_percent);
            txt_dowr_percent = (TextView) itemView.findViewById(R.id.txt_dowr_percent);
            ll_main_dowr = (LinearLayout) itemView.findViewById(R.id.ll_main_dowr);
            ll_dowr_time = (LinearLayout) itemView.findViewById(R.id.ll_dowr_time);
            ll_answer = (LinearLayout) itemView.findViewById(R.id.ll_answer);
        }

    }

}
