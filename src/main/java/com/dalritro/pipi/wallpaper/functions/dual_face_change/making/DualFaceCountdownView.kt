/*
 * A text view that counts down to zero once a second, shown as mm:ss; a new setTime cancels the
 * previous timer, and detaching from the window stops it.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.making

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The dual-face making page's countdown (missing from the first commit): the time left, as minutes and seconds. */
class DualFaceCountdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    private var timer: CountDownTimer? = null

    /** Counts down from [millis]. */
    fun setTime(millis: Long) {
        timer?.cancel()
        show(millis)
        timer = object : CountDownTimer(millis, 1000L) {
            override fun onTick(millisUntilFinished: Long) = show(millisUntilFinished)

            override fun onFinish() = show(0)
        }.start()
    }

    private fun show(millis: Long) {
        // Rounds up to whole seconds so 00:00 appears only at the end; e.g. 61,500 ms gives 62
        // seconds, shown as 01:02, and 1 ms still shows 00:01.
        val seconds = (millis + 999) / 1000
        text = "%02d:%02d".format(seconds / 60, seconds % 60)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timer?.cancel()
    }
}
