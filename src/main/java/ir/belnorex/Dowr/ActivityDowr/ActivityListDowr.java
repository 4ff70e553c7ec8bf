/*
 * Collects the player names for a game, gives each a group name and colour from
 * JsonName.group_array, saves them in the tbl_gplayer table and shows them in a one-column
 * RecyclerView. onCreate takes member_number, dowr_timer and dowr_round from the launching intent
 * or from saved state, falls back to the stored member_int, then loads the stored players through
 * recy(). The add button appends players until member_number is reached. The start button forwards
 * the three values to ActivityAdvancedDowr only when the list is exactly full. The shown count and
 * inits.number_palyer_main follow the list, and the adapter gets this activity as its
 * InterfaceUpdateList.
 */
package ir.belnorex.Dowr.ActivityDowr;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.belnorex.Dowr.DB.DBManager;
import ir.belnorex.Dowr.MainActivity;
import ir.belnorex.Dowr.R;
import ir.belnorex.Dowr.RecyclerViewDowr.AdapterNameDowr;
import ir.belnorex.Dowr.RecyclerViewDowr.InterfaceUpdateList;
import ir.belnorex.Dowr.RecyclerViewDowr.ItemListDowr;
import ir.belnorex.Dowr.code.JsonName;
import ir.belnorex.Dowr.code.inits;
import ir.belnorex.Dowr.library.SSSP;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityListDowr extends AppCompatActivity implements InterfaceUpdateList {
    private List<ItemListDowr> itemListDowr = new ArrayList<>();
    /**
     * Names added through the add button and those recy() loads from the table go into this set.
     */
    public Set<String> uniquePlayerNames = new HashSet<>();
    private View bt_add_player, bt_Start_player;
    private EditText et_input_player;
    private RecyclerView recyclerView;
    private AdapterNameDowr adapter;
    private String TAG = "ActivityofflineList_log";
    private DBManager db;
    private Button start_game_offline;
    /**
     * String form of the player count, passed on unchanged to ActivityAdvancedDowr; member_number
     * holds its parsed value.
     */
    private String member_num = "4";
    private int num_group = 2;
    private int counter_i = 0;
    private int member_number = 4;
    private TextView tx_num_list;
    private Button name_game;
    private String dowr_timer, dowr_round;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("member_number", member_num);
        outState.putSerializable("dowr_timer", dowr_timer);
        outState.putSerializable("dowr_round", dowr_round);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A MainActivity instance is made only to call setLocale, and it runs before
        // setContentView so the layout inflates in the chosen language.
        MainActivity mainActivity = new MainActivity();
        String currentLanguage = SSSP.getInstance(this).getString("language", Locale.getDefault().getLanguage());
        mainActivity.setLocale(this, currentLanguage);

        setContentView(R.layout.activity_offline_list);

        db = new DBManager(this);

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                member_num = extras.getString("member_number");
                dowr_timer = extras.getString("dowr_timer");
                dowr_round = extras.getString("dowr_round");
            }
        } else {
            member_num = (String) savedInstanceState.getSerializable("member_number");
            dowr_timer = (String) savedInstanceState.getSerializable("dowr_timer");
            dowr_round = (String) savedInstanceState.getSerializable("dowr_round");
        }
        Log.d(TAG, "member_num : " + member_num);

        // A missing or empty extra falls back to the stored member_int, and to 4 if none is
        // stored.
        if (member_num == null || member_num.equals("")) {
            member_num = SSSP.getInstance(this).getInt("member_int", 4) + "";
        }
        // parseInt throws NumberFormatException for non-numeric text; num_group uses integer
        // division, so 5 players give 2 groups.
        member_number = Integer.parseInt(member_num);
        num_group = member_number / 2;
        et_input_player = findViewById(R.id.et_input_player);
        bt_add_player = findViewById(R.id.bt_add_player);
        bt_Start_player = findViewById(R.id.bt_start_player);
        recyclerView = findViewById(R.id.recyclerview_player);
        tx_num_list = findViewById(R.id.tx_num_list);

        try {
            // If loading fails, the trace is printed and the screen carries on with whatever the
            // list holds.
            recy();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // check if db have player
        db.open();
        Cursor cursor;
        // The counter shows only rows whose status is "0", so it can differ from the size of
        // itemListDowr.
        cursor = db.getSpecifiedRecords("tbl_gplayer", "status", "0");
        update_list_player(cursor.getCount());
        cursor.close();
        db.close();

        bt_add_player.setOnClickListener(view -> {
            String name_player = et_input_player.getText().toString();
            // A blank name or one already in uniquePlayerNames shows the not_allowed toast and
            // adds nothing.
            if (!name_player.equals("") && !uniquePlayerNames.contains(name_player)) {
                counter_i = SSSP.getInstance(ActivityListDowr.this).getInt("counter_i", 0);

                // When the list is full nothing is added, but the adapter is still rebuilt and the
                // input cleared. With 4 players and 2 groups, sizes 0 and 1 take group_array
                // entries 0 and 1. Sizes 2 and 3 take entries 0 and 1 again through size -
                // num_group, so each group gets one player from each half.
                if (itemListDowr.size() < member_number) {
                    if (itemListDowr.size() < num_group) {
                        Log.d(TAG, "counter_i > member_number ");
                        try {
                            JSONArray jsonArray = new JSONArray(JsonName.group_array);
                            // getJSONObject throws JSONException if group_array has fewer entries
                            // than num_group, and this is rethrown unchecked below.
                            JSONObject jsonObject = jsonArray.getJSONObject(itemListDowr.size());
                            Log.d(TAG, "name_player: " + name_player);
                            Log.d(TAG, "name color: " + jsonObject.getString("name"));
                            Log.d(TAG, "code color: " + jsonObject.getString("color"));
                            itemListDowr.add(new ItemListDowr("0", name_player, R.drawable.almas,
                                    jsonObject.getString("name"), jsonObject.getString("color")));
                            uniquePlayerNames.add(name_player);
                            db.open();
                            db.addplayer("tbl_gplayer", name_player, jsonObject.getString("name"), jsonObject.getString("color"));
                            db.close();

                            // Stores counter_i one higher than the value read when the tap began.
                            SSSP.getInstance(ActivityListDowr.this).putInt("counter_i",
                                    counter_i + 1);

                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    } else {
                        // In the second half the counter is reset to 0 and read back, so the write
                        // below always leaves it at 1.
                        SSSP.getInstance(ActivityListDowr.this).putInt("counter_i",
                                0);
                        counter_i = SSSP.getInstance(ActivityListDowr.this).getInt(
                                "counter_i", 0);
                        try {
                            JSONArray jsonRangArray = new JSONArray(JsonName.group_array);
                            JSONObject jsonRangObject = jsonRangArray.getJSONObject(itemListDowr.size() - num_group);
                            itemListDowr.add(new ItemListDowr("0", name_player, R.drawable.almas
                                    , jsonRangObject.getString("name"), jsonRangObject.getString("color")));
                            uniquePlayerNames.add(name_player);
                            db.open();
                            db.addplayer("tbl_gplayer", name_player, jsonRangObject.getString("name"), jsonRangObject.getString("color"));
                            db.close();
                            SSSP.getInstance(ActivityListDowr.this).putInt("counter_i",
                                    counter_i + 1);

                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
                // Each tap creates a new adapter and layout manager instead of notifying the old
                // one.
                adapter = new AdapterNameDowr(ActivityListDowr.this, ActivityListDowr.this, itemListDowr, "tbl_gplayer");
                recyclerView.setAdapter(adapter);
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(ActivityListDowr.this, 1);
                recyclerView.setLayoutManager(mLayoutManager);
                inits.number_palyer_main = itemListDowr.size();
                tx_num_list.setText(itemListDowr.size() + "");

                et_input_player.setText("");
            } else {
                Toast.makeText(ActivityListDowr.this, R.string.not_allowed, Toast.LENGTH_SHORT).show();
            }
        });

        bt_Start_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exact match with member_number lets the game start; fewer players give
                // the toast.
                if (itemListDowr.size() == member_number) {
                    Intent intentConfig = new Intent(ActivityListDowr.this, ActivityAdvancedDowr.class);
                    intentConfig.putExtra("member_number", member_num);
                    intentConfig.putExtra("dowr_timer", dowr_timer);
                    intentConfig.putExtra("dowr_round", dowr_round);
                    startActivity(intentConfig);
                } else {
                    Toast.makeText(getBaseContext(), R.string.not_allowed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    
    //------ show list -------------

    private void recy() {
        db.open();
        Log.d(TAG, "recy: ");
        // Clearing first keeps a repeated reload from refreshTable rows from being listed twice.
        itemListDowr.clear();
        Cursor cursor;
        cursor = db.getAllRecords("tbl_gplayer");
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            for (int i = 0; i < cursor.getCount(); i++) {
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String color_groups = cursor.getString(cursor.getColumnIndex("code_color"));
                String name_color = cursor.getString(cursor.getColumnIndex("name_color"));
                uniquePlayerNames.add(name);


                // A row with a null or empty status is set to "0" in the table, matched by name,
                // and is listed as "0".
                if (status == null || status.isEmpty()) {
                    status = "0";
                    db.open();
                    try {
                        db.UpdateItemUse("tbl_gplayer", name, status);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    db.close();
                }


                // Reloaded rows take the group name and colour stored with them when they were added.
                itemListDowr.add(new ItemListDowr(status, name, R.drawable.almas, name_color, color_groups));
                cursor.moveToNext();
            }
            // The count and the adapter are set only when the table has rows; an empty table
            // leaves the previous adapter in place.
            inits.number_palyer_main = itemListDowr.size();

            adapter = new AdapterNameDowr(this, this, itemListDowr, "tbl_gplayer");
            recyclerView.setAdapter(adapter);
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
            recyclerView.setLayoutManager(mLayoutManager);
        }
        cursor.close();
        db.close();
    }

    /**
     * recy() has already attached a fresh adapter. The notify is wrapped because adapter stays
     * null if the table is empty and nothing has been added.
     */
    public void refreshAdapter() {
        recy();
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void update_list_player(int sum) {
        // Updates both the visible counter and the shared count in inits from the value the caller
        // passes.
        tx_num_list.setText(sum + "");
        inits.number_palyer_main = sum;
    }

    //------------- Add menu options----------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_swich, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menu_id = item.getItemId();
        if (menu_id == R.id.home_game) {
            // Clears model_game before going back to MainActivity.
            SSSP.getInstance(ActivityListDowr.this).putString("model_game", "");
            Intent intent;
            intent = new Intent(ActivityListDowr.this, MainActivity.class);
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);

    }
}
