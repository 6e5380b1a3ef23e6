/*
 * A view callback that receives the loaded wallpaper list.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.util.ArrayList

interface WallPaperListCallback: BaseView {
    fun onWallpapersLoaded(wallpapers: ArrayList<WallPaperBean>)
}
