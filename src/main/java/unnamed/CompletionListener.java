/*
 * Callback for completion and for changes of the loading state.
 */
package unnamed;

public interface CompletionListener {
    void onComplete();              //完成回调接口

    void onStateChanged(boolean isLoading); //状态变化回调接口
}
