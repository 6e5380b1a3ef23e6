/*
 * Tracks the current page number and the last known page for a paged fetch. A load moves the
 * current page only when data arrives or when a backward load returns.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog.manual

/**
 * Pages through a list loaded a page at a time (missing from the first commit). A page shorter than [pageSize] is
 * the last one; [fetch] loads page n (from 1).
 */
class HairChangeManualPageController<T>(
    private val pageSize: Int,
    private val fetch: suspend (Int) -> List<T>,
) {
    private var page = 1
    /**
     * Unknown until a short or empty page is seen, so hasNext starts true.
     */
    private var lastPage = Int.MAX_VALUE

    fun hasNext(): Boolean = page < lastPage

    fun hasPrev(): Boolean = page > 1

    suspend fun loadCurrentPage(): List<T> = load(page)

    suspend fun loadNextPage(): List<T> = load(page + 1)

    suspend fun loadPrevPage(): List<T> = load(page - 1)

    private suspend fun load(target: Int): List<T> {
        val list = fetch(target)
        // Example with pageSize 10: at page 2, if page 3 comes back empty, page stays 2, lastPage
        // becomes 2 and hasNext turns false.
        if (list.isEmpty() && target > page) {
            // nothing after the current page: it was the last one
            lastPage = page
            return emptyList()
        }
        page = target
        // A short page ends the list; e.g. pageSize 10 and 4 items on page 2 make page and
        // lastPage 2, so hasNext is false.
        if (list.size < pageSize) lastPage = target
        return list
    }
}
