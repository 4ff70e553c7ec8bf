/*
 * Wraps one SQLite connection from OpenHelper and exposes the reads and writes on the player,
 * group and word or question tables. Callers must call open() before any query and close()
 * afterwards, since every other method uses the db field that open() sets. Table and column names
 * are passed as strings and built into the SQL, while values go through ContentValues or bound
 * arguments in many methods. Methods returning a Cursor leave closing it to the caller. A private
 * method also posts content fields to a remote endpoint through Volley.
 */
package ir.belnorex.Dowr.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import ir.belnorex.Dowr.code.JsonName;
import ir.belnorex.Dowr.library.SSSP;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBManager {

    /**
     * Created in open() and null until then, so a query before open() fails with a
     * NullPointerException.
     */
    private OpenHelper dbHelper;

    private Context context;

    private SQLiteDatabase db;

    private String TAG = "DBManager_log";

    public DBManager(Context c) {
        context = c;
    }

    /**
     * Builds a new helper on each call; getWritableDatabase may create or upgrade the database
     * file. Returning this allows chaining.
     */
    public DBManager open() throws SQLException {
        dbHelper = new OpenHelper(context);
        db = dbHelper.getWritableDatabase();
        return this;
    }

    /**
     * Closes the database first, then the helper; without a prior open() db is null and this
     * throws.
     */
    public void close() {
        db.close();
        dbHelper.close();
    }

    /**
     * Counts by fetching all rows and reading the cursor size; tab is placed into the SQL text
     * directly.
     */
    public int getCount(String tab) {
        String countQuery = "SELECT  * FROM " + tab;
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Stores rank as text in every tbl_player row whose name matches; an unknown name changes
     * nothing.
     */
    public void GivingPoints(String name, int rank) {
        ContentValues contVal_GivingPoints = new ContentValues();
        contVal_GivingPoints.put("rank", "" + rank);
        db.update("tbl_player", contVal_GivingPoints, " name = ?", new String[]{String.valueOf(name)});
    }

    /**
     * No where clause is given, so each of the members_count passes writes the same time and
     * percent "0" to every tbl_player row.
     */
    public void ResetTimePLayer(String time, int members_count) {
        for (int i = 0; i < members_count; i++) {
            ContentValues contVal_up = new ContentValues();
            contVal_up.put("time", time);
            contVal_up.put("percent", "0");
            db.update("tbl_player", contVal_up, null, null);
        }
    }

    /**
     * New rows start with status "0"; insert returns the new row id, or -1 on failure.
     */
    public long addplayer(String table, String name, String nameColor, String codeColor) {
        ContentValues contentV_addplayer = new ContentValues();
        contentV_addplayer.put("status", "0");
        contentV_addplayer.put("name", name);
        contentV_addplayer.put("name_color", nameColor);
        contentV_addplayer.put("code_color", codeColor);
        long result = db.insert(table, null, contentV_addplayer);
        return result;
    }

    /**
     * Variant fixed to tbl_player that leaves name_color unset and writes a constant code_color.
     */
    public long addplayerSDowr(String name) {
        ContentValues contentV_addplayer = new ContentValues();
        contentV_addplayer.put("status", "0");
        contentV_addplayer.put("name", name);
        contentV_addplayer.put("code_color", "#66BB6A");
        long result = db.insert("tbl_player", null, contentV_addplayer);
        return result;
    }

    /**
     * time and percent are stored as text by concatenation, e.g. 90 becomes "90".
     */
    public long addplayeDowr(String name, String rank, int time, int percent) {
        ContentValues contentV_addplayer = new ContentValues();
        contentV_addplayer.put("status", "0");
        contentV_addplayer.put("name", name);
        contentV_addplayer.put("rank", rank);
        contentV_addplayer.put("time", "" + time);
        contentV_addplayer.put("percent", "" + percent);
        long result = db.insert("tbl_player", null, contentV_addplayer);
        return result;
    }

    /**
     * Serves tables with name and help columns, while addquestion serves question and answer
     * tables; both start rows at status "0".
     */
    public long addWord(String table, String name, String help) {
        ContentValues contentV_addplayer = new ContentValues();
        contentV_addplayer.put("status", "0");
        contentV_addplayer.put("name", name);
        contentV_addplayer.put("help", help);
        long result = db.insert(table, null, contentV_addplayer);
        return result;
    }

    public long addquestion(String table, String question, String answer) {
        ContentValues contentV_addplayer = new ContentValues();
        contentV_addplayer.put("status", "0");
        contentV_addplayer.put("question", question);
        contentV_addplayer.put("answer", answer);
        long result = db.insert(table, null, contentV_addplayer);
        return result;
    }

    public Cursor checklogin() {
        String query = "SELECT * FROM 'w_place'";
        return db.rawQuery(query, null);
    }

    /**
     * Like ResetTimePLayer, but each pass also sets rank to "100" on every row.
     */
    public void ResetConfigPlayer(String time, int number) {
        for (int i = 0; i < number; i++) {
            ContentValues contVal_up = new ContentValues();
            contVal_up.put("time", time);
            contVal_up.put("rank", "100");
            contVal_up.put("percent", "0");
            db.update("tbl_player", contVal_up, null, null);
        }
    }

    /**
     * Inserts one row per JSON object with its name, help and status "0". An object missing either
     * key throws JSONException before the insert, so that element is logged and skipped while the
     * loop goes on.
     */
    public void update_tables(String nameTable, JSONArray jArray_data) {
        Log.d(TAG, "nameTable: "+nameTable);
        for (int i = 0; i < jArray_data.length(); i++) {
            ContentValues contentValue = new ContentValues();
            try {
                JSONObject jsonObj = jArray_data.getJSONObject(i);
                Log.d(TAG, "name: "+jsonObj.getString("name"));
                contentValue.put("name", jsonObj.getString("name"));
                contentValue.put("help", jsonObj.getString("help"));
                contentValue.put("status", "0");
                db.insert(nameTable, null, contentValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Question and answer counterpart of update_tables, with the same skip-on-error behaviour.
     */
    public void update_tables_ques(String nameTable, JSONArray jArray_data) {
        for (int i = 0; i < jArray_data.length(); i++) {
            ContentValues contentValue = new ContentValues();
            try {
                JSONObject jsonObj = jArray_data.getJSONObject(i);
                contentValue.put("question", jsonObj.getString("question"));
                contentValue.put("answer", jsonObj.getString("answer"));
                contentValue.put("status", "0");
                db.insert(nameTable, null, contentValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void UpdateRankPlayer(String PlayerName, String rank) {
        ContentValues contVal_up = new ContentValues();
        if (PlayerName != null) {
            contVal_up.put("rank", rank);
        }
        db.update("tbl_player", contVal_up, "name" + " = ?", new String[]{String.valueOf(PlayerName)});
    }

    /**
     * status is the marker that getRowRandom (0) and getRandomRepeat (1) filter on; this sets it
     * for rows matching name.
     */
    public void UpdateItemUse(String tableName, String name, String val) {
        ContentValues contVal_UpdateItemUse = new ContentValues();
        contVal_UpdateItemUse.put("status", val);
        db.update(tableName, contVal_UpdateItemUse, " name = ?", new String[]{String.valueOf(name)});
    }

    public void UpdateItemUse_ques(String tableName, String question, String val) {
        ContentValues contVal_UpdateItemUse = new ContentValues();
        contVal_UpdateItemUse.put("status", val);
        db.update(tableName, contVal_UpdateItemUse, " question = ?", new String[]{String.valueOf(question)});
    }

    /**
     * Removes every row but keeps the table itself.
     */
    public void deleteAllRecords(String tableName) {
        String deleteQuery = "DELETE FROM " + tableName;
        db.execSQL(deleteQuery);
    }

    /**
     * Sets col to val on every row, e.g. reset_status(t, "status", "0") makes all items eligible
     * again for getRowRandom.
     */
    public void reset_status(String tableName, String col, String val) {
        ContentValues contValreset_status = new ContentValues();
        contValreset_status.put(col, val);
        db.update(tableName, contValreset_status, null, null);
    }

    /**
     * Picks one row with status 0 at random; the cursor is empty when the table is empty or every
     * row is already marked, so callers must check moveToFirst.
     */
    public Cursor getRowRandom(String Table) {
        String query = "SELECT * FROM '" + Table + "' where status = 0  ORDER BY RANDOM() LIMIT 1";
        Log.d(TAG, "getRowRandom: query "+query);
        return db.rawQuery(query, null);
    }

    /**
     * Same random pick, restricted to rows already marked 1.
     */
    public Cursor getRandomRepeat(String Table) {
        String query = "SELECT * FROM '" + Table + "' where status = 1  ORDER BY RANDOM() LIMIT 1";
        Log.d(TAG, "getRowRandom: query "+query);
        return db.rawQuery(query, null);
    }

    /**
     * Filters on status_ques instead of status, and the table name is not quoted.
     */
    public Cursor getRowRandomSDowr(String Table) {
        String query = "SELECT * FROM " + Table + " where status_ques = 0  ORDER BY RANDOM() LIMIT 1";
        Log.d(TAG, "getRowRandom: query "+query);
        return db.rawQuery(query, null);
    }

    /**
     * value is bound as an argument, while table and col go into the SQL text.
     */
    public Cursor getSpecifiedRecords(String table, String col, String value) {
        String query = "SELECT * FROM " + table + " where " + col + " = ?";
        return db.rawQuery(query, new String[]{String.valueOf(value)});
    }

    public Cursor getAllRecords(String table) {
        String query = "SELECT * FROM " + table;
        return db.rawQuery(query, null);
    }

    /**
     * value is placed in the SQL unquoted and unbound, so a number compares as is while text must
     * arrive already quoted. Returns true when at least one row matches.
     */
    public boolean CheckItemExist(String TableName, String col_db, String value) {
        String Query = "Select * from " + TableName + " where " + col_db + " = " + value;
        Cursor cursor = db.rawQuery(Query, null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    /**
     * Returns true when no row has col_db NULL or empty; an empty table also yields true.
     */
    public boolean CheckItem_not_nul(String TableName, String col_db) {
        String Query = "Select * from " + TableName + " where " + col_db + " IS NULL OR " + col_db + " = ''";
        Cursor cursor = db.rawQuery(Query, null);
        if (cursor.getCount() <= 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * number is placed after LIKE unbound, so callers pass it in SQL literal form.
     */
    public void UpdateMain(String tableName, String colName, String number, String col1, String valueCol1) {
        ContentValues contVal_up = new ContentValues();
        if (valueCol1 != null) {
            contVal_up.put(col1, valueCol1);
        }
        db.update(tableName, contVal_up, colName + " like " + number, null);
    }

    /**
     * Returns the first matching rank, or the text "result not found" when no group has that
     * colour, so callers must check for it before parsing a number.
     */
    public String getRankGroup(String colorName) {
        String query = "SELECT rank FROM tbl_group where name_color = ?";
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(colorName)});
        String result = "";
        if (c.moveToFirst()) {
            result = c.getString(0);
        } else {
            result = "result not found";
        }
        c.close();
        return result;
    }

    public void UpdateRankGroup(String colorName, String rank) {
        ContentValues contVal_up = new ContentValues();
        if (colorName != null) {
            contVal_up.put("rank", rank);
        }
        db.update("tbl_group", contVal_up, "name_color = ?", new String[]{String.valueOf(colorName)});
    }

    public Cursor getTimerGroup(String colorName) {
        String query = "SELECT * FROM tbl_group where name_color = ?";
        Cursor c_getTimerGroup = db.rawQuery(query, new String[]{String.valueOf(colorName)});
        return c_getTimerGroup;
    }

    public void UpdateTimerGroup(String colorName, String timer, String percent) {
        ContentValues contVal_up = new ContentValues();
        if (colorName != null) {
            contVal_up.put("time", timer);
            contVal_up.put("percent", percent);
        }
        db.update("tbl_group", contVal_up, "name_color = ?", new String[]{String.valueOf(colorName)});
    }

    /**
     * The group_array JSON is parsed only for its length; each pass writes time, rank "100" and
     * percent "0" to every tbl_group row. A malformed array surfaces as a RuntimeException.
     */
    public void ResetConfigGroup(String time) {
        JSONArray jsonArr_group = null;
        try {
            jsonArr_group = new JSONArray(JsonName.group_array);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        for (int i = 0; i < jsonArr_group.length(); i++) {
            ContentValues contVal_up = new ContentValues();
            contVal_up.put("time", time);
            contVal_up.put("rank", "100");
            contVal_up.put("percent", "0");
            db.update("tbl_group", contVal_up, null, null);
        }
    }

    /**
     * Same passes as ResetConfigGroup, but rank is left unchanged.
     */
    public void ResetTimeGroup(String time) {
        JSONArray jsonArr_group = null;
        try {
            jsonArr_group = new JSONArray(JsonName.group_array);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        for (int i = 0; i < jsonArr_group.length(); i++) {
            ContentValues contVal_up = new ContentValues();
            contVal_up.put("time", time);
            contVal_up.put("percent", "0");
            db.update("tbl_group", contVal_up, null, null);
        }
    }

    /**
     * Returns name_color of the group with the smallest time, or "result not found" when tbl_group
     * has no rows.
     */
    public String getLostTBL() {
        String colorName = "";
        String sql_getLostTBL = "SELECT name_color FROM tbl_group ORDER BY time ASC LIMIT 1";
        String query = "SELECT * FROM tbl_group where name_color = '" + colorName + "'";
        Cursor cursor = db.rawQuery(sql_getLostTBL, null);
        if (cursor.moveToFirst()) {
            colorName = cursor.getString(0);
        } else {
            colorName = "result not found";
        }
        cursor.close();
        return colorName;
    }

    /**
     * Same lookup ordered by rank, giving the group with the lowest rank.
     */
    public String getLostGroup() {
        String colorName = "";
        String sql_getLostTBL = "SELECT name_color FROM tbl_group ORDER BY rank ASC LIMIT 1";
        String query = "SELECT * FROM tbl_group where name_color = '" + colorName + "'";
        Cursor cursor = db.rawQuery(sql_getLostTBL, null);
        if (cursor.moveToFirst()) {
            colorName = cursor.getString(0);
        } else {
            colorName = "result not found";
        }
        cursor.close();
        return colorName;
    }

    /**
     * Name of the tbl_player row with the lowest rank, or the same not-found text when there are
     * no players.
     */
    public String getLostTBLMin() {
        String sql_getLostTBL = "SELECT name FROM tbl_player ORDER BY rank ASC LIMIT 1";
        Cursor cursor = db.rawQuery(sql_getLostTBL, null);
        String Name = "";
        if (cursor.moveToFirst()) {
            Name = cursor.getString(0);
        } else {
            Name = "result not found";
        }
        cursor.close();
        return Name;
    }

    public Cursor fetch() {
        return null;
    }

    /**
     * Deletes every row whose col equals value, which is bound as an argument.
     */
    public void delete(String table, String col, String value) {
        db.delete(table, col + " = ?", new String[]{String.valueOf(value)});
    }

    /**
     * Sends a form-encoded POST through a new Volley queue; responses and errors are only logged,
     * so nothing reaches the caller.
     */
    private void fun_send_content(String category, String name, String help) {

        RequestQueue requestQueue = Volley.newRequestQueue(context);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://games.example/api_games/UpdateContent.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d(TAG,"onResponse: "+response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d(TAG,"Error response "+error.getLocalizedMessage());
                // networkResponse is null for errors such as timeouts or no connection, so the
                // body and status are logged only when the server answered.
                if(error != null && error.networkResponse != null) {
                    int statusCode = error.networkResponse.statusCode;
                    Charset UTF_8 = Charset.forName("UTF-8");
                    String body = new String(error.networkResponse.data, UTF_8);
                    Log.d(TAG,"Error body: "+body);
                    Log.d(TAG,"Error status code: "+statusCode);
                    return;
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("number", SSSP.getInstance(context).getString("number", "0935"));
                params.put("name", name);
                params.put("help", help);
                params.put("level", "Easy");
                params.put("type", "Questions");
                params.put("category", category);
                return params;
            }
        };

        // Add the request to the RequestQueue.
        requestQueue.add(stringRequest);
    }
}
