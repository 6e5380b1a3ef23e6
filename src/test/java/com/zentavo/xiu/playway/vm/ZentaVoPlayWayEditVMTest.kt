/*
 * Tests ZentaVoPlayWayEditVM directly, observing its LiveData forever and waiting on the main
 * looper with idleUntil. genderPage sets action type 6, uploads a flat grey picture to the
 * backend, and returns the VM with every shown picture collected in order, the original first. The
 * tests then ask for conversions, compare the shown pictures, and read the save states the VM
 * emits.
 */
package com.zentavo.xiu.playway.vm

import android.content.Intent
import android.graphics.Color
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport.idleUntil
import com.quaronia.nature.enums.CommonPlayWayItemSaveState
import com.zentavo.xiu.playway.bean.ZentaVoPlayWayItemType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class ZentaVoPlayWayEditVMTest {

    private val backend = FuncTestSupport.backend()

    /** A VM of the gender page whose original (an uploaded picture) is in place. */
    private fun genderPage(): Pair<ZentaVoPlayWayEditVM, MutableList<String>> {
        val vm = ZentaVoPlayWayEditVM()
        val shown = ArrayList<String>()
        vm.getOriginImg().observeForever { shown.add(it) }
        // The empty observer keeps the item list active while the tests only read its value.
        vm.getItemList().observeForever { }
        vm.setIndex(6)
        vm.filterItemsByIntent(Intent().putExtra("key_action_type", 6))
        // Grey 120,120,120 has equal red and blue, so any warm tint shows as red above blue in the
        // conversion test.
        vm.setOriginImg(FuncTestSupport.picture(color = Color.rgb(120, 120, 120)))
        assertTrue("the original was uploaded", idleUntil { shown.isNotEmpty() })
        // The shown URL must end with "/" plus the last upload's file name; for example, a stored
        // path ending /up/a1.png gives /a1.png. Without a slash, substringAfterLast keeps the
        // whole path.
        assertTrue("the backend stored it", shown[0].endsWith("/" + backend.lastUpload().substringAfterLast('/')))
        return vm to shown
    }

    @Test
    fun theGenderPageListsTheOriginalAndBothGenders() {
        val vm = ZentaVoPlayWayEditVM()
        vm.getItemList().observeForever { }
        vm.filterItemsByIntent(Intent().putExtra("key_action_type", 6))
        assertTrue(idleUntil { vm.getItemList().value != null })
        assertEquals(
            listOf(ZentaVoPlayWayItemType.ORIGIN, ZentaVoPlayWayItemType.MASCULINE, ZentaVoPlayWayItemType.FEMININE),
            vm.getItemList().value
        )
    }

    @Test
    fun aConversionShowsItsResultAndASecondTapUsesTheCachedOne() {
        val (vm, shown) = genderPage()
        vm.requestConversion(ZentaVoPlayWayItemType.FEMININE)
        // shown[0] is the original, so size 2 means the first result has arrived; loading must
        // also read false.
        assertTrue("the gender task answered", idleUntil { shown.size >= 2 && vm.getLoading().value == false })
        val result = shown.last()
        assertNotEquals(shown[0], result)
        assertTrue("the result is a picture", FuncTestSupport.backendPicture(result) != null)
        // feminine: a warm tint of the grey photo
        val pixel = FuncTestSupport.backendPicture(result)!!.getPixel(10, 10)
        assertTrue(Color.red(pixel) > Color.blue(pixel))

        val before = shown.size
        // The repeat adds a shown entry equal to the first result while no loading runs, which
        // means the cached picture was reused.
        vm.requestConversion(ZentaVoPlayWayItemType.FEMININE)
        assertTrue(idleUntil { shown.size > before })
        assertEquals(result, shown.last())
        assertFalse("no new request is made", vm.getLoadingState())
    }

    @Test
    fun aSavedResultIsNotWrittenTwice() {
        val (vm, shown) = genderPage()
        val states = ArrayList<CommonPlayWayItemSaveState>()
        vm.getSaveState().observeForever { states.add(it) }
        vm.requestConversion(ZentaVoPlayWayItemType.MASCULINE)
        assertTrue(idleUntil { shown.size >= 2 && vm.getLoading().value == false })
        assertTrue(vm.needsSaving())

        vm.saveCurrentItem()
        assertTrue("the first save wrote the picture", idleUntil { states.isNotEmpty() })
        assertEquals(CommonPlayWayItemSaveState.SUCCESS, states.last())
        assertFalse(vm.needsSaving())

        // A second save emits SAVED, not SUCCESS, so states becomes [SUCCESS, SAVED] and nothing
        // is written again.
        vm.saveCurrentItem()
        assertTrue(idleUntil { states.size >= 2 })
        assertEquals(CommonPlayWayItemSaveState.SAVED, states.last())
    }
}
