package ir.belnorex.Dowr.RecyclerViewDowr;

/**
 * A word (or question) drawn for a turn, with its help (or answer) and the table it came from, so
 * it can be marked as used there.
 */
public class ItemListWord {

    private String table;
    private String status;
    private String name;
    private String help;

    public ItemListWord(String table, String status, String name, String help) {
        this.table = table;
        this.status = status;
        this.name = name;
        this.help = help;
    }

    public String getTable() {
        return table;
    }

    public String getName() {
        return name;
    }

    public String getHelp() {
        return help;
    }
}
