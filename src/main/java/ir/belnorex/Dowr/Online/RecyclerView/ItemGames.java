/*
 * Holds the text and link fields of one game entry, all set at once through the constructor.
 * AdapterGames reads the name for the row label and url_bazaar as the tap target.
 */
package ir.belnorex.Dowr.Online.RecyclerView;

public class ItemGames {

    private String name;
    private String category;
    private String url_pic;
    private String url_download;
    private String url_bazaar;
    private String url_myket;
    private String url_googlePlay;
    private String description;

    /**
     * Arguments are assigned strictly by position, so callers must pass the eight strings in
     * exactly this order. If two links are swapped, a row's tap opens the wrong link and nothing
     * reports an error.
     */
    public ItemGames(String name, String category, String url_pic, String url_download, String url_bazaar, String url_myket, String url_googlePlay, String description) {
        this.name = name;
        this.category = category;
        this.url_pic = url_pic;
        this.url_download = url_download;
        this.url_bazaar = url_bazaar;
        this.url_myket = url_myket;
        this.url_googlePlay = url_googlePlay;
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl_pic() {
        return url_pic;
    }

    public void setUrl_pic(String url_pic) {
        this.url_pic = url_pic;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getUrl_download() {
        return url_download;
    }

    public void setUrl_download(String url_download) {
        this.url_download = url_download;
    }

    /**
     * Read by AdapterGames when a row is tapped, to build the ACTION_VIEW intent.
     */
    public String getUrl_bazaar() {
        return url_bazaar;
    }

    public void setUrl_bazaar(String url_bazaar) {
        this.url_bazaar = url_bazaar;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
