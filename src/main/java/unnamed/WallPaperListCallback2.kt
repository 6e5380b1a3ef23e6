/*
 * View callback that receives a loaded ArrayList of WallPaperBean items.
 */
package unnamed

import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import java.util.ArrayList

/**
 * 壁纸view的回调
 */

interface WallPaperListCallback2 : BaseView {
    fun onDataLoaded(dataList: ArrayList<WallPaperBean>)
}
