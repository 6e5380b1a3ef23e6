package unnamed

import androidx.annotation.DrawableRes

/**
 * One tile of the ZentaVo main page's feature list (missing from the first commit): [cartoonType] is the tile's
 * type code (1 comic, -1 change background, -2 daily bless, -3 smart frame), [icon] its picture.
 */
data class FeatureItem(val cartoonType: Int, @DrawableRes val icon: Int)
