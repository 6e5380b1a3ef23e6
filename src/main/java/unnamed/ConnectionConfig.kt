package unnamed

import androidx.annotation.Keep

/** The session the backend gave this device: its host token and state code (missing from the first commit). */
@Keep
data class ConnectionConfig(
    var host: String? = null,
    var code: Int = 0
)
