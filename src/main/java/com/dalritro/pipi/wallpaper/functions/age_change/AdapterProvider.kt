/*
 * A singleton factory function that builds a new AgeListAdapter on every call.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

object AdapterProvider : () -> AgeListAdapter {
    override fun invoke(): AgeListAdapter {
        return AgeListAdapter()
    }
}
