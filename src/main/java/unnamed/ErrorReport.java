/*
 * Adds a public message field to BaseResponse; the field stays null until it is set.
 */
package unnamed;

/** A report of a config request that failed (missing from the first commit): the error message. */
public class ErrorReport extends BaseResponse {
    public String message;
}
