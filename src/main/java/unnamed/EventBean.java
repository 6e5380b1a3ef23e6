/*
 * Adds two public fields, key and content, to BaseResponse; both stay null until they are set.
 */
package unnamed;

/** A report of a cache read that failed (missing from the first commit): what was read and what kind of data. */
public class EventBean extends BaseResponse {
    public String key;
    public String content;
}
