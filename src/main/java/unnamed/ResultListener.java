/*
 * Callback that receives an ApiResponse when a request completes.
 */
package unnamed;

public interface ResultListener {
    void onResult(ApiResponse apiResponse);
}
