package ir.belnorex.Dowr.ActivityDowr;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;

import ir.belnorex.Dowr.ActivitySingleDowr.ActivityListSDowr;
import ir.belnorex.Dowr.MainActivity;
import ir.belnorex.Dowr.R;
import ir.belnorex.Dowr.library.SSSP;

import java.util.Locale;

/**
 * Settings of both games, told apart by the extra type_game ("Dowr" for the team game, the
 * default, "SDowr" for the single game). The check boxes switch the word categories, the help
 * line and keeping the screen on; the edit buttons open the word list (ActivityList) or, for the
 * single game, the question list (ActivityListSDowr) of a category in the current language.
 */
public class SettingsActivity extends AppCompatActivity {

    private String type_game = "Dowr";
    private String lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MainActivity mainActivity = new MainActivity();
        lang = SSSP.getInstance(this).getString("language", Locale.getDefault().getLanguage());
        mainActivity.setLocale(this, lang);

        setContentView(R.layout.activity_settings);

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getString("type_game") != null) {
            type_game = extras.getString("type_game");
        }

        setCheckBox(R.id.ch_place, "place");
        setCheckBox(R.id.ch_food, "food");
        setCheckBox(R.id.ch_things, "things");
        setCheckBox(R.id.ch_job, "job");
        setCheckBox(R.id.ch_every, "ss_every");
        setCheckBox(R.id.ch_help, "help");
        setCheckBox(R.id.ch_sleep, "sleep");

        setListButton(R.id.bt_list_place, "place");
        setListButton(R.id.bt_list_food, "food");
        setListButton(R.id.bt_list_things, "things");
        setListButton(R.id.bt_list_job, "job");
        setListButton(R.id.bt_list_every, "every");
    }

    /**
     * Shows the stored value of key (true when none is stored, as on the first run) and stores
     * each change.
     */
    private void setCheckBox(int id, String key) {
        CheckBox checkBox = findViewById(id);
        checkBox.setChecked(SSSP.getInstance(this).getBoolean(key, true));
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) ->
                SSSP.getInstance(SettingsActivity.this).putBoolean(key, isChecked));
    }

    /**
     * Opens the editor of a category's table: w_category or q_category, with "_en" in English.
     */
    private void setListButton(int id, String category) {
        findViewById(id).setOnClickListener(v -> {
            String suffix = lang.equals("en") ? "_en" : "";
            Intent intent;
            if (type_game.equals("SDowr")) {
                intent = new Intent(SettingsActivity.this, ActivityListSDowr.class);
                intent.putExtra("type", "q_" + category + suffix);
                intent.putExtra("col_1", "question");
                intent.putExtra("col_2", "answer");
            } else {
                intent = new Intent(SettingsActivity.this, ActivityList.class);
                intent.putExtra("type", "w_" + category + suffix);
                intent.putExtra("col_1", "name");
                intent.putExtra("col_2", "help");
            }
            startActivity(intent);
        });
    }
}
