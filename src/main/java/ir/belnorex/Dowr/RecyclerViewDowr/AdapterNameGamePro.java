/*
 * Runs the turn-by-turn round of a word game in a list, with one row per player or group and only
 * the row at selectedPosition active. Binding the active row shows it a random word drawn from the
 * word tables. It also loads that group's saved remaining time and elapsed ticks from DBManager
 * and runs a countdown that drives the time text and progress bar. The ok button saves the timer,
 * advances the active row and rebinds everything, while the update button draws a new word and
 * takes points from the group. The timer fields are single adapter-wide values, so they follow
 * whichever row is active.
 */
package ir.belnorex.Dowr.RecyclerViewDowr;

import android.annotation.SuppressLint;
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

import ir.belnorex.Dowr.ActivityDowr.ActivityAdvancedDowr;
import ir.belnorex.Dowr.DB.DBManager;
import ir.belnorex.Dowr.R;
import ir.belnorex.Dowr.library.SSSP;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AdapterNameGamePro extends RecyclerView.Adapter<AdapterNameGamePro.ViewHolder> implements InterfaceStartGame {
    private String TAG = "AdapterNameGamePro_log";
    private List<ItemListName> itemListNames;
    private List<ItemListDowr> itemListDowrs;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * -1 means no row is active until startGame sets one, so every row binds in the inactive
     * style.
     */
    private int selectedPosition = -1;
    private DBManager db;
    private InterfaceNameGame listener;
    private CountDownTimer countDownTimer;
    private MediaPlayer mPlayer;
    private int currentProgress = 0;
    private ViewHolder Mholder;
    private int percentProgress = 100;
    /**
     * Elapsed seconds of the active group's turn: loaded from the database on the first bind and
     * raised by one on each tick. It is the numerator of the progress bar.
     */
    private int value_percent = 0;
    /**
     * The group's full time in milliseconds, the denominator of the progress bar.
     */
    private long startTimeInMillis = 0;
    private long timeLeftInMillis = 0;
    private boolean isTimerRunning = false;
    /**
     * Colour name of the active group, set on each bind of the active row. The rank update and
     * lastRand write to this group.
     */
    private String nameColor = "";
    private int randomIndex = -1;

    public AdapterNameGamePro(Context context, ActivityAdvancedDowr listener, List<ItemListDowr> itemListDowrs) {
        this.mInflater = LayoutInflater.from(context);
        this.itemListDowrs = itemListDowrs;
        this.context = context;
        db = new DBManager(context);
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_dowr, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ItemListDowr contact = itemListDowrs.get(position);

        holder.name_dowr_player.setText(contact.getPlayerName());
        if (position == selectedPosition) {
            Log.d(TAG, "selectedPosition: " + selectedPosition);
            nameColor = contact.getColorName();
            holder.img_dowr_ok.setVisibility(View.VISIBLE);
            holder.img_dowr_update.setVisibility(View.VISIBLE);
            holder.word_dowr_player.setText(getWord());
            holder.word_dowr_player.setTextColor(context.getResources().getColor(R.color.white));
            holder.ll_dowr_time.setVisibility(View.VISIBLE);
            holder.progressBar_dowr.setBackgroundColor(Color.parseColor(contact.getColorCode()));
            holder.ll_main_dowr.setBackgroundColor(Color.parseColor(contact.getColorCode()));
            // khandane zaman az dataBase
            String time;
            String percent;
            // Column 3 holds the remaining milliseconds and column 4 the elapsed ticks, both read
            // from the first row. With no row, the placeholder text reaches Long.parseLong, which
            // throws NumberFormatException.
            db.open();
            Cursor c = db.getTimerGroup(contact.getColorName());
            if (c.moveToFirst())
                time = c.getString(3);
            else
                time = "result not found";

            if (c.moveToFirst())
                percent = c.getString(4);
            else
                percent = "result not found";
            c.close();
            db.close();
            long time_long = Long.parseLong(time);
            Log.d(TAG, "time: " + time_long);

            // Rebinding the active row while the timer runs must not start a second timer, so only
            // the first bind creates one; a rebind goes on from the time and ticks so far.
            if (!isTimerRunning) {
                value_percent = Integer.parseInt(percent);
                // the group's full time: what is left plus the seconds already ticked
                startTimeInMillis = time_long + value_percent * 1000L;
                timeLeftInMillis = time_long;
                startTimer(holder, contact);
                isTimerRunning = true;
            } else {
                // Cancels the running countdown and starts a new one from timeLeftInMillis.
                // value_percent carries on from its current count.
                resumeTimer(holder, contact);
            }
        } else {
            holder.ll_dowr_time.setVisibility(View.GONE);
            holder.img_dowr_ok.setVisibility(View.GONE);
            holder.img_dowr_update.setVisibility(View.GONE);
            // Semi-transparent black marks an inactive row.
            holder.ll_main_dowr.setBackgroundColor(Color.parseColor("#88000000"));
            holder.word_dowr_player.setTextColor(context.getResources().getColor(R.color.grey_500));
        }

        holder.img_dowr_ok.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onClick(View v) {
                // The timer is saved and the flag cleared before the rebind, so the next active
                // row starts its own timer from its stored values. If the flag were still set,
                // that row would only resume the old countdown.
                stopTimer(contact.getColorName());
                isTimerRunning = false;
                nextPlayer(position, holder, contact);
                if (countDownTimer != null)
                    countDownTimer.cancel();
            }
        });
        holder.img_dowr_update.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onClick(View v) {
                holder.word_dowr_player.setText(getWord());

                // skipping a word costs the group 3 points
                db.open();
                // The button is shown only on the active row, so the contact's colour and
                // nameColor name the same group. Example: a rank of "10" becomes "7".
                String str_rank = db.getRankGroup(contact.getColorName());
                int int_rank = Integer.parseInt(str_rank);
                int_rank = int_rank - 3;
                db.UpdateRankGroup(nameColor, int_rank + "");
                db.close();
            }
        });
    }

    private void startTimer(final ViewHolder holder, final ItemListDowr contact) {
        // Ticks every 1000 ms until timeLeftInMillis runs out. Each tick stores the remaining time
        // so a stop or resume can go on from it.
        countDownTimer = new CountDownTimer(timeLeftInMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeftInMillis = millisUntilFinished;
                value_percent++;
                updateTimerTextView(value_percent, holder);
            }

            @Override
            public void onFinish() {
                // Finishing only resets the state: nothing is saved and the turn does not pass on.
                timeLeftInMillis = 0;
                isTimerRunning = false;
            }
        };
        countDownTimer.start();
    }

    private void stopTimer(String colorName) {
        Log.d(TAG, "stopTimer, timeLeftInMillis: " + timeLeftInMillis);

        // save timer to DB
        db.open();
        // Both values are written as decimal strings for the group's next turn.
        db.UpdateTimerGroup(colorName, timeLeftInMillis + "", value_percent + "");
        db.close();

        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    private void resumeTimer(ViewHolder holder, ItemListDowr contact) {
        // With no countdown ever created, nothing starts here.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            startTimer(holder, contact);
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateTimerTextView(int percentProgress, ViewHolder holder) {
        // Example: 65400 ms left gives 65 s, shown as "1:5" with no zero padding.
        long remainedSecs = timeLeftInMillis / 1000;
        holder.txt_dowr_percent.setText((remainedSecs / 60) + ":" + (remainedSecs % 60));
        // Example: 15 ticks of a 75000 ms full time gives 100*15/75 = 20. A full time under 1000
        // ms makes the divisor 0 and throws ArithmeticException.
        int per2 = (int) (100 * percentProgress / (startTimeInMillis / 1000));
        holder.progressBar_dowr.setProgress(per2);
    }

    private void nextPlayer(int position, ViewHolder holder, ItemListDowr contact) {
        // Wraps around: with 4 rows, ok on position 3 makes row 0 active.
        if (itemListDowrs.size() - 1 == position)
            selectedPosition = 0;
        else
            selectedPosition = position + 1;

        mPlayer = MediaPlayer.create(context, R.raw.next);
        mPlayer.start();
        // A full rebind switches the old row to the inactive style and starts the timer of the new
        // active row.
        notifyDataSetChanged();
    }

    private String getWord() {
        Log.d(TAG, "getWord");
        randomIndex = -1;
        String nameget = null;
        try {
            String lang = Locale.getDefault().getLanguage();
            // The saved language defaults to the device language, and only "en" selects the
            // English tables. On any exception the method returns null.
            String _lang = SSSP.getInstance(context).getString("language", Locale.getDefault().getLanguage());

            if (_lang.equals("en"))
                nameget = getDB("w_place_en", "w_food_en", "w_things_en", "w_job_en", "w_every_en", "name");
            else
                nameget = getDB("w_place", "w_food", "w_things", "w_job", "w_every", "name");

            Log.d(TAG, "nameget: " + nameget);
        } catch (Exception e) {
            e.printStackTrace();
            // a getDB that threw left the database open
            db.close();
        }
        return nameget;
    }

    private String getDB(String place, String food, String things, String job, String every, String col) {
        Log.d(TAG, "getDB: ");
        String name = "";
        db.open();
        ArrayList<ItemListWord> items = new ArrayList<>();
        // Each category whose preference is on (all default to true) adds one random word from its
        // table as a candidate.
        if (SSSP.getInstance(context).getBoolean("place", true)) {
            String nameplace = getCursor2(place, "name", "help");
            items.add(new ItemListWord(place, " ", nameplace, ""));
        }
        if (SSSP.getInstance(context).getBoolean("food", true)) {
            String namefood = getCursor2(food, "name", "help");
            items.add(new ItemListWord(food, " ", namefood, ""));
        }
        if (SSSP.getInstance(context).getBoolean("things", true)) {
            String nameThings = getCursor2(things, "name", "help");
            items.add(new ItemListWord(things, " ", nameThings, ""));
        }
        if (SSSP.getInstance(context).getBoolean("job", true)) {
            String namejob = getCursor2(job, "name", "help");
            items.add(new ItemListWord(job, " ", namejob, ""));
        }
        if (SSSP.getInstance(context).getBoolean("ss_every", true)) {
            String name_every = getCursor2(every, "name", "help");
            items.add(new ItemListWord(every, " ", name_every, ""));
        }

        // Picks one candidate uniformly. If all five preferences are off, the list is empty,
        // get(0) throws, and getWord catches it and returns null.
        randomIndex = (int) (Math.random() * items.size());
        final ItemListWord word = items.get(randomIndex);
        if (word.getName() != null && !word.getName().isEmpty()) {
            name = word.getName();
            Log.d(TAG, "name: " + name);
        } else {
            Log.d(TAG, "holder is empty: ");
            SSSP.getInstance(context).putBoolean("empty_word", true);
            name = getCursor(every, "name", "help");
            Log.d(TAG, "repeat null: " + name);
        }
        try {
            // Marks the candidate's name as used ("1") in the table it came from. A failed update
            // is only logged.
            db.UpdateItemUse(word.getTable(), word.getName(), "1");

        } catch (Exception e) {
            e.printStackTrace();
        }

        db.close();
        return name;
    }

    /**
     * Returns the named column of the first row of getRandomRepeat, or "" when the table yields no
     * rows.
     */
    private String getCursor(String table, String name, String help) {
        String nameGet = "";
        Cursor cursor2 = db.getRandomRepeat(table);
        if (cursor2.getCount() > 0) {
            cursor2.moveToFirst();
            nameGet = cursor2.getString(cursor2.getColumnIndex(name));
        }
        cursor2.close();
        return nameGet;
    }

    /**
     * Same as getCursor but uses getRowRandom. Its empty string is what sends getDB to its
     * fallback.
     */
    private String getCursor2(String table, String name, String help) {
        String nameGet = "";
        Cursor cursor2 = db.getRowRandom(table);
        if (cursor2.getCount() > 0) {
            cursor2.moveToFirst();
            nameGet = cursor2.getString(cursor2.getColumnIndex(name));
        }
        cursor2.close();
        return nameGet;
    }

    @Override
    public int getItemCount() {
        return itemListDowrs.size();
    }

    /**
     * Caches the row's views once, so binding does no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name_dowr_player, word_dowr_player, txt_dowr_percent;
        ProgressBar progressBar_dowr;
        ImageView img_dowr_ok, img_dowr_update;
        LinearLayout ll_dowr_time, ll_main_dowr;

        ViewHolder(View itemView) {
            super(itemView);
            name_dowr_player = itemView.findViewById(R.id.name_dowr_player);
            word_dowr_player = itemView.findViewById(R.id.word_dowr_player);
            img_dowr_ok = itemView.findViewById(R.id.img_dowr_ok);
            img_dowr_update = itemView.findViewById(R.id.img_dowr_update);
            progressBar_dowr = itemView.findViewById(R.id.progressBar_dowr_percent);
            txt_dowr_percent = itemView.findViewById(R.id.txt_dowr_percent);
            ll_main_dowr = itemView.findViewById(R.id.ll_main_dowr);
            ll_dowr_time = itemView.findViewById(R.id.ll_dowr_time);
        }
    }

    @Override
    public void startGame(int possition) {
        selectedPosition = possition;
        notifyDataSetChanged();
    }

    /**
     * Stores the active position in preferences and saves the timer like stopTimer, but leaves the
     * countdown running.
     */
    public void lastRand() {
        Log.d(TAG, "lastRand: ");
        SSSP.getInstance(context).putInt("position", selectedPosition);
        //save timer to DB
        db.open();
        db.UpdateTimerGroup(nameColor, timeLeftInMillis + "", value_percent + "");
        db.close();
        Log.d(TAG, "lastRand: End");
    }
}
