package ir.belnorex.Dowr.library;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

/**
 * Simple Shared Pref: one SharedPreferences file for the whole app, reached from every screen
 * through getInstance. It keeps the application context of the first real caller; a MainActivity
 * made with "new" (MainActivity.setLocale) has no base context yet, so that caller gets the
 * instance already made.
 */
public class SSSP {

    private static final String NAME = "SSSP";
    private static SSSP instance;

    private final Context context;
    private final SharedPreferences preferences;

    private SSSP(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SSSP getInstance(Context context) {
        boolean detached = context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() == null;
        if (instance == null || (!detached && instance.context != context.getApplicationContext())) {
            instance = new SSSP(context.getApplicationContext());
        }
        return instance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public float getFloat(String key, float defValue) {
        return preferences.getFloat(key, defValue);
    }

    public void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }
}
