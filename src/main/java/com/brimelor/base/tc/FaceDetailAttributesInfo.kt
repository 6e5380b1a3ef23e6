package com.brimelor.base.tc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The attributes the cloud analysis gives for a face (missing from the first commit): its shape. */
@Keep
data class FaceDetailAttributesInfo(
    @SerializedName("Shape") val shape: AttributeItem
)
