package ir.belnorex.Dowr.inteface;

/**
 * Lets a screen stop the main menu music.
 */
public interface MediaPlayerControl {
    void stopMediaPlayer();
}
