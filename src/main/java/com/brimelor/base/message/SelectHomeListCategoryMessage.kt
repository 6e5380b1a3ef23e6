package com.brimelor.base.message

import androidx.annotation.Keep

/**
 * description : 选择模块和分类
 */
@Keep
data class SelectHomeListCategoryMessage(
    /**
     * 模块
     */
    val modelCode: String? = null,
    /**
     * 分类
     */
    val categoryCode: String
)
