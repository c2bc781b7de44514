package com.elritec.hudroid.leroy.views

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.elritec.hudroid.R
import com.elritec.hudroid.core.models.apiv2.leroy.Event
import com.elritec.hudroid.core.models.apiv2.leroy.EventTeam
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Leroy player's scoreboard: its layout's labels show the event's teams and the zero-padded scores. */
@RunWith(RobolectricTestRunner::class)
class ScoreboardViewTest {
    @Test
    fun theScoreboardShowsTheTeamsAndPaddedScores() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = ScoreboardView(activity)
        view.setEvent(Event().apply {
            homeTeam = EventTeam().apply { abbreviation = "LHS" }
            awayTeam = EventTeam().apply { abbreviation = "CEN" }
        })
        view.setScores(Event.EventScore(7, 105))
        fun text(id: Int) = view.findViewById<TextView>(id).text.toString()
        assertEquals(listOf("LHS", "CEN", "07", "105"), listOf(R.id.view_scoreboard_home_abbr, R.id.view_scoreboard_away_abbr,
            R.id.view_scoreboard_home_score, R.id.view_scoreboard_away_score).map { text(it) })
    }
}
