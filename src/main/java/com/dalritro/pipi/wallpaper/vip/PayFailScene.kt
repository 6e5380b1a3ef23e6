/*
 * Names three payment failure reasons as plain values with no data.
 */
package com.dalritro.pipi.wallpaper.vip

/** Why a payment failed (missing from the first commit). */
enum class PayFailScene {
    UNKNOWN, CANCELLED, CHECK_FAILED
}
