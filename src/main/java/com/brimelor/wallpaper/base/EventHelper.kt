package com.brimelor.wallpaper.base

import com.brimelor.wallpaper.base.bean.PageTag
import java.io.Serializable

/** Base of the holders of an event's report parameters (missing from the first commit). */
open class EventHelper : Serializable {
    /** the page the event came from */
    var fromPage: PageTag? = null
}
