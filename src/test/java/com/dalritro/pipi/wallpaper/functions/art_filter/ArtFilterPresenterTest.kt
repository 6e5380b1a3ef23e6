package com.dalritro.pipi.wallpaper.functions.art_filter

import com.dalritro.pipi.wallpaper.functions.FuncTestSupport
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport.app
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import unnamed.ArtFilterView
import unnamed.FilterCategory
import unnamed.FilterItem

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ArtFilterPresenterTest {

    private val backend = FuncTestSupport.backend()

    private class Page : ArtFilterView {
        val shown = ArrayList<ArtFilterPresenter.FilterSelection>()
        var filters: List<FilterItem> = emptyList()
        override fun showFilterList(data: MutableList<FilterItem>) { filters = data }
        override fun showCategories(categories: List<FilterCategory>) {}
        override fun showResult(selectResult: ArtFilterPresenter.FilterSelection) { shown.add(selectResult) }
    }

    @Test
    fun aFilterIsMadeOnceAndThenShownFromItsResult() {
        val page = Page()
        val presenter = ArtFilterPresenter().apply { setView(page) }
        presenter.showFilters()
        assertEquals(0, page.filters[0].categoryId)
        val photo = FuncTestSupport.picture()

        presenter.selectFilter(app, photo, 1)
        assertTrue("the filter task answered", idleUntil { page.shown.isNotEmpty() })
        val made = page.shown.last()
        assertEquals(1, made.position)
        val url = made.filter.result!!.resultUrl
        assertNotNull("the filtered picture is served", FuncTestSupport.backendPicture(url))

        // made already: shown again at once (no task to wait for), with the same picture
        presenter.selectFilter(app, photo, 1)
        assertEquals(2, page.shown.size)
        assertEquals(url, page.shown.last().filter.result!!.resultUrl)


        // another filter: another picture of the same photo
        presenter.selectFilter(app, photo, 2)
        assertTrue("the second filter task answered", idleUntil { page.shown.size == 3 })
        val first = FuncTestSupport.backendPicture(url)!!
        val second = FuncTestSupport.backendPicture(page.shown.last().filter.result!!.resultUrl)!!
        assertNotEquals(first.getPixel(8, 8), second.getPixel(8, 8))

        // the original (row 0) is shown locally, never sent
        presenter.selectFilter(app, photo, 0)
        assertTrue(page.shown.last().locked)
    }
}
