/*
 * Holds one player entry for the Dowr lists. The two constructors fill different fields: the first
 * sets status, name, rank, time, percent and colour code; the second sets status, name, image,
 * colour name and colour code. Fields that the chosen constructor skips stay null or 0.
 * AdapterNameDowr reads the player name and colour code.
 */
package ir.belnorex.Dowr.RecyclerViewDowr;

public class ItemListDowr {

    private String playerStatus;
    private String playerName;
    private int playerRank;
    private String playerTime;
    private String percent;
    /**
     * Must be a string that Color.parseColor accepts, because AdapterNameDowr paints each row's
     * background with it.
     */
    private String colorCode;
    private int image;
    /**
     * The team's name, the key of its row in tbl_group.
     */
    private String colorName;

    /**
     * Leaves image at 0 and colorName null.
     */
    public ItemListDowr(String playerStatus, String playerName, int playerRank, String playerTime, String percent, String colorCode) {
        this.playerStatus = playerStatus;
        this.playerName = playerName;
        this.playerRank = playerRank;
        this.playerTime = playerTime;
        this.percent = percent;
        this.colorCode = colorCode;
    }

    /**
     * Leaves playerRank at 0, and playerTime and percent null.
     */
    public ItemListDowr(String playerStatus, String playerName, int image, String colorName, String colorCode) {
        this.playerStatus = playerStatus;
        this.playerName = playerName;
        this.image = image;
        this.colorName = colorName;
        this.colorCode = colorCode;
    }

    public String getPlayerStatus() {
        return playerStatus;
    }

    public void setPlayerStatus(String playerStatus) {
        this.playerStatus = playerStatus;
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public int getPlayerRank() {
        return playerRank;
    }

    public void setPlayerRank(int playerRank) {
        this.playerRank = playerRank;
    }

    public String getPlayerTime() {
        return playerTime;
    }

    public void setPlayerTime(String playerTime) {
        this.playerTime = playerTime;
    }

    public String getPercent() {
        return percent;
    }

    public void setpPercent(String percent) {
        this.percent = percent;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    /**
     * Returns null for items built with the first constructor.
     */
    public String getColorName() {
        return colorName;
    }
}
