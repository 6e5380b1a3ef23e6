/*
 * Holds the converted image URL parsed from the cartoon response.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import androidx.annotation.Keep

@Keep
data class CartoonResultBean(var resultUrl: String = "")
