/*
 * Collects player names for an offline round, keeps them in the database through DBManager, and
 * lets the user set the spy count and timer before opening ActivityAdvancedDowr. The player list,
 * spy_number and spy_timer live in fields, while the static inits.number_palyer_main holds the
 * current player count. That count is written by recy, by the add button and by
 * update_list_player, and read by the spy limits and the start checks. The joker option is kept in
 * the SSSP preference "ch_joker" and can only be switched on while the "nightcoin" preference is
 * above zero.
 */
package ir.belnorex.Dowr.ActivityDowr;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.belnorex.Dowr.DB.DBManager;
import ir.belnorex.Dowr.MainActivity;
import ir.belnorex.Dowr.R;
import ir.belnorex.Dowr.RecyclerViewDowr.AdapterName;
import ir.belnorex.Dowr.RecyclerViewDowr.InterfaceUpdateList;
import ir.belnorex.Dowr.RecyclerViewDowr.ItemListName;
import ir.belnorex.Dowr.code.JsonName;
import ir.belnorex.Dowr.code.inits;
import ir.belnorex.Dowr.library.SSSP;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityNameDowr extends AppCompatActivity implements InterfaceUpdateList {
    private TextView plus_spy, nev_spy, random_spy, plus_time, nev_time, random_time, nev_member, plus_member;
    /**
     * Rows shown in the recycler; recy rebuilds it from tbl_gplayer and the add button appends to
     * it, and its size is sent as the member_number extra.
     */
    private List<ItemListName> itemListName = new ArrayList<>();
    private TextView tx_num_list;
    private EditText et_input_player, et_number_spy, et_number_time, et_number_member;
    private AdapterName adapter;
    private Button bt_add_player, bt_Start_player, name_game, start_game_offline;
    private CheckBox ch_joker;
    private ImageView img_help_joker;
    private RecyclerView recyclerView;
    private DBManager db;
    private String TAG = "OfflineNameActivity_log";
    /**
     * Spy count: nev_spy never lowers it below 1, plus_spy caps it by the player count, and it is
     * passed on as the dowr_round extra.
     */
    private int spy_number = 1;
    /**
     * Timer value: starts at 3, nev_time never lowers it below 3, plus_time has no upper bound,
     * and it is passed on as the dowr_timer extra.
     */
    private int spy_timer = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A MainActivity instance is used only to call setLocale before setContentView, so the
        // layout inflates in the saved language, or the device language if none was saved.
        MainActivity mainActivity = new MainActivity();
        String lang = SSSP.getInstance(this).getString("language", Locale.getDefault().getLanguage());
        mainActivity.setLocale(this, lang);
        setContentView(R.layout.activity_offline_name);
        db = new DBManager(this);

        et_input_player = findViewById(R.id.et_input_player);
        bt_add_player = findViewById(R.id.bt_add_player);
        bt_Start_player = findViewById(R.id.bt_start_player);
        recyclerView = findViewById(R.id.recyclerview_player);
        img_help_joker = findViewById(R.id.img_help_joker);
        ch_joker = findViewById(R.id.ch_joker);
        start_game_offline = findViewById(R.id.start_game_offline);
        name_game = findViewById(R.id.name_game);

        plus_time = findViewById(R.id.plus_time);
        nev_time = findViewById(R.id.nev_time);
        random_time = findViewById(R.id.random_time);
        et_number_time = findViewById(R.id.number_time);
        tx_num_list = findViewById(R.id.tx_num_list);
        plus_spy = findViewById(R.id.plus_player);
        nev_spy = findViewById(R.id.nev_player);
        random_spy = findViewById(R.id.random_nato);
        et_number_spy = findViewById(R.id.number_player);
        // Restores the joker checkbox from the saved preference, so the tick survives restarts.
        if (SSSP.getInstance(this).getBoolean("ch_joker", false)) {
            ch_joker.setChecked(true);
        } else {
            ch_joker.setChecked(false);
        }

        // By the time onClick runs, the box has already toggled, so isChecked gives the new state.
        ch_joker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Is the view now checked?
                boolean checked = ((CompoundButton) view).isChecked();
                if (checked) {
                    // Turning the joker on needs a positive nightcoin balance; otherwise the tick
                    // is undone and a dialog offers SettingsActivity.
                    if (SSSP.getInstance(ActivityNameDowr.this).getFloat("nightcoin", 0) > 0) {
                        SSSP.getInstance(ActivityNameDowr.this).putBoolean("ch_joker", true);
                        // Resets the spies to 1, because the joker limit (players minus 4) is
                        // tighter than the normal one.
                        spy_number = 1;
                        et_number_spy.setText(String.valueOf(spy_number));
                    } else {
                        // Undoes the tick the click just made; the "ch_joker" preference is left
                        // as it was.
                        ch_joker.setChecked(false);
                        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityNameDowr.this, R.style.AlertDialogCustom);
                        builder.setTitle(R.string.not_allowed);
                        builder.setMessage(R.string.its_free);

                        builder.setPositiveButton(R.string.increase, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                startActivity(new Intent(ActivityNameDowr.this, SettingsActivity.class));
                            }
                        });

                        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Do nothing
                            }
                        });

                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                } else {
                    System.out.println("Un-Checked");
                    SSSP.getInstance(ActivityNameDowr.this).putBoolean("ch_joker", false);
                }
            }
        });

        img_help_joker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The help screen uses the same coin check as the joker checkbox.
                if (SSSP.getInstance(ActivityNameDowr.this).getFloat("nightcoin", 0) > 0) {
                    Intent intent_support = new Intent(ActivityNameDowr.this, ActivityLearningDowr.class);
                    startActivity(intent_support);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivityNameDowr.this, R.style.AlertDialogCustom);
                    builder.setTitle(R.string.not_allowed);
                    builder.setMessage(R.string.its_free);

                    builder.setPositiveButton(R.string.increase, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            startActivity(new Intent(ActivityNameDowr.this, SettingsActivity.class));
                        }
                    });

                    builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Do nothing
                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                }

            }
        });
        //handel plus time
        plus_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text is read and discarded; the counter always comes from spy_timer,
                // so edits in the field are not used.
                et_number_time.getText().toString();
                spy_timer++;
                et_number_time.setText(String.valueOf(spy_timer));
            }
        });
        //handel nev times
        nev_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer's floor is 3; at that value only a toast is shown and the value is
                // redrawn unchanged.
                if (spy_timer > 3)
                    spy_timer--;
                else
                    Toast.makeText(ActivityNameDowr.this, R.string.not_allowed, Toast.LENGTH_SHORT).show();
                et_number_time.setText(String.valueOf(spy_timer));
            }
        });


        //handel plus spy
        plus_spy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SSSP.getInstance(ActivityNameDowr.this).getBoolean("ch_joker", false)) {
                    // With the joker on, 7 players allow spy_number to grow while 7-4 >
                    // spy_number, so it stops at 3; without the joker, 7-1 > spy_number lets it
                    // reach 6.
                    if (inits.number_palyer_main - 4 > spy_number)
                        spy_number++;
                    else
                        Toast.makeText(ActivityNameDowr.this, R.string.not_allowed, Toast.LENGTH_SHORT).show();
                } else {
                    if (inits.number_palyer_main - 1 > spy_number)
                        spy_number++;
                    else
                        Toast.makeText(ActivityNameDowr.this, R.string.not_allowed, Toast.LENGTH_SHORT).show();
                }
                et_number_spy.setText(String.valueOf(spy_number));
            }
        });
        //handel nev spy
        nev_spy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like plus_time, the typed value is ignored and only spy_number is stepped.
                et_number_spy.getText().toString();
                if (spy_number > 1)
                    spy_number--;
                else
                    Toast.makeText(ActivityNameDowr.this, R.string.not_allowed, Toast.LENGTH_SHORT).show();
                et_number_spy.setText(String.valueOf(spy_number));
            }
        });
        random_spy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Random rn = new Random();
                // at least one spy, at most half of the players, and with the joker at most the
                // players minus 4, as plus_spy allows
                int most = itemListName.size() / 2;
                if (SSSP.getInstance(ActivityNameDowr.this).getBoolean("ch_joker", false))
                    most = Math.min(most, itemListName.size() - 4);
                spy_number = rn.nextInt(Math.max(1, most)) + 1;
                // Shows "?" so the randomly chosen count stays hidden from the players.
                et_number_spy.setText("?");
            }
        });

        // Wrapped so that a failure while loading the stored players does not stop onCreate.
        try {
            recy();
        } catch (Exception e) {
            e.printStackTrace();
        }

        db.open();
        // Counts the tbl_gplayer rows with status "0"; update_list_player then overwrites the
        // count recy just set from all its rows.
        Cursor cursor = db.getSpecifiedRecords("tbl_gplayer", "status", "0");
        update_list_player(cursor.getCount());
        cursor.close();
        db.close();


        bt_add_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name_player = et_input_player.getText().toString();
                // Empty names are skipped; repeated names are accepted and stored again.
                if (!name_player.equals("")) {
                    itemListName.add(new ItemListName("", "0", name_player, "", ""));

                    // On every add, the adapter and layout manager are built again over the shared
                    // list, instead of notifying the old adapter.
                    adapter = new AdapterName(ActivityNameDowr.this, ActivityNameDowr.this, itemListName, "tbl_gplayer");
                    recyclerView.setAdapter(adapter);
                    RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(ActivityNameDowr.this, 1);
                    recyclerView.setLayoutManager(mLayoutManager);

                    inits.number_palyer_main = itemListName.size();
                    //addplayer to database
                    db.open();
                    try {
                        // two players a team in the order they are added (1+2, 3+4, ...): the game screen colours each row by its team
                        JSONObject group = new JSONArray(JsonName.group_array).getJSONObject((itemListName.size() - 1) / 2 % 5);
                        db.addplayer("tbl_gplayer", name_player, group.getString("name"), group.getString("color"));
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    db.close();
                    tx_num_list.setText("" + itemListName.size());
                    et_input_player.setText("");

                }
            }
        });


        bt_Start_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //number palyer
                if (inits.number_palyer_main > 2) {

                    if (!SSSP.getInstance(ActivityNameDowr.this).getBoolean("ch_joker", false)) {
                        Log.d(TAG, "spy_timer: " + spy_timer);
                        Intent intent = new Intent(ActivityNameDowr.this, ActivityAdvancedDowr.class);
                        intent.putExtra("member_number", String.valueOf(itemListName.size()));
                        intent.putExtra("dowr_round", String.valueOf(spy_number));
                        intent.putExtra("dowr_timer", String.valueOf(spy_timer));
                        startActivity(intent);
                    } else {
                        if (inits.number_palyer_main > 4) {
                            Intent intent = new Intent(ActivityNameDowr.this, ActivityAdvancedDowr.class);
                            intent.putExtra("member_number", String.valueOf(itemListName.size()));
                            intent.putExtra("dowr_round", String.valueOf(spy_number));
                            intent.putExtra("dowr_timer", String.valueOf(spy_timer));
                            startActivity(intent);
                        } else {
                            Toast.makeText(getBaseContext(), R.string.must5p, Toast.LENGTH_SHORT).show();
                        }
                    }

                } else
                    Toast.makeText(getBaseContext(), R.string.must3p, Toast.LENGTH_SHORT).show();

            }
        });


    }

    /**
     * Clears the list, then reloads every tbl_gplayer row; a null or empty status is changed to "0"
     * and written back for that name. When the table is empty, the adapter and the shared count
     * keep their old values.
     */
    private void recy() {

        db.open();
        Log.d(TAG, "recy: ");
        itemListName.clear();
        Cursor cursor = db.getAllRecords("tbl_gplayer");
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                // The id is read but not used; each list item gets an empty string in its place.
                cursor.getString(cursor.getColumnIndex("id"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                String name = cursor.getString(cursor.getColumnIndex("name"));
                if ((status == null) || (status.isEmpty())) {
                    status = "0";
                    db.open();

                    // Any exception from one row's update is caught, so loading goes on with the
                    // rest of the rows.
                    try {
                        db.UpdateItemUse("tbl_gplayer", name, status);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    db.close();
                }
                itemListName.add(new ItemListName("", status, name, "", ""));
                cursor.moveToNext();
            }
            // Only reached when rows exist, so the shared count matches the loaded list.
            inits.number_palyer_main = itemListName.size();
            adapter = new AdapterName(this, this, itemListName, "tbl_gplayer");
            recyclerView.setAdapter(adapter);
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
            recyclerView.setLayoutManager(mLayoutManager);
        }
        cursor.close();
        db.close();
    }

    /**
     * Reloads the list, then notifies the adapter; the try covers the case where no adapter exists
     * yet because recy found no rows and nothing was added.
     */
    public void refreshAdapter() {
        recy();
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the label and the shared player count to sum, which later limits plus_spy and the start
     * checks.
     */
    @Override
    public void update_list_player(int sum) {
        tx_num_list.setText("" + sum);
        inits.number_palyer_main = sum;
    }

    //menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Inflates menu_swich; the items it creates are handled in onOptionsItemSelected.
        inflater.inflate(R.menu.menu_swich, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The home_game item opens MainActivity with type "w_place"; any other item is passed to
        // the default handling.
        if (itemId == R.id.home_game) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("type", "w_place");
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
