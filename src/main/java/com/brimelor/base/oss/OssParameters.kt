/*
 * Serializable, mutable holder of file metadata; size starts at 0 and the last two paths start
 * empty.
 */
package com.brimelor.base.oss

import java.io.Serializable

class OssParameters : Serializable {
    var name: String? = null
    var id: String? = null
    var path: String? = null
    var mimeType: String? = null
    var size = 0L
    var contentType: String = ""
    var ossFilePath: String = ""
}
