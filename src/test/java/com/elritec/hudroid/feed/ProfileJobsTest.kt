package com.elritec.hudroid.feed

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import com.elritec.hudroid.profile.ui.ImageCroppingFragment
import java.io.File
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.elritec.hudroid.feed.ui.FeedSearchListFragment
import android.view.ViewGroup
import android.webkit.WebView
import com.elritec.hudroid.JsSide
import com.elritec.hudroid.StartedApp
import com.elritec.hudroid.tap
import com.elritec.hudroid.R
import com.elritec.hudroid.tap
import android.view.inputmethod.EditorInfo
import android.widget.ListView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The profile's jobs from the app's start: its follower list and the athlete's manage-profile page. */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    @get:Rule val started = StartedApp(session = false)
    private val server = started.server
    private val js = started.js

    @Test
    fun theProfilesFollowerCountOpensTheListOfItsFollowers() {
        js.setUpSession("1001")
        val home = js.launch("compat-profile")
        JsSide.waitForText(home, "Casey Coach", "Coach: film session Friday")

        home.findViewById<View>(R.id.layout_followers).tap()

        // Jordan follows the coach (seeded friendships)
        JsSide.waitForText(home, "Jordan Runner")
    }

    @Test
    fun theProfilesFollowingCountOpensTheListOfWhomTheUserFollows() {
        js.setUpSession("1001")
        val home = js.launch("compat-profile")
        JsSide.waitForText(home, "Casey Coach", "Coach: film session Friday")

        home.findViewById<View>(R.id.layout_following).tap()

        // the coach follows Alex (seeded friendships)
        JsSide.waitForText(home, "Alex Athlete")
    }

    @Test
    fun anAthleteEditsTheProfileOnTheManageProfilePageSignedInWithTheSessionsToken() {
        val (_, page) = openTheManageProfilePage()
        val url = shadowOf(page).lastLoadedUrl
        assertTrue(url, url.contains("/webviewrouter/t-jv?token=token-athlete-1002&forward=%2Fathlete%2F1002%2Fmanage%3FisEmbed%3DTrue"))
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

    private fun fragments(list: List<Fragment>): List<Fragment> =
        list + list.flatMap { fragments(it.childFragmentManager.fragments) }

    @Test
    fun anAthleteCropsANewPhotoFromTheCameraAndItBecomesTheProfilePictureOnTheServer() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // the device has a camera app and the system's chooser; the user allows the camera
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), app("org.example.camera", "Camera"))
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_CHOOSER), app("android", "Chooser"))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val (home, page) = openTheManageProfilePage()

        // the page's "change photo" calls the app through its JavaScript bridge
        val bridge = shadowOf(page).getJavascriptInterface("Android")
        bridge.javaClass.getMethod("nativePhotoUpload").apply { isAccessible = true }.invoke(bridge)
        val chooser = shadowOf(home).nextStartedActivityForResult
        val camera = chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.map { it as Intent }.single()
        assertEquals(ComponentName("org.example.camera", "org.example.camera.Main"), camera.component)
        // the camera writes the photo where it was asked to
        val photo = File(camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.path!!)
        photo.outputStream().use { Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .compress(Bitmap.CompressFormat.JPEG, 90, it) }
        shadowOf(home).receiveResult(chooser.intent, Activity.RESULT_OK, null)

        var cropper: ImageCroppingFragment? = null
        JsSide.waitUntil { cropper = fragments((home as FragmentActivity).supportFragmentManager.fragments)
            .filterIsInstance<ImageCroppingFragment>().firstOrNull(); cropper?.dialog != null }
        cropper!!.dialog!!.findViewById<View>(R.id.dialog_image_cropper_button_done).tap()

        assertTrue(JsSide.waitUntil { server.collection("profilePhotos").any { it.asJsonObject.has("isProfilePicture") } })
        val uploaded = server.collection("profilePhotos").single().asJsonObject
        assertEquals("User-1002", uploaded.get("feedUserId").asString)
        assertTrue(uploaded.get("bytes").asInt > 0)
        // the server's answer closes the cropper
        assertTrue(JsSide.waitUntil { !cropper!!.isAdded })
    }

    @Test
    fun thePagesPhotoUploadWithoutTheCameraPermissionExplainsWhyAndAsksForIt() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // the user turned the camera down before, so Android wants the reason shown first
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        val (home, page) = openTheManageProfilePage()

        // the page's "change photo" calls the app on the WebView's bridge thread, as a device does
        val bridge = shadowOf(page).getJavascriptInterface("Android")
        var failure: Throwable? = null
        Thread({ try { bridge.javaClass.getMethod("nativePhotoUpload").apply { isAccessible = true }.invoke(bridge) }
            catch (e: java.lang.reflect.InvocationTargetException) { failure = e.targetException } }, "JavaBridge")
            .apply { start(); join() }
        assertEquals(null, failure)

        var rationale: android.app.Dialog? = null
        JsSide.waitUntil { rationale = org.robolectric.shadows.ShadowDialog.getLatestDialog(); rationale?.isShowing == true }
        assertEquals(app.getString(R.string.permission_storage_rationale_photo_upload),
            rationale!!.findViewById<TextView>(android.R.id.message).text.toString())
        (rationale as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).tap()
        JsSide.idle()
        assertEquals(Manifest.permission.CAMERA, shadowOf(home).lastRequestedPermission?.requestedPermissions?.single())
    }

    /** Athlete 1002 opens the manage-profile page from the profile's edit button. */
    private fun openTheManageProfilePage(): Pair<Activity, WebView> {
        js.setUpSession("1002")
        val home = js.launch("compat-profile")
        JsSide.waitForText(home, "Alex Athlete")
        JsSide.waitUntil { home.findViewById<View>(R.id.button_edit_profile).isShown }
        home.findViewById<View>(R.id.button_edit_profile).tap()
        var page: WebView? = null
        JsSide.waitUntil { page = views(home.window.decorView).filterIsInstance<WebView>().firstOrNull(); page != null }
        return home to page!!
    }

    private fun app(packageName: String, label: String) = ResolveInfo().apply {
        nonLocalizedLabel = label
        activityInfo = ActivityInfo().apply {
            this.packageName = packageName
            name = "$packageName.Main"
            exported = true
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
        }
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [com.elritec.hudroid.HostSearchManager::class])
    fun findPeopleSearchesTheAthletesListsTheQueryAmongTheRecentSearchesAndOpensTheFoundAthletesProfile() {
        js.setUpSession("1001")
        val home = js.launch("compat-feed")
        JsSide.waitForText(home, "Alex: 80-yard touchdown run")
        shadowOf(home).clickMenuItem(R.id.menu_search)
        JsSide.idle()
        val searchBox = { views(home.window.decorView).filterIsInstance<SearchView>().single() }
        // the user taps the find-people search box: the search screen opens on top
        fun openFindPeople(): FeedSearchListFragment {
            searchBox().findViewById<View>(androidx.appcompat.R.id.search_src_text).requestFocus()
            var search: FeedSearchListFragment? = null
            JsSide.waitUntil { search = fragments((home as FragmentActivity).supportFragmentManager.fragments)
                .filterIsInstance<FeedSearchListFragment>().firstOrNull(); search?.view != null }
            return search!!
        }
        // the user types a name into find people's search and presses the keyboard's search key
        val field = FeedSearchListFragment.getSearchView(openFindPeople()).findViewById<TextView>(androidx.appcompat.R.id.search_src_text)
        field.tap()
        field.text = "jordan"
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        JsSide.waitForText(home, "Jordan Runner")
        // the app keeps the query on a thread of its own; once kept, the user leaves the search and opens it again
        JsSide.waitUntil { home.contentResolver.query(Uri.parse("content://com.elritec.hudroid.athleterecents/suggestions"), null, null, null, null)!!.use { it.count } > 0 }
        val shown = searchBox()
        home.onBackPressed()
        // the toolbar's menu is rebuilt for the suggestions on the device's next frame
        JsSide.waitUntil(clockStepMs = 16) { searchBox() !== shown }
        val search = openFindPeople().view!!
        JsSide.waitForText(home, "jordan")
        // the user taps the recent search: it runs again, and the found athlete's row opens the athlete's profile
        rowShowing(search.findViewById(R.id.suggestions_list), "jordan").tap()
        val results = search.findViewById<ListView>(R.id.search_list)
        JsSide.waitUntil { results.isShown && results.childCount > 0 }
        rowShowing(results, "Jordan Runner").tap()
        JsSide.waitForText(home, "Jordan: new personal best in the 400m")
    }

    @Test
    @org.robolectric.annotation.Config(shadows = [com.elritec.hudroid.HostSearchManager::class])
    fun aLetterTypedAndTakenBackBeforeTheSearchRunsLeavesTheFoundAthletesUndimmed() {
        js.setUpSession("1001")
        val home = js.launch("compat-feed")
        JsSide.waitForText(home, "Alex: 80-yard touchdown run")
        shadowOf(home).clickMenuItem(R.id.menu_search)
        JsSide.idle()
        views(home.window.decorView).filterIsInstance<SearchView>().single().findViewById<View>(androidx.appcompat.R.id.search_src_text).requestFocus()
        var search: FeedSearchListFragment? = null
        JsSide.waitUntil { search = fragments((home as FragmentActivity).supportFragmentManager.fragments)
            .filterIsInstance<FeedSearchListFragment>().firstOrNull(); search?.view != null }
        val field = FeedSearchListFragment.getSearchView(search!!).findViewById<TextView>(androidx.appcompat.R.id.search_src_text)
        field.text = "jordan"
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = search!!.view!!.findViewById<ListView>(R.id.search_list)
        JsSide.waitUntil { results.isShown && results.childCount > 0 }

        // one more letter, taken back within the search's delay: the found athlete shows as before
        field.text = "jordanx"
        field.text = "jordan"
        JsSide.idle()

        assertEquals(1f, results.alpha)
    }

    private fun rowShowing(list: ListView, text: String): View = (0 until list.childCount).map { list.getChildAt(it) }
        .first { row -> views(row).any { it is TextView && it.text.toString() == text } }
}
