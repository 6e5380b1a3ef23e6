/*
 * States one ad request can be in, covering load, show, close and timeout.
 */
package com.brimelor.base.ad

/** State of one AdLoader2 request (missing from the first commit). */
enum class AdStateEnum {
    INITIAL,
    LOADED,
    LOAD_FAILED,
    SHOWED,
    SHOW_FAILED,
    CLOSE,
    FINISH,
    TIMEOUT
}
