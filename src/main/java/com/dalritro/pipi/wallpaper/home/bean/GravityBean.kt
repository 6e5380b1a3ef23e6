/*
 * Holds one wallpaper item's counters, preview, size, name, image groups and flags, and serves
 * them through ExecutableItem. It gives the id as the exec id, vipFeatures as the VIP value, the
 * constructor type as the item type, and never an author photo.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.bean.AuthorBean
import unnamed.ExecutableItem
import unnamed.StringDecoder

@Keep
class GravityBean(
        var type: Int = 0
) : BaseBean(), ExecutableItem {

    var id = 0

    /**
     * Stringifies id, so the default 0 gives "0".
     */
    override fun getExecId(): String {
        return id.toString()
    }

    /**
     * 	深度
     */
    var depth = 0

    /**
     * 下载量
     */
    var downloadCount = 0

    /**
     * 点赞量
     */
    var likeCount = 0

    /**
     * 缩略图
     */
    var previewImage: String? = null

    /**
     * 壁纸大小
     */
    var size: Long = 0

    /**
     * 壁纸名称
     */
    var wallpaperName: String? = null

    var imageGroup: ArrayList<GravityGroup>? = null

    /**
     * 是否需要蒙版
     */
    var maskAble = false

    /**
     * 类型
     */
    var sourceType = 0

    var xlist: ArrayList<Float>? = null

    /**
     * fm defaults to true and mb to false; no method here reads either.
     */
    var fm: Boolean = true

    var mb: Boolean = false

    var vipFeatures = 0

    override fun getExecVipFeatures(): Int {
        return vipFeatures
    }

    override fun getExecAuthorPhoto(): AuthorBean? {
        return null
    }

    /**
     * type is a mutable constructor property defaulting to 0, so assigning it later changes this
     * result.
     */
    override fun getItemType(): Int {
        return type
    }

    // Labels are stored encoded and decoded at runtime
    override fun toString(): String {
        // Pairs each decoded label with a field in declaration order; null fields and lists print
        // through string concatenation, and ")" closes the text.
        return StringDecoder.decode("") + type + StringDecoder.decode("") + id +
                StringDecoder.decode("") + depth + StringDecoder.decode("") +
                downloadCount + StringDecoder.decode("") + likeCount +
                StringDecoder.decode("") + previewImage + StringDecoder.decode("") +
                size + StringDecoder.decode("") + wallpaperName +
                StringDecoder.decode("") + imageGroup + StringDecoder.decode("") +
                maskAble + StringDecoder.decode("") + sourceType +
                StringDecoder.decode("") + xlist + StringDecoder.decode("") + fm +
                StringDecoder.decode("") + mb + StringDecoder.decode("") + vipFeatures + ")"
    }
}
