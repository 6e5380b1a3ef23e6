/*
 * Carries an error code and a message. The accessor pairs under different names (getCode and
 * getErrorCode, getMessage, getErrorMsg and getErrorMessage) all read and write the same two
 * fields, so callers may use any spelling.
 */
package unnamed;

/** An error of the ad-mediation SDK (missing from the first commit): a code and a message. */
public class AdError2 {
    private int code;
    private String message;

    public AdError2() {
    }

    public AdError2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getErrorCode() {
        return code;
    }

    public void setErrorCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorMsg() {
        return message;
    }

    public String getErrorMessage() {
        return message;
    }

    public void setErrorMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Joins code and message with a space, e.g. code -1 with an empty message gives -1 and a
        // trailing space; a null message prints as null.
        return code + " " + message;
    }
}
