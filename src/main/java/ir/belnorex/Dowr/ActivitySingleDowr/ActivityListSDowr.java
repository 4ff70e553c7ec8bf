/*
 * Shows the rows of one database table in a single-column list and lets the user add new entries
 * to it. On a fresh start the table name (type) and two column names (col_1, col_2) come from the
 * launching intent. After recreation they come from the saved state bundle. recy() reads every row
 * through DBManager using those names, and the add button both appends to the in-memory list and
 * inserts a row with addquestion. Each database use opens and closes its own DBManager connection.
 */
package ir.belnorex.Dowr.ActivitySingleDowr;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.belnorex.Dowr.DB.DBManager;
import ir.belnorex.Dowr.MainActivity;
import ir.belnorex.Dowr.R;
import ir.belnorex.Dowr.RecyclerViewDowr.AdapterName;
import ir.belnorex.Dowr.RecyclerViewDowr.InterfaceUpdateList;
import ir.belnorex.Dowr.RecyclerViewDowr.ItemListName;
import ir.belnorex.Dowr.library.SSSP;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ActivityListSDowr extends AppCompatActivity implements InterfaceUpdateList{
    private RecyclerView recyclerView;
    private AdapterName adapter;
    private DBManager db;
    /**
     * Backing list passed to each new AdapterName; recy() clears and refills it, and the add
     * handler appends to it.
     */
    private List<ItemListName> itemListName = new ArrayList<>();
    private String TAG = "ActivityList_log";
    private EditText ed_input_word, ed_input_help;
    private Button bt_add_word;
    /**
     * Table name plus the columns read for each item's name and help text; they stay empty strings
     * until onCreate fills them, and onSaveInstanceState keeps them across recreation.
     */
    private String type = "";
    private String col_1 = "";
    private String col_2 = "";
    private Button bt_Start_player;

    /**
     * Stores the three strings so onCreate can rebuild the same list after a configuration change
     * without reading the intent again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("type", type);
        outState.putSerializable("col_1", col_1);
        outState.putSerializable("col_2", col_2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MainActivity mainActivity = new MainActivity();
        String selectedlanguagecode = SSSP.getInstance(this).getString("language", Locale.getDefault().getLanguage());

        // setLocale is called before setContentView, so whatever it configures is already in place
        // when the layout is inflated.
        mainActivity.setLocale(this, selectedlanguagecode);

        setContentView(R.layout.activity_list_sdowr);
        // A null bundle means a fresh start, so the values come from the intent extras; without
        // extras the fields keep their empty defaults. Otherwise the saved values are used.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                type= extras.getString("type");
                col_1= extras.getString("col_1");
                col_2= extras.getString("col_2");
            }
        } else {
            type= (String) savedInstanceState.getSerializable("type");
            col_1= (String) savedInstanceState.getSerializable("col_1");
            col_2= (String) savedInstanceState.getSerializable("col_2");
        }

        db = new DBManager(this);
        recyclerView = findViewById(R.id.recyclerview_list);
        ed_input_word = findViewById(R.id.ed_input_word);
        ed_input_help = findViewById(R.id.ed_input_help);
        bt_add_word = findViewById(R.id.bt_add_word);
        // A failure while reading the table, such as a column name missing from the cursor, only
        // prints a stack trace and leaves the list empty instead of ending the activity.
        try {
            recy();
        } catch (Exception e) {
            e.printStackTrace();
        }

        bt_add_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String new_word = ed_input_word.getText().toString();
                String new_help = ed_input_help.getText().toString();
                // Blank word input is ignored, while the help text may be empty; the new item gets
                // status "0", the same status addquestion writes.
                if (!new_word.equals("")) {
                    itemListName.add(new ItemListName("",
                            "0",
                            new_word,
                            new_help,
                            ""));
                    // A fresh adapter and layout manager are attached here, so the list shows even
                    // when recy() found no rows and never set an adapter.
                    adapter = new AdapterName(ActivityListSDowr.this, ActivityListSDowr.this, itemListName, type);
                    recyclerView.setAdapter(adapter);
                    RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(ActivityListSDowr.this, 1);
                    recyclerView.setLayoutManager(mLayoutManager);

                    // The word and help are written to the question and answer columns of the type
                    // table, and the inputs are cleared only after the insert.
                    db.open();
                    db.addquestion(type, new_word, new_help);
                    db.close();
                    ed_input_word.setText("");
                    ed_input_help.setText("");
                }
            }
        });
    }

    /**
     * Reloads itemListName from every row of the type table, taking status plus the col_1 and
     * col_2 values, then attaches a new adapter. With zero rows no adapter is set and the cursor
     * is simply closed.
     */
    private void recy() {
        db.open();
        Log.d(TAG, "recy: ");
        itemListName.clear();
        Cursor cursor = db.getAllRecords(type);
        Log.d(TAG, "cursor.getCount(): " + cursor.getCount());
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // After moveToFirst the loop makes exactly getCount() passes, advancing the cursor
            // once per pass.
            for (int i = 0; i < cursor.getCount(); i++) {
                String status = cursor.getString(cursor.getColumnIndex("status"));
                String name = cursor.getString(cursor.getColumnIndex(col_1));
                String help = cursor.getString(cursor.getColumnIndex(col_2));
                itemListName.add(new ItemListName("",
                        status,
                        name,
                        help,
                        ""));
                cursor.moveToNext();
            }
            adapter = new AdapterName(this, this, itemListName, type);
            recyclerView.setAdapter(adapter);
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
            recyclerView.setLayoutManager(mLayoutManager);
        }
        cursor.close();
        db.close();
    }

    @Override
    public void update_list_player(int i) {

    }
}
