/*
 * Lets players set up a round-based game before starting it. Plus and minus buttons change the
 * timer, round and player counts held in fields, and next and previous buttons step through a
 * punishment list parsed from JsonPunishment.punishment_array. The player count and the chosen
 * punishment are written to SSSP preferences as they change, and each change of player count also
 * empties the tbl_gplayer table through DBManager. The start button saves any typed punishment and
 * passes the three counts as string extras to ActivityListDowr. A progress view shown before
 * opening settings is hidden again in onPostResume and onDestroy.
 */
package ir.belnorex.Dowr.ActivityDowr;

import android.content.Intent;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ir.belnorex.Dowr.Activity.ActivityZalroDor;
import ir.belnorex.Dowr.DB.DBManager;
import ir.belnorex.Dowr.MainActivity;
import ir.belnorex.Dowr.R;
import ir.belnorex.Dowr.code.JsonPunishment;
import ir.belnorex.Dowr.library.SSSP;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityConfigDowr extends AppCompatActivity {
    private String TAG = "ActivityofflineConfig_log";

    /**
     * Timer setting shown in number_time. The time buttons keep it between 1 and 2, so with the
     * start value of 2 only the minus button can change it first.
     */
    private int Dowr_timer = 2;
    /**
     * Round count. The minus button refuses to go below 3, and the plus button has no upper bound.
     */
    private int Dowr_round = 3;

    private String member_str = "0";
    /**
     * Player count, stepped by 2 between 4 and 10 by the player buttons. onCreate replaces this
     * default with the stored "member_int" preference.
     */
    private int member_int = 4;

    private LinearLayout ll_progress;

    private View bt_Start_player, bt_learning;

    private View nev_player, plus_player;
    private View nev_round, plus_round;
    private View nev_time, plus_time;
    private View ll_add_money;
    private View ll_settings;

    private View next_punishment, perv_punishment;


    private EditText et_number_round;
    private EditText et_number_player;
    private EditText et_number_time;
    private EditText et_punishment;

    /**
     * Index of the punishment shown from the JSON array. -1 means none is chosen yet, so the first
     * next press selects index 0.
     */
    private int counter_punishment = -1;


    private CheckBox ch_box_help;
    private CheckBox ch_joker;
    private ImageView img_help_joker;

    private View random_nato;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ll_progress.setVisibility(View.GONE);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Hides the progress view that the settings click makes visible, so it is gone once the
        // user comes back from SettingsActivity.
        ll_progress.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MainActivity mainActivity = new MainActivity();
        // Reads the stored "language" preference, falling back to the device language, and hands
        // it to MainActivity.setLocale before the layout is inflated.
        String lang = SSSP.getInstance(this).getString("language", Locale.getDefault().getLanguage());
        mainActivity.setLocale(this, lang);

        setContentView(R.layout.activity_config_dowr);

        DBManager db = new DBManager(this);


        // Starts from the saved player count so the screen reflects the last choice. 4 is used
        // when nothing is stored.
        member_int = SSSP.getInstance(this).getInt("member_int", member_int);



        /**
         check and init
         * */

        ll_progress = findViewById(R.id.ll_progress);

        bt_learning = findViewById(R.id.bt_learning);

        ll_settings = findViewById(R.id.ll_settings);
        ll_add_money = findViewById(R.id.ll_add_money);

        plus_round = findViewById(R.id.plus_round);
        nev_round = findViewById(R.id.nev_round);
        et_number_round = findViewById(R.id.number_round);

        plus_time = findViewById(R.id.plus_time);
        nev_time = findViewById(R.id.nev_time);
        next_punishment = findViewById(R.id.next_punishment_dowr);
        perv_punishment = findViewById(R.id.perv_punishment_dowr);
        et_punishment = findViewById(R.id.et_punishment_dowr);
        et_number_time = findViewById(R.id.number_time);

        bt_Start_player = findViewById(R.id.bt_start_player);

        plus_player = findViewById(R.id.plus_player);
        nev_player = findViewById(R.id.nev_player);
        et_number_player = findViewById(R.id.number_player);


        // Only the player field is filled at start. The round and time fields are rewritten only
        // once one of their buttons is pressed.
        et_number_player.setText(SSSP.getInstance(this).getInt("member_int", member_int) + "");


        /**
         learning
         * */
        bt_learning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityConfigDowr.this, ActivityLearningDowr.class);
                startActivity(intent);
            }
        });


        /**
         go to setting
         * */
        ll_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays visible until onPostResume hides it on return.
                ll_progress.setVisibility(View.VISIBLE);
                Intent intent = new Intent(ActivityConfigDowr.this, SettingsActivity.class);
                // Tells SettingsActivity which game the settings are for.
                intent.putExtra("type_game", "Dowr");
                startActivity(intent);
            }
        });


        /**
         plus round on click
         * */
        plus_round.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number_round_str = et_number_round.getText().toString();
                // No upper limit: each press adds one, e.g. 3 becomes 4.
                Dowr_round++;
                et_number_round.setText(String.valueOf(Dowr_round));
            }
        });

        /**
         nev round on click
         * */
        nev_round.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 3 is the minimum. At 3 a press only shows a not-allowed toast and writes the
                // same value back.
                if (Dowr_round > 3) {
                    Dowr_round--;
                } else {
                    Toast.makeText(ActivityConfigDowr.this, R.string.not_allowed, Toast.LENGTH_SHORT).show();
                }
                et_number_round.setText(String.valueOf(Dowr_round));
            }
        });

        /**
         plus time on click
         * */
        plus_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number_time_str = et_number_time.getText().toString();

                // The timer may only rise to 2: at 1 it becomes 2, and at 2 the toast is shown
                // instead.
                if (Dowr_timer < 2) {
                    Dowr_timer++;
                } else {
                    Toast.makeText(ActivityConfigDowr.this, R.string.not_allowed, Toast.LENGTH_SHORT).show();
                }
                et_number_time.setText(String.valueOf(Dowr_timer));
            }
        });

        /**
         nev time on click
         * */
        nev_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lower bound of 1. Together with the plus button this keeps the timer at 1 or 2.
                if (Dowr_timer > 1) {
                    Dowr_timer--;
                } else {
                    Toast.makeText(ActivityConfigDowr.this, R.string.not_allowed, Toast.LENGTH_SHORT).show();
                }
                et_number_time.setText(String.valueOf(Dowr_timer));
            }
        });


        /**
         plus player on click
         * */
        plus_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Players change in steps of two, e.g. 4, 6, 8, 10. At 10 a further press is
                // refused with a toast.
                if (member_int < 10) {
                    member_int = member_int + 2;
                    // Stored at once, so onCreate reads the same count the next time this screen
                    // opens.
                    SSSP.getInstance(ActivityConfigDowr.this).putInt("member_int", member_int);
                    try {
                        // Every change of player count deletes all rows of tbl_gplayer, so the
                        // player table starts empty after a count change.
                        db.open();
                        db.deleteAllRecords("tbl_gplayer");
                        db.close();
                    } catch (SQLException throwables) {
                        // An SQLException while clearing the table is rethrown unchecked, ending
                        // the click with an exception.
                        throw new RuntimeException(throwables);
                    }
                } else {
                    Toast.makeText(ActivityConfigDowr.this, R.string.not_allowed, Toast.LENGTH_SHORT).show();
                }
                et_number_player.setText(String.valueOf(member_int));
            }
        });

        /**
         nev player on click
         * */
        nev_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number_round_str = et_number_player.getText().toString();

                // Mirror of the plus button with 4 as the floor: 6 drops to 4, and at 4 the press
                // is refused.
                if (member_int > 4) {
                    member_int = member_int - 2;
                    SSSP.getInstance(ActivityConfigDowr.this).putInt("member_int", member_int);

                    // Clears tbl_gplayer just as the plus button does. Here the database calls
                    // have no surrounding try block.
                    db.open();
                    db.deleteAllRecords("tbl_gplayer");
                    db.close();
                } else {
                    Toast.makeText(ActivityConfigDowr.this, R.string.not_allowed, Toast.LENGTH_SHORT).show();
                }
                et_number_player.setText(String.valueOf(member_int));
            }
        });


        /**
         goto add money
         * */
        ll_add_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityConfigDowr.this, ActivityZalroDor.class);
                startActivity(intent);
            }
        });


        /**
         next & perv punishment
         * */

        next_punishment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "next_punishment: ");
                try {
                    // The array is parsed again from the JsonPunishment string on every press.
                    // Each element needs "name" and "comment", otherwise getString throws a
                    // JSONException that is rethrown as a RuntimeException.
                    JSONArray jsonArr_group = new JSONArray(JsonPunishment.punishment_array);
                    Log.d(TAG, "jsonArr_group.length(): " + jsonArr_group.length());
                    // Stops at the last index: with 5 entries the counter rises to at most 4, and
                    // further presses do nothing.
                    if (counter_punishment < jsonArr_group.length() - 1) {
                        counter_punishment = counter_punishment + 1;
                        Log.d(TAG, "counter_punishment: " + counter_punishment);

                        JSONObject jsonObj = jsonArr_group.getJSONObject(counter_punishment);
                        String name = jsonObj.getString("name");
                        String comment = jsonObj.getString("comment");
                        Log.d(TAG, "comment: " + comment);

                        // The punishment is shown only as a hint, not as text, so the start button
                        // still reads an empty field unless the user types something.
                        et_punishment.setHint(comment);
                        // Choosing from the list clears any typed punishment saved earlier and
                        // stores the chosen entry's name under "punishment_array".
                        SSSP.getInstance(ActivityConfigDowr.this).putString("punishment_game", "");
                        SSSP.getInstance(ActivityConfigDowr.this).putString("punishment_array", name);
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        });

        perv_punishment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs an entry before the current one, so at 0 or -1 nothing happens. Otherwise
                // it steps back one and repeats the next button's steps.
                if (counter_punishment > 0) {
                    counter_punishment = counter_punishment - 1;
                    Log.d(TAG, "counter_punishment: " + counter_punishment);

                    try {
                        JSONArray jsonArr_group = new JSONArray(JsonPunishment.punishment_array);
                        JSONObject jsonObj = jsonArr_group.getJSONObject(counter_punishment);
                        String name = jsonObj.getString("name");
                        String comment = jsonObj.getString("comment");
                        Log.d(TAG, "comment: " + comment);

                        et_punishment.setHint(comment);
                        SSSP.getInstance(ActivityConfigDowr.this).putString("punishment_game", "");
                        SSSP.getInstance(ActivityConfigDowr.this).putString("punishment_array", name);

                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                }
            }
        });

        /**
         go to list player
         * */
        bt_Start_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //save punishment
                String punishment = et_punishment.getText().toString();
                if (!punishment.equals("")) {
                    SSSP.getInstance(ActivityConfigDowr.this).putString("punishment_game", punishment);
                }

                Log.d(TAG, "spy_timer: " + Dowr_timer);
                Intent intent = new Intent(ActivityConfigDowr.this, ActivityListDowr.class);
                // All three settings travel as strings, e.g. "4", "2" and "3" when no count is
                // stored and no button was pressed.
                intent.putExtra("member_number", String.valueOf(member_int));
                intent.putExtra("dowr_timer", String.valueOf(Dowr_timer));
                intent.putExtra("dowr_round", String.valueOf(Dowr_round));
                startActivity(intent);
            }
        });

    }

    /**
     * Halves the member count with integer division and subtracts one for even counts: 6 gives 3 -
     * 1 = 2, and 7 gives 7 / 2 = 3.
     */
    private int SettingNumberNATOs(int memberCount) {
        int resultInt;
        resultInt = memberCount / 2;
        Log.d(TAG, "resultInt: " + resultInt);
        if (memberCount % 2 == 0) {
            resultInt = resultInt - 1;
        }
        Log.d(TAG, "memberCount: " + memberCount);
        Log.d(TAG, "SettingNumberNATOs: " + resultInt);
        return resultInt;
    }
}
