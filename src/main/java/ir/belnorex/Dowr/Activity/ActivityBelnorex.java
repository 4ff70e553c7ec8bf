/*
 * Builds the studio games screen. It applies the stored language before the layout is inflated,
 * parses the bundled JSON text in JsonGames.games_array into ItemGames rows, and hands them to
 * AdapterGames in a one-column grid. Everything runs once in onCreate, and nothing is fetched from
 * the network.
 */
package ir.belnorex.Dowr.Activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ir.belnorex.Dowr.MainActivity;
import ir.belnorex.Dowr.Online.RecyclerView.AdapterGames;
import ir.belnorex.Dowr.Online.RecyclerView.ItemGames;
import ir.belnorex.Dowr.R;
import ir.belnorex.Dowr.code.JsonGames;
import ir.belnorex.Dowr.library.SSSP;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The studio page: lists the studio's games from JsonGames.games_array; a tap on a game opens its
 * store page (AdapterGames).
 */
public class ActivityBelnorex extends AppCompatActivity {

    private RecyclerView recyclerView;
    private List<ItemGames> itemGames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The locale is set before setContentView so the layout's strings resolve in the chosen
        // language; if no "language" is stored, the device language is used.
        MainActivity mainActivity = new MainActivity();
        String lang = SSSP.getInstance(this).getString("language", Locale.getDefault().getLanguage());
        mainActivity.setLocale(this, lang);

        setContentView(R.layout.activity_belnorex);

        recyclerView = findViewById(R.id.recyclerview_games);

        try {
            // Every object must carry all eight string keys; a missing key makes getString throw
            // JSONException, and the catch below rethrows it unchecked, ending onCreate.
            JSONArray jsonArray = new JSONArray(JsonGames.games_array);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject game = jsonArray.getJSONObject(i);
                itemGames.add(new ItemGames(game.getString("name"), game.getString("category"),
                        game.getString("url_pic"), game.getString("url_download"), game.getString("url_bazaar"),
                        game.getString("url_myket"), game.getString("url_googlePlay"), game.getString("description")));
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        recyclerView.setAdapter(new AdapterGames(this, itemGames));
        // A span count of 1 gives one column, so the grid behaves like a vertical list.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLayoutManager);
    }
}
