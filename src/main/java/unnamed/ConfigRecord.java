/*
 * Plain mutable holder with a getter and a setter for each field, so a serialiser or a caller can
 * fill it field by field; fields that are never set stay 0, 0.0 or null.
 */
package unnamed;

/** The price record of a request's bidding (missing from the first commit). */
public class ConfigRecord {
    private long timestamp;
    private String title;
    private String content;
    /**
     * Kept as a double, so fractional values keep their decimals.
     */
    private double rating;
    private String token;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
