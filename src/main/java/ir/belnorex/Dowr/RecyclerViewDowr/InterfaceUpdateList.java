package ir.belnorex.Dowr.RecyclerViewDowr;

/**
 * Asks for the player list at a position to be refreshed.
 */
public interface InterfaceUpdateList {
    void update_list_player(int pos);
}
