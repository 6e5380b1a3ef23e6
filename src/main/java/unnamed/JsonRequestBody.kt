/*
 * Builds an OkHttp JSON request body from key-value pairs, converting nested maps and collections
 * recursively through toJsonValue.
 */
package unnamed

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * The JSON body of a Net request (missing from the first commit): an object of the given pairs; lists and maps in
 * the values become JSON arrays and objects.
 */
fun JsonRequestBody(vararg pairs: Pair<String, Any?>): RequestBody {
    val json = JSONObject()
    pairs.forEach { (key, value) -> json.put(key, toJsonValue(value)) }
    return json.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
}

private fun toJsonValue(value: Any?): Any? = when (value) {
    // JSON null keeps the key, since putting a plain null removes it: ("ids" to listOf(1, 2), "x"
    // to null) gives {"ids":[1,2],"x":null}.
    null -> JSONObject.NULL
    is Map<*, *> -> JSONObject().apply { value.forEach { (k, v) -> put(k.toString(), toJsonValue(v)) } }
    is Collection<*> -> JSONArray().apply { value.forEach { put(toJsonValue(it)) } }
    else -> value
}
