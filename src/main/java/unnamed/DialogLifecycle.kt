/*
 * Gives the VIP dialogs a set of optional hooks with empty defaults, so each dialog overrides only
 * the steps it needs.
 */
package unnamed

import com.lxj.xpopup.core.BasePopupView

/**
 * The steps of the app's VIP dialogs and their parts (missing from the first commit): each is a no-op until the
 * dialog overrides it. A full-screen popup that has them calls initViews() and onSetup() when it is created (they
 * call execute(), which runs the other set-up steps in order), handleBackPress() on back (it closes the dialog unless
 * the dialog answers otherwise), onDialogClose() and onDialogDismiss() when it goes, onDestroyView() when it is
 * destroyed.
 */
interface DialogLifecycle {
    /**
     * The order matters: views are built before listeners and click handlers are attached, and
     * products and VIP dates load before the content is shown and playback starts.
     */
    fun execute() {
        initViewsAndAnimate()
        bindListeners()
        bindEvents()
        bindClickListeners()
        loadProducts()
        loadVipDate()
        onShowContent()
        startPlayback()
    }

    fun initViews() {}
    fun initViewsAndAnimate() {}
    fun bindListeners() {}
    fun bindEvents() {}
    fun bindClickListeners() {}
    fun onSetup() {}
    fun loadProducts() {}
    fun loadVipDate() {}
    fun onShowContent() {}
    fun startPlayback() {}
    /**
     * An implementer that is not a BasePopupView still reports the back press as handled, but
     * nothing is closed.
     */
    fun handleBackPress(): Boolean {
        (this as? BasePopupView)?.dismiss()
        return true
    }
    fun isRetainShowing(): Boolean = false
    fun onDialogDismiss() {}
    fun onDialogClose() {}
    fun onDestroyView() {}
    fun onPause() {}
    fun refresh() {}
}
