/*
 * Shows a user's own timeline by filling TimelineFragment's arguments with the timeline type and a
 * user id before the parent's onCreate runs.
 */
package com.elritec.hudroid.profile

import android.os.Bundle

import com.elritec.base.models.feed.api.response.FeedUserIdDto
import com.elritec.base.models.feed.enums.FeedUserType
import com.elritec.base.models.feed.enums.TimelineType
import com.elritec.hudroid.feed.ui.TimelineFragment
import com.elritec.hudroid.navigation.NavigationViewModel

class ProfileFragment : TimelineFragment() {
    private var feedUserIdDto: FeedUserIdDto? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Without an attached activity no arguments are written.
        activity?.let {
            val currentUser = NavigationViewModel.provide(it).user.value
            val args = Bundle()
            args.putString("timeline-type", TimelineType.User.toString())
            // Prefers the navigation model's current user and falls back to the id saved by
            // onSaveInstanceState.
            feedUserIdDto = if (currentUser != null) {
                FeedUserIdDto(FeedUserType.User, currentUser.userId)
            } else {
                savedInstanceState?.getSerializable("feed-user-id") as? FeedUserIdDto
            }
            // Throws IllegalStateException when neither source has a user id.
            checkNotNull(feedUserIdDto) { "Feed User ID cannot be null." }
            args.putSerializable("feed-user-id", feedUserIdDto)
            arguments = args
        }

        // The arguments are assigned before this call, so they are already in place when
        // TimelineFragment's onCreate runs.
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saves the id under the same key that onCreate reads as its fallback.
        outState.putSerializable("feed-user-id", feedUserIdDto)
    }

    companion object {
        fun newInstance(): ProfileFragment {
            return ProfileFragment()
        }
    }
}
