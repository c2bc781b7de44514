/*
 * Serves playbook requests for the current team id, user id and user role by reading values from
 * the activity-scoped NavigationViewModel, and plays example clips by pushing a video fragment
 * onto a fragment stack. Each getter returns null while its value is unset.
 */
package com.elritec.hudroid.playbook.proxy

import androidx.fragment.app.FragmentActivity
import com.elritec.base.clients.playbook.PlaybookProxy
import com.elritec.base.interfaces.FragmentStackActivity
import com.elritec.base.models.user.UserRole
import com.elritec.base.models.video.clipdisplay.ClipDisplayInfo
import com.elritec.hudroid.navigation.NavigationViewModel
import com.elritec.hudroid.video.ui.VideoManagerFragment

class PlaybookProxyImpl : PlaybookProxy {
    override fun getTeamId(activity: FragmentActivity): String? {
        // The team id and role are read from activeTeam, while the user id is read from user.
        val state = NavigationViewModel.provide(activity).activeTeam.value

        return state?.teamId
    }

    override fun getUserId(activity: FragmentActivity): String? {
        val state = NavigationViewModel.provide(activity).user.value

        return state?.userId
    }

    override fun getUserRole(activity: FragmentActivity): UserRole? {
        val state = NavigationViewModel.provide(activity).activeTeam.value

        return state?.userRole
    }

    override fun playExampleClip(activity: FragmentStackActivity?, clipDisplayInfo: ClipDisplayInfo) {
        // When the activity is null, nothing happens and no fragment is created.
        activity?.let {
            val fragment = VideoManagerFragment.newInstance(clipDisplayInfo)
            it.forwardFragment(fragment)
        }
    }
}
