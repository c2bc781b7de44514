/*
 * Shows the "Hudl Beta" React view in a fragment and seeds it with the user, current team, auth
 * token, host URL and behavior flags. Events from that view are matched by brownfieldEventID. An
 * exit event pops this fragment off the host stack, and openProfile pushes a user timeline onto
 * it. AutoDispose ties both subscriptions to the fragment lifecycle.
 */
package com.elritec.hudroid.react

import android.os.Bundle
import android.view.View

import com.elritec.base.clients.platform.Behaviors
import com.elritec.base.clients.platform.services.BehaviorService
import com.elritec.base.di.Injections
import com.elritec.base.interfaces.FragmentStackActivity
import com.elritec.base.models.feed.api.response.FeedUserIdDto
import com.elritec.base.models.feed.enums.FeedUserType
import com.elritec.base.models.feed.enums.TimelineType
import com.elritec.hudroid.core.utilities.ConfigurationUtility
import com.elritec.hudroid.core.utilities.PrivilegeUtils
import com.elritec.hudroid.feed.ui.TimelineFragment
import com.elritec.hudroid.navigation.NavigationViewModel
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

import com.uber.autodispose.AutoDispose

import io.reactivex.functions.Consumer

/**
 * Brownfield fragment that houses the Hudl Beta experience.
 */
class HudlBetaReactFragment : HudlReactFragment() {

    private val behaviorService: BehaviorService by Injections.inject()

    companion object {
        @JvmStatic
        fun newInstance() = HudlBetaReactFragment()
    }

    override fun createReactView(): View? {
        // Returns null, and no view is built, when there is no activity, no user value yet, or no
        // current team.
        val localActivity = activity ?: return null

        val user = NavigationViewModel.provide(localActivity).user.value ?: return null
        val currentTeamId = user.currentTeam?.orNull()?.teamId ?: return null

        return react.reactView(
            this,
            "Hudl Beta",
            Bundle().apply {
                putString("userId", user.userId)
                putString("currentTeamId", currentTeamId)
                putString("authToken", user.authToken)
                putString("hostUri", ConfigurationUtility.getUrlBase())
                // Passes this fragment's event ID into the view so that the events subscribed in
                // onCreate are matched to this instance.
                putString("brownfieldEventID", brownfieldEventID)
                putBoolean("enableCollaborationModule", PrivilegeUtils.hasHudlBetaCommenting(currentTeamId))
                putBoolean("disableHudlBetaUnstableFeatures", behaviorService.get(Behaviors.disableHudlBetaUnstableFeatures))
                putLong("conversationsBackgroundIntervalMs", behaviorService.get(Behaviors.conversationsBackgroundIntervalMs))
                putLong("conversationsForegroundIntervalMs", behaviorService.get(Behaviors.conversationsForegroundIntervalMs))
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // take(1) lets only the first exit event trigger a back navigation, even if the view emits
        // it again.
        react.reactEvents("onHudlBetaExited", brownfieldEventID)
            .take(1L)
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe(Consumer {
                val localActivity = activity
                if (localActivity is FragmentStackActivity) {
                    localActivity.backFragment()
                }
            })

        // Each openProfile payload is split into an integer user type, which FeedUserType.fromInt
        // converts, and a user ID that picks the timeline to open.
        react.reactEvents("openProfile", brownfieldEventID, OpenProfileEvent::class)
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
            .subscribe(Consumer { (userType, userId) ->
                val fragment = TimelineFragment.newInstance(
                    TimelineType.User,
                    FeedUserIdDto(FeedUserType.fromInt(userType), userId)
                ).apply {
                    setIsHierarchical(true)
                }

                // If the host is not a FragmentStackActivity, or the fragment is detached and
                // activity is null, nothing is navigated and the built fragment is dropped.
                activity.let { activity ->
                    if (activity is FragmentStackActivity)
                        activity.forwardFragment(fragment)
                }
            })
    }

    override fun eagerlyCreateReactView() = true
}
