package ir.belnorex.Dowr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.belnorex.Dowr.DB.OpenHelper;
import ir.belnorex.Dowr.library.SSSP;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What the game tests share: walking from screen to screen as the system would, reading rows,
 * texts and the database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class DowrTest {
    protected Application app;

    @Before
    public void freshApp() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Locale.setDefault(Locale.US);
        app = RuntimeEnvironment.getApplication();
        // the main menu's update check goes to this machine (nothing listens there), never to the studio
        MainActivity.studio_host = "http://127.0.0.1:9";
    }

    protected SSSP ss() {
        return SSSP.getInstance(app);
    }

    /** Starts a screen with String extras given as key, value pairs. */
    protected <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(app, type);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }

    /** The next screen the app opened, skipping none. */
    protected Intent next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        return intent;
    }

    protected void assertOpens(Class<?> type) {
        assertEquals(type.getName(), next().getComponent().getClassName());
    }

    /** Opens, as the system would, the screen the app asked for; it must be of the given type. */
    protected <T extends Activity> T follow(Class<T> type) {
        Intent intent = next();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }

    protected void clearStarted() {
        while (shadowOf(app).getNextStartedActivity() != null) ;
    }

    protected static void idle(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    protected static void click(Object root, int id) {
        view(root, id).performClick();
        idle(0);
    }

    protected static void type(Object root, int id, String text) {
        ((TextView) view(root, id)).setText(text);
    }

    protected static String text(Object root, int id) {
        return ((TextView) view(root, id)).getText().toString();
    }

    protected static View view(Object root, int id) {
        View v = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        assertNotNull("no view " + id, v);
        return v;
    }

    /** Enters players on a name list screen. */
    protected static void add(Object screen, String... names) {
        for (String name : names) {
            type(screen, R.id.et_input_player, name);
            click(screen, R.id.bt_add_player);
        }
    }

    /** Lays the list out tall enough for every row and returns the row at pos. */
    protected static View row(Activity a, int listId, int pos) {
        RecyclerView rv = (RecyclerView) view(a, listId);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 5000);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(pos);
        assertNotNull("no row " + pos, holder);
        return holder.itemView;
    }

    protected static int rows(Activity a, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) view(a, listId)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The name on the result list's row with the lowest rank. */
    protected static String lowestShown(Activity game) {
        String name = null;
        int lowest = Integer.MAX_VALUE;
        for (int i = 0; i < rows(game, R.id.recyclerview_show); i++) {
            View r = row(game, R.id.recyclerview_show, i);
            int rank = Integer.parseInt(text(r, R.id.tx_rank_show));
            if (rank < lowest) {
                lowest = rank;
                name = text(r, R.id.tx_name_show);
            }
        }
        return name;
    }

    /** First column of the first row, or null. */
    protected String sql(String query, String... args) {
        try (SQLiteDatabase db = new OpenHelper(app).getReadableDatabase();
             Cursor c = db.rawQuery(query, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    protected int count(String query, String... args) {
        return Integer.parseInt(sql("SELECT count(*) FROM (" + query + ")", args));
    }

    protected void exec(String statement) {
        try (SQLiteDatabase db = new OpenHelper(app).getWritableDatabase()) {
            db.execSQL(statement);
        }
    }

    /** The union of a kind's five category tables ("w" or "q") of a language ("" or "_en"). */
    protected static String all(String kind, String lang) {
        StringBuilder sb = new StringBuilder();
        for (String cat : new String[]{"place", "food", "things", "job", "every"}) {
            sb.append(sb.length() == 0 ? "" : " UNION ALL ").append("SELECT * FROM ")
                    .append(kind).append('_').append(cat).append(lang);
        }
        return "(" + sb + ")";
    }
}
