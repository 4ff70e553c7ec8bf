/*
 * Callback that makes the row at a given position the active one.
 */
package ir.belnorex.Dowr.RecyclerViewDowr;

public interface InterfaceStartGame {
    void startGame(int pos);
}
