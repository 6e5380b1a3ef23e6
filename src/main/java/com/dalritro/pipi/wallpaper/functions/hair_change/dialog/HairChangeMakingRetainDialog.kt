/*
 * Shows a centered XPopup dialog with an exit button and a retain button, and logs an analytics
 * event when it appears and when either button is clicked. Exit passes true to cb and closes the
 * dialog. Retain only closes it, so cb gets no value in that case. The companion keeps a weak
 * reference to the most recently shown instance, so notifyDismiss can close it from outside;
 * onDestroy clears that reference.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog

import android.annotation.SuppressLint
import android.content.Context
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.R
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.dialog_hair_change_making_retain.view.*
import unnamed.AnalyticsTracker
import com.lxj.xpopup.XPopup
import unnamed.ResultCallback3
import unnamed.StringCrypto
import unnamed.UserSettings

/** 中途退出弹窗 */
@SuppressLint("ViewConstructor")
class HairChangeMakingRetainDialog(
    context: Context,
    var paramsBean: HairChangeMakingLoading.ParamsBean,
    private val cb: ResultCallback3<Boolean>
) : BaseCenterPopupView(context) {

    /**
     * The layout must contain tvExit and tvRetain, because the synthetic view import binds the
     * click handlers to those IDs.
     */
    override fun getImplLayoutId(): Int = R.layout.dialog_hair_change_making_retain

    override fun onCreate() {
        super.onCreate()
        // The exit event sends face shape, while the retain event sends gender.
        tvExit.setOnClickListener {
            AnalyticsTracker.track(
                StringCrypto.decrypt(""),
                AnalyticsTracker.buildParams(
                    StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""), paramsBean.tony.extName,
                    userType = UserSettings.getUserState().code,
                    fromPage = paramsBean.fromPageTag.info,
                    faceShape = paramsBean.faceShape.toString()
                )
            )
            // cb runs before dismiss, so the caller gets the value while the popup is still open.
            cb.call(true)
            dismiss()
        }
        // The retain button never calls cb; it only logs the event and closes the dialog.
        tvRetain.setOnClickListener {
            AnalyticsTracker.track(
                StringCrypto.decrypt(""),
                AnalyticsTracker.buildParams(
                    StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""), paramsBean.tony.extName,
                    userType = UserSettings.getUserState().code,
                    fromPage = paramsBean.fromPageTag.info,
                    gender = paramsBean.gender.toString()
                )
            )
            dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dialogRef = null
    }

    /**
     * This runs on every appearance, and each event includes the free flag, the user state code,
     * the source page, gender and face shape.
     */
    override fun onShow() {
        super.onShow()
        AnalyticsTracker.track(
            StringCrypto.decrypt(""),
            AnalyticsTracker.buildParams(
                StringCrypto.decrypt(""), StringCrypto.decrypt(""), StringCrypto.decrypt(""),
                StringCrypto.decrypt(""), paramsBean.tony.extName,
                StringCrypto.decrypt(if (paramsBean.isFree) "" else ""),
                UserSettings.getUserState().code,
                fromPage = paramsBean.fromPageTag.info,
                gender = paramsBean.gender.toString(),
                faceShape = paramsBean.faceShape.toString()
            )
        )
    }

    companion object {

        /**
         * A weak reference stops the static companion from holding the dialog and its context
         * after it is gone.
         */
        private var dialogRef: WeakReference<HairChangeMakingRetainDialog>? = null

        /**
         * Nothing happens if no dialog is held or the instance has already been collected.
         */
        fun notifyDismiss() {
            dialogRef?.get()?.dismiss()
            dialogRef = null
        }

        fun show(context: Context, paramsBean: HairChangeMakingLoading.ParamsBean, cb: ResultCallback3<Boolean>) {
            val view = HairChangeMakingRetainDialog(context, paramsBean, cb)
            // The reference is stored before show, so notifyDismiss can reach this instance right
            // away; a later show replaces it.
            dialogRef = WeakReference(view)
            XPopup.Builder(context).asCustom(view).show()
        }

    }
}
