package com.elritec.hudroid.leroy.views

import android.os.SystemClock
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Leroy player's timeline: a drag reports the seek positions under the finger, within the timeline. */
@RunWith(RobolectricTestRunner::class)
class TimelineSeekBarTest {
    @Test
    fun aDragReleasedLeftOfTheTimelineSeeksToItsStart() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val timeline = TimelineSeekBar(activity, null)
        timeline.layout(0, 0, 400, 40)
        timeline.setDuration(60000)
        val stops = mutableListOf<Long>()
        timeline.setOnTimelineSeekBarChangeListener(object : TimelineSeekBar.OnTimelineSeekBarChangeListener {
            override fun onProgressChanged(seekBar: TimelineSeekBar, positionMs: Long) {}
            override fun onStartTrackingTouch(seekBar: TimelineSeekBar, positionMs: Long) {}
            override fun onStopTrackingTouch(seekBar: TimelineSeekBar, positionMs: Long) { stops += positionMs }
        })
        val now = SystemClock.uptimeMillis()
        // the finger goes down at 100 px and is dragged past the left edge, where it lifts
        timeline.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100f, 20f, 0))
        timeline.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, -50f, 20f, 0))
        timeline.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, -50f, 20f, 0))
        assertEquals(listOf(0L), stops)
    }
}
