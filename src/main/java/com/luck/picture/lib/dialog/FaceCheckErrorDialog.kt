/*
 * Shows a centered popup with two choices after a face check fails, and passes the chosen action
 * back through FaceCheckErrorListener. The scene given to the constructor is mapped by SceneMapper
 * and sent to EventReporter4 when the popup shows and again when either button is tapped. Each
 * button dismisses the popup before calling its listener method, so the listener runs while the
 * popup is already closing.
 */
package com.luck.picture.lib.dialog

import android.content.Context
import android.widget.TextView
import com.luck.picture.lib.R
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import unnamed.EventReporter4
import unnamed.SceneMapper
import unnamed.StringCrypto

class FaceCheckErrorDialog (context: Context, val scene: FunctionScene, private var listener: FaceCheckErrorListener) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_face_check_error

    override fun onCreate() {
        super.onCreate()

        findViewById<TextView>(R.id.tvChangeImg).setOnClickListener {
            EventReporter4.reportDetail(StringCrypto.decrypt(""), StringCrypto.decrypt(""), SceneMapper.getSceneName(scene), SceneMapper.getDualFaceFlag(scene))
            dismiss()
            listener.onChangeImg()
        }
        findViewById<TextView>(R.id.tvPlay).setOnClickListener {
            EventReporter4.reportDetail(StringCrypto.decrypt(""), StringCrypto.decrypt(""), SceneMapper.getSceneName(scene), SceneMapper.getDualFaceFlag(scene))
            dismiss()
            listener.onPlay()
        }
    }

    override fun onShow() {
        super.onShow()

        EventReporter4.report(StringCrypto.decrypt(""), "", SceneMapper.getSceneName(scene))
    }
    /**
     * Callers implement this to learn which button was tapped; each tap calls exactly one of its
     * methods.
     */
    interface FaceCheckErrorListener {
        fun onChangeImg()
        fun onPlay()
    }
}
