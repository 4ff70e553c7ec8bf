/*
 * Builds and seeds the app's SQLite database: twenty word and question tables, covering five
 * topics each in a plain and an "_en" variant, plus group, gplayer and player tables.
 * SQLiteOpenHelper calls onCreate when the database file is first made: it runs every CREATE TABLE
 * string, seeds tbl_group from JsonName.group_array, then calls ArrayToDB once per topic and
 * language to copy paired JSON arrays from JsonName and JsonQuestion into a word table and its
 * question table. onUpgrade from a version below 2 drops only the word and question tables and
 * reruns onCreate. The public table and column constants give other code the exact names used in
 * these statements.
 */
package ir.belnorex.Dowr.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import ir.belnorex.Dowr.code.JsonName;
import ir.belnorex.Dowr.code.JsonQuestion;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenHelper extends SQLiteOpenHelper {

    /**
     * Passed to SQLiteOpenHelper; when an installed database has a lower version, onUpgrade runs
     * with that old value, and onUpgrade only acts on values below 2.
     */
    public static final int VERSION = 2;
    public static final String DATABASE_NAME = "db_dowr";
    /**
     * Log tag for the Log.d calls in onCreate and ArrayToDB.
     */
    private String TAG = "OpenHelper_tag";
    /**
     * Each topic has four tables: a "w_" word table (status, help, name), a "q_" question table
     * (status, answer, question), and an "_en" copy of each with the same schema.
     */
    public static final String TBL_PLACE_WORD = "w_place";
    public static final String TBL_PLACE_EN = "w_place_en";
    public static final String TBL_PLACE_QUESTION = "q_place";
    public static final String TBL_PLACE_QUESTION_EN = "q_place_en";

    public static final String TBL_FOOD = "w_food";
    public static final String TBL_FOOD_EN = "w_food_en";
    public static final String TBL_FOOD_QUESTION = "q_food";
    public static final String TBL_FOOD_QUESTION_EN = "q_food_en";

    public static final String TBL_THINGS = "w_things";
    public static final String TBL_THINGS_EN = "w_things_en";
    public static final String TBL_THINGS_QUESTION = "q_things";
    public static final String TBL_THINGS_QUESTION_EN = "q_things_en";

    public static final String TBL_JOB = "w_job";
    public static final String TBL_JOB_EN = "w_job_en";
    public static final String TBL_JOB_QUESTION = "q_job";
    public static final String TBL_JOB_QUESTION_EN = "q_job_en";

    public static final String TBL_EVERY = "w_every";
    public static final String TBL_EVERY_EN = "w_every_en";
    public static final String TBL_EVERY_QUESTION = "q_every";
    public static final String TBL_EVERY_QUESTION_EN = "q_every_en";

    /**
     * The group, player and gplayer tables are created here, but only the group table gets seed
     * rows in this class.
     */
    public static final String TBL_GROUP = "tbl_group";
    public static final String TBL_PLAYER = "tbl_player";
    public static final String TBL_GPLAYER = "tbl_gplayer";

    /**
     * Every word table shares this schema; name is unique, so a second row with the same name in
     * one table is rejected and db.insert returns -1 instead of throwing.
     */
    public static final String QUERY_PLACE = " CREATE TABLE IF NOT EXISTS " + TBL_PLACE_WORD + " ( id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            "status TEXT ,help TEXT ,name TEXT unique );";
    public static final String QUERY_PLACE_EN = " CREATE TABLE IF NOT EXISTS " + TBL_PLACE_EN + " ( id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            "status TEXT ,help TEXT ,name TEXT unique );";
    /**
     * Every question table shares this schema with question unique, so duplicate question text
     * within one table is rejected in the same way.
     */
    public static final String QUERY_PLACE_QUESTION = " CREATE TABLE IF NOT EXISTS " + TBL_PLACE_QUESTION + " ( id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            "status TEXT ,answer TEXT ,question TEXT unique );";
    public static final String QUERY_PLACE_QUESTION_EN = " CREATE TABLE IF NOT EXISTS " + TBL_PLACE_QUESTION_EN + " ( id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            "status TEXT ,answer TEXT ,question TEXT unique );";

    public static final String QUERY_FOOD = " CREATE TABLE IF NOT EXISTS " + TBL_FOOD + " ( id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            "status TEXT ,help TEXT ,name TEXT unique );";
    public static final String QUERY_FOOD_EN = " CREATE TABLE IF NOT EXISTS " + TBL_FOOD_EN + " ( id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            "status TEXT ,help TEXT ,name TEXT unique );";
    public static final String QUERY_FOOD_QUESTION = " CREATE TABLE IF NOT EXISTS " + TBL_FOOD_QUESTION + " ( id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            "status TEXT ,answer TEXT ,question TEXT unique );";
    public static final String QUERY_FOOD_QUESTION_EN = " CREATE TABLE IF NOT EXISTS " + TBL_FOOD_QUESTION_EN + " ( id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            "status TEXT ,answer TEXT ,question TEXT unique );";

    public static final String QUERY_THINGS = " CREATE TABLE IF NOT EXISTS " + TBL_THINGS + " ( id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            "status TEXT ,help TEXT ,name TEXT unique );";
    public static final String QUERY_THINGS_EN = " CREATE TABLE IF NOT EXISTS " + TBL_THINGS_EN + " ( id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            "status TEXT ,help TEXT ,name TEXT unique );";
    public static final String QUERY_THINGS_QUESTION = " CREATE TABLE IF NOT EXISTS " + TBL_THINGS_QUESTION + " ( id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            "status TEXT ,answer TEXT ,question TEXT unique );";
    public static final String QUERY_THINGS_QUESTION_EN = " CREATE TABLE IF NOT EXISTS " + TBL_THINGS_QUESTION_EN + " ( id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            "status TEXT ,answer TEXT ,question TEXT unique );";

    public static final String QUERY_JOB = " CREATE TABLE IF NOT EXISTS " + TBL_JOB + " ( id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            "status TEXT ,help TEXT ,name TEXT unique );";
    public static final String QUERY_JOB_EN = " CREATE TABLE IF NOT EXISTS " + TBL_JOB_EN + " ( id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            "status TEXT ,help TEXT ,name TEXT unique );";
    public static final String QUERY_JOB_QUESTION = " CREATE TABLE IF NOT EXISTS " + TBL_JOB_QUESTION + " ( id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            "status TEXT ,answer TEXT ,question TEXT unique );";
    public static final String QUERY_JOB_QUESTION_EN = " CREATE TABLE IF NOT EXISTS " + TBL_JOB_QUESTION_EN + " ( id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            "status TEXT ,answer TEXT ,question TEXT unique );";

    public static final String QUERY_EVERY = " CREATE TABLE IF NOT EXISTS " + TBL_EVERY + " ( id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            "status TEXT ,help TEXT ,name TEXT unique );";
    public static final String QUERY_EVERY_EN = " CREATE TABLE IF NOT EXISTS " + TBL_EVERY_EN + " ( id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            "status TEXT ,help TEXT ,name TEXT unique );";
    public static final String QUERY_EVERY_QUESTION = " CREATE TABLE IF NOT EXISTS " + TBL_EVERY_QUESTION + " ( id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            "status TEXT ,answer TEXT ,question TEXT unique );";
    public static final String QUERY_EVERY_QUESTION_EN = " CREATE TABLE IF NOT EXISTS " + TBL_EVERY_QUESTION_EN + " ( id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            "status TEXT ,answer TEXT ,question TEXT unique );";

    /**
     * Group rows keep rank, time and percent as INTEGER columns defaulting to 0, and name_color is
     * the unique key, so a second seed of the same colour name is rejected.
     */
    public static final String QUERY_GROUP = " CREATE TABLE IF NOT EXISTS " + TBL_GROUP + " ( id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            "status TEXT  ,rank INTEGER DEFAULT 0 ,time INTEGER DEFAULT 0 ,percent INTEGER DEFAULT 0 ," +
            "code_color TEXT  ,name_color TEXT unique );";
    /**
     * gplayer and player have identical schemas; unlike the group table, time and percent are TEXT
     * here, and name is the unique key.
     */
    public static final String QUERY_GPLAYER = " CREATE TABLE IF NOT EXISTS " + TBL_GPLAYER + " ( id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            "status TEXT  ,time TEXT ,percent TEXT ," +
            "name_color TEXT ,code_color TEXT ,rank INTEGER DEFAULT 0 ,name TEXT unique );";
    public static final String QUERY_PLAYER = " CREATE TABLE IF NOT EXISTS " + TBL_PLAYER + " ( id INTEGER PRIMARY KEY AUTOINCREMENT ," +
            "status TEXT  ,time TEXT ,percent TEXT ," +
            "name_color TEXT ,code_color TEXT ,rank INTEGER DEFAULT 0 ,name TEXT unique );";


    /**
     * Several constants share one string, e.g. COL_ID, COL_ID_GROUP and COL_ID_PLAYER are all
     * "id", so they are interchangeable in queries on any of these tables.
     */
    public final static String COL_ID = "id";
    public final static String COL_NAME = "name";
    public final static String COL_HELP = "help";
    public final static String COL_STATUS = "status";
    public final static String COL_ID_GROUP = "id";
    public final static String COL_ID_PLAYER = "id";


    public final static String COL_TIME_GROUP = "time";
    public final static String COL_TIME_PLAYER = "time";

    public final static String COL_PERCENT_GROUP = "percent";
    public final static String COL_PERCENT_PLAYER = "percent";


    public final static String COL_RANK_GROUP = "rank";
    public final static String COL_RANK_PLAYER = "rank";

    public final static String COL_CODE_COLOR_GROUP = "code_color";
    public final static String COL_CODE_COLOR_PLAYER = "code_color";


    public final static String COL_NAME_COLOR_GROUP = "name_color";
    public final static String COL_NAME_COLOR_PLAYER = "name_color";

    public final static String COL_STATUS_GROUP = "status";
    public final static String COL_STATUS_PLAYER = "status";


    public final static String COL_NAME_PLAYER = "name";


    public final static String COL_ANSWER = "answer";
    public final static String COL_QUESTION = "question";
    /**
     * Stored for use inside onCreate, which SQLiteOpenHelper calls later rather than from the
     * constructor.
     */
    Context context;
    DBManager dbManager;

    /**
     * The super call does not open or create the database; SQLiteOpenHelper does that on the first
     * getReadableDatabase or getWritableDatabase call, which is when onCreate or onUpgrade runs.
     */
    public OpenHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
        this.context = context;
        dbManager = new DBManager(context);
    }

    /**
     * SQLiteOpenHelper runs this inside a transaction only when the database file does not exist
     * yet; tables come first because the seeding below inserts into them.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate: ");
        // All CREATE statements share one try, so if one throws, the later ones are skipped and
        // the exception is only printed; the seeding below still runs against whatever tables
        // exist.
        try {

            db.execSQL(QUERY_PLACE);
            db.execSQL(QUERY_PLACE_EN);
            db.execSQL(QUERY_PLACE_QUESTION);
            db.execSQL(QUERY_PLACE_QUESTION_EN);

            db.execSQL(QUERY_FOOD);
            db.execSQL(QUERY_FOOD_EN);
            db.execSQL(QUERY_FOOD_QUESTION);
            db.execSQL(QUERY_FOOD_QUESTION_EN);

            db.execSQL(QUERY_THINGS);
            db.execSQL(QUERY_THINGS_EN);
            db.execSQL(QUERY_THINGS_QUESTION);
            db.execSQL(QUERY_THINGS_QUESTION_EN);

            db.execSQL(QUERY_JOB);
            db.execSQL(QUERY_JOB_EN);
            db.execSQL(QUERY_JOB_QUESTION);
            db.execSQL(QUERY_JOB_QUESTION_EN);

            db.execSQL(QUERY_EVERY);
            db.execSQL(QUERY_EVERY_EN);
            db.execSQL(QUERY_EVERY_QUESTION);
            db.execSQL(QUERY_EVERY_QUESTION_EN);

            db.execSQL(QUERY_GROUP);
            db.execSQL(QUERY_GPLAYER);
            db.execSQL(QUERY_PLAYER);


        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // One ContentValues is reused for every group; each pass overwrites the same five
            // keys, so no value from an earlier entry is carried into the next insert.
            ContentValues values_Group = new ContentValues();
            context.getResources();
            JSONArray jsonArr_group = new JSONArray(JsonName.group_array);
            for (int i = 0; i < jsonArr_group.length(); i++) {

                JSONObject jsonObj = jsonArr_group.getJSONObject(i);
                values_Group.put(COL_STATUS, "0");
                // The JSON "name" field is stored as name_color and "color" as code_color, so each
                // group entry needs both keys or getString throws.
                values_Group.put(COL_NAME_COLOR_GROUP, jsonObj.getString(COL_NAME));
                values_Group.put(COL_CODE_COLOR_GROUP, jsonObj.getString("color"));
                // The strings "100" and "120000" go into INTEGER columns, where SQLite's type
                // affinity stores them as the integers 100 and 120000.
                values_Group.put(COL_RANK_GROUP, "100");
                values_Group.put(COL_TIME_GROUP, "120000");

                // A duplicate name_color makes insert return -1 rather than throw, so the loop
                // continues with the next entry.
                db.insert(TBL_GROUP, null, values_Group);
            }

        } catch (JSONException e) {
            // A malformed array or an entry missing a key ends group seeding at that entry; rows
            // inserted before it remain.
            e.printStackTrace();
        }

        // Each call pairs a word array with the question array of the same topic and language and
        // writes them into the matching w_ and q_ tables.
        ArrayToDB(db, JsonName.place_array, JsonQuestion.place_array_ques, TBL_PLACE_WORD, TBL_PLACE_QUESTION);
        ArrayToDB(db, JsonName.place_en_array, JsonQuestion.place_en_array_ques, TBL_PLACE_EN, TBL_PLACE_QUESTION_EN);

        ArrayToDB(db, JsonName.food_array, JsonQuestion.food_array_ques, TBL_FOOD, TBL_FOOD_QUESTION);

        ArrayToDB(db, JsonName.food_en_array, JsonQuestion.food_en_array_ques, TBL_FOOD_EN, TBL_FOOD_QUESTION_EN);

        ArrayToDB(db, JsonName.thinghs_array, JsonQuestion.thinghs_array_ques, TBL_THINGS, TBL_THINGS_QUESTION);

        ArrayToDB(db, JsonName.thinghs_en_array, JsonQuestion.thinghs_en_array_ques, TBL_THINGS_EN, TBL_THINGS_QUESTION_EN);

        ArrayToDB(db, JsonName.job_array, JsonQuestion.job_array_ques, TBL_JOB, TBL_JOB_QUESTION);

        ArrayToDB(db, JsonName.job_en_array, JsonQuestion.job_en_array_ques, TBL_JOB_EN, TBL_JOB_QUESTION_EN);

        ArrayToDB(db, JsonName.every_array, JsonQuestion.every_array_ques, TBL_EVERY, TBL_EVERY_QUESTION);
        ArrayToDB(db, JsonName.every_en_array, JsonQuestion.every_en_array_ques, TBL_EVERY_EN, TBL_EVERY_QUESTION_EN);


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any database older than version 2 is rebuilt here; an upgrade that starts at 2 or higher
        // passes through with no change to any table.
        if (oldVersion < 2) {
            // Only the twenty word and question tables are dropped; tbl_group, tbl_player and
            // tbl_gplayer keep their rows.
            db.execSQL("DROP TABLE IF EXISTS " + TBL_PLACE_WORD);
            db.execSQL("DROP TABLE IF EXISTS " + TBL_PLACE_EN);
            db.execSQL("DROP TABLE IF EXISTS " + TBL_PLACE_QUESTION);
            db.execSQL("DROP TABLE IF EXISTS " + TBL_PLACE_QUESTION_EN);

            db.execSQL("DROP TABLE IF EXISTS " + TBL_FOOD);
            db.execSQL("DROP TABLE IF EXISTS " + TBL_FOOD_EN);
            db.execSQL("DROP TABLE IF EXISTS " + TBL_FOOD_QUESTION);
            db.execSQL("DROP TABLE IF EXISTS " + TBL_FOOD_QUESTION_EN);

            db.execSQL("DROP TABLE IF EXISTS " + TBL_THINGS);
            db.execSQL("DROP TABLE IF EXISTS " + TBL_THINGS_EN);
            db.execSQL("DROP TABLE IF EXISTS " + TBL_THINGS_QUESTION);
            db.execSQL("DROP TABLE IF EXISTS " + TBL_THINGS_QUESTION_EN);

            db.execSQL("DROP TABLE IF EXISTS " + TBL_JOB);
            db.execSQL("DROP TABLE IF EXISTS " + TBL_JOB_EN);
            db.execSQL("DROP TABLE IF EXISTS " + TBL_JOB_QUESTION);
            db.execSQL("DROP TABLE IF EXISTS " + TBL_JOB_QUESTION_EN);

            db.execSQL("DROP TABLE IF EXISTS " + TBL_EVERY);
            db.execSQL("DROP TABLE IF EXISTS " + TBL_EVERY_EN);
            db.execSQL("DROP TABLE IF EXISTS " + TBL_EVERY_QUESTION);
            db.execSQL("DROP TABLE IF EXISTS " + TBL_EVERY_QUESTION_EN);

            // Rerunning onCreate recreates the dropped tables and reseeds them; the existing group
            // table is left as is by CREATE TABLE IF NOT EXISTS, and group seed rows whose
            // name_color is already present are rejected by the unique column.
            onCreate(db);

        }
    }

    /**
     * Parses both JSON strings, then walks the word array by index and reads the question at the
     * same index. The question array must have at least as many entries: with 3 words and 2
     * questions, indices 0 and 1 insert into both tables, index 2 throws JSONException, and each
     * table ends with 2 new rows. Extra questions beyond the word count are never read.
     */
    public void ArrayToDB(SQLiteDatabase db, String Json_array, String Json_array_ques, String table, String Qtable) {
        Log.d(TAG, "ArrayToDB: ");
        try {
            JSONArray jsonArr = new JSONArray(Json_array);
            JSONArray jsonArr_ques = new JSONArray(Json_array_ques);
            // Both ContentValues are reused across iterations; every pass overwrites all three of
            // their keys, so each insert carries only the current entry's data.
            ContentValues values_word = new ContentValues();
            ContentValues values_question = new ContentValues();

            for (int i = 0; i < jsonArr.length(); i++) {

                JSONObject jsonObj = jsonArr.getJSONObject(i);
                JSONObject jsonObj_ques = jsonArr_ques.getJSONObject(i);

                // Every seeded word and question row starts with status "0".
                values_word.put(COL_STATUS, "0");
                values_word.put(COL_NAME, jsonObj.getString(COL_NAME));
                values_word.put(COL_HELP, jsonObj.getString(COL_HELP));
                values_question.put(COL_STATUS, "0");
                values_question.put(COL_QUESTION, jsonObj_ques.getString(COL_QUESTION));
                values_question.put(COL_ANSWER, jsonObj_ques.getString(COL_ANSWER));

                // The word insert comes first, but its result is not checked: if a duplicate name
                // makes it return -1, the question row at that index is still inserted, so the two
                // tables can end up with different row counts.
                db.insert(table, null, values_word);
                db.insert(Qtable, null, values_question);


            }

        } catch (JSONException e) {
            // The JSON exception is only printed; rows inserted before the failing index stay, and
            // onCreate moves on to the next ArrayToDB call.
            e.printStackTrace();
        }


    }


}
