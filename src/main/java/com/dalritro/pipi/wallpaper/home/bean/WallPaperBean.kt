/*
 * A mutable data holder for one wallpaper entry: media URLs, counts with their text forms, like
 * and collect state, tags, author, and the review state of user-made wallpapers. It extends
 * BaseBean and implements ExecutableItem by mapping itemType, execId, execVipFeatures and
 * execAuthorPhoto to type, id, vipFeatures and author. The derived coverUrl and bgUrl read the
 * first and second entries of imageGroup and fall back to an empty string. The androidx @Keep
 * annotation stops code shrinking from removing or renaming the class.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.bean.AuthorBean

import unnamed.ExecutableItem
import unnamed.StringCrypto

/**
 *壁纸
 */
@Keep
class WallPaperBean(var type: Int = 0) : BaseBean(), ExecutableItem {
    var videoUrl: String? = ""
    var downloadUrl: String? = ""
    var collectNum = 0
    var collectNumStr: String = ""
    var vipFeatures = 0
    var designer = ""
    var likeNum = 0
    var likeNumStr: String = ""
    var tags: String? = ""
    var downloadNum = 0
    var wallpaperImg: String = ""
    var likeStatus = false
    var id = 0
    var wallpaperName: String = ""
    var categoryId = 0
    var collectStatus = false
    /**
     * Nullable, but it starts as an empty list. An empty or null group makes coverUrl and bgUrl
     * return "".
     */
    var imageGroup: ArrayList<BigImageBean>? = ArrayList()
    var videoSize: String = ""
    var reSizeImg: String = ""
    var videoImg: String? = ""

    /**
     * 是否是正在申请的壁纸（审核中）
     */
    var make = false
    /**
     * Unlike most string fields here, this one starts as null rather than "".
     */
    var userMakeWallpaperId: String? = null

    /**
     * 是不是用户制作的壁纸
     */
    var userMakeWallpaper = false

    // 审核不过的原因
    var rowDoc: String? = ""
    var isClick = false

    var startPlayTime: Long = 0 //锁屏时间
    var imgUrls: ArrayList<String>? = ArrayList()
    var tagDes: String? = ""
    var author: AuthorBean? = null
    var previewImage: String? = ""
    var tagName: String? = ""
    var tagDayStr: String? = ""

    /**
     * Never null. It starts as an empty list, so callers can iterate it without a null check.
     */
    var wds: ArrayList<KeyWordsBean> = ArrayList()

    /**
     * 是否是切换主题占用模式
     */
    var isOccupy = false

    var isSelect = false
    var localPathBean: LocalPathBean? = null

    var week: String? = ""

    override fun toString(): String {
        // Each decoded label is followed by one property value, and the result ends with ")".
        // Nullable values that are null print as "null" through string concatenation.
        return StringCrypto.decode("") + type +
                StringCrypto.decode("") + pageNo +
                StringCrypto.decode("") + videoUrl +
                StringCrypto.decode("") + downloadUrl +
                StringCrypto.decode("") + collectNum +
                StringCrypto.decode("") + collectNumStr +
                StringCrypto.decode("") + designer +
                StringCrypto.decode("") + likeNum +
                StringCrypto.decode("") + likeNumStr +
                StringCrypto.decode("") + tags +
                StringCrypto.decode("") + downloadNum +
                StringCrypto.decode("") + wallpaperImg +
                StringCrypto.decode("") + likeStatus +
                StringCrypto.decode("") + id +
                StringCrypto.decode("") + wallpaperName +
                StringCrypto.decode("") + categoryId +
                StringCrypto.decode("") + collectStatus +
                StringCrypto.decode("") + imageGroup +
                StringCrypto.decode("") + videoSize +
                StringCrypto.decode("") + reSizeImg +
                StringCrypto.decode("") + vipFeatures +
                StringCrypto.decode("") + author +
                StringCrypto.decode("") + wallpaperExposure +
                StringCrypto.decode("") + wallpaperIntentionPercent +
                StringCrypto.decode("") + imgUrls +
                StringCrypto.decode("") + tagDes +
                StringCrypto.decode("") + tagName +
                StringCrypto.decode("") + tagDayStr +
                StringCrypto.decode("") + rowDoc +
                StringCrypto.decode("") + week +
                StringCrypto.decode("") + itemType +
                ")"
    }

    // 图组中第二张图的地址，没有则为""
    val bgUrl: String
        get() {
            val imgUrl: String
            // The run block yields null only when imageGroup itself is null, and that case maps to
            // "". Otherwise index 1 is read only when size >= 2. For example, a group of three
            // gives the second image's imgUrl, and a group of one gives "". A null element or a
            // null imgUrl also gives "".
            imgUrl = if (imageGroup?.run {
                    return@run if (size >= 2) {
                        get(1)?.imgUrl ?: ""
                    } else {
                        ""
                    }
                } == null) {
                ""
            } else {
                // The same lookup is evaluated a second time to produce the value that is
                // assigned. The !! applies to the result of the whole if expression.
                imageGroup?.run {
                    return@run if (size >= 2) {
                        get(1)?.imgUrl ?: ""
                    } else {
                        ""
                    }
                }
            }!!
            return imgUrl
        }

    // 图组中第一张图的地址，没有则为""
    val coverUrl: String
        get() {
            val imgUrl: String
            // Same pattern with index 0. Any non-empty group yields its first element's imgUrl,
            // and a null or empty group yields "".
            imgUrl = if (imageGroup?.run {
                    return@run if (size >= 1) {
                        get(0)?.imgUrl ?: ""
                    } else {
                        ""
                    }
                } == null) {
                ""
            } else {
                imageGroup?.run {
                    return@run if (size >= 1) {
                        get(0)?.imgUrl ?: ""
                    } else {
                        ""
                    }
                }
            }!!
            return imgUrl
        }

    /**
     * Follows the constructor's type, which defaults to 0.
     */
    override val itemType: Int
        get() = type

    /**
     * The numeric id as text. For example, id 42 gives "42", and the default 0 gives "0".
     */
    override val execId: String
        get() = id.toString()

    override val execVipFeatures: Int
        get() = vipFeatures

    override val execAuthorPhoto: AuthorBean?
        get() = author
}
