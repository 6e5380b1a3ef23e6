/*
 * Pairs a face id with its FaceInfo from capitalized JSON keys; Java-serializable only when
 * FaceInfo is too.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
data class TCFaceTemplateInfoItem(
    @SerializedName("FaceId") val faceId: String,
    @SerializedName("FaceInfo") val faceInfo: FaceInfo
) : Serializable
