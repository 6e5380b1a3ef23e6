/*
 * Holds a sample entry of url, numeric id and combine type as an immutable data class that
 * implements Parcelable, so CREATOR rebuilds it through the Parcel constructor from whatever
 * writeToParcel wrote.
 */
package com.luck.picture.lib.entity

import android.os.Parcel
import android.os.Parcelable
import unnamed.StringCrypto

data class I2VSampleItem(
    val url: String,
    val id: Int,
    val combineType: Int
) : Parcelable {

    /**
     * Reads the fields in the exact order that writeToParcel writes them (url, id, combineType),
     * and a null url string becomes an empty one.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.url)
        parcel.writeInt(this.id)
        parcel.writeInt(this.combineType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<I2VSampleItem> {
            override fun createFromParcel(parcel: Parcel): I2VSampleItem {
                return I2VSampleItem(parcel)
            }

            override fun newArray(size: Int): Array<I2VSampleItem?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun toString(): String {
        return StringCrypto.decrypt("") + url + StringCrypto.decrypt("") + id + StringCrypto.decrypt("") + combineType + ")"
    }
}
