/*
 * Whether the publisher is a company or a person; two values only.
 */
package com.brimelor.wallpaper.base

/** The kind of body that publishes the app (missing from the first commit). */
enum class MainBodyType {
    COMPANY,
    PERSONAL
}
