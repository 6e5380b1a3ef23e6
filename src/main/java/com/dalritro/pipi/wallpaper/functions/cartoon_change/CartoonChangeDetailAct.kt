/*
 * Entry screen for the cartoon feature: tapping the close view finishes it, and tapping the set
 * view opens an image picker. Picked media is handed straight to CartoonChangeExecAct, and
 * cancelling the picker does nothing, so the user stays on this screen.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import unnamed.ImgSelectHelper
import unnamed.MediaPickListener

class CartoonChangeDetailAct : BaseActivity() {

    companion object Launcher {
        /**
         * Starts this screen from any context and passes no extras, so the screen needs no input
         * data.
         */
        fun start(context: Context) {
            val toHome = Intent(context, CartoonChangeDetailAct::class.java)
            context.startActivity(toHome)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_cartoon_change_detail
    }

    override fun initData() {
        super.initData()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.ivSet).setOnClickListener {
            ImgSelectHelper.pickImage(this, ImgSelectHelper.SelectParams(fromPage = PageTag(""))
, object : MediaPickListener {
                override fun onMediaPicked(media: LocalMedia) {
                    // The picked media is passed on unchanged; this screen keeps no copy of it.
                    CartoonChangeExecAct.start(this@CartoonChangeDetailAct, media)
                }
                override fun cancel() {
                }
            })
        }
    }

}
