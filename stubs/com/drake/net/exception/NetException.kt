// Stand-in for drake Net (com.drake.net, not served by the registry): the errors a request ends with. A request
// that got no response ends with NetException; one whose response could not be used with a HttpResponseException.
package com.drake.net.exception

import okhttp3.Request
import okhttp3.Response
import java.io.IOException

open class NetException(
    open val request: Request,
    message: String? = null,
    cause: Throwable? = null,
) : IOException(message, cause)

open class HttpResponseException(
    open val response: Response,
    message: String? = null,
    cause: Throwable? = null,
) : NetException(response.request, message, cause)

/** The converter could not turn the response into the wanted type. */
class ConvertException(response: Response, message: String? = null, cause: Throwable? = null) :
    HttpResponseException(response, message, cause)

/** The server answered 4xx. */
class RequestParamsException(response: Response, message: String? = null, cause: Throwable? = null) :
    HttpResponseException(response, message, cause)

/** The server answered 5xx. */
class ServerResponseException(response: Response, message: String? = null, cause: Throwable? = null) :
    HttpResponseException(response, message, cause)

/** The server answered, but with a failure of its own (the code its body carried). */
class ResponseException(response: Response, message: String? = null, cause: Throwable? = null, val code: Int? = null) :
    HttpResponseException(response, message, cause)
