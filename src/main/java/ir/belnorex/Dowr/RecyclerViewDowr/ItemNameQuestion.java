package ir.belnorex.Dowr.RecyclerViewDowr;

/**
 * A player's card in the reveal game: the player's name, the word or question and its help, the
 * role (status) and the rank. The id holds how far the card has been revealed.
 */
public class ItemNameQuestion {

    private String id;
    private String name;
    private String question;
    private String help;
    private String status;
    private String rank;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getQuestion() {
        return question;
    }

    public String getHelp() {
        return help;
    }

    public String getStatus() {
        return status;
    }

    public String getRank() {
        return rank;
    }
}
