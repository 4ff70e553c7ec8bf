/*
 * Shows names from one table in a list, each row with an SSTextView label and a delete icon.
 * Tapping delete removes the item from the shown list and deletes its rows from the table given to
 * the constructor. It then counts the tbl_player rows whose status is "0" and reports that count
 * to the InterfaceUpdateList listener. Each delete opens and closes the database itself, so no
 * connection is held between taps.
 */
package ir.belnorex.Dowr.RecyclerViewDowr;

import android.content.Context;
import android.database.Cursor;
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
import ir.belnorex.Dowr.library.SSTextView;

import java.util.List;

public class AdapterName extends RecyclerView.Adapter<AdapterName.ViewHolder> {

    private String TAG = "AdapterListPages";

    private LayoutInflater mInflater;
    private Context context;
    private List<ItemListName> itemListNames;
    private String Table = "";
    private InterfaceUpdateList listener;
    private DBManager db;

    // data is passed into the constructor
    public AdapterName(Context context, InterfaceUpdateList listener, List<ItemListName> itemListNames, String Table) {
        this.mInflater = LayoutInflater.from(context);
        this.itemListNames = itemListNames;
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
        final ItemListName contact = itemListNames.get(position);
        Log.d(TAG, "onBindViewHolder:position " + position);
        holder.ch_name_recy.setText(contact.getName());

        holder.img_delete_recy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time with getAdapterPosition instead of the bound
                // position, because earlier deletes shift later rows and the bound value can be
                // stale. notifyDataSetChanged then rebinds every row.
                itemListNames.remove(holder.getAdapterPosition());
                notifyDataSetChanged();
                db.open();
                // Rows are deleted by name (by question in the q_* question tables), so every row
                // in the table sharing that name goes at once.
                db.delete(Table, Table.startsWith("q_") ? "question" : "name", contact.getName());
                // The count always comes from tbl_player, whatever Table is; after a delete from a
                // q_ table the listener still gets the tbl_player count. The count is read before
                // the cursor is closed, and the cursor is closed before the database.
                Cursor cursor = db.getSpecifiedRecords("tbl_player","status","0");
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
        return itemListNames.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_name_recy;
        SSTextView ch_name_recy;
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
