/*
 * Checks HairChangeManualPageController with a loader that numbers pages from 1 and fills each
 * page with consecutive ints from (page-1)*pageSize, capped at total. The loader records every
 * page number it is asked for, so calls shows which pages the controller actually fetched and when
 * it fetched one again.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change.dialog.manual

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Paging the manual haircut list: a short page or an empty next page ends it; going back stays possible. */
class HairChangeManualPageControllerTest {

    private fun controller(total: Int, pageSize: Int, calls: MutableList<Int> = ArrayList()) =
        HairChangeManualPageController(pageSize) { page ->
            calls.add(page)
            // For example, page 3 with pageSize 3 and total 7 gives from = 6 and the range 6 until
            // min(7, 9), that is [6].
            val from = (page - 1) * pageSize
            (from until minOf(total, from + pageSize)).toList()
        }

    @Test
    fun aShortPageIsTheLastOne() = runBlocking {
        val pages = controller(total = 7, pageSize = 3)
        assertEquals(listOf(0, 1, 2), pages.loadCurrentPage())
        assertTrue(pages.hasNext())
        assertEquals(listOf(3, 4, 5), pages.loadNextPage())
        assertEquals(listOf(6), pages.loadNextPage())
        assertFalse(pages.hasNext())
        assertTrue(pages.hasPrev())
        assertEquals(listOf(3, 4, 5), pages.loadPrevPage())
    }

    @Test
    fun anEmptyNextPageKeepsTheCurrentOne() = runBlocking {
        val calls = ArrayList<Int>()
        val pages = controller(total = 6, pageSize = 3, calls = calls)
        pages.loadCurrentPage()
        pages.loadNextPage()
        // page 2 was full, so a third is tried: it is empty, and page 2 stays the current and last one
        assertTrue(pages.hasNext())
        assertEquals(emptyList<Int>(), pages.loadNextPage())
        assertFalse(pages.hasNext())
        assertEquals(listOf(3, 4, 5), pages.loadCurrentPage())
        // Pages 1, 2 and 3 were fetched, then page 2 again for loadCurrentPage, so the current
        // page is loaded anew rather than kept.
        assertEquals(listOf(1, 2, 3, 2), calls)
    }
}
