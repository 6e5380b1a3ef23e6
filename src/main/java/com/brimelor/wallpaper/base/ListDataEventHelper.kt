/*
 * Reports each list item id once, when its row is fully visible after scrolling stops. attach
 * stores the data source and callback and registers scrollListener on the source's RecyclerView;
 * each idle state runs reportVisibleItems, which passes ids not yet in reportedIds to the callback
 * as EventBean. clearReportedIds allows repeats, and detach unregisters the listener.
 */
package com.brimelor.wallpaper.base

import android.text.TextUtils
import androidx.annotation.Keep
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.DataSource
import unnamed.StringCrypto

class ListDataEventHelper {
	var dataSource: DataSource? = null
	var reportedIds = ArrayList<String>()
	var eventCallback: (EventBean) -> Unit = {}
	var scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
		override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
			super.onScrollStateChanged(recyclerView, newState)
			if (newState == RecyclerView.SCROLL_STATE_IDLE) {
				reportVisibleItems()
			}
		}
	}

	fun detach() {
		dataSource?.recyclerView?.removeOnScrollListener(scrollListener)
	}

	/**
	 * 绑定数据源和回调，并监听列表滚动
	 */
	fun attach(dataSource: DataSource, eventCallback: (EventBean) -> Unit) {
		this.dataSource = dataSource
		this.eventCallback = eventCallback
		this.dataSource?.recyclerView?.addOnScrollListener(scrollListener)
	}

	fun reportVisibleItems() {
		try {
			val mRv = dataSource?.recyclerView
			val layoutManager = mRv?.layoutManager
			if (layoutManager is LinearLayoutManager) {
				val start = layoutManager.findFirstCompletelyVisibleItemPosition()
				val end = layoutManager.findLastCompletelyVisibleItemPosition()
				// For example, with fully visible positions 3..6, each new id among them is
				// reported; partly visible rows wait for a later idle pass.
				for (i in start..end) {
					val id = dataSource?.getItemId(i) ?: ""
					if (!reportedIds.contains(id) && !TextUtils.isEmpty(id)) {
						reportedIds.add(id)
						eventCallback(EventBean(id))
					}
				}
			}
		} catch (e: Exception) {
			// An exception ends this pass, and ids added before it stay reported.
			e.printStackTrace()
		}
	}

	/**
	 * 清空已通知列表
	 */
	fun clearReportedIds() {
		reportedIds.clear()
	}

	@Keep
	data class EventBean(var beanId: String) {
		override fun toString(): String {
			return StringCrypto.decrypt("") + beanId + ")"
		}
	}
}
