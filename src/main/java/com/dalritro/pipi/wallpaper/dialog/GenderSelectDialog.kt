/*
 * A bottom sheet asking the user to pick boy or girl, opened through the companion show with a
 * callback that runs whenever it closes. Showing it writes a seen flag to SPUtils preferences,
 * which isSeen reads back, and logs a page view. Tapping an image logs a click tagged with showFlv
 * 0 or 1, swaps both images to mark the choice, saves the gender through UserSettings, sets
 * genderChosen and dismisses. The close icon only dismisses. onDismiss then logs a skip event if
 * nothing was picked, resets gender and invokes closeCallback.
 */
package com.dalritro.pipi.wallpaper.dialog

import android.app.Activity
import android.widget.ImageView
import com.blankj.utilcode.util.SPUtils
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.dialog.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.R
import unnamed.AnalyticsTracker
import com.lxj.xpopup.XPopup
import unnamed.StringCrypto
import unnamed.UserSettings

class GenderSelectDialog(activity: Activity, var closeCallback: () -> Unit) :
    BaseBottomPopupView(activity) {

    /**
     * This holds the pick only between the click and the dismissal, and onDismiss resets it to
     * UNKNOWN. The lasting value is the one passed to UserSettings.
     */
    private var gender = GenderEnum.UNKNOWN

    /**
     * This is 0 until a gender image is tapped, then 1. onDismiss reads it to tell a skip from a
     * choice, and nothing in this class sets it back to 0.
     */
    private var genderChosen = 0

    override fun getImplLayoutId() = R.layout.dialog_gender_select

    override fun onDismiss() {
        super.onDismiss()
        // For example, closing with imgClose leaves genderChosen at 0, so this extra event fires.
        // After tapping imgGirl it is 1, and no event is sent here.
        if (genderChosen == 0) {
            val simpleProperties = AnalyticsTracker.instance.buildProperties(
                eventType = StringCrypto.decrypt(""),
                pageName = StringCrypto.decrypt(""),
                buttonName = StringCrypto.decrypt(""),
                pageId = StringCrypto.decrypt("")
            )
            AnalyticsTracker.instance.trackEvent(
                StringCrypto.decrypt(""),
                simpleProperties
            )
        }
        gender = GenderEnum.UNKNOWN
        // closeCallback runs on every dismissal, whether or not a gender was picked, and only
        // after the reset.
        closeCallback.invoke()
    }

    override fun onShow() {
        super.onShow()
        // The flag is saved when the sheet appears, not when a choice is made, so isSeen returns
        // true even if the user closes without picking.
        saveSeenFlag()
        val simpleProperties = AnalyticsTracker.instance.buildProperties(
            eventType = StringCrypto.decrypt(""),
            pageName = StringCrypto.decrypt(""),
            pageId = StringCrypto.decrypt("")
        )
        AnalyticsTracker.instance.trackEvent(
            StringCrypto.decrypt(""),
            simpleProperties
        )
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgBoy).setOnClickListener {
            val simpleProperties = AnalyticsTracker.instance.buildProperties(
                eventType = StringCrypto.decrypt(""),
                pageName = StringCrypto.decrypt(""),
                buttonName = StringCrypto.decrypt(""),
                pageId = StringCrypto.decrypt(""),
                showFlv = 0
            )
            AnalyticsTracker.instance.trackEvent(
                StringCrypto.decrypt(""),
                simpleProperties
            )
            // The images are swapped to the selected and unselected states before dismissing,
            // giving brief feedback on which one was tapped.
            findViewById<ImageView>(R.id.imgBoy).setImageResource(R.mipmap.img_gender_boy_sel)
            findViewById<ImageView>(R.id.imgGirl).setImageResource(R.mipmap.img_gender_girl_un_sel)
            gender = GenderEnum.BOY
            // The gender is stored before dismiss, so the value is already saved by the time
            // onDismiss and closeCallback run.
            UserSettings.setGender(gender)
            genderChosen = 1
            dismiss()
        }
        findViewById<ImageView>(R.id.imgGirl).setOnClickListener {
            val simpleProperties = AnalyticsTracker.instance.buildProperties(
                eventType = StringCrypto.decrypt(""),
                pageName = StringCrypto.decrypt(""),
                buttonName = StringCrypto.decrypt(""),
                pageId = StringCrypto.decrypt(""),
                showFlv = 1
            )
            AnalyticsTracker.instance.trackEvent(
                StringCrypto.decrypt(""),
                simpleProperties
            )
            findViewById<ImageView>(R.id.imgBoy).setImageResource(R.mipmap.img_gender_boy_un_sel)
            findViewById<ImageView>(R.id.imgGirl).setImageResource(R.mipmap.img_gender_girl_sel)
            gender = GenderEnum.GIRL
            UserSettings.setGender(gender)
            genderChosen = 1
            dismiss()
        }
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
    }

    companion object {

        fun show(activity: Activity, closeCallback: () -> Unit) {
            XPopup.Builder(activity).asCustom(GenderSelectDialog(activity, closeCallback))
                .show()
        }

        fun isSeen(): Boolean {
            // Returns false until saveSeenFlag has run at least once, because false is the default
            // when the key is absent.
            return SPUtils.getInstance().getBoolean(StringCrypto.decrypt(""), false)
        }

        private val genderTag = StringCrypto.decrypt("")

        /**
         * Being private inside the companion, this is reachable only from this class, and it is
         * called from onShow.
         */
        private fun saveSeenFlag() {
            SPUtils.getInstance().put(StringCrypto.decrypt(""), true)
        }

    }

}
