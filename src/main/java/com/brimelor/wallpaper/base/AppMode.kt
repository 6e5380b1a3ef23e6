/*
 * Picks one of the two earning modes; no other value exists.
 */
package com.brimelor.wallpaper.base

/** How the app earns: ads (IAA) or purchases (IAP) (missing from the first commit). */
enum class AppMode {
    IAA,
    IAP
}
