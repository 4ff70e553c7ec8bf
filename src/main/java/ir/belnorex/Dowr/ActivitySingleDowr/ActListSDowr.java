/*
 * Shows and edits the player list for a single game. Timer and round strings arrive from
 * ActConfigSDowr. recy loads every tbl_player row into the RecyclerView, and the add button
 * appends a player both to the list and to the database. The start button opens ActAdvanceSDowr
 * once at least two players are counted. The count lives in number_palyer_main, which recy, the
 * add handler and the InterfaceUpdateList callback all overwrite. Each database use is bracketed
 * by open and close.
 */
package ir.belnorex.Dowr.ActivitySingleDowr;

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
import ir.belnorex.Dowr.RecyclerViewDowr.AdapterName;
import ir.belnorex.Dowr.RecyclerViewDowr.InterfaceUpdateList;
import ir.belnorex.Dowr.RecyclerViewDowr.ItemListDowr;
import ir.belnorex.Dowr.RecyclerViewDowr.ItemListName;
import ir.belnorex.Dowr.library.SSSP;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ActListSDowr extends AppCompatActivity implements InterfaceUpdateList {
    private List<ItemListDowr> itemListDowr = new ArrayList<>();
    private Set<String> uniquePlayerNames = new HashSet<>();

    private DBManager db;
    private EditText et_input_player;
    private RecyclerView recyclerView;
    private AdapterName adapter;
    private String TAG = "ActivityofflineList_log";

    private View bt_add_player;
    private View bt_Start_player;
    private List<ItemListName> itemListName = new ArrayList<>();
    private int member_number = 4;
    private TextView tx_num_list;
    /**
     * Player count that gates the start button. recy sets it to all rows, onCreate then narrows it
     * to rows with status "0", and each add sets it to the list size.
     */
    private int number_palyer_main;
    private Button start_game_offline;
    private Button name_game;
    private String Dowr_timer;
    private String Dowr_round;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("dowr_timer", Dowr_timer);
        outState.putSerializable("dowr_round", Dowr_round);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity mainActivity = new MainActivity();
        String lang = SSSP.getInstance(ActListSDowr.this).getString("language", Locale.getDefault().getLanguage());
        mainActivity.setLocale(ActListSDowr.this, lang);

        setContentView(R.layout.activity_offline_list);

        db = new DBManager(ActListSDowr.this);

        // On a fresh launch the values come from the intent extras; on recreation they come from
        // the saved-state bundle. With no extras on a fresh launch, both stay null.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras == null) {


            } else {
                Dowr_timer = extras.getString("dowr_timer");
                Dowr_round = extras.getString("dowr_round");
            }
        } else {
            Dowr_timer = (String) savedInstanceState.getSerializable("dowr_timer");
            Dowr_round = (String) savedInstanceState.getSerializable("dowr_round");
        }

        et_input_player = findViewById(R.id.et_input_player);
        bt_add_player = findViewById(R.id.bt_add_player);
        bt_Start_player = findViewById(R.id.bt_start_player);


        recyclerView = findViewById(R.id.recyclerview_player);
        // A failure while loading is only logged, so the screen still opens with whatever list
        // state was reached.
        try {
            recy();
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.open();
        // This counts only rows with status "0". It replaces the total that recy set just before.
        Cursor cursor = db.getSpecifiedRecords("tbl_player", "status", "0");
        int count = cursor.getCount();
        update_list_player(count);
        cursor.close();
        db.close();
        bt_add_player.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String name_player = et_input_player.getText().toString();
                if (name_player.equals("")) {

                } else {
                    String id = "";
                    String status = "0";
                    String comment = "";
                    String cup = "";
                    // The new item has a blank id and only local fields. The whole adapter and
                    // layout manager are rebuilt around the full list instead of notifying a
                    // change.
                    itemListName.add(new ItemListName(id, status, name_player, comment, cup));

                    adapter = new AdapterName(ActListSDowr.this, ActListSDowr.this, itemListName, "tbl_player");
                    recyclerView.setAdapter(adapter);

                    RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(ActListSDowr.this, 1);
                    recyclerView.setLayoutManager(mLayoutManager);

                    number_palyer_main = itemListName.size();
                    // minutes to milliseconds
                    int time=(Integer.parseInt(Dowr_timer)*60000);
                    db.open();
                    // Each new player is stored with "100", a time limit and 0. For example, a
                    // timer of "2" gives 2 × 60000 = 120000 milliseconds.
                    db.addplayeDowr(name_player, "100",time, 0);
                    db.close();

                    et_input_player.setText("");
                }

            }
        });
        bt_Start_player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least two counted players are required. Otherwise a toast is shown and
                // nothing starts.
                if (number_palyer_main >= 2) {
                    Intent intentConfig=new Intent(ActListSDowr.this, ActAdvanceSDowr.class);
                    // The size of the in-memory list is passed on, which can differ from
                    // number_palyer_main after the status-"0" count in onCreate.
                    intentConfig.putExtra("member_number", itemListName.size());
                    intentConfig.putExtra("dowr_timer", Dowr_timer);
                    intentConfig.putExtra("dowr_round", Dowr_round);
                    startActivity(intentConfig);

                } else {
                    Toast.makeText(getBaseContext(), R.string.must3p, Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Rebuilds itemListName from every tbl_player row, clearing it first so that repeated calls do
     * not duplicate entries. With an empty table the list is cleared, but the adapter and player
     * count are not replaced.
     */
    private void recy() {
        db.open();
        Log.d(TAG, "recy: ");
        itemListName.clear();
        Cursor c = db.getAllRecords("tbl_player");
        if (c.getCount() > 0) {
            c.moveToFirst();

            for (int i = 0; i < c.getCount(); i++) {
                String id_hand = c.getString(c.getColumnIndex("id"));
                String exist_hand = c.getString(c.getColumnIndex("status"));
                String pname = c.getString(c.getColumnIndex("name"));

                // rows without a status are stored back as "0"
                if (exist_hand == null || exist_hand.isEmpty()) {
                    exist_hand = "0";
                    db.open();
                    try {
                        db.UpdateItemUse("tbl_player", pname, exist_hand);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    db.close();
                }
                // Only status and name are carried into the list. The id, comment and cup stay
                // blank even though the row's id is read above.
                itemListName.add(new ItemListName("", exist_hand, pname, "", ""));
                c.moveToNext();

            }
            number_palyer_main = itemListName.size();
            adapter = new AdapterName(this, this, itemListName, "tbl_player");
            recyclerView.setAdapter(adapter);

            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
            recyclerView.setLayoutManager(mLayoutManager);

        }
        c.close();
        db.close();
    }

    /**
     * Reloads from the database and then notifies the adapter. If no adapter was ever set, for
     * example with an empty table and no player added yet, the resulting exception is caught and
     * logged.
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
        // Callback from InterfaceUpdateList that overwrites the count used by the start button.
        number_palyer_main = sum;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu){

        MenuInflater inflater = getMenuInflater();

        inflater.inflate(R.menu.menu_swich,menu);


        return  super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()){

            case R.id.home_game:{
                // "model_game" is blanked before returning to MainActivity from the menu's home
                // item.
                SSSP.getInstance(ActListSDowr.this).putString("model_game","");
                Intent intent=new Intent(ActListSDowr.this, MainActivity.class);
                startActivity(intent);
                return true;
            }
        }
        return super.onOptionsItemSelected(item);

    }
}
