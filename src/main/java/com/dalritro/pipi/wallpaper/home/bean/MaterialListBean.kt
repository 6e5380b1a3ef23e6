package com.dalritro.pipi.wallpaper.home.bean

import java.io.Serializable

/**
 * Desc:榜单列表页数据model
 */
data class MaterialListBean(
    val category: CategoryBean,
    val dataList: ArrayList<MaterialBean>,
    val pos: Int
) : Serializable
