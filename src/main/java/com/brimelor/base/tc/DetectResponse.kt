/*
 * A Gson-read face detection result that also holds the face the user picked.
 */
package com.brimelor.base.tc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The faces the cloud detection found in a picture (missing from the first commit), and the one the user chose.
 */
@Keep
class DetectResponse : Serializable {
    @SerializedName("ImageWidth")
    var imageWidth: Int = 0

    @SerializedName("ImageHeight")
    var imageHeight: Int = 0

    @SerializedName("FaceInfos")
    var faceInfos: List<FaceInfo>? = null

    var selectFaceInfo: FaceInfo? = null
}
