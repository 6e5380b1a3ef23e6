/*
 * Gathers everything one VIP purchase needs into a mutable task. The screen, the product and the
 * payment type come at construction; the entry point, content item, flag, callback and payment
 * helper come through setters. setPayHelper ties the helper to the task by installing a callback
 * that passes success on to the task's own listener.
 */
package unnamed

import android.app.Activity
import com.brimelor.wallpaper.base.enum_class.PayType
import com.dalritro.pipi.wallpaper.vip.PayViewHelper
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

/**
 * One purchase of a VIP product (missing from the first commit): the product, how it is paid, what it was bought
 * for (the item and the entry point, for the reports), its order and who hears the outcome.
 */
class PayTask2(val activity: Activity, val productBean: VipProductBean, val payType: PayType) {

    var contentItem: ContentItem? = null
        private set
    /**
     * The only field writable from outside; orderNo reads it.
     */
    var orderId: String = ""
    var sourceId: String = ""
        private set
    var dualFaceFlag: Int = 0
        private set
    var payCallback: PayCallback? = null
        private set
    var viewHelper: PayViewHelper? = null
        private set

    /** Whether a failed payment offers to try again (PayFailedDialog) instead of a toast. */
    var needsCheck: Boolean = true
    var payInProgress: Boolean = false
        private set

    /**
     * Other names for orderId, productBean and payType.
     */
    val orderNo: String
        get() = orderId
    val goodsDetail: VipProductBean
        get() = productBean
    val goodsInfo: PayType
        get() = payType

    fun setEntryPoint(entryPoint: String) {
        sourceId = entryPoint
    }

    fun setContentItem(item: ContentItem?) {
        contentItem = item
    }

    fun setPayHelper(helper: PayViewHelper) {
        viewHelper = helper
        // payCallback is read at the moment of success, so setCallback may come before or after
        // setPayHelper. A failure sent through this callback goes to PayCallback's default
        // onFailed.
        helper.callback = object : PayCallback {
            override fun onSuccess() {
                payCallback?.onSuccess()
            }
        }
    }

    fun setDualFaceFlag(flag: Int) {
        dualFaceFlag = flag
    }

    fun setCallback(callback: PayCallback) {
        payCallback = callback
    }

    fun setPayInProgress(inProgress: Boolean) {
        payInProgress = inProgress
    }
}
