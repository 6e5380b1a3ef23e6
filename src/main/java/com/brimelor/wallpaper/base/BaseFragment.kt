package com.brimelor.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.brimelor.wallpaper.base.constants.Tag
import unnamed.StringCrypto

/**
 * Fragment 基类，提供首次加载、片段日志、视图缓存与生命周期封装。
 * 标准流程：onCreateView -> onFirstCreate -> initView -> initListeners -> loadData -> onFirstLoad。
 */
abstract class BaseFragment : Fragment() {

    @LayoutRes
    abstract fun getLayoutId(): Int

    /** 是否已创建 */
    var isInitialized = false

    /** 是否用户可见 */
    var isUserVisible = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(context).inflate(getLayoutId(), container, false)
    }

    /** 记录 Fragment 类名，便于日志排查 */
    open fun logFragmentName() {
        Tag.log(StringCrypto.decrypt("") + javaClass.simpleName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (!isInitialized) {
            onFirstCreate()
        }

        initView()
        initListeners()

        if (!isInitialized) {
            loadData()
            onFirstLoad()
        }

        isInitialized = true
    }

    open fun initView() {}

    open fun initListeners() {}

    open fun onFirstCreate() {}

    open fun onFirstLoad() {}

    open fun loadData() {}

    /** The page was selected (its tab or its pager page): load what waits for the first look. */
    open fun onLazyLoad() {}

    /** The page became the one on screen. */
    open fun onVisibilityChanged() {}

    /** Reloads what the page shows. */
    open fun refreshContent() {}

    open fun onVisible() {}

    open fun onInvisible() {}

    /** View 缓存，避免重复 findViewById。 */
    val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    open fun findCachedViewById(@androidx.annotation.IdRes id: Int): View? {
        return viewCache.getOrPut(id) { view?.findViewById<View>(id) ?: return null }
    }

    open fun clearViewCache() {
        viewCache.clear()
    }
}
