package com.elritec.base.clients.playbook

import b.m.d.c_2

import com.elritec.base.interfaces.FragmentStackActivity
import com.elritec.base.models.user.UserRole
import com.elritec.base.models.video.clipdisplay.ClipDisplayInfo

interface PlaybookProxy {
    /**
     * The user and team ids may be null, while getUserRole always returns a non-null role.
     */
    fun getUserId(fragment: c_2): String?
    fun getTeamId(fragment: c_2): String?
    fun getUserRole(fragment: c_2): UserRole
    fun playExampleClip(activity: FragmentStackActivity, exampleClip: ClipDisplayInfo)
}
