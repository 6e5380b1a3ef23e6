/*
 * Generic base screen that builds its view binding and view model by reflection from the type
 * arguments a concrete subclass supplies. Both are lazy: the binding is first read in onCreate for
 * setContentView, and the view model only when a subclass first touches it. onCreate locks
 * portrait, sets the content, calls initView, applies the status bar hooks, then calls initData.
 * Each time the window gains focus, the activity is passed to ActivityTracker2.
 */
package com.brimelor.wallpaper.base

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.BarUtils
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import unnamed.ActivityTracker2
import unnamed.StringCrypto

abstract class BaseNatureActivity<VB : ViewBinding, VM : ViewModel> : AppCompatActivity() {

    val binding: VB by lazy {
        // genericSuperclass is a ParameterizedType only when the concrete class directly extends
        // this one with real type arguments; argument 0 is the binding class.
        val type = this@BaseNatureActivity.javaClass.genericSuperclass
        type as ParameterizedType
        val clazz: Class<*> = type.actualTypeArguments[0] as Class<*>
        val method: Method =
            clazz.getDeclaredMethod(StringCrypto.decrypt("").ifEmpty { "inflate" }, LayoutInflater::class.java)
        method.invoke(
            this@BaseNatureActivity,
            this@BaseNatureActivity.layoutInflater
        ) as VB
    }

    val viewModel: VM by lazy {
        val type = this@BaseNatureActivity.javaClass.genericSuperclass
        type as ParameterizedType
        val clazz: Class<*> = type.actualTypeArguments[1] as Class<*>
        // NewInstanceFactory needs a public no-argument constructor on the view model class;
        // argument 1 selects that class.
        ViewModelProvider(
            this@BaseNatureActivity,
            ViewModelProvider.NewInstanceFactory()
        )[clazz as Class<VM>]
    }

    private lateinit var viewModelProvider: ViewModelProvider

    open fun <T : ViewModel> obtainViewModel(modelClass: Class<T>): T {
        if (!::viewModelProvider.isInitialized) {
            // Created on first use and reused afterwards; unlike viewModel, this uses the
            // activity's default factory.
            viewModelProvider = ViewModelProvider(this)
        }
        return viewModelProvider[modelClass]
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // Portrait is locked on every API level except 26; an exception from the setter is
            // swallowed so creation continues.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } catch (ignored: Exception) {
        }
        setContentView(binding.root)
        initView(savedInstanceState)
        applyStatusBar()
        initData()
    }

    /**
     * 状态栏颜色。
     */
    @ColorInt
    open fun getStatusBarColor(): Int {
        return Color.TRANSPARENT
    }

    /**
     * 状态栏图标模式：true 为深色图标。
     */
    open fun isStatusBarLightMode(): Boolean {
        return true
    }

    private fun applyStatusBar() {
        BarUtils.setStatusBarColor(this, getStatusBarColor())
        BarUtils.setStatusBarLightMode(this, isStatusBarLightMode())
    }

    /** View 缓存，避免重复 findViewById。 */
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    open fun clearViewCache() {
        viewCache.clear()
    }

    open fun findCachedViewById(@androidx.annotation.IdRes id: Int): View? {
        return viewCache.getOrPut(id) { findViewById<View>(id) ?: return null }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            ActivityTracker2.track(this)
        }
    }


    abstract fun initView(savedInstanceState: Bundle?)

    open fun initData() {}
}
