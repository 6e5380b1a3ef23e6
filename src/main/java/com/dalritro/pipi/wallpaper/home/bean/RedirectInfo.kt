/*
 * Serializable record of the seven fields that describe one redirect target, kept by @Keep;
 * equality, hashing and printing are written by hand over all seven fields in declared order.
 */
package com.dalritro.pipi.wallpaper.home.bean

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

import unnamed.StringDecoder

@Serializable
@Keep
data class RedirectInfo(var categoryCode: String, var materialId: String, var modelCode: String , var specialType: String, var detailUrl: String?, var tapType: Int, var tapId: String){

    /**
     * Returns false at the first field that differs; detailUrl is the only nullable field, and two
     * nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RedirectInfo) {
            return false
        }
        val info= other as RedirectInfo
        if (categoryCode != info.categoryCode) {
            return false
        }
        if (materialId != info.materialId) {
            return false
        }
        if (modelCode != info.modelCode) {
            return false
        }
        if (specialType != info.specialType) {
            return false
        }
        if (detailUrl != info.detailUrl) {
            return false
        }
        if (tapType != info.tapType) {
            return false
        }
        if (tapId != info.tapId) {
            return false
        }
        return true
    }

    /**
     * Combines the fields with the multiplier 31 in the same order equals checks them, a null
     * detailUrl adding 0, so equal objects hash alike; because every field is var, changing one
     * alters the hash of a stored key.
     */
    override fun hashCode(): Int {
        var result = categoryCode.hashCode()
        result = 31 * result + materialId.hashCode()
        result = 31 * result + modelCode.hashCode()
        result = 31 * result + specialType.hashCode()
        result = 31 * result + (detailUrl?.hashCode() ?: 0)
        result = 31 * result + tapType
        result = 31 * result + tapId.hashCode()
        return result
    }

    /**
     * Puts decoded label strings between each field's value in declared order and ends with ")"; a
     * null detailUrl prints as null.
     */
    override fun toString(): String {
        return StringDecoder.decrypt("") + "$categoryCode" + StringDecoder.decrypt("") + "$materialId" + StringDecoder.decrypt("") + "$modelCode" + StringDecoder.decrypt("") + "$specialType" + StringDecoder.decrypt("") + "$detailUrl" + StringDecoder.decrypt("") + "$tapType" + StringDecoder.decrypt("") + "$tapId" + ")"
    }
}
