/*
 * Declares how events, errors and API status results are reported. The tag field is implicitly
 * public static final, and the meaning of reportEvent's int result is left to implementations.
 */
package unnamed;

public interface EventReporter3 {
    String tag = StringCrypto.decrypt("");

    int reportEvent(String module, String category,String label,boolean isHit,boolean setNonInteractive);

    void reportError(String errorModule, String errorType, String errorReason);

    void reportStatus(String module, String apiname, String requestId,int errcode, String errmsg);

}
