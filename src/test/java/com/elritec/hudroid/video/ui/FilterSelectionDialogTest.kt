package com.elritec.hudroid.video.ui

import android.app.Application
import android.os.Looper
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import com.elritec.base.clients.local_storage.models.video.Clip
import com.elritec.base.clients.local_storage.models.video.ClipsTable
import com.elritec.hudroid.R
import com.elritec.hudroid.tap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The breakdown filter picker of the video manager's clip list. */
@RunWith(RobolectricTestRunner::class)
class FilterSelectionDialogTest {
    private fun tapRow(list: ListView, position: Int) = list.getChildAt(position - list.firstVisiblePosition).tap()

    @Before
    fun setUp() = AngleSelectionDialogTest.runThreadWorkInPlace()

    private fun clip(vararg data: Pair<String, String>) = Clip().apply { breakdownData = hashMapOf(*data) }

    @Test
    fun onlyColumnsWithDataAreOfferedAndAtMostThreeCanBeChosen() {
        val table = ClipsTable.createDefault()
        table.clipsList.clips.add(clip("PLAY #" to "1", "DOWN" to "1", "DIST" to "10", "ODK" to ""))
        table.clipsList.clips.add(clip("play #" to "2", "HASH" to "L", "RESULT" to "Run"))
        var confirmed: List<String>? = null
        val dialog = FilterSelectionDialog()
        dialog.setCallback { confirmed = it }
        dialog.addNewFilters(table)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        dialog.show(activity.supportFragmentManager, "filters")
        shadowOf(Looper.getMainLooper()).idle()

        // play numbers are never filters, whatever their case; a column no clip fills is left out
        val list = dialog.dialog!!.findViewById<ListView>(android.R.id.list)
        assertEquals(listOf("DIST", "DOWN", "HASH", "RESULT"), (0 until list.count).map { list.adapter.getItem(it) })

        for (position in 0..3) {
            tapRow(list, position)
        }
        assertEquals(listOf(true, true, true, false), (0..3).map { list.isItemChecked(it) })
        assertEquals(activity.getString(R.string.toast_max_filters_selected), ShadowToast.getTextOfLatestToast())

        // unchecking one frees a place again
        tapRow(list, 0)
        tapRow(list, 3)
        assertEquals(listOf(false, true, true, true), (0..3).map { list.isItemChecked(it) })

        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("DOWN", "HASH", "RESULT"), confirmed!!.sorted())
    }
}
