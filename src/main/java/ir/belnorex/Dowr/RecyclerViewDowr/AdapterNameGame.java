/*
 * Runs a tap-driven round over a list of players, where each row is tapped through stages held in
 * its item's id string. The stages are: reveal the question and help, show the name again, then
 * judge the player by status. Judging plays a sound, colours the label, and updates the count_true
 * or count_wrong counters kept through SSSP. When either counter reaches the size of number_spy,
 * the round is scored. DBManager.GivingPoints is called for the winning side, those items are put
 * back to stage "0", and both counters are zeroed.
 */
package ir.belnorex.Dowr.RecyclerViewDowr;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ir.belnorex.Dowr.ActivityDowr.ActivityAdvancedDowr;
import ir.belnorex.Dowr.DB.DBManager;
import ir.belnorex.Dowr.R;
import ir.belnorex.Dowr.library.SSSP;

import java.util.ArrayList;
import java.util.List;

public class AdapterNameGame extends RecyclerView.Adapter<AdapterNameGame.ViewHolder> {

    private String TAG = "AdapterListPages";

    private List<ItemListName> itemListNames;
    private LayoutInflater mInflater;
    private Context context;
    private List<ItemNameQuestion> itemNameQuestions;
    /**
     * Only the size of this list is read; it sets how many correct or wrong guesses end a round.
     * With three entries, the third correct guess or the third wrong one triggers scoring.
     */
    private ArrayList<Integer> number_spy;
    private DBManager db;
    /**
     * One player is shared by all rows for the click and next sounds. The previous one is released
     * before a new one is created, so at most one of these is held at a time.
     */
    private MediaPlayer mPlayer;
    private InterfaceNameGame listener;

    // data is passed into the constructor
    public AdapterNameGame(Context context, ActivityAdvancedDowr listener, List<ItemNameQuestion> itemNameQuestions, ArrayList<Integer> number_spy) {
        this.mInflater = LayoutInflater.from(context);
        this.itemNameQuestions = itemNameQuestions;
        this.number_spy = number_spy;
        this.context = context;
        db = new DBManager(context);
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.row_list_name, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to TextView for each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ItemNameQuestion contact = itemNameQuestions.get(position);
        // The bind shows only the name; text revealed by earlier taps is not restored here.
        holder.txt_name_recy.setText(contact.getName());


        holder.ll_room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item's id is its tap stage: "0" reveals the question and help, "1" shows the
                // name in the help line, and "2" judges the item. Any other value, such as "3",
                // makes taps do nothing.
                if (contact.getId().equals("0")) {
                    if (mPlayer != null) mPlayer.release();
                    mPlayer = MediaPlayer.create(context, R.raw.click);
                    mPlayer.start();
                    holder.txt_name_recy.setText(contact.getQuestion());
                    holder.txt_help_game.setText(contact.getHelp());
                    holder.txt_name_recy.setTextColor(context.getResources().getColor(R.color.blue_100));
                    if (contact.getStatus().equals(context.getResources().getString(R.string.NATO))) {
                        holder.txt_help_game.setText(contact.getHelp());
                    }
                    // For a sheriff status, the help line shows the help_sheriff text followed by
                    // the item's help.
                    if (contact.getStatus().equals(context.getResources().getString(R.string.sheriff))) {
                        holder.txt_help_game.setText(context.getResources().getString(R.string.help_sheriff) + contact.getHelp());
                    }

                    contact.setId("1");
                } else if (contact.getId().equals("1")) {
                    if (mPlayer != null) mPlayer.release();
                    mPlayer = MediaPlayer.create(context, R.raw.next);
                    mPlayer.start();
                    holder.txt_help_game.setText(contact.getName());
                    holder.txt_help_game.setTextColor(context.getResources().getColor(R.color.grey_600));
                    contact.setId("2");
                } else if (contact.getId().equals("2")) {
                    // Judging happens only while the "start" flag read through SSSP is true, which
                    // is the default when it was never stored. If the flag is false, the tap does
                    // nothing and the id stays "2", so a later tap can still judge.
                    if (SSSP.getInstance(context).getBoolean("start", true)) {
                        MediaPlayer mPlayer_correct = MediaPlayer.create(context, R.raw.correct);
                        MediaPlayer mPlayer_wrong = MediaPlayer.create(context, R.raw.wrong);

                        // Tapping a joker scores at once: every NATO or joker item goes back to
                        // stage "0", and GivingPoints gets its name with its rank plus 4 (rank "3"
                        // gives 7). Integer.parseInt throws NumberFormatException if a rank is not
                        // a whole number. Neither sound is started here, and the counters are left
                        // as they are.
                        if (contact.getStatus().equals(context.getResources().getString(R.string.joker))) {
                            db.open();
                            for (int i = 0; i < itemNameQuestions.size(); i++) {
                                if (itemNameQuestions.get(i).getStatus().equals(context.getResources().getString(R.string.NATO))
                                || itemNameQuestions.get(i).getStatus().equals(context.getResources().getString(R.string.joker))
                                ) {
                                    itemNameQuestions.get(i).setId("0");
                                    db.GivingPoints(itemNameQuestions.get(i).getName(), Integer.parseInt(itemNameQuestions.get(i).getRank()) + 4);

                                }
                            }
                            db.close();

                        } else if (contact.getStatus().equals(context.getResources().getString(R.string.NATO))) {
                            mPlayer_correct.start();
                            holder.txt_name_recy.setText(R.string.NATO);
                            holder.txt_name_recy.setTextColor(Color.GREEN);

                            // count_true is read, incremented and written back through SSSP, so it
                            // persists across taps and rows. Once it reaches number_spy.size()
                            // (for example 2 of 2), every item that is neither NATO nor joker gets
                            // its rank plus 2 and goes back to stage "0".
                            int countT = SSSP.getInstance(context).getInt("count_true", 0);
                            SSSP.getInstance(context).putInt("count_true", countT + 1);
                            if (countT + 1 >= number_spy.size()) {
                                db.open();
                                for (int i = 0; i < itemNameQuestions.size(); i++) {
                                    if (!itemNameQuestions.get(i).getStatus().equals(context.getResources().getString(R.string.NATO))
                                            && !itemNameQuestions.get(i).getStatus().equals(context.getResources().getString(R.string.joker))) {
                                            itemNameQuestions.get(i).setId("0");
                                            db.GivingPoints(itemNameQuestions.get(i).getName(), Integer.parseInt(itemNameQuestions.get(i).getRank()) + 2);
                                    }
                                }
                                db.close();
                                SSSP.getInstance(context).putInt("count_true",0);
                                SSSP.getInstance(context).putInt("count_wrong",0);
                            }

                        } else {
                            mPlayer_wrong.start();
                            // A wrong guess mirrors the correct path using count_wrong. Once it
                            // reaches number_spy.size(), NATO and joker items get their rank plus
                            // 4 and go back to stage "0", and both counters return to 0.
                            int count = SSSP.getInstance(context).getInt("count_wrong", 0);
                            SSSP.getInstance(context).putInt("count_wrong", count + 1);
                            holder.txt_name_recy.setText(R.string.citizen);
                            holder.txt_name_recy.setTextColor(Color.RED);
                            if (count + 1 >= number_spy.size()) {
                                db.open();
                                for (int i = 0; i < itemNameQuestions.size(); i++) {
                                    if (itemNameQuestions.get(i).getStatus().equals(context.getResources().getString(R.string.NATO))
                                    || itemNameQuestions.get(i).getStatus().equals(context.getResources().getString(R.string.joker))
                                    ) {
                                        itemNameQuestions.get(i).setId("0");
                                        db.GivingPoints(itemNameQuestions.get(i).getName(), Integer.parseInt(itemNameQuestions.get(i).getRank()) + 4);
                                    }
                                }
                                db.close();
                                SSSP.getInstance(context).putInt("count_true",0);
                                SSSP.getInstance(context).putInt("count_wrong",0);


                            }
                        }
                        // This is set after judging, so the tapped item stops responding even if
                        // it is a joker that the loop above had just put back to "0".
                        contact.setId("3");
                    }
                }
            }
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return itemNameQuestions.size();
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
            // The help line is hidden when the "help" flag read through SSSP is false, with true
            // as the default. The flag is read once per holder, so a change reaches only holders
            // created afterwards.
            if (!SSSP.getInstance(context).getBoolean("help", true)) {
                txt_help_game.setVisibility(View.GONE);
            }

        }

    }


}
