/*
 * Shows a centered hint popup for image selection, tied to a FunctionScene. When it opens and when
 * it closes, it reports an event through EventReporter4, passing the scene name and dual-face flag
 * from SceneMapper. When it closes, it also stores true under the key held in placeholder via
 * PermissionUtils2. The companion's hasPermission reads a stored boolean, with false as the
 * fallback.
 */
package com.luck.picture.lib.dialog

import android.content.Context
import android.widget.TextView
import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import unnamed.EventReporter4
import unnamed.PermissionUtils2
import unnamed.SceneMapper
import unnamed.StringCrypto

class ImgSelectHIntDialog(context: Context, val scene: FunctionScene) :
    BaseCenterPopupView(context) {
    companion object {
        @JvmField
        val placeholder = StringCrypto.decrypt("")
        /**
         * Reads the flag through PermissionUtils2, passing false as the default. Its key comes
         * from its own decrypt call, not from placeholder.
         */
        fun hasPermission(context: Context): Boolean {
            return PermissionUtils2.getBoolean(
                context,
                StringCrypto.decrypt(""),
                false
            )
        }
    }

    private var mContext: Context = context
    override fun getImplLayoutId(): Int {
        return R.layout.dialog_img_select_hint
    }

    @Override
    override fun onShow() {
        super.onShow()
        EventReporter4.instance.report(StringCrypto.decrypt(""), StringCrypto.decrypt(""), "", SceneMapper.instance.getSceneName(scene), "", SceneMapper.instance.getDualFaceFlag(scene))
    }


    override fun onDismiss() {
        super.onDismiss()
        // This runs on every dismissal, whether from tvSure or any other close path, and only
        // after the superclass dismiss handling.
        PermissionUtils2.putBoolean(mContext, placeholder, true)
        EventReporter4.instance.report(StringCrypto.decrypt(""), StringCrypto.decrypt(""), "", SceneMapper.instance.getSceneName(scene), "", SceneMapper.instance.getDualFaceFlag(scene))
    }

    override fun onCreate() {
        super.onCreate()
        // The button only closes the popup; the flag write and the close event both happen in
        // onDismiss.
        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            dismiss()
        }

    }

}
