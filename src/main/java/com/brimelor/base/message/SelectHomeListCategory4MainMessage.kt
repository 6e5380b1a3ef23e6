package com.brimelor.base.message

import androidx.annotation.Keep

/**
 * @description : 首页选择分类
 */
@Keep
data class SelectHomeListCategory4MainMessage (
    var categoryCode: String
)
