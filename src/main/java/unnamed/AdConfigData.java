/*
 * Adds one title string to the ClientSettings record, so a no-ad report can carry its container's
 * title.
 */
package unnamed;

/** The report of a config or show that gave no ad (missing from the first commit): a report record. */
public class AdConfigData extends ClientSettings {
    private String adTitle;

    /** The title of the request's container (its ViewState). */
    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }
}
