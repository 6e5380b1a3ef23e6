/*
 * Describes one material template and maps it onto ExecutableItem. execId comes from videoNo,
 * extName from name and execVipFeatures from vipStatus, with a null name or videoNo becoming an
 * empty string. layoutInfos supplies separate video and image URLs for the fixed-background case,
 * and faceType 1 marks a dual-face template.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import com.brimelor.base.bean.BaseBean
import com.brimelor.base.tc.TCFaceTemplateInfoItem
import com.dalritro.pipi.wallpaper.functions.img_sticker.bean.ImgStickerLayout
import unnamed.ExecutableItem
import unnamed.StringCrypto

/**
 * Desc:素材列表实体类
 */
@Keep
open class MaterialBean(
    val modelCode: String? = "", //验证模型编码
    val gender: Int = -1,
    val activityId: String? = "",
    val materialId: String? = "",
    val name: String? = "",
    val thumbUrl: String? = "",// 缩略图
    val videoNo: String? = "",
    val videoUrl: String? = "",
    val vipStatus: Int = 0, // 会员状态
    var isClick: Boolean = false, //是否点击

    val layoutInfos: List<ImgStickerLayout> = emptyList(), // 简单贴图返回的视频和首帧图

    val faceType: Int = 0, // 该模板是几人互动模板（1:双人互动）

    @Deprecated("原中台大数据换脸字段, 已废弃")
    val photoFaceResp: PhotoFaceResp? = null, // 原需要进行换脸的图片相关数据

    var redirectInfo: List<RedirectInfo>? = null,
    /*腾讯云换脸 START*/
    val extraJsonUrl: String? = StringCrypto.decrypt(""), // 换脸模板附加信息URL
    /*三方腾讯云换脸最终的模板下载解析集合*/
    var parsedTemplateInfoList: List<TCFaceTemplateInfoItem> = arrayListOf(), //模板集合
    /*腾讯云换脸 END*/
) : BaseBean(), ExecutableItem {

    /**
     * @return 是否为二人互动换脸模板
     */
    fun isDualFaceType() = faceType == 1

    /**
     * Fixed at 0, so every material reports the same item type whatever its fields hold.
     */
    override val itemType: Int
        get() = 0

    /**
     * 素材名称
     *
     * @return
     */
    override val extName: String
        get() = name ?: ""

    /**
     * Built from videoNo, not from materialId. A null videoNo yields an empty id.
     */
    override val execId: String
        get() = videoNo ?: ""

    override val execVipFeatures: Int
        get() = vipStatus

    /**
     *
     * @return 在固定背景图场景下, 模板视频展示部分
     * type = 2: 图片
     * type = 1: 视频
     */
    fun getMixVideoUrl(): String {
        // Picks the first layout whose type is 1 (video). If there is no such entry, or its url is
        // null, the result is an empty string.
        return if (layoutInfos.isNotEmpty()) {
            layoutInfos.firstOrNull { it.type == 1 }?.url ?: ""
        } else {
            ""
        }
    }

    /**
     * Same lookup as getMixVideoUrl, but for the first layout of type 2 (image).
     */
    fun getMixImgUrl(): String {
        return if (layoutInfos.isNotEmpty()) {
            layoutInfos.firstOrNull { it.type == 2 }?.url ?: ""
        } else {
            ""
        }
    }
}
