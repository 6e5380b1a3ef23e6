/*
 * Base fragment that inflates its view from a subclass-built binding, then calls initViews and
 * initData. It resolves the subclass's ViewModel reflectively, lends fragment- or activity-scoped
 * ViewModels from providers made on first use, and caches looked-up child views until the view is
 * destroyed.
 */
package com.brimelor.wallpaper.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

abstract class BaseNatureFragment<VB : ViewBinding, VM : ViewModel> : Fragment(), View.OnClickListener {
    lateinit var binding: VB
    private var fragmentViewModelProvider: ViewModelProvider? = null
    private var activityViewModelProvider: ViewModelProvider? = null
    val viewCache = mutableMapOf<Int, View>()

    // The ViewModel class is the subclass's second type argument
    val viewModel by lazy {
        // Needs the concrete class to extend this one directly with both type arguments given, or
        // the cast fails.
        val vmClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[1]
        // Built through the class's no-argument constructor, scoped to this fragment.
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(vmClass as Class<VM>)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set here so binding exists before initViews runs.
        binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initData()
    }

    open fun <T : ViewModel> obtainFragmentViewModel(modelClass: Class<T>): T {
        if (fragmentViewModelProvider == null) {
            fragmentViewModelProvider = ViewModelProvider(this)
        }
        return fragmentViewModelProvider!!.get(modelClass)
    }

    open fun <T : ViewModel> obtainActivityViewModel(modelClass: Class<T>): T {
        if (activityViewModelProvider == null) {
            // Throws unless the fragment is attached; ViewModels returned here are shared across
            // that activity's scope.
            val requireActivity = requireActivity()
            activityViewModelProvider = ViewModelProvider(requireActivity)
        }
        return activityViewModelProvider!!.get(modelClass)
    }

    open fun initData() {

    }

    abstract fun initViews()

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onClick(v: View?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Otherwise a recreated view would be handed stale views from the destroyed hierarchy.
        clearViewCache()
    }

    open fun clearViewCache() {
        viewCache.clear()
    }

    open fun getCachedView(id: Int): View? {
        viewCache[id]?.let { return it }
        // Null before the view exists or for an absent id; misses are not cached, so later calls
        // retry.
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }

    open fun shouldLoadData(): Boolean = true
}
