/*
 * Hosts a React Native login screen and turns its success event into a stored current user and a
 * move to the home screen. onCreate clears any current user, subscribes to "onLoginSuccess" for
 * this instance's event ID, then mounts the "Login" view with optional credentials, the server,
 * that ID and flags. On success the user is saved and put on the session. If the reported server
 * differs from the configured base URL, the URL is replaced and the app restarted; otherwise teams
 * load before home opens.
 */
package com.elritec.hudroid.authentication

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.facebook.react.ReactRootView
import com.google.common.collect.ImmutableMap
import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.base.clients.platform.Behaviors
import com.elritec.base.clients.platform.services.BehaviorService
import com.elritec.base.clients.platform.services.UserService
import com.elritec.base.clients.react.ReactService
import com.elritec.base.di.Injections
import com.elritec.base.mappers.UserMapper
import com.elritec.base.utilities.ext.callerId
import com.elritec.base.utilities.rx.RxLogcat
import com.elritec.hudroid.R
import com.elritec.hudroid.core.logging.AppFunctions
import com.elritec.hudroid.core.logging.AppOperations
import com.elritec.hudroid.core.session.SessionManager
import com.elritec.hudroid.core.ui.BaseActivity
import com.elritec.hudroid.core.ui.HomeActivity
import com.elritec.hudroid.core.utilities.ConfigurationUtility
import com.elritec.hudroid.core.utilities.IntentUtility
import com.elritec.hudroid.core.utilities.PreferenceHelper
import com.elritec.hudroid.core.utilities.ThreadManager
import com.elritec.hudroid.data.team.TeamsRepository
import com.elritec.logging.Hudlog
import com.uber.autodispose.AutoDispose.autoDisposable
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import java.util.UUID

class LoginActivity : BaseActivity() {
    companion object {
        /**
         * Both extras must be present and non-empty for onCreate to request auto-login.
         */
        private const val EXTRA_USERNAME = "extra_username"
        private const val EXTRA_PASSWORD = "extra_password"

        @JvmStatic
        fun start(context: Context, username: String? = null, password: String? = null) {
            // Only non-null credentials are added, so an absent one reads back as null in
            // onCreate.
            val intent = Intent(context, LoginActivity::class.java).apply {
                username?.also { putExtra(EXTRA_USERNAME, it) }
                password?.also { putExtra(EXTRA_PASSWORD, it) }
                // Clears any instances of the LoginActivity in the back-stack.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        Intent.FLAG_ACTIVITY_NEW_TASK
            }

            // The launch is unanimated only when the caller is an Activity; for other contexts the
            // cast yields null and the call is skipped.
            context.startActivity(intent)
            (context as? Activity)?.overridePendingTransition(0, 0)
        }
    }

    private val react: ReactService by lazy { Injections.get(ReactService::class.java) }
    private val sessionManager: SessionManager by lazy { Injections.get(SessionManager::class.java) }
    private val behaviorService: BehaviorService by lazy { Injections.get(BehaviorService::class.java) }
    /**
     * Made once per instance and given both to reactEvents and to the view bundle, tying the event
     * stream to this screen's view; a recreated activity gets a new ID.
     */
    private val brownfieldEventID: String = UUID.randomUUID().toString()

    override fun getLayoutId(): Int = R.layout.activity_login_screen

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        react.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Make sure we are in a clean state to handle the login,
        // i.e. there is currently no authenticated user.

        if (savedInstanceState == null) {
            // Runs only on first creation, not on recreation; errors are reported and the
            // subscription ends with the lifecycle.
            sessionManager.setNoCurrentUser()
                .`as`(autoDisposable<Any>(AndroidLifecycleScopeProvider.from(this)))
                .subscribe({}, Hudlog::reportException)
        }

        // Unlike the reset above, this runs on every creation.
        sessionManager.ensureCleanState()

        // Passing null means the base class restores no saved state.
        super.onCreate(null)

        react.manageReactLifecycle(this)


        // Subscribed before the view is mounted, so a success sent by the view lands here; take(1)
        // handles only the first event.
        react.reactEvents<OnLoginSuccessResponse>(
            "onLoginSuccess",
            brownfieldEventID,
            OnLoginSuccessResponse::class
        )
            .take(1)
            .`as`(autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe({ response ->
                val user = UserMapper.toUser(response!!.user)

                cacheUser(user, user.username)
                Hudlog.logUsage(AppFunctions.Success, AppOperations.Login).log()

                // For example, configured "A" and reported "B" stores "B" and restarts the app,
                // and this branch never opens home.
                if (ConfigurationUtility.baseUrl != response.loginInfo.server) {
                    ConfigurationUtility.baseUrl = response.loginInfo.server
                    IntentUtility.restartApp(this, true)
                } else {
                    // Home opens when the observed team list is non-null; null emissions are
                    // skipped.
                    TeamsRepository.getInstance().getTeams(user.userId, true)
                        .observe(this) { teams ->
                            teams?.also { startHomeActivity() }
                        }
                }
            }, RxLogcat.logError(callerId("onCreate")))

        // Username "a" with password "" gives false, although the username still goes into the
        // bundle.
        val autoLogin =
            intent.getStringExtra(EXTRA_USERNAME).isNullOrEmpty().not()
                    && intent.getStringExtra(EXTRA_PASSWORD).isNullOrEmpty().not()

        // The React root is found by tag inside the layout's container.
        val reactRoot: ReactRootView =
            findViewById<FrameLayout>(R.id.activity_login_container).findViewWithTag("react_view_login")

        val reactBundle = Bundle().apply {
            intent.getStringExtra(EXTRA_USERNAME)?.also { putString("username", it) }
            intent.getStringExtra(EXTRA_PASSWORD)?.also { putString("password", it) }
            putString("server", ConfigurationUtility.baseUrl)
            putString("brownfieldEventID", brownfieldEventID)
            putBoolean("autoLogin", autoLogin)
            putBoolean("showAdminOptions", false)
            // Falls back to the entry's default of true when no value is set.
            putBoolean("enableAuth0Login", behaviorService.getBoolean(Behaviors.enableAuth0Login.key, Behaviors.enableAuth0Login.defaultValue))
        }

        react.reactView(this, reactRoot, "Login", reactBundle)
    }

    /**
     * Marks the user current and persists it, then sets the session user from UserService rather
     * than from the passed object.
     */
    private fun cacheUser(user: User, username: String) {
        user.apply {
            this.username = username
            this.isCurrentUser = true
            this.createOrUpdate()
        }

        mSessionManager.user = Injections.get(UserService::class.java).currentUser
    }

    /**
     * The dev menu or reload check runs first; only if it declines does normal key handling run.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean =
        react.shouldShowDevMenuOrReload(this, keyCode) || super.onKeyUp(keyCode, event)

    /**
     * Stops event-bus delivery, then opens home 200 ms later on the main thread and finishes this
     * screen unanimated; the logging below runs before that launch.
     */
    private fun startHomeActivity() {
        mEventBus.unregister(this)
        ThreadManager.delayOnMainThread(Runnable {
            startActivity(Intent(mContext, HomeActivity::class.java))
            finish()
            overridePendingTransition(0, 0)
        }, 200)

        if (PreferenceHelper.shouldLogCleanInstall()) {
            Hudlog.logUsage(AppFunctions.Update, AppOperations.User)
                .message("Clean Install")
                .log()
        }

        val referral = PreferenceHelper.getInstallReferrer()

        // The referrer is logged once and its preference removed, so later logins do not log it
        // again.
        referral?.also {
            Hudlog.logUsage(AppFunctions.Install, AppOperations.App)
                .attributes(ImmutableMap.of<String, Any>("Referral", it))
                .log()

            PreferenceHelper.removePreference("install_referrer_k01fa")
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume blanks the toolbar title and makes its background transparent.
        mToolbar.title = ""
        mToolbar.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.transparent
            )
        )
    }
}
