package ir.belnorex.Dowr.code;

/**
 * Values shared by the player list screens.
 */
public class inits {

    /**
     * Number of players in the current list.
     */
    public static int number_palyer_main = 0;
}
