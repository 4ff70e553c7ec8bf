package ir.belnorex.Dowr.RecyclerViewDowr;

/**
 * Reports the new number of players to the player list.
 */
public interface InterfaceUpdateList {
    void update_list_player(int sum);
}
