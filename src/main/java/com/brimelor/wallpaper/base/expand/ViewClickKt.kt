package com.brimelor.wallpaper.base.expand

import android.view.View
import com.drake.brv.listener.OnDebounceClickListener

/**
 * 防抖点击事件
 *
 * @param time      时间间隔，默认 500 毫秒
 * @param block     固定参数View类型
 */
fun View.setThrottledClickListener(time: Long = 500L, block: (View) -> Unit) {
    setOnClickListener(OnDebounceClickListener(time, block))
}
