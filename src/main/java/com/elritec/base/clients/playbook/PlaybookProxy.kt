/*
 * Lets the playbook feature read the current user id, team id and role from a FragmentActivity,
 * and ask the host to play an example clip.
 */
package com.elritec.base.clients.playbook

import androidx.fragment.app.FragmentActivity

import com.elritec.base.interfaces.FragmentStackActivity
import com.elritec.base.models.user.UserRole
import com.elritec.base.models.video.clipdisplay.ClipDisplayInfo

interface PlaybookProxy {
    fun getUserId(fragment: FragmentActivity): String?
    fun getTeamId(fragment: FragmentActivity): String?
    fun getUserRole(fragment: FragmentActivity): UserRole?
    fun playExampleClip(activity: FragmentStackActivity?, exampleClip: ClipDisplayInfo)
}
