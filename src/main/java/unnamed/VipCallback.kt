/*
 * close and onGrantSuccess forward to the empty onDismiss and onGranted, so overriding either name
 * works. Overriding close or onGrantSuccess, though, bypasses its partner. The typealiases only
 * add names.
 */
package unnamed

/**
 * The VIP dialogs' callback (missing from the first commit; the code names it VipCallback, VipGrantCallback and
 * VipDialogCallback): closed without VIP (close, by default onDismiss), or VIP granted (onGrantSuccess, by default
 * onGranted).
 */
interface VipCallback {
    fun close() {
        onDismiss()
    }

    fun onDismiss() {}

    fun onGrantSuccess() {
        onGranted()
    }

    fun onGranted() {}
}

typealias VipGrantCallback = VipCallback

typealias VipDialogCallback = VipCallback

/** The VIP dialogs' opener under its other name. */
typealias VipGrantHelper = VipDialogManager
