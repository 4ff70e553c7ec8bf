/*
 * Shows a list of games in a RecyclerView, one row per game with its name, and opens that game's
 * url_bazaar link with an ACTION_VIEW intent when the row is tapped. The adapter keeps the
 * caller's list itself and reads it on every bind and count. Changes to that list appear only
 * after a notify call. The help line in each row is hidden as soon as the holder is built.
 */
package ir.belnorex.Dowr.Online.RecyclerView;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

public class AdapterGames extends RecyclerView.Adapter<AdapterGames.ViewHolder> {

    private String TAG = "AdapterListPages";

    private LayoutInflater mInflater;
    private Context context;
    private List<ItemGames> itemGames;
    private String Table = "";
    private DBManager db;

    // data is passed into the constructor
    public AdapterGames(Context context, List<ItemGames> itemGames) {
        // The context is kept as well as the inflater because the tap handler starts activities
        // through it.
        this.mInflater = LayoutInflater.from(context);
        this.itemGames = itemGames;
        this.context = context;
        db = new DBManager(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_list_name, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to TextView for each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item is captured as final so the listener set on this bind opens the link of the
        // game now bound, not the one a recycled view showed before.
        final ItemGames contact = itemGames.get(position);
        Log.d(TAG, "onBindViewHolder:position " + position);
        holder.txt_name_recy.setText(contact.getName());

        // The listener is replaced on every bind, so a recycled row never keeps the previous
        // game's link.
        holder.ll_room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(contact.getUrl_bazaar()));
                context.startActivity(browserIntent);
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
        return itemGames.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_name_recy, txt_help_game;
        LinearLayout ll_room;

        ViewHolder(View itemView) {
            super(itemView);


            txt_name_recy = itemView.findViewById(R.id.txt_name_game);
            txt_help_game = itemView.findViewById(R.id.txt_help_game);

            ll_room = itemView.findViewById(R.id.ll_room_game);
            // Hidden in every row of this list, so only the name from row_list_name shows.
            txt_help_game.setVisibility(View.GONE);
        }

    }


}
