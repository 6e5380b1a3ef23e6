/*
 * Carries the image-selection options (face-check flag, single-image flag and sample list) between
 * Android components as a Parcelable. The secondary constructor reads the fields in the same order
 * that writeToParcel writes them, first two bytes and then a typed list. CREATOR builds each
 * instance through that constructor.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean.business

import android.os.Parcel
import android.os.Parcelable

import com.luck.picture.lib.entity.I2VSampleItem

data class I2VImgSelectParams(
    val isCheckFace: Boolean,
    val isSingleImgType: Boolean,
    val sampleList: List<I2VSampleItem>
) : Parcelable {
    /**
     * Any nonzero byte reads as true, and a null list becomes an empty list, so sampleList is
     * never null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.createTypedArrayList(I2VSampleItem.CREATOR) ?: emptyList()
    ) {
    }

    /** Other names of [isCheckFace] and [isSingleImgType] (the picture picker's setters are called with these). */
    val checkFace: Boolean
        get() = isCheckFace

    val singleImgType: Boolean
        get() = isSingleImgType


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each Boolean is stored as a single byte, 1 or 0.
        parcel.writeByte(if (isCheckFace) 1 else 0)
        parcel.writeByte(if (isSingleImgType) 1 else 0)
        // This pairs with createTypedArrayList(I2VSampleItem.CREATOR) on the read side.
        parcel.writeTypedList(sampleList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<I2VImgSelectParams> {
        override fun createFromParcel(parcel: Parcel): I2VImgSelectParams {
            return I2VImgSelectParams(parcel)
        }

        override fun newArray(size: Int): Array<I2VImgSelectParams?> {
            return arrayOfNulls(size)
        }
    }
}
