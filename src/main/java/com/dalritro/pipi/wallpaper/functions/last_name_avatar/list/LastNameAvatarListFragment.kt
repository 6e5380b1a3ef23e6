/*
 * Shows a two-column grid of avatar materials for one category, loaded page by page through the
 * view model, and opens the editor when an item is tapped. The arguments from newInstance fill the
 * view model's keyword and category in initViews, and initList then wires the adapter, the refresh
 * callback and the scroll listeners. initData starts an automatic refresh, which calls fetchList
 * with the current page index and appends the result. Clicks, idle scroll states and items
 * scrolling into view each send an analytics event through trackEvent.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.list

import unnamed.DpConverter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.drake.net.utils.scope
import com.brimelor.wallpaper.base.BaseNatureFragment
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.FragmentLastNameAvatarListBinding
import com.dalritro.pipi.wallpaper.databinding.ItemFragmentLastNameAvatarListBinding
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit.LastNameAvatarEditActivity
import com.dalritro.pipi.wallpaper.home.ItemExposureOnScrollListener
import unnamed.AnalyticsTracker
import unnamed.StringDecoder
import unnamed.ImageLoader

class LastNameAvatarListFragment : BaseNatureFragment<FragmentLastNameAvatarListBinding, LastNameAvatarListFragVM>() {

    companion object {
        /**
         * The argument keys fall back to fixed literals when the decoded string is empty, so
         * newInstance and initViews always agree on the same key.
         */
        private val ARG_PARAM1 = StringDecoder.decrypt("").ifEmpty { "category_code" }
        private val ARG_PARAM2 = StringDecoder.decrypt("").ifEmpty { "category_name" }

        fun newInstance(param1: String, param2: String) =
            LastNameAvatarListFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    private fun initList() {
        // Two dividers are added, one vertical and one horizontal, each 8dp converted to pixels
        // for the current screen density, so gaps appear both between rows and between columns.
        binding.recyclerView.grid(2).divider {
            setDivider(DpConverter.intDpToPx(8, requireContext()))
            orientation = DividerOrientation.VERTICAL
        }.divider {
            setDivider(DpConverter.intDpToPx(8, requireContext()))
            orientation = DividerOrientation.HORIZONTAL
        }.setup {
            addType<LastNameAvatarMaterial>(R.layout.item_fragment_last_name_avatar_list)
            onClick(R.id.csl_item) {
                trackEvent(StringDecoder.decrypt(""), StringDecoder.decrypt(""), getModel<LastNameAvatarMaterial>().name)
                // The tapped model is passed on to the editor, so the editor opens with the
                // material that was clicked.
                LastNameAvatarEditActivity.start(context, getModel())
            }
            onBind {
                val itemBinding = ItemFragmentLastNameAvatarListBinding.bind(itemView)
                val material = getModel<LastNameAvatarMaterial>()
                ImageLoader.loadRoundedImage(itemBinding.imageView, material.thumbUrl, DpConverter.intDpToPx(12, requireContext()))
                // The badge is visible only when vipStatus equals 1; any other value hides it,
                // which also resets recycled views.
                itemBinding.vipBadge.isVisible = material.vipStatus == 1
            }
        }

        binding.refreshLayout.onRefresh {
            scope {
                // index is the refresh layout's current page, so a pull-to-refresh reloads the
                // first page and a load-more asks for the next one.
                val pair = viewModel.fetchList(index)
                // The second value of the pair tells the refresh layout whether another page can
                // be loaded; when it is false, load-more stops.
                addData(pair.first) { pair.second }
            }
        }

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    trackEvent(secondFunction = StringDecoder.decrypt(""))
                }
            }
        })

        // This listener is created when the fragment is constructed, so it already exists by the
        // time initList runs.
        binding.recyclerView.addOnScrollListener(itemExposureListener)
    }

    private val itemExposureListener = object : ItemExposureOnScrollListener<String>() {
        override fun getItemCount(): Int {
            // Returns 0 while the adapter has no models yet, so no exposure is counted before the
            // first load.
            return binding.recyclerView.bindingAdapter.models?.size ?: 0
        }

        override fun getExposureItem(position: Int): Pair<Boolean, String> {
            // A position that cannot be read as a material returns false, so that position is
            // skipped instead of crashing the scroll callback.
            return try {
                val item = binding.recyclerView.bindingAdapter.getModel<LastNameAvatarMaterial>(position)
                Pair(true, item.name)
            } catch (e: Exception) {
                Pair(false, "")
            }
        }

        override fun onItemExposed(position: Int, item: String) {
            try {
                trackEvent(StringDecoder.decrypt(""), StringDecoder.decrypt(""), item)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentLastNameAvatarListBinding =
        FragmentLastNameAvatarListBinding.inflate(inflater, container, false)

    override fun initData() {
        binding.refreshLayout.autoRefresh()
    }

    override fun initViews() {
        trackEvent(secondFunction = StringDecoder.decrypt(""))
        arguments?.let {
            // Missing arguments become empty strings, so the view model never holds null for these
            // fields.
            viewModel.keyword = it.getString(ARG_PARAM1) ?: ""
            viewModel.category = it.getString(ARG_PARAM2) ?: ""
        }
        initList()
    }

    // Sends an analytics event; only the given fields are set, the rest use the tracker's defaults.
    private fun trackEvent(function: String = "", secondFunction: String, itemName: String = "") {
        AnalyticsTracker.run {
            val eventName = StringDecoder.decrypt("")
            val properties = buildProperties(
                eventName = StringDecoder.decrypt(""),
                positionType = StringDecoder.decrypt(""),
                function = function,
                secondFunction = secondFunction,
                isSuccess = itemName
            )
            trackEvent(eventName, properties)
        }
    }
}
