/*
 * Connects a React-hosted screen to native navigation. At construction it subscribes to React
 * events tagged with the screen's event id and turns them into drawer, back, logout,
 * feature-switch and profile-push actions on the host activity. Each subscription is bound to the
 * given lifecycle owner through AutoDispose, so all of them stop at its end event without manual
 * disposal. Routes missing from ROUTES_TO_FEATURES are sent back to React instead of being
 * handled.
 */
package com.elritec.hudroid.react

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.elritec.base.clients.react.ReactService
import com.elritec.base.di.Injections
import com.elritec.base.interfaces.FragmentStackActivity
import com.elritec.base.models.feed.api.response.FeedUserIdDto
import com.elritec.base.models.feed.enums.FeedUserType
import com.elritec.base.models.feed.enums.TimelineType
import com.elritec.hudroid.core.events.LoggedOutEvent
import com.elritec.hudroid.ext.openDrawer
import com.elritec.hudroid.feed.ui.TimelineFragment
import com.elritec.hudroid.navigation.NavigationViewModel
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import de.greenrobot.event.EventBus

class BrownfieldNavigator(lifecycleOwner: LifecycleOwner, activity: FragmentActivity, brownfieldEventID: String) {

    private val reactService by Injections.inject<ReactService>()
    private val eventBus by Injections.inject<EventBus>()
    private var navViewModel = NavigationViewModel.provide(activity)

    init {
        reactService.reactEvents("menuPressed", brownfieldEventID)
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
            .subscribe {
                activity.openDrawer()
            }

        // take(1) handles only the first exit, so later exit events for this id are ignored.
        reactService.reactEvents("exitFeature", brownfieldEventID)
            .take(1)
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
            .subscribe {
                (activity as? FragmentStackActivity)?.backFragment()
            }

        reactService.reactEvents("logout", brownfieldEventID)
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
            .subscribe {
                eventBus.post(LoggedOutEvent(LoggedOutEvent.LogOutType.INTENTIONAL, activity))
            }

        reactService.reactEvents("navigate", brownfieldEventID, NavigateEvent::class)
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
            .subscribe { navEvent ->
                val feature = ROUTES_TO_FEATURES[navEvent.route]
                // For example, route "home" maps to Feature.HOME and switches the active feature.
                // An unmapped route such as "settings" is sent back to React as
                // onUnhandledNavigateEvent with the original event.
                if (feature != null) {
                    navViewModel.setActiveFeature(feature)
                } else {
                    reactService.postEventToReact("onUnhandledNavigateEvent", brownfieldEventID, navEvent)
                }
            }

        // Listens on the shared "global" id, not this screen's id. The profile is only shown when
        // the activity is a FragmentStackActivity; otherwise the fragment is built and dropped.
        reactService.reactEvents("openProfile", "global", OpenProfileEvent::class)
            .`as`(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
            .subscribe { profileEvent ->
                val profileFragment = TimelineFragment.newInstance(TimelineType.User, FeedUserIdDto(FeedUserType.fromInt(profileEvent.type), profileEvent.relatedId))
                profileFragment.setIsHierarchical(true)
                (activity as? FragmentStackActivity)?.forwardFragment(profileFragment)
            }
    }
}
