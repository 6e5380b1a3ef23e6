package unnamed

import android.view.View
import com.drake.brv.listener.OnDebounceClickListener

/**
 * 防抖点击事件
 *
 * @param time      时间间隔，默认 500 毫秒
 * @param block     固定参数View类型
 */
fun View.setDebounceClick(time: Long = 500L, block: (View) -> Unit) {
    setOnClickListener(OnDebounceClickListener(time, block))
}
