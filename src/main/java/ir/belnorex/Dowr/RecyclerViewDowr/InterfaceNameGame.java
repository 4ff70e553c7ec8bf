/*
 * Callback that reports the end of a game with a status string.
 */
package ir.belnorex.Dowr.RecyclerViewDowr;

public interface InterfaceNameGame {
    void finishGame(String status);
}
