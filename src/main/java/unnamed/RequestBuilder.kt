/*
 * Makes a fresh OkHttp GET on each call, carrying the timestamp given at construction in a
 * "timestamp" header, so every request from one builder bears the same stamp.
 */
package unnamed

import okhttp3.Request

/**
 * Builds the analytics install report request (missing from the first commit): a GET stamped with its request
 * time. An address without a scheme (the hidden report host is empty) is taken relative to the backend's.
 */
class RequestBuilder(private val timestamp: String) {
    fun buildRequest(url: String): Request = Request.Builder()
        .url(BaseRequest.resolve(url))
        .header("timestamp", timestamp)
        .get()
        .build()
}
