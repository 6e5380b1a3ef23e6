/*
 * Record-style watermark that points the base class at the water_record layout and its llContent
 * view. It looks up its date, name, age, height, weight, location and diary TextViews during base
 * construction. Both the constructor bean and later bindData calls go through setViewData. Its own
 * map replaces the inherited cache for cached lookups and clearing.
 */
package com.brimelor.base.view.stickerview.watermark

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.brimelor.base.view.stickerview.bean.WaterMarkViewBean
import com.dalritro.pipi.wallpaper.base.R

class RecordWaterView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    waterMarkViewBean: WaterMarkViewBean
)  : BaseWaterMarkView(context, attrs, defStyleAttr, waterMarkViewBean) {
    private lateinit var nameView: TextView
    private lateinit var diaryView: TextView
    private lateinit var dateView: TextView
    private lateinit var heightView: TextView
    private lateinit var weightView: TextView
    private lateinit var locationView: TextView
    private lateinit var ageView: TextView
    @JvmField
    var recordViewCache: MutableMap<Int, View> = mutableMapOf()
    override fun getContentViewId() = R.id.llContent
    override fun getLayoutId(): Int = R.layout.water_record
    /**
     * Called from the base init block, before this class's property initializers run. The lateinit
     * view fields can be assigned here, but recordViewCache is not yet initialized.
     */
    override fun initViews() {
        dateView = findViewById(R.id.tvDate)
        nameView = findViewById(R.id.tvBabyName)
        ageView = findViewById(R.id.tvBabyAge)
        heightView = findViewById(R.id.tvBabyHeight)
        weightView = findViewById(R.id.tvBabyWeight)
        locationView = findViewById(R.id.tvLocation)
        diaryView = findViewById(R.id.tvDiary)
        // Binds the constructor-supplied bean once the views are found.
        setViewData(waterMarkViewBean)
    }

    private fun setViewData(bean: WaterMarkViewBean) {
    }

    override fun bindData(bean: WaterMarkViewBean) {
        setViewData(bean)
    }

    override fun clearCache() {
        recordViewCache.clear()
    }
    override fun findViewByIdCached(id: Int): View? {
        // Same rule as the base lookup: a missing id returns null and nothing is stored.
        return recordViewCache.getOrPut(id) { findViewById(id) ?: return null }
    }
}
