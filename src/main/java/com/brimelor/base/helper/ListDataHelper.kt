/*
 * Builds each page's output list, adding an ad placeholder from createAd after qualifying items. A
 * running count carries over between calls, so later pages keep the pattern.
 */
package com.brimelor.base.helper

import unnamed.ExecutableItem
import unnamed.UserSettings

/**
 * Places the feed ads among a paged list's items (missing from the first commit): one fixed ad after the
 * listFixedAd_sm-th item, then one after each further listN21Ad_sm items (the app config's positions, else the
 * defaults of FixedAdPos and N21AdPos); no ads for VIP users. Counts across pages until clear().
 */
class ListDataHelper {

    enum class ListAdType { FIXED_AD, N21_AD }

    private var count = 0

    fun clear() {
        count = 0
    }

    fun buildItems(data: List<ExecutableItem>, createAd: (ListAdType) -> ExecutableItem): List<ExecutableItem> {
        val fixedAt = FixedAdPos()
        val every = N21AdPos()
        val vip = UserSettings.isVip()
        val out = ArrayList<ExecutableItem>()
        for (item in data) {
            out.add(item)
            count++
            if (vip || fixedAt <= 0) continue
            if (count == fixedAt) {
                out.add(createAd(ListAdType.FIXED_AD))
            } else if (every > 0 && count > fixedAt && (count - fixedAt) % every == 0) {
                out.add(createAd(ListAdType.N21_AD))
            }
        }
        return out
    }
}
