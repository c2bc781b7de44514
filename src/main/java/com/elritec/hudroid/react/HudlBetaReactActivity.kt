/*
 * Hosts a React Native screen named "Hudl Beta" inside a native activity, handing it the signed-in
 * user's session data and behavior settings as a Bundle. Activity results, back presses and
 * key-ups go to ReactService first, and the activity falls back to the platform handling when the
 * service declines. A per-instance UUID links this activity to the React side's exit event, which
 * closes the screen once.
 */
package com.elritec.hudroid.react

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.elritec.base.clients.platform.Behaviors
import com.elritec.base.clients.platform.services.BehaviorService
import com.elritec.base.clients.react.ReactService
import com.elritec.base.di.Injections
import com.elritec.hudroid.core.session.SessionManager
import com.elritec.hudroid.core.utilities.ConfigurationUtility
import com.elritec.hudroid.core.utilities.PrivilegeUtils
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import java.util.UUID

class HudlBetaReactActivity : AppCompatActivity(), DefaultHardwareBackBtnHandler {

    private val sessionManager: SessionManager = Injections.get()
    private val react: ReactService by Injections.inject()
    private val behaviorService: BehaviorService by Injections.inject()

    /**
     * The same ID goes both to reactEvents and into the Bundle, so native and React code share one
     * key for this screen instance.
     */
    private val brownfieldEventID = UUID.randomUUID().toString()

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, HudlBetaReactActivity::class.java)
            context.startActivity(starter)
        }
    }

    /**
     * Skips the ReactService check in onBackPressed, so the exit subscription closes the activity
     * directly instead of routing back into React.
     */
    override fun invokeDefaultOnBackPressed() {
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(
                requestCode,
                resultCode,
                data
        )

        react.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // When ReactService returns false, the default back behaviour runs.
        if (!react.onBackPressed(this)) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Passing null instead of savedInstanceState means saved state is not restored on
        // recreation, and the view is rebuilt from fresh values each time.
        super.onCreate(null)

        // With no signed-in user, onCreate returns before setContentView, leaving the activity
        // without content.
        val user = sessionManager.user ?: return

        react.manageReactLifecycle(this)

        // Leave the screen once the React side reports that Hudl Beta was exited
        react.reactEvents("onHudlBetaExited", brownfieldEventID)
            .take(1)
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this@HudlBetaReactActivity)))
            .subscribe { this.invokeDefaultOnBackPressed() }

        val bundle = Bundle().apply {
            putString("userId", user.userId)
            putString("currentTeamId", user.currentTeamId)
            putString("authToken", user.authToken)
            putString("hostUri", ConfigurationUtility.getUrlBase())
            putString("brownfieldEventID", brownfieldEventID)
            putBoolean(
                    "enableCollaborationModule",
                    PrivilegeUtils.hasHudlBetaCommenting(user.currentTeamId)
            )
            putBoolean(
                    "disableHudlBetaUnstableFeatures",
                    behaviorService[Behaviors.disableHudlBetaUnstableFeatures]
            )
            putLong(
                    "conversationsBackgroundIntervalMs",
                    behaviorService[Behaviors.conversationsBackgroundIntervalMs].toLong()
            )
            putLong(
                    "conversationsForegroundIntervalMs",
                    behaviorService[Behaviors.conversationsForegroundIntervalMs].toLong()
            )
        }

        val view = react.reactView(this@HudlBetaReactActivity, "Hudl Beta", bundle)

        setContentView(view)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Returns true to consume the key when ReactService handles it as a dev menu or reload
        // key.
        return if (react.shouldShowDevMenuOrReload(this, keyCode)) true else super.onKeyUp(keyCode, event)
    }

}
