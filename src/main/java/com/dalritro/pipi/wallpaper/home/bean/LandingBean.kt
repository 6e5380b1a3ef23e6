/*
 * Holds one landing-page wallpaper entry and exposes it through ExecutableItem. The item type is
 * the constructor's type, the exec id is the numeric id as text, the VIP value is vipFeatures, and
 * no author photo is supplied. Its dynamic element groups are carried as a list of
 * LandingElementGroupBean.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.brimelor.wallpaper.base.bean.AuthorBean
import unnamed.ExecutableItem
import unnamed.StringCrypto

/**
 * @Description:    降落页图片
 */
@Keep
class LandingBean(
        var type: Int = 0,
): BaseBean(), ExecutableItem  {
    var auhor: String? = null

    var downloadCount = 0

    /**
     * Starts as an empty list rather than null, so it can be iterated without a null check.
     */
    var elementGroup: ArrayList<LandingElementGroupBean> = ArrayList()


    var id = 0

    var likeCount = 0

    var previewImage: String? = null


    var sourceImage: String? = null

    var size = 0

    var vipFeatures: Int = 0

    var wallpaperName: String? = null

    var userMake: Boolean = false
    var make: Boolean = false
        /**
         * The setter is private, so code outside the class can read this flag but not assign it.
         */
        private set

    override fun getItemType(): Int {
        return type
    }

    override fun toString(): String {
        return StringCrypto.decrypt("") + type + StringCrypto.decrypt("") + auhor + StringCrypto.decrypt("") + downloadCount + StringCrypto.decrypt("") + elementGroup + StringCrypto.decrypt("") + id + StringCrypto.decrypt("") + likeCount + StringCrypto.decrypt("") + previewImage + StringCrypto.decrypt("") + sourceImage + StringCrypto.decrypt("") + size + StringCrypto.decrypt("") + vipFeatures + StringCrypto.decrypt("") + wallpaperName + StringCrypto.decrypt("") + userMake + StringCrypto.decrypt("") + make + ")"
    }

    /**
     * Converts the integer id to text. For example, id 42 gives "42", and the default 0 gives "0"
     * rather than an empty string.
     */
    override fun getExecId(): String {
        return id.toString()
    }

    override fun getExecAuthorPhoto(): AuthorBean? {
        return null
    }

    override fun getExecVipFeatures(): Int {
        return vipFeatures
    }



}
