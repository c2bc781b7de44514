package com.elritec.hudroid.core.ui

import androidx.preference.CheckBoxPreference
import com.elritec.hudroid.JsSide
import com.elritec.hudroid.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.StandInServer

/**
 * compat-settings opens SettingsActivity with its categories; ticking a privacy box sends the
 * privacy flags to the server's GraphQL call.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsJobTest {
    private lateinit var server: StandInServer
    private lateinit var js: JsSide

    @Before
    fun setUp() {
        server = StandInServer().start()
        js = JsSide(server)
        js.start()
        js.setUpSession()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun settingsShowItsCategoriesAndAPrivacyChangeIsSaved() {
        val home = js.launch("compat-settings")
        val started = shadowOf(home).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, started.component!!.className)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, started).setup().get()
        JsSide.idle()

        val text = JsSide.screenText(settings)
        assertTrue(text.toString(), text.contains(settings.getString(R.string.settings_data_sharing_privacy_heading)))

        val fragment = settings.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        fragment.findPreference<CheckBoxPreference>("privacy_promotional_content_f931nf91baxb")!!.performClick()
        val deadline = System.currentTimeMillis() + 5000
        while (server.find("privacySettings", "userId", "1001") == null && System.currentTimeMillis() < deadline) {
            JsSide.idle()
        }
        assertEquals(2, server.find("privacySettings", "userId", "1001").get("userPrivacySettingsInt").asInt)
    }
}
