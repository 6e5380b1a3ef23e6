package com.brimelor.wallpaper.base.bean

import androidx.annotation.Keep

/** One tab of the server's main-tab answer (missing from the first commit; nothing reads its fields). */
@Keep
class MainTab
