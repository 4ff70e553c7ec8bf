package ir.belnorex.Dowr.RecyclerViewDowr;

/**
 * One row of a name list: a player, a word or question, or a team in the round results.
 */
public class ItemListName {

    private String id;
    private String status;
    private String name;
    private String help;
    private String rank;

    public ItemListName(String id, String status, String name, String help, String rank) {
        this.id = id;
        this.status = status;
        this.name = name;
        this.help = help;
        this.rank = rank;
    }

    public String getName() {
        return name;
    }

    public String getRank() {
        return rank;
    }
}
