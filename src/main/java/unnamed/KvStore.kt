/*
 * Wraps one MMKV instance, opened in multi-process mode, as a process-wide typed key-value store.
 * Primitive, string and byte values go straight to MMKV's encode and decode calls. Arbitrary
 * objects are Java-serialized, turned into an uppercase hex string by bytesToHex and stored as a
 * string; getObject reverses this through getString and hexToBytes. When the instance is null,
 * every put does nothing and most getters fall back to their default or an empty value.
 */
package unnamed

import android.text.TextUtils
import android.util.Log

import com.tencent.mmkv.MMKV

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.StreamCorruptedException
import java.util.Locale

object KvStore {
    /**
     * Nullable, so every method below guards with a safe call; it is created once, when the object
     * is first accessed.
     */
    private val mmkv: MMKV? = MMKV.mmkvWithID(StringDecoder.decrypt(""), MMKV.MULTI_PROCESS_MODE)

    /**
     * Trims and uppercases the input, then parses it as pairs of hex digits, returning null on odd
     * length or on any non-hex character; for example " 0a" becomes "0A" and yields the single
     * byte 0x0A.
     */
    private fun hexToBytes(str: String): ByteArray? {
        val hex = str.uppercase(Locale.ROOT).trim { it <= ' ' }
        if (hex.length % 2 != 0) {
            return null
        }
        val bytes = ByteArray(hex.length / 2)
        var i = 0
        while (i < hex.length) {
            val c = hex[i]
            val v = when (c) {
                in '0'..'9' -> c - '0'
                in 'A'..'F' -> c - 'A' + 10
                else -> return null
            }
            i++
            val c1 = hex[i]
            val v1 = when (c1) {
                in '0'..'9' -> c1 - '0'
                in 'A'..'F' -> c1 - 'A' + 10
                else -> return null
            }
            // At this point i has already moved to the pair's second digit, so i / 2 is still the
            // pair's index; for example, i = 3 writes byte 1.
            bytes[i / 2] = ((v shl 4) + v1).toByte()
            i++
        }
        return bytes
    }

    /**
     * Masks each byte to 0..255 and pads single digits with a leading zero, so -1 becomes "FF" and
     * 5 becomes "05". Each byte always gives two uppercase characters, which is the form
     * hexToBytes accepts.
     */
    private fun bytesToHex(bs: ByteArray?): String? {
        if (bs == null) return null
        if (bs.isEmpty()) return ""
        val buffer = StringBuffer(bs.size)
        for (b in bs) {
            val hex = Integer.toHexString(0xFF and b.toInt())
            if (hex.length < 2) {
                buffer.append(0)
            }
            buffer.append(hex.uppercase(Locale.ROOT))
        }
        return buffer.toString()
    }

    fun putInt(key: String, value: Int) {
        mmkv?.encode(key, value)
    }

    fun getInt(key: String, default: Int): Int {
        return mmkv?.decodeInt(key, default) ?: default
    }

    fun getInt(key: String): Int {
        return getInt(key, 0)
    }

    fun putLong(key: String, value: Long) {
        mmkv?.encode(key, value)
    }

    fun getLong(key: String): Long {
        return mmkv?.decodeLong(key) ?: 0L
    }

    fun putDouble(key: String, value: Double) {
        mmkv?.encode(key, value)
    }

    fun getDouble(key: String, default: Double): Double {
        return mmkv?.decodeDouble(key, default) ?: default
    }

    /**
     * The value must be Java-serializable; an IOException while writing is logged and nothing is
     * stored.
     */
    fun putObject(key: String, value: Any) {
        try {
            val byteArrayOutputStream = ByteArrayOutputStream()
            val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
            objectOutputStream.writeObject(value)
            mmkv?.encode(key, bytesToHex(byteArrayOutputStream.toByteArray()))
        } catch (e: IOException) {
            e.printStackTrace()
            Log.e("", StringDecoder.decrypt(""))
        }
    }

    fun getObject(key: String): Any? {
        try {
            // Returns null for a missing key, for an empty stored string, and for any stream or
            // class-resolution failure.
            if (mmkv != null && mmkv.containsKey(key)) {
                val retStr = getString(key)
                var obj: Any? = null
                if (!TextUtils.isEmpty(retStr)) { // 获取字符串，判空
                    val bytes = hexToBytes(retStr) // 16 进制转码
                    val byteArrayInputStream = ByteArrayInputStream(bytes!!)
                    val objectInputStream = ObjectInputStream(byteArrayInputStream)
                    obj = objectInputStream.readObject()
                }
                return obj
            }
        } catch (e: StreamCorruptedException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        return null
    }

    fun putString(key: String, value: String) {
        mmkv?.encode(key, value)
    }

    fun getString(key: String, default: String): String {
        return mmkv?.decodeString(key, default) ?: ""
    }

    fun getString(key: String): String {
        return mmkv?.decodeString(key, "") ?: ""
    }

    fun putBytes(key: String, value: ByteArray) {
        mmkv?.encode(key, value)
    }

    /**
     * Unlike the other getters, this returns null rather than default when the MMKV instance is
     * null.
     */
    fun getBytes(key: String, default: ByteArray?): ByteArray? {
        return mmkv?.decodeBytes(key, default)
    }

    fun putBoolean(key: String, value: Boolean) {
        mmkv?.encode(key, value)
    }

    fun getBoolean(key: String, default: Boolean): Boolean {
        return mmkv?.decodeBool(key, default) ?: default
    }

    fun getBoolean(key: String): Boolean {
        return getBoolean(key, false)
    }

    fun remove(key: String) {
        mmkv?.remove(key)
    }
}
