/*
 * Shows the players of tbl_gplayer in a list, each row with the player's name on a background
 * taken from the item's colour code, plus a delete icon. A delete removes the item from the shown
 * list and deletes the tbl_gplayer rows whose "name" column matches. It then counts the
 * tbl_gplayer rows with status "0" and passes that count to the listener's update_list_player.
 */
package ir.belnorex.Dowr.RecyclerViewDowr;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.belnorex.Dowr.DB.DBManager;
import ir.belnorex.Dowr.R;

import java.util.List;

public class AdapterNameDowr extends RecyclerView.Adapter<AdapterNameDowr.ViewHolder> {

    private String TAG = "AdapterListPages";

    private LayoutInflater mInflater;
    private Context context;
    private List<ItemListDowr> itemListDowrs;
    private String Table = "";
    private InterfaceUpdateList listener;
    private DBManager db;

    // data is passed into the constructor
    public AdapterNameDowr(Context context, InterfaceUpdateList listener, List<ItemListDowr> itemListDowrs, String Table) {
        this.mInflater = LayoutInflater.from(context);
        this.itemListDowrs = itemListDowrs;
        this.context = context;
        this.listener = listener;
        this.Table = Table;
        db = new DBManager(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_list, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to TextView for each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ItemListDowr contact = itemListDowrs.get(position);
        Log.d(TAG, "onBindViewHolder:position " + position);
        holder.ch_name_recy.setText(contact.getPlayerName());
        // The colour is set on every bind so a recycled row never keeps a previous player's
        // colour. Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for others.
        holder.ll_room.setBackgroundColor(Color.parseColor(contact.getColorCode()));
        holder.img_delete_recy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time because earlier deletes shift the rows and the
                // bound position can be stale. notifyDataSetChanged then redraws every row.
                itemListDowrs.remove(holder.getAdapterPosition());
                notifyDataSetChanged();
                db.open();
                db.delete("tbl_gplayer", "name", contact.getPlayerName());
                // The count is taken before the cursor is closed, and the cursor is closed before
                // the database.
                Cursor cursor = db.getSpecifiedRecords("tbl_gplayer", "status", "0");
                listener.update_list_player(cursor.getCount());
                cursor.close();
                db.close();
            }
        });

    }

    void remove(int position) {
        notifyItemRangeRemoved(position, 1);
        notifyItemChanged(position);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return itemListDowrs.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_name_recy;
        TextView ch_name_recy;
        ImageView img_delete_recy;
        LinearLayout ll_room;

        ViewHolder(View itemView) {
            super(itemView);

            ch_name_recy = itemView.findViewById(R.id.ch_name_recy);
            img_delete_recy = itemView.findViewById(R.id.img_delete_recy);
            ll_room = itemView.findViewById(R.id.ll_room);

        }

    }


}
