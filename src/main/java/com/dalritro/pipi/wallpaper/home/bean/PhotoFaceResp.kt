package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Desc: 替换面部的信息数据
 */
@Deprecated("原中台大数据换脸字段, 已替换为腾讯云换脸")
@Keep
data class PhotoFaceResp(
    val faceImgUrls: List<String>, // 待置换的人脸图
    val urls: List<String>,  // 待置换的人脸位置
    val faceSizeList: List<Int>  //动图帧数
) : Serializable
