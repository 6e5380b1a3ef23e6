/*
 * Manages a single shared loading pop-up. showLoading opens a LoadingDialog over the current top
 * activity; touching outside it or pressing back does not close it. It does nothing when there is
 * no activity or the held dialog is still showing. hideLoading dismisses and forgets the dialog.
 * The many aliases only choose between these two calls: the ones taking a message, plus trackAd,
 * prepare, init and reportAdRequest, show the pop-up, and all others hide it. reportEvent with a
 * message shows the pop-up; reportEvent without one hides it.
 */
package unnamed

import com.blankj.utilcode.util.ActivityUtils
import com.brimelor.wallpaper.base.LoadingDialog
import com.lxj.xpopup.XPopup

/**
 * The loading pop-up shown while an ad or a picture job runs (missing from the first commit; the names are the
 * obfuscated ones of its callers). The calls made before the work (a message to show, or an ad about to load) show
 * the pop-up over the top activity; the calls made when the work ends hide it.
 */
object AdReportManager {
    /**
     * Returns the object itself, so Java callers going through instance share the one loading
     * field.
     */
    val instance: AdReportManager
        get() = this

    private var loading: LoadingDialog? = null

    fun showLoading(message: String = "") {
        // With no top activity there is nowhere to attach the pop-up, so the call returns without
        // changing state.
        val activity = ActivityUtils.getTopActivity() ?: return
        // Prevents stacking a second dialog while the first is on screen; a held dialog that is no
        // longer showing is replaced.
        if (loading?.isShow == true) return
        loading = LoadingDialog(activity, message).also {
            // The dialog is stored before it is shown, so a hide that follows right away still
            // finds it.
            XPopup.Builder(activity).dismissOnTouchOutside(false).dismissOnBackPressed(false).asCustom(it).show()
        }
    }

    fun hideLoading() {
        loading?.dismiss()
        // Clearing the field lets the next showLoading build a fresh dialog. Calling hide with
        // nothing held is a no-op.
        loading = null
    }

    // shown before the work
    fun reportEvent(message: String) = showLoading(message)
    fun reportStart(message: String) = showLoading(message)
    fun start(message: String) = showLoading(message)
    fun track(message: String, activity: Any? = null) = showLoading(message)
    fun trackAd() = showLoading()
    fun prepare() = showLoading()
    fun init() = showLoading()
    fun reportAdRequest() = showLoading()

    // hidden when it ends
    fun reportEvent() = hideLoading()
    fun dismissLoading() = hideLoading()
    fun dismiss() = hideLoading()
    fun stop() = hideLoading()
    fun report() = hideLoading()
    fun reportLoaded() = hideLoading()
    fun reportShown() = hideLoading()
    fun reportAd() = hideLoading()
    fun reportAdShown() = hideLoading()
    fun reportAdEvent() = hideLoading()
    fun reportSuccess() = hideLoading()
}
