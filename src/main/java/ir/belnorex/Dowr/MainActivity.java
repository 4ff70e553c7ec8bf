/*
 * Runs the home screen. On creation it applies the saved language before inflating the layout,
 * starts the menu music, schedules a weekly notification alarm (asking for the notification
 * permission first on Android 13 and later), seeds defaults and opens the tutorial on first
 * launch, and asks a server whether an update exists. A launch counter kept in SSSP decides when
 * the gift panels appear, and the buttons open the setup, tutorial, gift and studio screens.
 * Choosing a language in the spinner saves it, releases the static music player and relaunches
 * this screen so onCreate runs again in the new locale. The update panel takes its link and label
 * from the server reply, and the install button opens the file whose id DownloadManager(String)
 * stored.
 */
package ir.belnorex.Dowr;

import android.Manifest;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.analytics.FirebaseAnalytics;

import ir.belnorex.Dowr.Activity.ActivityBelnorex;
import ir.belnorex.Dowr.Activity.ActivityZalroDorGift;
import ir.belnorex.Dowr.ActivityDowr.ActivityConfigDowr;
import ir.belnorex.Dowr.ActivityDowr.ActivityLearningDowr;
import ir.belnorex.Dowr.ActivitySingleDowr.ActConfigSDowr;
import ir.belnorex.Dowr.Broadcast.ReceiverAlarmWeekend;
import ir.belnorex.Dowr.inteface.MediaPlayerControl;
import ir.belnorex.Dowr.library.OpenTelegram;
import ir.belnorex.Dowr.library.SSSP;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener, MediaPlayerControl {
    private final String TAG = "MainActivity_log";
    private boolean bool_show = false;
    View bt_start_player_1;
    View bt_start_player_2;
    View bt_gift;
    View bt_learning;
    View bt_belnorex;
    View bt_setting;
    View bt_instal;
    /**
     * Static so it outlives one instance: onItemSelected and stopMediaPlayer release whatever
     * player the latest onCreate made, and onDestroy compares it with music to tell whether this
     * instance still owns it.
     */
    private static MediaPlayer mPlayer_app_music;
    /** The menu music this screen started. */
    private MediaPlayer music;
    /** The update download that the install button opens. */
    private long download_id;
    private LinearLayout ll_gift;
    private LinearLayout ll_gift_buy;
    View ll_send_film;
    View bt_gift_buy;
    View bt_up;
    View ll_up;
    TextView txt_up;
    /**
     * Shared by the notification permission request, its result check and the weekly alarm's
     * PendingIntent; because the code is the same each time, every call to setNotificationWeeken
     * builds an equal PendingIntent, so setRepeating replaces the earlier alarm instead of adding
     * a second one.
     */
    private int REQUEST_CODE = 11;


    public static final String SS_language = "language";
    private String lang;
    private Spinner sp_language;

    private PendingIntent pendingIntent;
    private AlarmManager alarmManager;

    TextView tx_version;
    private DownloadManager downloadmanager;

    private String versionName;
    /**
     * Opened by the update button; a positive update check replaces it with the download_link from
     * the server reply.
     */
    private String file_update = "https://studio-host.example/api/Games/Dowr/dowr.apk";
    /** The studio's host (update check, contact page); tests and the start point it at a stand-in. */
    public static String studio_host = "https://studio-host.example";


    FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The music ends with the screen that started it; after a language restart the new
        // screen plays its own.
        if (mPlayer_app_music == music)
            stopMediaPlayer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The language is applied before setContentView so the layout and the spinner labels load
        // from the matching resources; "fa" is used until a language has been saved.
        lang = SSSP.getInstance(this).getString(SS_language, "fa");
        setLocale(this, lang);

        setContentView(R.layout.activity_main);


        // Logs one select_content event with fixed item values on every creation, language
        // restarts included.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "FIREBASE_PROJECT_ID");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Dowr");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);


        // Each creation, including the one after a language change, makes a new player and
        // overwrites the static reference; music keeps this instance's own copy for the check in
        // onDestroy.
        mPlayer_app_music = MediaPlayer.create(this, R.raw.app_music);
        mPlayer_app_music.start();
        music = mPlayer_app_music;

        downloadmanager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        // On Android 13 and later the alarm is scheduled here only when notifications are already
        // allowed; otherwise onRequestPermissionsResult schedules it after a grant, and a refusal
        // leaves no alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int check = ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS);

            if (check != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        REQUEST_CODE);
            } else {
                setNotificationWeeken();
            }
        } else {
            setNotificationWeeken();
        }


        // "first2" defaults to true, so this block runs once per install: it clears the flag,
        // stores 0 coins and turns on the category flags, then opens the tutorial on top of this
        // screen.
        if (SSSP.getInstance(this).getBoolean("first2", true)) {
            SSSP.getInstance(this).putBoolean("first2", false);
            SSSP.getInstance(this).putFloat("nightcoin", 000);
            SSSP.getInstance(this).putBoolean("place", true);
            SSSP.getInstance(this).putBoolean("food", true);
            SSSP.getInstance(this).putBoolean("things", true);
            SSSP.getInstance(this).putBoolean("job", true);
            SSSP.getInstance(this).putBoolean("ss_every", true);


            Intent intent = new Intent(MainActivity.this, ActivityLearningDowr.class);
            startActivity(intent);
        }


        tx_version = findViewById(R.id.tx_version);
        try {
            // If the lookup fails, versionName stays null and the label keeps its layout text; the
            // update check below sends whatever value is here.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            tx_version.setText(versionName);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Runs after versionName is read because getParams sends it as the "version" field.
        fun_chack_update();

        ll_gift = findViewById(R.id.ll_gift);
        ll_gift_buy = findViewById(R.id.ll_gift_buy);

        // Position 0 holds a prompt rather than a language, so the selection the spinner reports
        // when its adapter is first set does not trigger a restart.
        List<String> categories = new ArrayList<String>();
        categories.add(getResources().getString(R.string.choose_lang));
        categories.add(getResources().getString(R.string.persian));
        categories.add(getResources().getString(R.string.english));

        Spinner spinner = findViewById(R.id.sp_language);
        spinner.setOnItemSelectedListener(this);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item,
                categories);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinner.setAdapter(adapter);

        ll_send_film = findViewById(R.id.ll_send_film);
        bt_gift = findViewById(R.id.bt_gift);
        bt_gift_buy = findViewById(R.id.bt_gift_buy);
        ll_up = findViewById(R.id.ll_up);
        bt_up = findViewById(R.id.bt_up);
        txt_up = findViewById(R.id.txt_up);
        bt_instal = findViewById(R.id.bt_instal);
        bt_start_player_1 = findViewById(R.id.bt_start_player_1);
        bt_start_player_2 = findViewById(R.id.bt_start_player_2);
        bt_belnorex = findViewById(R.id.bt_belnorex);
        bt_learning = findViewById(R.id.bt_learning);

        // The counter starts at 1 and counts every creation, language restarts included; the value
        // read here is the one before the increment. Trace: the 7th creation reads 7, finds
        // "gift_buy" still true, clears it and shows the buy panel; later values above 6 skip that
        // block because the flag is now false, but 9 and 20 show the panel again.
        int show = SSSP.getInstance(this).getInt("show", 1);
        SSSP.getInstance(this).putInt("show", show + 1);

        if (show > 6) {
            if (SSSP.getInstance(this).getBoolean("gift_buy", true)) {
                SSSP.getInstance(this).putBoolean("gift_buy", false);
                ll_gift_buy.setVisibility(View.VISIBLE);
            }
        }

        if (show == 9) {
            ll_gift_buy.setVisibility(View.VISIBLE);
        }
        // Uses the same pattern with the "gift" flag, so the gift panel shows once, on the 13th
        // creation.
        if (show > 12) {
            if (SSSP.getInstance(this).getBoolean("gift", true)) {
                SSSP.getInstance(this).putBoolean("gift", false);
                ll_gift.setVisibility(View.VISIBLE);
            }
        }
        if (show == 20) {
            ll_gift_buy.setVisibility(View.VISIBLE);
        }


        bt_up.setOnClickListener(view -> {
            Intent viewIntent =
                    new Intent(Intent.ACTION_VIEW,
                            Uri.parse(file_update));
            startActivity(viewIntent);
        });
        bt_instal.setOnClickListener(view -> {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Uses the id stored by DownloadManager(String); that method's completion receiver is
            // what makes this button visible.
            intent.setDataAndType(downloadmanager.getUriForDownloadedFile(download_id), "application/vnd.android.package-archive");
            // NEW_TASK opens the installer in its own task, and the read grant lets it open the
            // content URI that DownloadManager returns.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        });
        bt_start_player_1.setOnClickListener(view -> {
            startActivity(new Intent(this, ActConfigSDowr.class));
        });
        bt_start_player_2.setOnClickListener(view -> {
            startActivity(new Intent(this, ActivityConfigDowr.class));
        });
        bt_belnorex.setOnClickListener(view -> {
            startActivity(new Intent(this, ActivityBelnorex.class));

        });
        bt_learning.setOnClickListener(view -> {
            startActivity(new Intent(this, ActivityLearningDowr.class));
        });
        bt_gift.setOnClickListener(view -> {
            // open gift activity
            startActivity(new Intent(this, ActivityZalroDorGift.class));
        });
        // typeBuy is static and starts as 1; values 1 and 2 both open the gift screen, and 3 opens
        // nothing.
        bt_gift_buy.setOnClickListener((view -> {
            // open gift activity for the current payment type
            if (typeBuy == ZalroDor)
                startActivity(new Intent(this, ActivityZalroDorGift.class));

            if (typeBuy == 1) {
                startActivity(new Intent(this, ActivityZalroDorGift.class));
            }
        }));


        ll_send_film.setOnClickListener(view -> {
            OpenTelegram.openTelegramChat("studio_admin", MainActivity.this);
        });

    }
    public static final int Bazaar= 1;
    public static final int ZalroDor= 2;
    public static final int Myket= 3;
    /**
     * Static, so one value is shared by every instance of this screen; in this class only
     * bt_gift_buy reads it.
     */
    public static int typeBuy = Bazaar;

    // schedules a weekly reminder (Monday 22:10) with a random title/message pair
    private void setNotificationWeeken() {
        // Titles and messages pair by index, and the index is drawn from messages.length, so both
        // arrays must keep the same length (13 each); a shorter titles array would throw
        // ArrayIndexOutOfBoundsException.
        String[] tiltes = new String[]{
                "اگه یک خفاش شب تو خونه داری؟",
                " یه خفاش همیشه آماده است!",
                "یه خفاش همیشه در تاریکی جلوتره",
                "یک بازی مون نشه؟",
                "بریم شب مونو صبح کنیم؟",
                "یه دراکولا همیشه یه نقشه داره!",
                "یه خفاش حرفه ای",
                "یه خفاش همیشه هوشیاره!",
                " یه خفاش واقعی!",
                "بازی دور و چالش های جدید",
                "بازی دور و هیجان هاش",
                "یک خفاش هیچوقت تسلیم نمیشه",
                "بازی دور بلدی؟"
        };

        String[] messages = new String[]{
                " آخر هفته رو با خفاش های دیگه سپری کن!",
                "حواست به آخر هفته ت باشه",
                "آخر هفته ات رو با برنامه ریزی دقیق شروع کن!",
                "آخر هفته تو با خانواده باش",
                "به خودت برس و از آخر هفته لذت ببر",
                "فرصتی برای استراحت و تجدید قوا",
                "از طبیعت لذت ببر و با عزیزانت وقت بگذران",
                "وقت بازی مورد علاقه\u200cات ",
                "به خودت یه هدیه بده و از زندگی لذت ببر",
                "آخر هفته فرصتی برای دور هم بودن",
                "به کارهای مورد علاقه\u200cات بپرداز و شاد باش",
                "زندگی کوتاه است، از هر لحظه لذت ببر",
                "آخر هفته پربرکتی داشته باشی"
        };


        Random random = new Random();


        int index = random.nextInt(messages.length);
        String tilte = tiltes[index];
        String message = messages[index];

        Calendar calendar = Calendar.getInstance();
        // Setting DAY_OF_WEEK moves the date to Monday of the current week, which can already be
        // past. Trace: on a Wednesday, this week's Monday 22:10 has passed, so one week is added;
        // on a Monday at 21:00 the same day's 22:10 is still ahead and is kept.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 22);
        calendar.set(Calendar.MINUTE, 10);
        calendar.set(Calendar.SECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) calendar.add(Calendar.WEEK_OF_YEAR, 1);


        Intent _myIntent = new Intent(this, ReceiverAlarmWeekend.class);
        _myIntent.putExtra("name", tilte);
        _myIntent.putExtra("msg", message);

        // FLAG_IMMUTABLE satisfies the mutability flag Android 12 and later require, and
        // FLAG_UPDATE_CURRENT writes the newly drawn title and message into the existing
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                this, REQUEST_CODE,
                _myIntent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager am = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        // Repeats every 7 days from the first trigger; since each creation with permission
        // reschedules with an equal PendingIntent, the start time and the text are reset every
        // time.
        am.setRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY * 7,
                pendingIntent
        );
    }

    /**
     * Takes a package name despite the parameter's name; any package the PackageManager cannot
     * find raises NameNotFoundException and gives false.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager packageManager = getPackageManager();
        boolean app_installed;
        try {
            packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions follow the categories list. 1 and 2 save "fa" or "en" through setLocale,
        // release the shared player so the relaunched screen's music does not overlap it, and
        // relaunch. 0, the prompt, does nothing.
        switch (i) {
            case 1:
                MainActivity.this.setLocale(MainActivity.this,
                        "fa");

                if (mPlayer_app_music != null) {
                    mPlayer_app_music.stop();
                    mPlayer_app_music.release();
                    mPlayer_app_music = null;
                }

                restartApplication();
                break;
            case 2:
                MainActivity.this.setLocale(MainActivity.this,
                        "en");

                if (mPlayer_app_music != null) {
                    mPlayer_app_music.stop();
                    mPlayer_app_music.release();
                    mPlayer_app_music = null;
                }

                restartApplication();

                break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Posts package_name and version to studio_host and fills the update panel from the JSON
     * reply; network errors are only logged, so the panel stays as the layout set it.
     */
    private void fun_chack_update() {
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                studio_host + "/api/Updates/CheckUpdateApkPackage.php",
                (new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            //true=> update
                            JSONObject jsonObj = new JSONObject(response);
                            String status = jsonObj.getString("status");
                            String message = jsonObj.getString("message");
                            String data = jsonObj.getString("data");
                            if (status.equals("true")) {
                                ll_up.setVisibility(View.VISIBLE);


                                // data holds version, download_link, bazaar_link and update_type
                                JSONObject jsonObj_data = new JSONObject(data);
                                String version = jsonObj_data.getString("version");
                                String download_link = jsonObj_data.getString("download_link");
                                String bazaar_link = jsonObj_data.getString("bazaar_link");
                                String update_type = jsonObj_data.getString("update_type");

                                // From here on, bt_up opens the server's link instead of the
                                // default file_update.
                                file_update = download_link;
                                // update_type "1" and "2" pick two distinct labels with the
                                // version appended; any other value gets the general label.
                                if (update_type.equals("1")) {
                                    txt_up.setText("بروزرسانی اجباری نسخه: " + version);
                                } else if (update_type.equals("2")) {
                                    txt_up.setText("بروزرسانی مهم ورژن: " + version);
                                } else {
                                    txt_up.setText("ورژن " + version + "موجود است!");
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }),
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d(TAG, "onErrorResponse: " + error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("package_name", MainActivity.this.getApplicationContext().getPackageName());
                params.put("version", versionName);
                return params;
            }
        };

        requestQueue.add(stringRequest);
    }


    private boolean check_true() {
        bool_show = false;
        // Create the Volley request queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // Create a new GET request to the specified URL
        StringRequest postRequest = new StringRequest(Request.Method.GET,
                "https://studio-host.example/pirate/check_show.php?version=" + " 1",
                object -> {
                    if (object.equals("1")) {
                        bool_show = true;
                    }
                }
                , error -> Log.d(TAG,
                "Error response " + error)
        ) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Accept", "application/json");
                return params;
            }
        };

        // Add the postRequest to the RequestQueue
        requestQueue.add(postRequest);

        return bool_show;
    }


    /**
     * Returns the text after the last "/". Trace: "x/y/dowr.apk" gives "dowr.apk"; because
     * String.split drops trailing empty strings, "a/b/" gives "b"; a string with no "/" comes back
     * whole.
     */
    private String getnamefromurl(String url) {
        String[] parts = url.split("/");
        return parts[parts.length - 1];
    }

    /**
     * Queues the file for the public Downloads folder under the name taken from the URL, over
     * Wi-Fi or mobile data but not while roaming, and keeps the returned id in download_id for the
     * install button.
     */
    private void DownloadManager(String url) {

        String fileName = getnamefromurl(url);
        String path = Environment.getExternalStorageDirectory() + "/spy";
        File folder = new File(path);

        if (!folder.exists()) {
            folder.mkdir();
        }

        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);
        request.setTitle(fileName);
        request.setDescription("Downloading");
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(false);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        download_id = downloadmanager.enqueue(request);
        Log.d(TAG, "DownloadId: " + download_id);

        // Registered for every completed-download broadcast; on the first one it swaps the update
        // button for the install button and unregisters itself, so it acts only once.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Toast.makeText(MainActivity.this, R.string.downloaded,
                        Toast.LENGTH_SHORT).show();
                bt_up.setVisibility(View.GONE);
                bt_instal.setVisibility(View.VISIBLE);
                unregisterReceiver(this);
            }
        };
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_suport, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, handled or not; only the support item opens the studio's
        // contact page in a browser.
        if (item.getItemId() == R.id.suport_game) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(studio_host + "/contact"));
            startActivity(browserIntent);
        }
        return true;
    }

    /**
     * Applies the language to the given context's resources and to the JVM default locale, and
     * saves it under SS_language so the next onCreate reads it; it does not relaunch, so
     * onItemSelected calls restartApplication itself.
     */
    public void setLocale(Context context, String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());

        SSSP.getInstance(this).putString(SS_language, lang);
    }

    /**
     * Same steps as setLocale with "fa", followed by a relaunch.
     */
    public void setLocaleFa(Context context) {
        Locale locale = new Locale("fa");
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        SSSP.getInstance(this).putString(SS_language, "fa");

        restartApplication();
    }

    /**
     * Same steps as setLocaleFa with "en".
     */
    public void setLocaleEn(Context context) {
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        SSSP.getInstance(this).putString(SS_language, "en");

        restartApplication();
    }

    /**
     * With the standard launch mode, CLEAR_TOP finishes the running MainActivity and any screens
     * above it and starts a fresh one, so onCreate runs again under the saved locale.
     */
    void restartApplication() {
        Intent i = new Intent(this, MainActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the notification request from onCreate uses this code, and the alarm is set only
        // when that permission is granted.
        if (requestCode == REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setNotificationWeeken();
            }
        }
    }

    @Override
    public void stopMediaPlayer() {
        // Releases the player held in the static field, whichever instance created it, and clears
        // the field so later calls and the check in onDestroy see null.
        if (mPlayer_app_music != null) {
            mPlayer_app_music.stop();
            mPlayer_app_music.release();
            mPlayer_app_music = null;
        }
    }
}
