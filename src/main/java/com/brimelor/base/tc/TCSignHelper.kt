/*
 * Builds a signed authorization header for a request. A canonical request (method, URI, an empty
 * third field, sorted headers, the signed-header list and a body hash) is hashed into a string to
 * sign. A key is derived through chained HMAC-SHA256 over the date, the service and a terminator,
 * and that key signs the string. The only public entry, sign, stores the request info in shared
 * mutable state that the private builders read, so it is synchronized and must set that state
 * before any builder runs.
 */
package com.brimelor.base.tc

import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import org.apache.commons.codec.binary.Hex
import org.apache.commons.codec.digest.HmacAlgorithms
import org.apache.commons.codec.digest.HmacUtils
import unnamed.StringCrypto
import kotlin.text.Charsets

object TCSignHelper {

    private val ALGORITHM = StringCrypto.decrypt("")

    @JvmField
    val SIGN_ALGORITHM = StringCrypto.decrypt("")
    @JvmField
    val EMPTY_HEADERS = StringCrypto.decrypt("")
    @JvmField
    val ALGORITHM_PREFIX = StringCrypto.decrypt("")
    @JvmField
    val AUTH_PREFIX = StringCrypto.decrypt("")
    @JvmField
    val SIGN_TEXT = StringCrypto.decrypt("")

    private val HTTP_METHOD = StringCrypto.decrypt("")
    private val DATE_FORMAT = StringCrypto.decrypt("")
    private val AUTH_ALGORITHM = StringCrypto.decrypt("")
    private val CANONICAL_URI = StringCrypto.decrypt("")
    private val TERMINATOR = StringCrypto.decrypt("")

    private val CREDENTIAL_PREFIX = StringCrypto.decrypt("")
    private val TIME_ZONE = TimeZone.getTimeZone(StringCrypto.decrypt(""))


    /**
     * Written only by sign and read by canonicalRequest; between calls it still holds the previous
     * call's request.
     */
    private var signRequestInfo: SignRequestInfo = SignRequestInfo()

    private val PAIR_COMPARATOR = Comparator<Pair<String, Any>> { a, b ->
        compareKeys(a, b)
    }

    // Orders pairs by key; two missing keys are equal, any other missing key compares as less
    private fun compareKeys(a: Pair<String, Any>?, b: Pair<String, Any>?): Int {
        return when {
            a?.first == null || b?.first == null -> if (a?.first == null && b?.first == null) 0 else -1
            else -> a.first.compareTo(b.first)
        }
    }

    /**
     * The scope is the formatted date, a slash, the service, then a decrypted suffix; the header's
     * credential and the string to sign both use it, so they must agree.
     */
    private fun credentialScope(timestamp: String, service: String): String {
        return formatDate(timestamp) +
                "/" +
                service + StringCrypto.decrypt("")
    }

    private fun canonicalRequest(): String {
        return HTTP_METHOD + "\n" +
                CANONICAL_URI + "\n" +
                "" + "\n" +
                canonicalHeaders(signRequestInfo.signedHeadersList) + "\n" +
                signedHeaders(signRequestInfo.signedHeadersList) + "\n" +
                hashBody(signRequestInfo.requestBodyStr)
    }

    /**
     * Both name and value are lowercased and trimmed, e.g. (Host, " A.com") and (Content-Type,
     * "X") give "content-type:x\nhost:a.com\n"; the postfix newline plus the separator in
     * canonicalRequest leaves an empty line after the block.
     */
    private fun canonicalHeaders(headers: List<Pair<String, String>>): String {
        return headers
            .sortedWith(PAIR_COMPARATOR)
            .joinToString(separator = "\n", postfix = "\n") { pair ->
                pair.first.lowercase().trim() + ":" + pair.second.lowercase().trim()
            }
    }

    private fun formatDate(timestamp: String): String {
        // A fresh formatter is made on each call, since a SimpleDateFormat instance cannot be
        // shared across threads.
        val dateFormat = SimpleDateFormat(DATE_FORMAT).apply {
            timeZone = TIME_ZONE
        }
        // timestamp是秒为单位的
        return dateFormat.format(Date((timestamp + StringCrypto.decrypt("")).toLong()))
    }

    private fun stringToSign(timestamp: String, service: String): String {
        return AUTH_ALGORITHM + "\n" +
                timestamp + "\n" +
                credentialScope(timestamp, service) + "\n" +
                sha256Hex(canonicalRequest())
    }

    private fun sha256Hex(s: String): String {
        val algorithm: MessageDigest = MessageDigest.getInstance(StringCrypto.decrypt("").ifEmpty { "SHA-256" })
        val b: ByteArray = algorithm.digest(s.toByteArray(Charsets.UTF_8))
        return String(Hex.encodeHex(b)).lowercase()
    }

    /**
     * Each HMAC output becomes the next key: the prefixed secret signs the date, that result signs
     * the service, and that result signs TERMINATOR.
     */
    private fun signingKey(timestamp: String, secretKey: String, service: String): ByteArray {
        val kDate = HmacUtils(HmacAlgorithms.HMAC_SHA_256, StringCrypto.decrypt("") + secretKey)
            .hmac(formatDate(timestamp))

        val kService = HmacUtils(HmacAlgorithms.HMAC_SHA_256, kDate)
            .hmac(service)

        val kSigning = HmacUtils(HmacAlgorithms.HMAC_SHA_256, kService)
            .hmac(TERMINATOR)

        return kSigning
    }

    private fun signature(timestamp: String, secretKey: String, service: String): String {
        return String(
            Hex.encodeHex(
                HmacUtils(HmacAlgorithms.HMAC_SHA_256, signingKey(timestamp, secretKey, service))
                    .hmac(stringToSign(timestamp, service))
            )
        )
    }

    /**
     * Keys are sorted in the same order as canonicalHeaders, so this list matches the canonical
     * block; names are lowercased but, unlike there, not trimmed.
     */
    private fun signedHeaders(headers: List<Pair<String, String>>): String {
        return headers.sortedWith(PAIR_COMPARATOR)
            .joinToString(separator = StringCrypto.decrypt("")) { pair ->
                pair.first.lowercase()
            }
    }

    private fun hashBody(requestBody: String): String {
        return MessageDigest.getInstance(StringCrypto.decrypt("").ifEmpty { "SHA-256" })
            .digest(requestBody.toByteArray(Charsets.UTF_8))
            .run {
                String(Hex.encodeHex(this)).lowercase()
            }
    }

    @Synchronized
    fun sign(
        timestamp: Long,
        secretId: String,
        secretKey: String,
        signRequestInfo_: SignRequestInfo,
        service: String
    ): String {
        // Integer division drops the milliseconds, e.g. 1700000000999 becomes "1700000000".
        val timestampSecond =
            (timestamp / 1000L).toString()

        signRequestInfo = signRequestInfo_

        // The result is the algorithm name and a space, then the credential, signed-header and
        // signature fields, separated by commas and each preceded by a decrypted label.
        return (AUTH_ALGORITHM + " " +
                StringCrypto.decrypt("") + secretId + "/" + credentialScope(timestampSecond, service) + "," +
                StringCrypto.decrypt("") + signedHeaders(signRequestInfo.signedHeadersList) + "," +
                StringCrypto.decrypt("") + signature(timestampSecond, secretKey, service))
    }
}
