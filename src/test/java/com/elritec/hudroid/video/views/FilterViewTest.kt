package com.elritec.hudroid.video.views

import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.elritec.base.clients.local_storage.models.video.Clip
import com.elritec.hudroid.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** How the clip list builds a breakdown filter for one column of the playlist's clips. */
@RunWith(RobolectricTestRunner::class)
class FilterViewTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun clips(column: String, vararg values: String?) =
        values.map { Clip().apply { breakdownData = hashMapOf(column to it) } }

    private fun tabs(view: FilterView): List<String> {
        val layout = view.findViewById<LinearLayout>(R.id.tabs_layout)
        return (0 until layout.childCount).map { (layout.getChildAt(it) as FilterTabView).filterName }
    }

    @Test
    fun categoriesAreOrderedByHowManyClipsHaveThemThenByName() {
        val view = FilterView.create(activity, FrameLayout(activity), "RESULT",
            clips("RESULT", "Run", "Pass", "Pass", "Sack", "", null, "Pass", "Run"))

        assertTrue(view is CategoryFilterView)
        assertEquals(listOf("All", "Pass", "Run", "Sack"), tabs(view))
    }

    @Test
    fun odkKeepsItsOwnOrderAndFewWholeNumbersStayCategoriesInNumericOrder() {
        val odk = FilterView.create(activity, FrameLayout(activity), "odk", clips("odk", "K", "O", "O", "D"))
        assertEquals(listOf("All", "O", "D", "K"), tabs(odk))

        val downs = FilterView.create(activity, FrameLayout(activity), "DN", clips("DN", "3", "1", "2", "1.0", "4"))
        assertTrue(downs is CategoryFilterView)
        assertEquals(listOf("All", "1", "2", "3", "4"), tabs(downs))
    }

    @Test
    fun sixOrMoreDistinctWholeNumbersMakeARangeFilter() {
        val view = FilterView.create(activity, FrameLayout(activity), "DIST",
            clips("DIST", "10", "7", "3", "1", "15", "2", "10"))

        assertTrue(view is RangeFilterView)
    }
}
