/*
 * Holds one level's generated hairstyles in a mutable map keyed by material id; selectedId starts
 * empty.
 */
package unnamed

import com.dalritro.pipi.wallpaper.functions.hair_change.bean.HairResultBean

/** The hairstyles made for one hair-change level (missing from the first commit), by material id, and the chosen one. */
class HairState(val type: Int) {
    val results = HashMap<String, HairResultBean>()
    var selectedId: String = ""
}
