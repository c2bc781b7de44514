package com.elritec.hudroid.core.ui

import androidx.preference.CheckBoxPreference
import com.elritec.hudroid.JsSide
import com.elritec.hudroid.R
import com.elritec.hudroid.privacy.models.PrivacyPrefsEnum
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StandInServer

/**
 * compat-settings (category privacy) opens SettingsActivity with the privacy rows read from the
 * server; unticking a privacy box sends the privacy flags to the server's GraphQL call.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsJobTest {
    private val server = StandInServer().start()
    private val js = JsSide(server)

    @Before
    fun setUp() {
        js.start()
        js.setUpSession()
    }

    @After
    fun tearDown() = server.stop()

    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < deadline)
            JsSide.idle()
        }
    }

    @Test
    fun privacyRowsShowAndAnUntickedBoxIsSavedOnTheServer() {
        val settings = js.launch("compat-settings", mapOf("category" to "privacy")) as SettingsActivity
        val fragment = settings.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        val promotions = { fragment.findPreference<CheckBoxPreference>("privacy_promotional_content_f931nf91baxb")!! }
        // the server's flags (none set) are read back: sharing for promotions is on
        waitFor("the privacy flags") { promotions().isChecked }

        val text = JsSide.screenText(settings)
        for (row in listOf(R.string.settings_data_sharing_privacy_heading, R.string.settings_privacy_policy_title,
                R.string.settings_privacy_promotional_contest_title, R.string.settings_privacy_personal_ads_title)) {
            assertTrue(text.toString(), text.contains(settings.getString(row)))
        }

        promotions().performClick()
        val saved = { server.find("privacySettings", "userId", "1001").get("userPrivacySettingsInt").asInt }
        waitFor("the update") { saved() == PrivacyPrefsEnum.DISABLE_SHARE_DATA_FOR_PROMOTIONS.ordinal }
    }
}
