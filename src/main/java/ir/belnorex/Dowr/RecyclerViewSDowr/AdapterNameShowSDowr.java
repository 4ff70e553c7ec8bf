/*
 * Shows a numbered list of players with their ranks, numbered from 1 by position. For each bound
 * row it opens the database, looks up the "tbl_player" rows whose "name" equals the row's name,
 * and shows the name from the last matching row in tx_names_group. When no row matches, that view
 * gets an empty string. The database is opened and closed on every bind, on the thread
 * RecyclerView binds on.
 */
package ir.belnorex.Dowr.RecyclerViewSDowr;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.belnorex.Dowr.DB.DBManager;
import ir.belnorex.Dowr.R;
import ir.belnorex.Dowr.RecyclerViewDowr.ItemListName;

import java.util.List;

public class AdapterNameShowSDowr extends RecyclerView.Adapter<AdapterNameShowSDowr.ViewHolder> {
    private String TAG = "AdapterNameShow_log";
    private LayoutInflater mInflater;
    private Context context;
    private List<ItemListName> itemListNames;
    private DBManager db;


    private MediaPlayer mPlayer;

    public AdapterNameShowSDowr(Context context, List<ItemListName> itemListNames) {
        this.mInflater = LayoutInflater.from(context);
        this.itemListNames = itemListNames;
        this.context = context;
        db = new DBManager(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_list_name_show, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        final ItemListName contact = itemListNames.get(position);
        Log.d(TAG, "position " + position);

        // Positions are zero-based, so the first row shows 1.
        holder.tx_number_person.setText(String.valueOf(position + 1));
        holder.tx_name_show.setText(contact.getName());
        holder.tx_rank_show.setText(contact.getRank());

        db.open();

        Cursor cursor;
        // Stays empty when the lookup finds no row.
        String names = "";

        cursor = db.getSpecifiedRecords("tbl_player", "name", contact.getName());

        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Each pass overwrites names, so with several matches only the last row's name is
            // kept.
            for (int i = 0; i < cursor.getCount(); i++) {
                names = cursor.getString(cursor.getColumnIndex("name"));
                cursor.getString(cursor.getColumnIndex("rank"));
                cursor.moveToNext();
            }

        }

        holder.tx_names_group.setText(names);
        cursor.close();
        // Closed on each bind because it was opened in this same bind.
        db.close();


    }


    @Override
    public int getItemCount() {
        return itemListNames.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tx_number_person;
        TextView tx_name_show;
        TextView tx_names_group;
        TextView tx_rank_show;
        LinearLayout ll_room;

        ViewHolder(View itemView) {
            super(itemView);
            tx_number_person = (TextView) itemView.findViewById(R.id.tx_number_person);
            tx_name_show = (TextView) itemView.findViewById(R.id.tx_name_show);
            tx_rank_show = (TextView) itemView.findViewById(R.id.tx_rank_show);
            tx_names_group = (TextView) itemView.findViewById(R.id.tx_names_group);
            ll_room = (LinearLayout) itemView.findViewById(R.id.ll_room_game);
        }

    }
}
