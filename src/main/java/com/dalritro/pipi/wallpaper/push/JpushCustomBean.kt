/*
 * Holds the fields parsed from a push payload's JSON and renders them as a labelled string for
 * logging. It is open so NotificationCustomBean can add fields, and the defaults mean a field
 * missing from the JSON reads as empty or zero.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep

import java.io.Serializable
import java.util.ArrayList

import unnamed.StringCrypto

@Keep
open class JpushCustomBean : Serializable {

    var messageId: String = ""
    var backgroundImage: String = ""
    var backgroundColor: String = ""
    var copywritingId: String = ""
    var imageArrList: ArrayList<String> = arrayListOf()
    /**
     * NotificationCustomBean.getTargetPage checks only for 1, and any other value takes its second
     * branch.
     */
    var targetPage: Int = 0

    override fun toString(): String {
        // Puts each field after a decrypted label and closes with a parenthesis, so a log line
        // shows every field's current value.
        return StringCrypto.decrypt("") + messageId +
                StringCrypto.decrypt("") + backgroundImage +
                StringCrypto.decrypt("") + backgroundColor +
                StringCrypto.decrypt("") + copywritingId +
                StringCrypto.decrypt("") + imageArrList  +
                StringCrypto.decrypt("") + targetPage + ")"
    }
}
