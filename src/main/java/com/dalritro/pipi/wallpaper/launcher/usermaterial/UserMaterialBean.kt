package com.dalritro.pipi.wallpaper.launcher.usermaterial

import androidx.annotation.Keep

/** The user's launch data from the backend: the material last made (missing from the first commit). */
@Keep
data class UserMaterialBean(var materialName: String? = null)
