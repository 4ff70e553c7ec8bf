/*
 * Shows and extends a list of words stored in a database table whose name arrives as the "type"
 * extra. The "col_1" and "col_2" extras name the columns read as each word's name and help text.
 * recy loads every row into itemListName and binds an AdapterName in a one-column grid. The add
 * button appends a typed word to that list, rebinds the adapter and stores the word with
 * DBManager.addWord. The three strings are put in the saved state, so a recreated activity reads
 * them from there instead of from the intent.
 */
package ir.belnorex.Dowr.ActivityDowr;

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

public class ActivityList extends AppCompatActivity implements InterfaceUpdateList {
    private String TAG = "ActivityList_log";

    //################  recyclerView
    private RecyclerView recyclerView;

    private AdapterName adapter;

    private List<ItemListName> itemListName = new ArrayList<>();

    private DBManager db;

    /**
     * Table name used by getAllRecords and addWord, and also passed to AdapterName. It stays empty
     * when the intent has no extras.
     */
    private String type = "";
    /**
     * Column read as each item's name in recy.
     */
    private String col_1 = "";
    /**
     * Column read as each item's help text in recy.
     */
    private String col_2 = "";

    private EditText ed_input_word;
    private Button bt_add_word;
    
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
        String lang = SSSP.getInstance(this).getString("language", Locale.getDefault().getLanguage());
        mainActivity.setLocale(this, lang);


        setContentView(R.layout.activity_list);
        // A fresh start takes the three values from the intent, while a recreation uses those
        // saved in onSaveInstanceState.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                type = extras.getString("type");
                col_1 = extras.getString("col_1");
                col_2 = extras.getString("col_2");
            }
        } else {
            type = (String) savedInstanceState.getSerializable("type");
            col_1 = (String) savedInstanceState.getSerializable("col_1");
            col_2 = (String) savedInstanceState.getSerializable("col_2");
        }

        db = new DBManager(this);

        recyclerView = findViewById(R.id.recyclerview_list);

        ed_input_word = findViewById(R.id.ed_input_word);
        bt_add_word = findViewById(R.id.bt_add_word);

        try {
            // Loading errors are only printed, so the screen still opens with an empty list and a
            // working add button.
            recy();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        bt_add_word.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String new_word = ed_input_word.getText().toString();
                if (!new_word.equals("")) {
                    // A new word is shown with status "0" and an empty help. It is appended to the
                    // in-memory list without reloading from the database.
                    itemListName.add(new ItemListName("", "0", new_word, "", ""));
                    // A new adapter and layout manager are created on each add, which also covers
                    // the case where recy found no rows and never set an adapter.
                    adapter = new AdapterName(ActivityList.this, ActivityList.this, itemListName, type);
                    recyclerView.setAdapter(adapter);
                    RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(ActivityList.this, 1);
                    recyclerView.setLayoutManager(mLayoutManager);


                    db.open();
                    // The help column value is stored as an empty string.
                    db.addWord(type, new_word, "");
                    db.close();


                    ed_input_word.setText("");

                }
            }
        });
    }

    /**
     * Callback required by InterfaceUpdateList. Nothing on this screen reacts to it.
     */
    @Override
    public void update_list_player(int sum) {

    }

    private void recy() {
        db.open();
        Log.d(TAG, "recy: ");
        // Cleared first so that loading again does not duplicate items.
        itemListName.clear();
        Cursor cursor = db.getAllRecords(type);
        Log.d(TAG, "cursor.getCount(): " + cursor.getCount());
        // With no rows the adapter is not set at all, and the list stays empty until a word is
        // added.
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Walks the rows in cursor order, reading the "status" column plus the two columns
            // named by col_1 and col_2.
            for (int i = 0; i < cursor.getCount(); i++) {
                String status = cursor.getString(cursor.getColumnIndex("status"));
                String name = cursor.getString(cursor.getColumnIndex(col_1));
                String help = cursor.getString(cursor.getColumnIndex(col_2));

                itemListName.add(new ItemListName("", status, name, help, ""));
                cursor.moveToNext();

            }
            adapter = new AdapterName(this, this, itemListName, type);
            recyclerView.setAdapter(adapter);
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(ActivityList.this, 1);
            recyclerView.setLayoutManager(mLayoutManager);
        }
        // The cursor and the database are closed after both the empty and the non-empty branch.
        cursor.close();
        db.close();
    }
}
