package com.elritec.hudroid.video.ui

import android.app.Application
import android.os.Looper
import android.widget.ListView
import androidx.fragment.app.FragmentActivity
import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.base.clients.platform.services.UserService
import com.elritec.hudroid.R
import com.elritec.hudroid.tap
import com.elritec.hudroid.core.session.SessionManager
import com.elritec.network.interfaces.RunOnThread
import de.greenrobot.event.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The angle picker the video manager's service holds: which angles of the playlist's clips play. */
@RunWith(RobolectricTestRunner::class)
class AngleSelectionDialogTest {
    private fun tapRow(list: ListView, position: Int) = list.getChildAt(position - list.firstVisiblePosition).tap()

    @Before
    fun setUp() = runThreadWorkInPlace()

    private fun rows(list: ListView) = (0 until list.count).map { list.adapter.getItem(it) as String }

    @Test
    fun newAnglesStartSelectedAndTheLastSelectedAngleCannotBeCleared() {
        var confirmed: List<String>? = null
        val dialog = AngleSelectionDialog()
        dialog.setCallback { confirmed = it }
        dialog.addNewAngles(setOf("Wide", "Tight"))

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        dialog.show(activity.supportFragmentManager, "angle_selection_dialog")
        shadowOf(Looper.getMainLooper()).idle()
        val list = dialog.dialog!!.findViewById<ListView>(android.R.id.list)
        val wide = rows(list).indexOf("Wide")
        val tight = rows(list).indexOf("Tight")
        assertEquals(listOf(true, true), listOf(list.isItemChecked(wide), list.isItemChecked(tight)))

        // clearing one angle is allowed; clearing the last one is refused with a toast
        tapRow(list, tight)
        tapRow(list, wide)
        assertEquals(listOf(true, false), listOf(list.isItemChecked(wide), list.isItemChecked(tight)))
        assertEquals(activity.getString(R.string.toast_no_angle_selected), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("Wide"), dialog.selectedAngles)

        // an angle of clips loaded later joins selected; an angle seen before keeps its choice
        dialog.addNewAngles(setOf("Tight", "End Zone"))
        assertEquals(listOf("End Zone", "Wide"), dialog.selectedAngles.sorted())
        assertEquals(3, list.count)

        // any dismissal hands the selection to the service
        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("End Zone", "Wide"), confirmed!!.sorted())
    }

    companion object {
        /** The dialogs' background and UI work runs in place, in the calling thread. */
        fun runThreadWorkInPlace() = loadKoinModules(module(override = true) {
            single<RunOnThread> {
                object : RunOnThread {
                    override fun runInBackground(runnable: Runnable) = runnable.run()
                    override fun runOnUi(runnable: Runnable) = runnable.run()
                    override fun runInBackgroundThenUi(background: Runnable, ui: Runnable) {
                        background.run(); ui.run()
                    }
                }
            }
        })
    }
}
