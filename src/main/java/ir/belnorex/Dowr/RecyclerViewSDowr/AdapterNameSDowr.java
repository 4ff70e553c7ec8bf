/*
 * Shows a list of players, each row with the player's name on a background in that player's own
 * color, and lets any row be deleted. A delete removes the item from the list passed to the
 * constructor and refreshes every row. It then deletes the matching rows from the table given to
 * the constructor, counts the "tbl_player" rows whose "status" is "0", and reports that count
 * through the InterfaceUpdateList listener. The list is held by reference, so the caller's list
 * loses the item too.
 */
package ir.belnorex.Dowr.RecyclerViewSDowr;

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
import ir.belnorex.Dowr.RecyclerViewDowr.InterfaceUpdateList;

import java.util.List;

public class AdapterNameSDowr extends RecyclerView.Adapter<AdapterNameSDowr.ViewHolder> {
    private String TAG = "AdapterListPages";
    private LayoutInflater mInflater;
    private Context context;
    private List<ItemListSDowr> itemListDowrs;
    private InterfaceUpdateList listener;
    private DBManager db;
    /**
     * The table whose "name" column is matched on delete; the count sent to the listener always
     * comes from "tbl_player".
     */
    private String Table = "";

    public AdapterNameSDowr(Context context, InterfaceUpdateList listener, List<ItemListSDowr> itemListDowrs, String Table) {
        this.mInflater = LayoutInflater.from(context);
        this.itemListDowrs = itemListDowrs;
        this.context = context;
        this.listener = listener;
        this.Table = Table;
        // One DBManager per adapter, opened and closed around each delete.
        db = new DBManager(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_list, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        final ItemListSDowr contact = itemListDowrs.get(position);
        Log.d(TAG, "onBindViewHolder:position " + position);

        holder.ch_name_recy.setText(contact.getPlayerName());
        // getColorCode must be a string Color.parseColor accepts, such as "#FF5722", or the bind
        // throws IllegalArgumentException.
        holder.ll_room.setBackgroundColor(Color.parseColor(contact.getColorCode()));


        holder.img_delete_recy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The adapter position is read when the click happens, not the bound position,
                // because earlier deletes shift the rows after them.
                itemListDowrs.remove(holder.getAdapterPosition());
                notifyDataSetChanged();

                db.open();
                // contact was captured at bind time, so the name deleted is the one shown on the
                // clicked row.
                db.delete(Table, "name", contact.getPlayerName());
                Cursor cursor = db.getSpecifiedRecords("tbl_player", "status", "0");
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


    @Override
    public int getItemCount() {
        return itemListDowrs.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView ch_name_recy, txt_name_recy;
        ImageView img_delete_recy;
        LinearLayout ll_room;

        ViewHolder(View itemView) {
            super(itemView);

            ch_name_recy = (TextView) itemView.findViewById(R.id.ch_name_recy);
            img_delete_recy = (ImageView) itemView.findViewById(R.id.img_delete_recy);
            ll_room = (LinearLayout) itemView.findViewById(R.id.ll_room);
        }

    }
}
