/*
 * Tests AgeChangeExecAct: the code-to-Type mapping, the age list it builds for each direction, and
 * a VIP's taps on age rows, which give result pictures from the backend whose colours are compared
 * with the source photo. After every test, tearDown saves the user as vip 0, so a VIP set inside a
 * test does not carry over. The upload case replaces the oss/sts route and restores it in finally.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.base.bean.DeviceUserInfo
import com.brimelor.wallpaper.base.LoadingDialog
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport.app
import com.dalritro.pipi.wallpaper.functions.FuncTestSupport.idleUntil
import com.dalritro.pipi.wallpaper.home.HomeTestSupport.find
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import standin.backend.BackendServer
import unnamed.OssManager
import unnamed.UserSettings

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AgeChangeExecActTest {

    /**
     * A backend handle is taken for each test instance and is used to look up result pictures and
     * swap routes.
     */
    private val backend = FuncTestSupport.backend()

    @After
    fun tearDown() {
        UserSettings.saveUserInfo(DeviceUserInfo(vip = 0))
    }

    @Test
    fun unknownCodesAreTheYoungerDirection() {
        // Code 1 maps to CHANGE_TO_OLD, and both other codes checked, 0 and 7, map to
        // CHANGE_TO_YOUNG.
        assertEquals(AgeChangeExecAct.Type.CHANGE_TO_OLD, AgeChangeExecAct.Type.fromCode(1))
        assertEquals(AgeChangeExecAct.Type.CHANGE_TO_YOUNG, AgeChangeExecAct.Type.fromCode(0))
        assertEquals(AgeChangeExecAct.Type.CHANGE_TO_YOUNG, AgeChangeExecAct.Type.fromCode(7))
    }

    @Test
    fun theListStartsWithTheOriginalAndOnlyItsOldestAgeNeedsVip() {
        // Position 0 is the original, with itemType 0, and the ages follow. For old they are 50,
        // 65 and 80, and only 80 has vipStatus 1. For young they are 5, 12 and 18.
        val list = AgeChangeExecAct.buildAgeList(AgeChangeExecAct.Type.CHANGE_TO_OLD)
        assertEquals(0, list[0].itemType)
        assertEquals(listOf(50, 65, 80), list.drop(1).map { it.age })
        assertEquals(listOf(0, 0, 1), list.drop(1).map { it.vipStatus })
        assertEquals(listOf(5, 12, 18), AgeChangeExecAct.buildAgeList(AgeChangeExecAct.Type.CHANGE_TO_YOUNG).drop(1).map { it.age })
    }

    @Test
    fun aVipTappingAnAgeGetsTheOlderPictureOfTheirPhoto() {
        UserSettings.saveUserInfo(DeviceUserInfo(vip = 1))
        val photo = FuncTestSupport.picture(color = Color.rgb(40, 120, 220))
        val act = FuncTestSupport.start(
            AgeChangeExecAct::class.java,
            AgeChangeExecAct.intentOf(app, photo, AgeChangeExecAct.Type.CHANGE_TO_OLD)
        )
        val list = act.findViewById<RecyclerView>(R.id.ageList)
        var row: View? = null
        // The holder is null until the list has laid the row out. Adapter position 2 is the second
        // age after the original, which is 65 here.
        assertTrue("the age row is shown", idleUntil { row = list.findViewHolderForAdapterPosition(2)?.itemView; row != null })
        row!!.performClick()

        // The bean of the tapped row. Its ageChangeTaskBean stays null until the age task answers.
        val bean = act.adapter.data[2]
        assertTrue("the age task answered", idleUntil { bean.ageChangeTaskBean != null })
        assertEquals(2, act.adapter.selectedPosition)
        val result = FuncTestSupport.backendPicture(bean.ageChangeTaskBean!!.resultUrl)
        assertNotNull("the result is a picture of the backend", result)
        // 65 years: the blue photo turned greyer (its blue channel fell, its red rose)
        val pixel = result!!.getPixel(result.width / 2, result.height / 2)
        // The source is rgb(40, 120, 220), so a lower blue and a higher red at the centre show
        // that the result differs from the photo in that direction.
        assertTrue(Color.blue(pixel) < 220 && Color.red(pixel) > 40)
        assertNotNull(act.findViewById<ImageView>(R.id.imgPreView))

        // 80 years: another picture of the same photo, greyer still
        list.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        // Position 3 is 80, the age that needs VIP, which passes because the user was saved as vip
        // 1.
        assertTrue("the second age task answered", idleUntil { act.adapter.data[3].ageChangeTaskBean != null })
        val older = FuncTestSupport.backendPicture(act.adapter.data[3].ageChangeTaskBean!!.resultUrl)!!
        // The 80-year result's centre blue must be lower than the 65-year result's centre blue.
        assertTrue(Color.blue(older.getPixel(older.width / 2, older.height / 2)) < Color.blue(pixel))
    }

    /** A storage credential that does not come ends the upload: the loading goes and no age is made. */
    @Test
    fun anUploadWithoutACredentialEndsTheLoading() {
        UserSettings.saveUserInfo(DeviceUserInfo(vip = 1))
        // a credential fetched by another case of this class stays valid for ten minutes: ask for it again
        OssManager::class.java.getDeclaredField("tokenExpireTime").apply { isAccessible = true }.setLong(null, 0L)
        // The previous route is kept in sts, and an empty body is answered instead.
        val sts = backend.route("oss/sts", BackendServer.Route { _, _ -> "" })
        try {
            val act = FuncTestSupport.start(
                AgeChangeExecAct::class.java,
                AgeChangeExecAct.intentOf(app, FuncTestSupport.picture(), AgeChangeExecAct.Type.CHANGE_TO_OLD)
            )
            val shown = ArrayList<View>()
            (act.window.decorView as ViewGroup).setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
                override fun onChildViewAdded(parent: View, child: View) { shown.add(child) }
                override fun onChildViewRemoved(parent: View, child: View) {}
            })
            var row: View? = null
            assertTrue(idleUntil { row = act.findViewById<RecyclerView>(R.id.ageList).findViewHolderForAdapterPosition(2)?.itemView; row != null })
            row!!.performClick()
            // Proves that the loading appeared, so the check after it cannot pass just because the
            // loading never showed.
            assertTrue("the loading shows", idleUntil { shown.any { it is LoadingDialog } })
            assertTrue("the failed upload ends it", idleUntil { find(act.window.decorView) { it is LoadingDialog } == null })
            // The row's task bean stays null, so no age request was answered.
            assertNull(act.adapter.data[2].ageChangeTaskBean)
        } finally {
            backend.route("oss/sts", sts)
        }
    }
}
