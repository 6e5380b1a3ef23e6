// Stand-in for the app's PictureSelector fork (com.luck.picture.lib, not served by the registry): the app's context of
// a pick (function scene and page), carried for its reports.
package com.luck.picture.lib.config

import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene

class PickExtra(val scene: FunctionScene, val fromPage: PageTag)
