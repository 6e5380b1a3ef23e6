/*
 * Holds the backend's ad switch; null means the answer had no value.
 */
package com.brimelor.base.ad.bean

/** The backend's ad switch (missing from the first commit): adOpenState 1 shows ads, 0 turns them off. */
class AdBean {
    var adOpenState: Int? = null
}
