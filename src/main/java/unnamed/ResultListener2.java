/*
 * Callback reporting the success or failure of an operation with a message.
 */
package unnamed;

public interface ResultListener2 {

    void onResult(boolean success, String message);

}
