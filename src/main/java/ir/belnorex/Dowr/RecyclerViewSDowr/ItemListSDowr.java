/*
 * Holds one player's turn state, which AdapterNameSDowrPro reads and updates as turns change.
 */
package ir.belnorex.Dowr.RecyclerViewSDowr;

public class ItemListSDowr {
    private String playerStatus;
    private String playerName;
    private int playerRank;
    /**
     * Remaining milliseconds as text; it must parse with Long.parseLong.
     */
    private String playerTime;
    /**
     * Elapsed one-second ticks as text; it must parse with Integer.parseInt and is written through
     * setpPercent.
     */
    private String percent;
    /**
     * Passed to Color.parseColor, so it must be a color string such as "#3F51B5".
     */
    private String colorCode;


    public ItemListSDowr(String playerStatus, String playerName, int playerRank, String playerTime, String percent, String colorCode) {
        this.playerStatus = playerStatus;
        this.playerName = playerName;
        this.playerRank = playerRank;
        this.playerTime = playerTime;
        this.percent = percent;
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

    /**
     * Rank can go below zero, since skipping a question subtracts 3 without a floor.
     */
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
}
