/*
 * Sets up a single game before play. The player steps the round count, which cannot go below 3,
 * and the minutes per player, kept between 1 and 2, with plus and minus buttons. They can also
 * type a punishment or browse preset punishments parsed from JsonPunishment.punishment_array. The
 * chosen punishment is stored through SSSP under "punishment_game" and "punishment_array". The
 * start button launches ActListSDowr with the timer and round values as string extras. The round,
 * timer and preset index live in fields that the click handlers share, and each handler rewrites
 * the text fields from those fields.
 */
package ir.belnorex.Dowr.ActivitySingleDowr;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ir.belnorex.Dowr.Activity.ActivityZalroDor;
import ir.belnorex.Dowr.ActivityDowr.SettingsActivity;
import ir.belnorex.Dowr.DB.DBManager;
import ir.belnorex.Dowr.MainActivity;
import ir.belnorex.Dowr.R;
import ir.belnorex.Dowr.code.JsonPunishment;
import ir.belnorex.Dowr.library.SSSP;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActConfigSDowr extends AppCompatActivity {

    private View bt_learning;
    private View ll_settings;
    private View ll_add_money;
    private EditText et_number_round;
    private EditText et_number_time;
    private View bt_Start_player;
    private EditText et_punishment;
    private ImageView img_help_joker;
    private CheckBox ch_box_help;
    private CheckBox ch_joker;
    private View nev_time;
    private View next_punishment;
    private View nev_player;
    private View plus_time;
    private View plus_player;
    private View plus_round;
    private View nev_round;
    private View perv_punishment;
    private View random_nato;

    private String TAG = "ActConfigSDowr_log";
    /**
     * Minutes each player gets. It starts at 2 and the plus and minus handlers keep it within 1 to
     * 2. ActListSDowr parses it back from a string and multiplies it by 60000.
     */
    private int  Dowr_timer = 2;
    /**
     * Round count. It starts at 3 and the minus handler never takes it below 3, but the plus
     * handler has no upper limit.
     */
    private int  Dowr_round = 3;
    private String  member_str = "0";
    private int  member_int = 4;
    /**
     * Index into the preset punishment array. -1 means no preset is chosen, so the first "next"
     * press shows index 0. The "previous" handler stops at 0, so the index cannot return to -1
     * once browsing starts.
     */
    private int counter_punishment=-1;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The locale must be applied before setContentView so the inflated layout picks up strings
        // in the stored language. If no "language" preference exists, the device language is used.
        MainActivity mainActivity=new MainActivity();
        String lang =SSSP.getInstance(ActConfigSDowr.this).getString("language", Locale.getDefault().getLanguage());
        mainActivity.setLocale(ActConfigSDowr.this, lang);

        setContentView(R.layout.act_config_sdowr);

        new DBManager(ActConfigSDowr.this);
        member_int=SSSP.getInstance(ActConfigSDowr.this).getInt("member_int",member_int);

        bt_learning=findViewById(R.id.bt_learning);
        ll_settings=findViewById(R.id.ll_settings);
        ll_add_money=findViewById(R.id.ll_add_money);
        plus_round = findViewById(R.id.plus_round);
        nev_round = findViewById(R.id.nev_round);
        et_number_round= findViewById(R.id.number_round);
        plus_time = findViewById(R.id.plus_time);
        nev_time = findViewById(R.id.nev_time);
        et_punishment= findViewById(R.id.et_punishment);
        et_number_time= findViewById(R.id.number_time);
        bt_Start_player= findViewById(R.id.bt_start_player);
        next_punishment= findViewById(R.id.next_punishment);
        perv_punishment= findViewById(R.id.perv_punishment);

        bt_learning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActConfigSDowr.this, ActivityLearningSDowr.class);
                startActivity(intent);
            }
        });
        plus_round.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number_round=et_number_round.getText().toString();
                // The field, not the typed text, is the source of truth. A number typed by hand
                // into the round box is overwritten with field plus one on the next press.
                Dowr_round=Dowr_round+ 1;
                et_number_round.setText(String.valueOf(Dowr_round));
            }
        });

        nev_round.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The floor is 3. At 3 a press only shows the toast and writes 3 back into the
                // box.
                if (Dowr_round> 3) {
                    Dowr_round=Dowr_round-1;
                } else {
                    Toast.makeText(ActConfigSDowr.this, R.string.not_allowed, Toast.LENGTH_SHORT).show();
                }
                et_number_round.setText(String.valueOf(Dowr_round));
            }
        });

        plus_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number_time=et_number_time.getText().toString();
                // It increments only while the value is below 2, so the ceiling is 2. From 1 a
                // press gives 2; at 2 it shows the toast instead.
                if(Dowr_timer<2) {
                        Dowr_timer=Dowr_timer+ 1;
                }else {
                    Toast.makeText(ActConfigSDowr.this, R.string.not_allowed, Toast.LENGTH_SHORT).show();
                }
                et_number_time.setText(String.valueOf(Dowr_timer));
            }
        });

        nev_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The floor is 1. At 1 a press shows the toast and leaves the value unchanged.
                if (Dowr_timer > 1) {
                        Dowr_timer=Dowr_timer - 1;
                } else {
                    Toast.makeText(ActConfigSDowr.this, R.string.not_allowed, Toast.LENGTH_SHORT).show();
                }
                et_number_time.setText(String.valueOf(Dowr_timer));

            }
        });

        ll_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActConfigSDowr.this, SettingsActivity.class);
                intent.putExtra("type_game","SDowr");
                startActivity(intent);
            }
        });

        ll_add_money.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActConfigSDowr.this, ActivityZalroDor.class);
                startActivity(intent);
            }
        });

        bt_Start_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String punishment=et_punishment.getText().toString();
                // Empty text leaves the stored "punishment_game" untouched. Any value saved
                // earlier, including the blank written by preset browsing, stays in effect.
                if(punishment.equals("")){

                }else {
                    SSSP.getInstance(ActConfigSDowr.this).putString("punishment_game",punishment);

                }


                // Both values travel as strings. The round extra is forwarded by ActListSDowr and
                // the timer extra is parsed with Integer.parseInt there.
                Intent intent=new Intent(ActConfigSDowr.this, ActListSDowr.class);
                intent.putExtra("dowr_timer", String.valueOf(Dowr_timer));
                intent.putExtra("dowr_round", String.valueOf(Dowr_round));
                startActivity(intent);
            }
        });

        next_punishment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name;
                String comment;
                Log.d(TAG, "next_punishment: ");
                try {
                    // The array is re-parsed from the static string on every press. A
                    // JSONException is rethrown unchecked, so malformed data ends the activity.
                    JSONArray jsonArr_group = new JSONArray(JsonPunishment.punishment_array);
                    Log.d(TAG, "jsonArr_group.length(): "+jsonArr_group.length());
                    // Advancing stops at the last index. With 5 presets the counter climbs from -1
                    // to 4, and further presses do nothing, not even refresh the hint.
                    if (counter_punishment < jsonArr_group.length()-1) {
                        counter_punishment++;
                        Log.d(TAG, "counter_punishment: "+counter_punishment);

                            JSONObject jsonObj = jsonArr_group.getJSONObject(counter_punishment);
                            name = jsonObj.getString("name");
                            comment= jsonObj.getString("comment");
                        Log.d(TAG, "comment: "+comment);
                            // The preset text goes only into the hint, so anything typed in the
                            // box still wins. The start handler writes non-empty text to
                            // "punishment_game".
                            et_punishment.setHint(comment);
                        // Choosing a preset blanks "punishment_game" and stores the preset's name
                        // under "punishment_array", replacing any typed punishment saved earlier.
                        SSSP.getInstance(ActConfigSDowr.this).putString("punishment_game","");
                        SSSP.getInstance(ActConfigSDowr.this).putString("punishment_array",name);
                        }

                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

            }
        });
        perv_punishment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String name;
                String comment;
                // Going back works only from index 1 upward. At 0, or before any "next" press at
                // -1, nothing happens.
                if (counter_punishment > 0) {
                    counter_punishment--;
                    Log.d(TAG, "counter_punishment: "+counter_punishment);
                    try {
                        JSONArray jsonArr_group = new JSONArray(JsonPunishment.punishment_array);

                        JSONObject jsonObj = jsonArr_group.getJSONObject(counter_punishment);
                        name = jsonObj.getString("name");
                        comment= jsonObj.getString("comment");
                        Log.d(TAG, "comment: "+comment);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    // These run only after a successful parse, because the catch above always
                    // throws.
                    et_punishment.setHint(comment);
                    SSSP.getInstance(ActConfigSDowr.this).putString("punishment_game","");
                    SSSP.getInstance(ActConfigSDowr.this).putString("punishment_array",name);
                }
            }
        });

    }


    private int SettingNumberNATOs(int memberCount){
     int resultint=memberCount/2;
        Log.d(TAG, "resultInt: "+resultint);
        if(memberCount%2==0){
            resultint--;
        }
        Log.d(TAG, "memberCount: "+memberCount);
        Log.d(TAG, "SettingNumberNATOs: "+resultint);
        return resultint;

    }
}
