package com.elritec.hudroid.core.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.app.AlertDialog
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import com.elritec.hudroid.JsSide
import com.elritec.hudroid.StartedApp
import com.elritec.hudroid.tap
import com.elritec.hudroid.R
import com.elritec.hudroid.privacy.models.PrivacyPrefsEnum
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAlertDialog
import com.elritec.hudroid.pushnotifications.PushJobsTest
import com.elritec.hudroid.core.utilities.PreferenceHelper
import com.elritec.hudroid.core.utilities.PushDialogClickListener
import com.elritec.base.models.pushprefs.api.response.PushPreferencesDto
import android.content.DialogInterface
import com.elritec.hudroid.core.utilities.SerializationUtility
import com.elritec.base.models.privacyprefs.api.request.PrivacyPrefUpdateDto
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.google.android.gms.tasks.Tasks

/**
 * compat-settings (category privacy) opens SettingsActivity with the privacy rows read from the
 * server; unticking a privacy box sends the privacy flags to the server's GraphQL call. With a push
 * token from Play services, the push category shows the server's preferences and saves a change.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsJobTest {
    @get:Rule val started = StartedApp()
    private val server = started.server
    private val js = started.js

    private fun waitFor(what: String, done: () -> Boolean) = assertTrue("timed out waiting for $what", JsSide.waitUntil(5000, done = done))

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

        fragment.row(promotions()).tap()
        val saved = { server.find("privacySettings", "userId", "1001").get("userPrivacySettingsInt").asInt }
        waitFor("the update") { saved() == PrivacyPrefsEnum.DISABLE_SHARE_DATA_FOR_PROMOTIONS.ordinal }
    }

    @Test
    fun thePrivacyUpdateSendsTheFlagsAsTheIntItsMutationDeclares() {
        // GraphQL coerces no string into an Int! variable: the body the app's serializer writes holds a number
        val body = SerializationUtility.gson.toJsonTree(PrivacyPrefUpdateDto("1001", 5)).asJsonObject
        assertEquals("5", body.getAsJsonObject("variables").get("userPrivacySettingsInt").toString())
    }

    @Test
    fun thePrivacyPolicyRowOpensThePolicyPage() {
        val settings = js.launch("compat-settings", mapOf("category" to "privacy")) as SettingsActivity
        val fragment = settings.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        val policy = { fragment.preferenceScreen.findRow(settings.getString(R.string.settings_privacy_policy_title)) }
        waitFor("the privacy rows") { policy() != null }

        fragment.row(policy()!!).tap()
        val opened = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.company.example/privacy", opened.dataString)
    }

    @Test
    fun theOpenSourceRowShowsTheLicencesPage() {
        val settings = js.launch("compat-settings", mapOf("category" to "about")) as SettingsActivity
        val fragment = settings.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()

        fragment.row(fragment.findPreference<Preference>("About_openSourceLicenses")!!).tap()
        JsSide.idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        assertEquals(settings.getString(R.string.open_source_licenses), shadowOf(dialog).title)
        val page = findWebView(dialog.window!!.decorView)!!
        assertEquals("file:///android_asset/open_source_acknowledgements.html", shadowOf(page).lastLoadedUrl)
    }

    @Test
    fun aCaptureCoachSeesTheUploadOverCellularBoxBesideThePlaybackRows() {
        // the coach's team has live mobile capture (privilege 59), and the phone a camera
        server.find("teams", "teamId", "t-varsity").getAsJsonArray("privileges").add(59)
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        js.setUpSession()

        val settings = js.launch("compat-settings", mapOf("category" to "video")) as SettingsActivity
        val text = JsSide.screenText(settings)
        for (row in listOf(R.string.settings_preference_upload_cellular_title, R.string.video_quality_hd_title, R.string.autoplay_feed)) {
            assertTrue(text.toString(), text.contains(settings.getString(row)))
        }
    }

    @Test
    @Config(shadows = [PushJobsTest.PlayServicesOnTheDevice::class, PlayServicesIssuesTokens::class])
    fun aPushBoxUntickedIsSavedOnTheServer() {
        // Firebase gets the device's token from Play services and hands it to the messaging service it resolves;
        // the home screen registers the device with the server
        val token = FirebaseMessaging.getInstance().token
        waitFor("the token") { token.isComplete }
        PushJobsTest.firebaseService().onNewToken(token.result)
        js.launch("compat-feed")
        waitFor("the registration") { PreferenceHelper.getSNSEndpointArn() != null }

        val settings = js.launch("compat-settings", mapOf("category" to "push-notifications")) as SettingsActivity
        val fragment = settings.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        val followed = { fragment.preferenceScreen.findRow(settings.getString(R.string.notification_followed)) as CheckBoxPreference? }
        waitFor("the push rows") { followed()?.isChecked == true }

        fragment.row(followed()!!).tap()
        val endpoint = server.find("pushEndpoints", "token", PlayServicesIssuesTokens.TOKEN)
        waitFor("the update") { !endpoint.getAsJsonObject("enabledNotifications").get("FollowedByUser").asBoolean }
        assertTrue(endpoint.getAsJsonObject("enabledNotifications").get("NewReaction").asBoolean)
    }

    @Test
    @Config(shadows = [PushJobsTest.PlayServicesOnTheDevice::class, PlayServicesIssuesTokens::class])
    fun acceptingTheFirstPushOptInTurnsItsTypeOnOnTheServer() {
        val token = FirebaseMessaging.getInstance().token
        waitFor("the token") { token.isComplete }
        PushJobsTest.firebaseService().onNewToken(token.result)
        val home = js.launch("compat-feed")
        waitFor("the registration") { PreferenceHelper.getSNSEndpointArn() != null }
        // no preferences cached yet: the first opt-in
        PreferenceHelper.setPushNotificationPrefs(PushPreferencesDto())

        PushDialogClickListener(home, "push_opt_in_shown_message", "Message", token.result).onClick(null, DialogInterface.BUTTON_POSITIVE)
        val enabled = server.find("pushEndpoints", "token", PlayServicesIssuesTokens.TOKEN).getAsJsonObject("enabledNotifications")
        waitFor("the opt-in") { enabled.get("Message")?.asBoolean == true }
    }

    /** Google Play services on the device: it answers Firebase's token request with this device's registration token. */
    @Implements(className = "com.google.firebase.messaging.GmsRpc", isInAndroidSdk = false)
    class PlayServicesIssuesTokens {
        @Implementation
        fun getToken(): Task<String> = Tasks.forResult(TOKEN)

        companion object {
            const val TOKEN = "fcm-token-of-this-device"
        }
    }

    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    /** The row of [preference] on the settings list, scrolled to as a user would. */
    private fun SettingsFragment.row(preference: Preference): View {
        val position = (listView.adapter as PreferenceGroup.PreferencePositionCallback).getPreferenceAdapterPosition(preference)
        listView.scrollToPosition(position)
        JsSide.idle()
        return listView.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun PreferenceGroup.findRow(title: String): Preference? = (0 until preferenceCount).firstNotNullOfOrNull {
        val row = getPreference(it)
        if (row.title == title) row else (row as? PreferenceGroup)?.findRow(title)
    }
}
