/*
 * A RelativeLayout placed in its own window through WindowManager, which follows the finger while
 * dragged and slides to the nearest side edge on release. dispatchTouchEvent records the
 * touch-down point, moves the window on each move through updatePosition, and on release starts
 * snapToEdge if the gesture counted as a drag. floatLayoutParams holds the window position and is
 * shared by addToWindow, updatePosition and snapToEdge. addToWindow must run before any touch,
 * since the other two dereference it with !!. Screen size is read once in init and window size
 * once in onLayout.
 */
package com.brimelor.wallpaper.base.modify

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.WindowManager
import android.widget.RelativeLayout
import unnamed.StringCrypto
import kotlin.math.abs

open class DragViewLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Last raw screen X and Y of the touch, used for the new window position and by isOnRightHalf.
     */
    private var rawX: Float = 0f
    private var rawY: Float = 0f
    var floatLayoutParams: WindowManager.LayoutParams? = null
    /**
     * Set once a single move step passes mTouchSlop, and reset on ACTION_UP.
     */
    var drag: Boolean = false
    var mTouchSlop: Int = 0
    /**
     * Touch offset inside the view at ACTION_DOWN, subtracted from raw coordinates so the grabbed
     * point stays under the finger.
     */
    private var downX: Float = 0f
    var yInView: Float = 0f
    lateinit var mWindowManager: WindowManager
    /**
     * Stays 0 until the first layout, which fills it from the view size.
     */
    var mWidth: Int = 0
    var mHeight: Int = 0
    var mLastX: Int = 0
    var mLastY: Int = 0
    var mScreenWidth: Int = 0
    var mScreenHeight: Int = 0


    init {
        context.apply {
            // 获取屏幕宽高
            mScreenWidth = resources.displayMetrics.widthPixels
            mScreenHeight = resources.displayMetrics.heightPixels
            mTouchSlop = ViewConfiguration.get(this).scaledTouchSlop

        }
        // The service name is the decrypted string, or Context.WINDOW_SERVICE when that is empty.
        mWindowManager = getContext().getSystemService(StringCrypto.decrypt("").ifEmpty { Context.WINDOW_SERVICE }) as WindowManager
    }


    private fun snapToEdge() {
        val animator: ValueAnimator
        // Example: with a width of 1080 and x = 400 (below 540) it animates to 0, and with x = 700
        // and mWidth = 150 it animates to 930, so the right edge meets the screen edge.
        if (floatLayoutParams!!.x < mScreenWidth / 2) {
            // 移动到左侧
            animator = ValueAnimator.ofInt(floatLayoutParams!!.x, 0)
        } else {
            // 移动到右侧
            animator =
                ValueAnimator.ofInt(floatLayoutParams!!.x, (mScreenWidth - mWidth))
        }
        // Every frame of the 200 ms animation writes x back and re-applies the layout params to
        // the window.
        animator.duration = 200
        animator.addUpdateListener { animation: ValueAnimator ->
            floatLayoutParams!!.x = animation.animatedValue as Int
            mWindowManager.updateViewLayout(this, floatLayoutParams)
        }
        animator.start()
    }

    /**
     * When sex is true, X jumps to 0 or mScreenWidth depending on the last touch X. The only
     * caller here passes false, which tracks the finger.
     */
    private fun updatePosition(sex: Boolean) {
        val newX = if (sex) {
            if (isOnRightHalf()) {
                mScreenWidth
            } else {
                0
            }
        } else {
            (rawX - downX).toInt()
        }

        // Y is clamped to the range 0 to mScreenHeight - mHeight. Example: rawY 1500 and yInView
        // 40 give 1460, and with a height of 2000 and mHeight 150 anything above 1850 becomes
        // 1850.
        var newY = (rawY - yInView).toInt()
        // Ensure stays in bounds
        newY = if (newY < 0) 0 else newY
        newY = if (newY > mScreenHeight - mHeight) mScreenHeight - mHeight else newY

        floatLayoutParams!!.x = newX
        floatLayoutParams!!.y = newY

        mWindowManager.updateViewLayout(this, floatLayoutParams)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                mLastX = ev.rawX.toInt()
                mLastY = ev.rawY.toInt()
                yInView = ev.y
                downX = ev.x
                rawX = ev.rawX
                rawY = ev.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                val dx = ev.rawX.toInt() - mLastX
                val dy = ev.rawY.toInt() - mLastY

                // Deltas are measured from the previous event, not from the touch-down point,
                // because mLastX and mLastY are updated on every move.
                if (abs(dx) > mTouchSlop || abs(dy) > mTouchSlop) {
                    // 设置拖动状态为true
                    drag = true
                }
                rawX = ev.rawX
                rawY = ev.rawY
                // 记录最后的坐标
                mLastX = ev.rawX.toInt()
                mLastY = ev.rawY.toInt()
                // The window follows the finger on every move, even before the slop is passed.
                updatePosition(false)
            }

            MotionEvent.ACTION_UP -> {
                // A gesture that never set drag, such as a tap, does not snap.
                if (drag) snapToEdge()
                drag = false

            }
        }
        // Touches are always passed on to super, so a child view can still receive its clicks
        // while the window is moved.
        return super.dispatchTouchEvent(ev)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // 获取悬浮窗的宽高
        if (mWidth == 0) {
            mWidth = width
            mHeight = height
        }
    }

    /**
     * A panel window with top-left gravity, so x and y are offsets from the top-left corner, as
     * the edge math expects. The not-focusable and not-touch-modal flags let key input and touches
     * outside the panel go to the window behind it. It starts at the left edge, 40% down the
     * screen (y 800 on a height of 2000).
     */
    fun addToWindow() {
        // 初始化悬浮球的参数
        floatLayoutParams = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.RGBA_8888
        )
        floatLayoutParams!!.gravity = Gravity.TOP or Gravity.LEFT
        floatLayoutParams!!.x = 0
        floatLayoutParams!!.y = (mScreenHeight * 0.4).toInt()
        mWindowManager.addView(this, floatLayoutParams)
    }

    fun isOnRightHalf(): Boolean {
        val currentScreenWidth = mScreenWidth
        val touchX = rawX

        // Example: with a width of 1080, a last touch at X 600 is greater than 540, so this
        // returns true.
        return touchX > currentScreenWidth / 2
    }

}
