/*
 * Lists groups with their name and rank. Each bind also queries tbl_gplayer for the players whose
 * name_color equals the group name, joins their names and colours the group label with a player's
 * colour code. The database is opened and closed within each bind.
 */
package ir.belnorex.Dowr.RecyclerViewDowr;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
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

import java.util.List;

public class AdapterNameShow extends RecyclerView.Adapter<AdapterNameShow.ViewHolder> {
    private String TAG = "AdapterNameShow_log";
    private List<ItemListName> itemListNames;
    private LayoutInflater mInflater;
    private Context context;
    private DBManager db;
    private MediaPlayer mPlayer;


    public AdapterNameShow(Context context, List<ItemListName> data) {
        this.mInflater = LayoutInflater.from(context);
        this.itemListNames = data;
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
        // The label is a fixed word followed by the group name.
        holder.tx_number_person.setText("گروه " + contact.getName());
        holder.tx_name_show.setText(contact.getName());
        holder.tx_rank_show.setText(contact.getRank());

        String names = "";
        String codeCOlor = "";
        db.open();
        Cursor cursor = db.getSpecifiedRecords(
                "tbl_gplayer", "name_color", contact.getName());
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            // Walks every matching player row in turn. Example: players A and B give " A B", each
            // name with a leading space.
            for (int j = 0; j < cursor.getCount(); j++) {
                names += " " + cursor.getString(cursor.getColumnIndex("name"));
                // Overwritten on each row, so the label takes the colour code of the last player
                // returned.
                codeCOlor = cursor.getString(cursor.getColumnIndex("code_color"));
                cursor.moveToNext();
            }
        }
        cursor.close();
        holder.tx_names_group.setText(names);
        // With no players, codeCOlor stays empty and the label keeps its colour.
        if (!codeCOlor.isEmpty())
            holder.tx_number_person.setTextColor(Color.parseColor(codeCOlor));
        db.close();
    }

    @Override
    public int getItemCount() {
        return itemListNames.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tx_number_person, tx_name_show, tx_rank_show, tx_names_group;
        LinearLayout ll_room;

        ViewHolder(View itemView) {
            super(itemView);
            tx_number_person = itemView.findViewById(R.id.tx_number_person);
            tx_name_show = itemView.findViewById(R.id.tx_name_show);
            tx_rank_show = itemView.findViewById(R.id.tx_rank_show);
            tx_names_group = itemView.findViewById(R.id.tx_names_group);
            ll_room = itemView.findViewById(R.id.ll_room_game);
        }
    }
}
