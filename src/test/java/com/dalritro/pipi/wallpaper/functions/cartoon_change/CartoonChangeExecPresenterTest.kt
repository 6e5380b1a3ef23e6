package com.dalritro.pipi.wallpaper.functions.cartoon_change

import com.dalritro.pipi.wallpaper.functions.FuncTestSupport
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport.app
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import unnamed.CartoonExecView

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CartoonChangeExecPresenterTest {

    private val backend = FuncTestSupport.backend()

    @Test
    fun theCartoonStyleTurnsThePhotoIntoAComicPicture() {
        val results = ArrayList<Triple<CartoonChangeBean, Int, Boolean>>()
        val failures = ArrayList<Int>()
        val presenter = CartoonChangeExecPresenter()
        presenter.attachView(object : CartoonExecView {
            override fun showCartoonList(list: ArrayList<CartoonChangeBean>) {}
            override fun onExecResult(bean: CartoonChangeBean, position: Int, isLocal: Boolean) {
                results.add(Triple(bean, position, isLocal))
            }
            override fun onExecFailed(code: Int) { failures.add(code) }
        })

        presenter.selectItem(app, FuncTestSupport.picture(color = android.graphics.Color.rgb(40, 90, 200)), 1)
        assertTrue("the cartoon task answered", idleUntil { results.isNotEmpty() || failures.isNotEmpty() })
        assertEquals(emptyList<Int>(), failures)
        val (bean, position, isLocal) = results.last()
        assertEquals(1, position)
        assertFalse(isLocal)
        // the comic of the sent photo: its blue kept, stronger
        val comic = FuncTestSupport.backendPicture(bean.result!!.resultUrl)!!
        assertTrue(android.graphics.Color.blue(comic.getPixel(8, 8)) > 150 && android.graphics.Color.red(comic.getPixel(8, 8)) < 30)

        // the original is shown from the phone
        presenter.selectItem(app, FuncTestSupport.picture(), 0)
        assertTrue(results.last().third)
    }
}
