/*
 * Lays out a resource by id, then runs initView, initObservers, initData and initListeners in that
 * order during onCreate, so views exist before observers and listeners use them. Each instance
 * joins a shared activity list on create and leaves it on destroy. The status bar colour and icon
 * mode are reapplied from overridable hooks on every onStart.
 */
package com.brimelor.wallpaper.base

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.BarUtils
import com.brimelor.wallpaper.base.bean.PageTag
import unnamed.IntentExtras

/**
 * Activity 基类，统一注册页面标签、管理 Activity 栈、状态栏与视图缓存。
 * 初始化流程遵循：initView -> initObservers -> initData -> initListeners。
 */
abstract class BaseActivity : AppCompatActivity() {

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * True only between onResume and onPause.
     */
    var isPageResumed = false
    var pageTag: PageTag? = null

    open fun isSwipeBackEnabled(): Boolean = true

    fun shouldTrackInStack(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // shouldTrackInStack is final and returns true, so every instance is added here; onDestroy
        // removes it again.
        if (shouldTrackInStack()) {
            activities.add(this)
        }
        // 获取页面标签
        pageTag = unnamed.IntentExtras.pageTag(intent)
        // 设置布局内容
        setContentView(getLayoutId())
        // 初始化视图组件
        initView()
        // 注册观察者
        initObservers()
        // 初始化数据
        initData()
        // 设置事件监听器
        initListeners()
    }

    open fun initView() {}
    open fun initObservers() {}
    open fun initData() {}
    open fun initListeners() {}

    override fun onDestroy() {
        super.onDestroy()
        activities.remove(this)
    }

    override fun onPause() {
        super.onPause()
        isPageResumed = false
    }

    override fun onResume() {
        super.onResume()
        isPageResumed = true
    }

    override fun onStart() {
        super.onStart()
        // Runs on each start, not just once during creation, so the overrides take effect again
        // whenever the page comes back.
        applyStatusBar()
    }

    /**
     * 状态栏颜色。
     */
    @ColorInt
    open fun getStatusBarColor(): Int = Color.TRANSPARENT

    /**
     * 状态栏图标模式：true 为深色图标。
     */
    open fun isStatusBarLightMode(): Boolean = true

    private fun applyStatusBar() {
        BarUtils.setStatusBarColor(this, getStatusBarColor())
        BarUtils.setStatusBarLightMode(this, isStatusBarLightMode())
    }

    /** View 缓存，避免重复 findViewById。 */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    open fun findCachedViewById(@androidx.annotation.IdRes id: Int): View? {
        // The return inside the lambda leaves the whole method, so a missing id yields null and is
        // not cached; the next call looks it up again.
        return viewCache.getOrPut(id) { findViewById<View>(id) ?: return null }
    }

    open fun clearViewCache() {
        viewCache.clear()
    }


    companion object ActivityStack {
        var activities: ArrayList<Activity> = ArrayList()

        /**
         * The last entry is the most recently created activity that has not been destroyed; the
         * result is null when the list is empty.
         */
        fun getTopActivity(): Activity? =
            activities.takeIf { it.isNotEmpty() }?.get(activities.size - 1)
    }
}
