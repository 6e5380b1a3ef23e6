/*
 * A 50dp draggable floating button built on DragViewLayout, which opens DebugAct on tap once
 * storage read and write permissions are granted. The constructor builds and styles a TextView
 * child and attaches its click handler. Callers still have to call addToWindow to show it.
 * Repeated taps within 1000 ms are ignored, and a denied permission shows a short toast instead.
 */
package com.brimelor.wallpaper.base.modify

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.utils.R
import unnamed.ColorResolver
import unnamed.StringCrypto

class SqWindowManagerFloatView(context: Activity) : DragViewLayout(context) {


    init {
        // The container is clickable, while the TextView child handles the taps that open the
        // debug screen.
        isClickable = true

        val tvContent = TextView(context)

        tvContent.text = StringCrypto.decrypt("")
        tvContent.textSize = 14f
        tvContent.gravity = Gravity.CENTER


        tvContent.setBackgroundResource(R.drawable.bg_debug_view)
        tvContent.setTextColor(ColorResolver.parseColor(StringCrypto.decrypt(""), R.color.white))

        tvContent.setOnClickListener {
            // A second tap on the same view within 1000 ms is dropped, so one tap cannot start two
            // permission requests or two screens.
            if (!DebouncingUtils.isValid(tvContent, 1000)) return@setOnClickListener
            // Each permission name is the decrypted string, or the platform constant when that is
            // empty.
            PermissionUtils
                .permission(
                    StringCrypto.decrypt("").ifEmpty { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                    StringCrypto.decrypt("").ifEmpty { Manifest.permission.READ_EXTERNAL_STORAGE }
                )
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        // 启动设置页面
                        context.startActivity(Intent(context, DebugAct::class.java))
                    }

                    override fun onDenied() {
                        ToastUtils.showShort(StringCrypto.decrypt(""))
                    }

                })
                .request()
        }

        // 创建布局参数
        val params = RelativeLayout.LayoutParams(ConvertUtils.dp2px(50f), ConvertUtils.dp2px(50f))

        // 添加文本到容器
        addView(tvContent, params)

    }
}
