/*
 * Single-method callback notified through onClose; it takes no arguments and returns nothing.
 */
package unnamed;

public interface OnCloseListener {

    /**
     * 回调方法
     */
    void onClose();
}
