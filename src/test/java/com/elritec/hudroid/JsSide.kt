package com.elritec.hudroid

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elritec.hudroid.core.HudlApplication
import com.facebook.react.PackageList
import com.facebook.react.bridge.JsRuntimeStandIn
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.StandInServer
import java.io.File
import java.io.FileOutputStream

/**
 * A test's running app: the stand-in server and the app started by the JS side, with the seeded
 * coach's session unless [session] is false; after the test the shown activities are destroyed and the server stops.
 */
class StartedApp(private val session: Boolean = true) : org.junit.rules.ExternalResource() {
    val server = StandInServer().start()
    val js = JsSide(server)

    override fun before() {
        js.start()
        if (session) js.setUpSession()
    }

    override fun after() {
        js.finish()
        server.stop()
    }
}

/**
 * Android creates a bound service when the app binds it; Robolectric leaves that to the test: creates [type]
 * and hands its binder to the app's bindService.
 */
fun <T : android.app.Service> bindableService(type: Class<T>): org.robolectric.android.controller.ServiceController<T> {
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    val service = Robolectric.buildService(type).create()
    val intent = Intent(app, type)
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, android.content.ComponentName(app, type), service.get().onBind(intent))
    return service
}

/**
 * Taps the view (or long-presses it) as a finger does: fails the test if it is not shown, has no size or can't be
 * brought into its window (scrolling its scrollable parents, as a user would); then a touch (down, up; held for a long press) lands
 * at the centre of its shown part through its window's root view, and the test fails when another view takes it (a
 * view over it, or none). The view itself, a view inside it or one that holds it (a list's row: its list) may take it.
 */
fun View.tap(long: Boolean = false): Boolean {
    val name = runCatching { resources.getResourceEntryName(id) }.getOrDefault(javaClass.simpleName)
    org.junit.Assert.assertTrue("$name is not shown", isShown)
    org.junit.Assert.assertTrue("$name has no size (${width}x$height)", width > 0 && height > 0)
    requestRectangleOnScreen(android.graphics.Rect(0, 0, width, height), true)
    val shownPart = android.graphics.Rect()
    org.junit.Assert.assertTrue("$name can't be brought into the window", getGlobalVisibleRect(shownPart))
    val looper = shadowOf(Looper.getMainLooper())
    val x = shownPart.exactCenterX()
    val y = shownPart.exactCenterY()
    val downTime = android.os.SystemClock.uptimeMillis()
    fun touch(action: Int) = android.view.MotionEvent.obtain(downTime, android.os.SystemClock.uptimeMillis(), action, x, y, 0)
        .also { it.source = android.view.InputDevice.SOURCE_TOUCHSCREEN }
    val taken = rootView.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_DOWN))
    // the view that took the touch: the end of the chain of touch targets that the down left in the view groups
    var target: View = rootView
    while (target is ViewGroup) target = touchTarget(target) ?: break
    val targetName = runCatching { target.resources.getResourceEntryName(target.id) }.getOrDefault(target.javaClass.simpleName)
    val related = generateSequence(target) { it.parent as? View }.contains(this) || generateSequence(this as View) { it.parent as? View }.contains(target)
    if (!taken || !related) rootView.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_CANCEL))
    org.junit.Assert.assertTrue("no view takes a touch on $name", taken)
    org.junit.Assert.assertTrue("a touch on $name reaches $targetName over it", related)
    // a long press is held until a list's tap and long-press timeouts have passed; a tap lifts at once
    if (long) looper.idleFor(java.time.Duration.ofMillis((android.view.ViewConfiguration.getTapTimeout() + android.view.ViewConfiguration.getLongPressTimeout() + 100).toLong()))
    rootView.dispatchTouchEvent(touch(android.view.MotionEvent.ACTION_UP))
    // the click is posted, a list's after its pressed state has shown
    looper.idleFor(java.time.Duration.ofMillis(android.view.ViewConfiguration.getPressedStateDuration().toLong() + 10))
    return taken
}

private val firstTouchTarget by lazy { ViewGroup::class.java.getDeclaredField("mFirstTouchTarget").apply { isAccessible = true } }
private val touchTargetChild by lazy { firstTouchTarget.type.getDeclaredField("child").apply { isAccessible = true } }

private fun touchTarget(group: ViewGroup): View? = firstTouchTarget.get(group)?.let { touchTargetChild.get(it) as View? }

/** A JS call's promise: keeps whether and how the module answered. */
class JsPromise : com.facebook.react.bridge.Promise {
    var resolved = false
    var rejectedCode: String? = null
    override fun resolve(value: Any?) { resolved = true }
    override fun reject(code: String, message: String?) { rejectedCode = code }
    override fun reject(code: String, throwable: Throwable?) { rejectedCode = code }
    override fun reject(code: String, message: String?, throwable: Throwable?) { rejectedCode = code }
    override fun reject(throwable: Throwable) { rejectedCode = throwable.message }
    override fun reject(throwable: Throwable, userInfo: com.facebook.react.bridge.WritableMap) { rejectedCode = throwable.message }
    override fun reject(code: String, userInfo: com.facebook.react.bridge.WritableMap) { rejectedCode = code }
    override fun reject(code: String, throwable: Throwable?, userInfo: com.facebook.react.bridge.WritableMap) { rejectedCode = code }
    override fun reject(code: String, message: String?, userInfo: com.facebook.react.bridge.WritableMap) { rejectedCode = code }
    override fun reject(code: String?, message: String?, throwable: Throwable?, userInfo: com.facebook.react.bridge.WritableMap?) { rejectedCode = code }
    @Deprecated("") override fun reject(message: String) { rejectedCode = message }
}

/**
 * Plays the JS side's part of the app, as the React Native bundle would: it starts [MainActivity],
 * then posts the compat events through the app's own React packages (the `BrownfieldReact` module)
 * on the JS runtime stand-in. Used by the start command ([AppStart]) and the start tests.
 */
class JsSide(private val server: StandInServer) {
    private val gson = Gson()
    lateinit var main: ActivityController<MainActivity>
    lateinit var runtime: JsRuntimeStandIn
    private val shown = mutableListOf<ActivityController<out Activity>>()
    private val crashes = java.util.Collections.synchronizedList(mutableListOf<Throwable>())
    private var uncaughtBefore: Thread.UncaughtExceptionHandler? = null

    fun start(): MainActivity {
        // an exception that reaches a thread's uncaught handler kills the app on a device: [finish] fails the test with it
        uncaughtBefore = Thread.getDefaultUncaughtExceptionHandler()
        // (a native library that this host's JVM can't load, such as React Native's JS engine, is the host's gap: a
        // device loads it)
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            if (generateSequence(e) { it.cause }.none { it is UnsatisfiedLinkError || "UnsatisfiedLinkError" in it.message.orEmpty() }) crashes += e
            uncaughtBefore?.uncaughtException(thread, e) ?: e.printStackTrace()
        }
        // the session's event subscriptions are made on Rx's io scheduler: run them in place
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // a phone holds the sticky connectivity broadcast of its connected network and hands it to each new
        // connectivity receiver (NetworkListenerUtility's); Robolectric holds none
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val network = context.getSystemService(android.net.ConnectivityManager::class.java).activeNetworkInfo!!
        context.sendStickyBroadcast(Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION)
            .putExtra(android.net.ConnectivityManager.EXTRA_NETWORK_INFO, network)
            .putExtra(android.net.ConnectivityManager.EXTRA_NETWORK_TYPE, network.type))
        // Android creates the manifest's providers at start; Robolectric leaves that to the test
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.elritec.hudroid.firebaseinitprovider")
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val app = main.get().application as HudlApplication
        runtime = JsRuntimeStandIn(app, PackageList(app).packages)
        runtime.reactContext.onHostResume(main.get())
        idle()
        return main.get()
    }

    fun post(event: String, payload: Any?) {
        runtime.callNativeMethod("BrownfieldReact", "postEvent", "${event}_$BROWNFIELD_EVENT_ID", payload?.let { gson.toJson(it) })
        idle()
    }

    /** onSetUpCompatSession with a user of the server's data, its teams, a token and the server's base URL. */
    fun setUpSession(userId: String = "1001", behaviors: Map<String, Any> = emptyMap()) {
        val user = server.find("users", "userId", userId)
        val teams = JsonArray()
        // a user's own role on a team ("teamRoles") stands over the team's seeded role
        user.getAsJsonArray("teamIds").forEach { teams.add(hudlAppTeam(server.find("teams", "teamId", it.asString).deepCopy().apply {
            user.getAsJsonObject("teamRoles")?.get(it.asString)?.let { role -> add("role", role) } })) }
        val hudlAppUser = JsonObject().apply {
            addProperty("userID", userId)
            addProperty("username", user.get("username").asString)
            addProperty("firstName", user.get("firstName").asString)
            addProperty("lastName", user.get("lastName").asString)
            add("teams", teams)
        }
        post("onSetUpCompatSession", mapOf(
            "baseURL" to server.baseUrl(),
            "authToken" to user.get("token").asString,
            "user" to hudlAppUser,
            "currentTeamID" to teams[0].asJsonObject.get("teamID").asString,
            "behaviors" to behaviors))
    }

    /** onLaunchCompatFeature, then the activity that it started, created and shown. */
    fun launch(featureName: String, args: Map<String, String> = emptyMap()): Activity {
        post("onLaunchCompatFeature", mapOf("featureName" to featureName, "launchArgs" to HashMap(args)))
        val intent = shadowOf(main.get()).nextStartedActivity
        return show(intent)
    }

    /** The activity of [intent], created and shown; one that finishes at once for another (as compat-settings does) gives the other. */
    fun show(intent: Intent): Activity {
        // the screens' requests block their io thread until Volley answers on the main thread
        RxJavaPlugins.setIoSchedulerHandler(null)
        val controller = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup()
        shown += controller
        val activity = controller.get()
        idle()
        val next = if (activity.isFinishing) shadowOf(activity).nextStartedActivity else null
        return if (next != null) show(next) else activity
    }

    /**
     * Destroys the activities that [show] built, newest first, so that their players and timers stop as on a device;
     * fails with the first exception that reached an uncaught handler since [start].
     */
    fun finish() {
        idle()
        shown.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        shown.clear()
        idle()
        Thread.setDefaultUncaughtExceptionHandler(uncaughtBefore)
        crashes.firstOrNull()?.let { throw AssertionError("the app crashed: $it", it) }
    }

    private fun hudlAppTeam(team: JsonObject) = JsonObject().apply {
        addProperty("teamID", team.get("teamId").asString)
        addProperty("name", team.get("name").asString)
        add("organization", JsonObject().apply {
            addProperty("organizationID", team.getAsJsonObject("school").get("schoolId").asString)
            addProperty("name", team.getAsJsonObject("school").get("name").asString)
        })
        addProperty("role", team.get("role").asString)
        val seasons = JsonArray()
        var current: String? = null
        team.getAsJsonArray("seasons").forEach {
            val season = it.asJsonObject
            if (season.get("isCurrentSeason").asBoolean) current = season.get("seasonId").asString
            seasons.add(JsonObject().apply {
                addProperty("seasonID", season.get("seasonId").asString)
                addProperty("description", season.get("name").asString)
                addProperty("year", season.get("year").asInt)
            })
        }
        addProperty("currentSeasonID", current)
        add("seasons", seasons)
        addProperty("sportID", team.get("sportId").asInt)
        add("privileges", team.getAsJsonArray("privileges") ?: JsonArray())
        addProperty("areHighlightsPublic", true)
        addProperty("canAthletesHearAudio", team.get("canAthletesHearAudio").asBoolean)
        addProperty("level", team.get("teamLevel").asString)
    }

    companion object {
        fun idle() {
            repeat(3) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }

        /**
         * Idles the main looper until [done] holds or [timeoutMs] passes; answers whether it holds.
         * With [clockStepMs] the device clock moves on by that much each round (players and delayed work run on it);
         * with [frames] each round draws that screen's window, as the device draws its frames (Robolectric draws none).
         */
        fun waitUntil(timeoutMs: Long = 20_000, clockStepMs: Long = 0, frames: Activity? = null, done: () -> Boolean): Boolean {
            val deadline = System.currentTimeMillis() + timeoutMs
            val frame = frames?.window?.decorView?.let { android.graphics.Canvas(Bitmap.createBitmap(maxOf(it.width, 1), maxOf(it.height, 1), Bitmap.Config.ARGB_8888)) }
            while (!done() && System.currentTimeMillis() < deadline) {
                idle()
                if (clockStepMs > 0) shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(clockStepMs))
                frame?.let { frames?.window?.decorView?.draw(it) }
            }
            return done()
        }

        /** The screen's text once it shows each of [texts] (as part of a line); fails the test if it doesn't in time. */
        fun waitForText(screen: Activity, vararg texts: String, timeoutMs: Long = 20_000, clockStepMs: Long = 0): List<String> {
            val shows = { shown: List<String> -> texts.all { t -> shown.any { it.contains(t) } } }
            waitUntil(timeoutMs, clockStepMs) { shows(screenText(screen)) }
            val shown = screenText(screen)
            org.junit.Assert.assertTrue("expected ${texts.toList()} on the screen, it shows $shown", shows(shown))
            return shown
        }

        /** The text of every shown TextView of the window, in layout order. */
        fun screenText(activity: Activity): List<String> {
            val out = mutableListOf<String>()
            fun walk(view: View) {
                if (view.visibility != View.VISIBLE) return
                if (view is TextView && view.text.isNotBlank()) out += view.text.toString()
                if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
            }
            walk(activity.window.decorView)
            return out
        }

        fun savePng(activity: Activity, file: File) {
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
            root.draw(android.graphics.Canvas(bitmap))
            file.parentFile.mkdirs()
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
