/*
 * Collects the player roster and game settings for the single-player mode, then launches
 * ActAdvanceSDowr with them. Player names live in the tbl_player table through DBManager; recy()
 * reloads them into itemListName, and the shared inits.number_palyer_main counter is kept in step
 * with the list so the spy and start buttons can check limits against it. The joker option and the
 * night-coin balance are read from SSSP preferences on each click rather than cached, so changes
 * made in SettingsActivity take effect on return. The spy count and timer are held in fields, and
 * the EditTexts only display them.
 */
package ir.belnorex.Dowr.ActivitySingleDowr;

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

import ir.belnorex.Dowr.ActivityDowr.SettingsActivity;
import ir.belnorex.Dowr.DB.DBManager;
import ir.belnorex.Dowr.MainActivity;
import ir.belnorex.Dowr.R;
import ir.belnorex.Dowr.RecyclerViewDowr.AdapterName;
import ir.belnorex.Dowr.RecyclerViewDowr.InterfaceUpdateList;
import ir.belnorex.Dowr.RecyclerViewDowr.ItemListName;
import ir.belnorex.Dowr.code.inits;
import ir.belnorex.Dowr.library.SSSP;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class ActNameSDowr extends AppCompatActivity implements InterfaceUpdateList {

    /**
     * Opened and closed around each use rather than held open for the activity's life.
     */
    private DBManager db;
    private RecyclerView recyclerView;
    private AdapterName adapter;
    /**
     * Backing list shared by reference with every AdapterName built here; recy() clears and
     * refills it in place.
     */
    private List<ItemListName> itemListName = new ArrayList<>();
    private EditText et_input_player;
    private Button bt_add_player, bt_Start_player, name_game, start_game_offline;
    private TextView tx_num_list;
    private EditText et_number_spy, et_number_time, et_number_member;
    private TextView nev_member, nev_spy, nev_time, plus_member, plus_spy, plus_time, random_spy, random_time;

    private CheckBox ch_joker;
    private ImageView img_help_joker;
    /**
     * Log tag only; not read by any game logic.
     */
    private String TAG = "OfflineNameActivity_log";
    /**
     * Spy count sent to the next screen; lower bound 1, upper bound depends on player count and
     * joker mode (see plus_spy).
     */
    private int spy_number = 1;
    /**
     * Round timer value sent as "dowr_timer"; nev_time keeps it at 3 or more, plus_time has no
     * upper limit.
     */
    private int spy_timer = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A throwaway MainActivity is created only to reach its setLocale helper. The locale must
        // be applied before setContentView so the layout's strings load in the stored language,
        // which defaults to the device language.
        MainActivity mainActivity = new MainActivity();
        SSSP ss = SSSP.getInstance(this);
        String lang = ss.getString("language", Locale.getDefault().getLanguage());
        mainActivity.setLocale(this, lang);
        setContentView(R.layout.activity_offline_name);

        //init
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

        // Restores the joker checkbox from the stored preference so it matches what plus_spy and
        // the start button will read.
        if (SSSP.getInstance(this).getBoolean("ch_joker", false)) {
            ch_joker.setChecked(true);
        } else {
            ch_joker.setChecked(false);
        }
        ch_joker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning joker on needs a positive "nightcoin" balance; it also resets the spy
                // count to 1, since joker mode allows fewer spies (players minus 4 instead of
                // minus 1). Without coins the box is unchecked again and a dialog offers the
                // settings screen.
                if (((CompoundButton) v).isChecked()) {
                    if (SSSP.getInstance(ActNameSDowr.this).getFloat("nightcoin", 0) > 0) {
                        SSSP.getInstance(ActNameSDowr.this).putBoolean("ch_joker", true);
                        spy_number = 1;
                        et_number_spy.setText(String.valueOf(spy_number));
                    } else {
                        ch_joker.setChecked(false);
                        AlertDialog.Builder builder = new AlertDialog.Builder(ActNameSDowr.this, R.style.AlertDialogCustom);
                        builder.setTitle(R.string.not_allowed);
                        builder.setMessage(R.string.its_free);
                        builder.setPositiveButton(R.string.increase, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                startActivity(new Intent(ActNameSDowr.this, SettingsActivity.class));
                            }
                        });

                        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // User cancelled the dialog
                            }
                        });


                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }

                } else {
                    // Unchecking is always allowed and clears the stored flag.
                    System.out.println("Un-Checked");
                    SSSP.getInstance(ActNameSDowr.this).putBoolean("ch_joker", false);
                }
            }
        });
        img_help_joker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The help screen is gated by the same coin check as the joker checkbox.
                if (SSSP.getInstance(ActNameSDowr.this).getFloat("nightcoin", 0) > 0) {
                    Intent intent_support = new Intent(ActNameSDowr.this, ActivityLearningSDowr.class);
                    startActivity(intent_support);
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ActNameSDowr.this, R.style.AlertDialogCustom);
                    builder.setTitle(R.string.not_allowed);
                    builder.setMessage(R.string.its_free);
                    builder.setPositiveButton(R.string.increase, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            startActivity(new Intent(ActNameSDowr.this, SettingsActivity.class));
                        }
                    });

                    builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // User cancelled the dialog
                        }
                    });


                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        });

        // ============================ set num ================================
        plus_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = et_number_time.getText().toString();

                spy_timer += 1;


                et_number_time.setText(String.valueOf(spy_timer));

            }
        });
        nev_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Timer never goes below 3; at 3 a toast is shown and the value is re-displayed
                // unchanged.
                if (spy_timer > 3) {

                    spy_timer -= 1;

                } else {
                    Toast.makeText(ActNameSDowr.this, R.string.not_allowed, Toast.LENGTH_SHORT).show();
                }
                et_number_time.setText(String.valueOf(spy_timer));

            }
        });

        plus_spy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Worked example with 8 players: in joker mode the count rises while 8 - 4 >
                // spy_number, so it stops at 4; otherwise while 8 - 1 > spy_number, so it stops at
                // 7.
                if (SSSP.getInstance(ActNameSDowr.this).getBoolean("ch_joker", false)) {
                    if (inits.number_palyer_main - 4 > spy_number) {

                        spy_number += 1;

                    } else {
                        Toast.makeText(ActNameSDowr.this, R.string.not_allowed, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (inits.number_palyer_main - 1 > spy_number) {

                        spy_number += 1;

                    } else {
                        Toast.makeText(ActNameSDowr.this, R.string.not_allowed, Toast.LENGTH_SHORT).show();
                    }
                }
                et_number_spy.setText(String.valueOf(spy_number));
            }
        });
        nev_spy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = et_number_spy.getText().toString();

                // Spy count never drops below 1.
                if (spy_number > 1) {

                    spy_number -= 1;

                } else {
                    Toast.makeText(ActNameSDowr.this, R.string.not_allowed, Toast.LENGTH_SHORT).show();
                }
                et_number_spy.setText(String.valueOf(spy_number));
            }
        });
        random_spy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Random random = new Random();

                // Picks a count between 1 and half the roster, rounded down, and in joker mode at
                // most the roster minus 4, as plus_spy allows. With 7 players, 7 / 2 = 3, nextInt(3)
                // gives 0..2, plus 1 gives 1..3. Fewer than 4 players still give 1. The field gets
                // the value but the box shows "?" so the count stays hidden.
                int most = itemListName.size() / 2;
                if (SSSP.getInstance(ActNameSDowr.this).getBoolean("ch_joker", false))
                    most = Math.min(most, itemListName.size() - 4);
                int j = random.nextInt(Math.max(1, most)) + 1;
                spy_number = j;
                et_number_spy.setText("?");
            }
        });
        // ============================ set num ================================
        try {
            // Loads saved players first so the list and the counter reflect the database before
            // any button is used.
            recy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.open();
        // Counts only rows whose status is "0". update_list_player then overwrites the counter
        // that recy() set from all rows, so the shown number and the start check use this filtered
        // count.
        Cursor cursor1 = db.getSpecifiedRecords("tbl_player", "status", "0");
        update_list_player(cursor1.getCount());
        cursor1.close();
        db.close();
        bt_add_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name_player = et_input_player.getText().toString();

                // Empty names are ignored; duplicates are not checked and are added again.
                if (!name_player.equals("")) {

                    // New players start with status "0". This matches the filter used for the
                    // count at startup.
                    itemListName.add(new ItemListName("", "0", name_player, "", ""));

                    // A fresh adapter and layout manager are attached on every add instead of
                    // notifying the old adapter.
                    adapter = new AdapterName(ActNameSDowr.this, ActNameSDowr.this, itemListName, "tbl_player");

                    recyclerView.setAdapter(adapter);
                    RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(ActNameSDowr.this, 1);
                    recyclerView.setLayoutManager(mLayoutManager);

                    // Counter follows the in-memory list size, not the status-filtered count used
                    // at startup.
                    inits.number_palyer_main = itemListName.size();

                    db.open();
                    db.addplayerSDowr(name_player);
                    db.close();
                    tx_num_list.setText("" + itemListName.size());
                    et_input_player.setText("");
                }

            }
        });

        bt_Start_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Needs at least 3 players; in joker mode at least 5. Both paths pass the same
                // three values as strings.
                if (inits.number_palyer_main > 2) {
                    if (!SSSP.getInstance(ActNameSDowr.this).getBoolean("ch_joker", false)) {

                        Log.d(TAG, "spy_timer: " + spy_timer);

                        Intent intent = new Intent(ActNameSDowr.this, ActAdvanceSDowr.class);
                        // The member count comes from the list size, which can differ from
                        // inits.number_palyer_main after the startup filter.
                        intent.putExtra("member_number", String.valueOf(itemListName.size()));
                        intent.putExtra("dowr_round", String.valueOf(spy_number));
                        intent.putExtra("dowr_timer", String.valueOf(spy_timer));
                        startActivity(intent);
                    } else {
                        if (inits.number_palyer_main > 4) {
                            Intent intent = new Intent(ActNameSDowr.this, ActAdvanceSDowr.class);
                            intent.putExtra("member_number", String.valueOf(itemListName.size()));
                            intent.putExtra("dowr_round", String.valueOf(spy_number));
                            intent.putExtra("dowr_timer", String.valueOf(spy_timer));
                            startActivity(intent);
                        } else {
                            Toast.makeText(getBaseContext(), R.string.must5p, Toast.LENGTH_SHORT).show();

                        }
                    }


                } else {
                    Toast.makeText(getBaseContext(), R.string.must3p, Toast.LENGTH_SHORT).show();


                }
            }
        });

    }

    /**
     * Reads every tbl_player row into itemListName. A null or empty status is replaced by "0" and
     * written back, keyed by name, so later status filters see the row. The counter and adapter
     * are only set when at least one row exists. When the table is empty, the list is cleared but
     * the previous counter and adapter stay as they were.
     */
    private void recy() {
        db.open();
        Log.d(TAG, "recy: ");
        itemListName.clear();
        Cursor cursor = db.getAllRecords("tbl_player");
        if (cursor.getCount() > 0) {

            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {

                String id = cursor.getString(cursor.getColumnIndex("id"));
                String status = cursor.getString(cursor.getColumnIndex("status"));
                String name = cursor.getString(cursor.getColumnIndex("name"));

                if (status == null || status.isEmpty()) {
                    status = "0";
                    db.open();
                    try {
                        db.UpdateItemUse("tbl_player", name, status);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    db.close();
                }
                itemListName.add(new ItemListName("", status, name, "", ""));


                cursor.moveToNext();
            }

            inits.number_palyer_main = itemListName.size();

            adapter = new AdapterName(this, this, itemListName, "tbl_player");


            recyclerView.setAdapter(adapter);
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
            recyclerView.setLayoutManager(mLayoutManager);
        }
        cursor.close();
        db.close();
    }

    /**
     * Rebuilds the list from the database, then notifies the adapter. If recy() never found rows,
     * no adapter was created, and the catch absorbs the resulting error.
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
        tx_num_list.setText("" + sum);
        inits.number_palyer_main = sum;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_swich, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home item opens MainActivity with type "w_place" and reports the event handled;
        // other items go to the default handling.
        if (id == R.id.home_game) {
            Intent intent = new Intent(ActNameSDowr.this, MainActivity.class);
            intent.putExtra("type", "w_place");
            startActivity(intent);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }


}
