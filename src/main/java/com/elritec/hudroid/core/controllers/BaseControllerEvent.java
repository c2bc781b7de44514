/*
 * Common payload for controller events posted to the main thread: the user and team a request was
 * made for, where team may be null.
 */
package com.elritec.hudroid.core.controllers;

import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;

public class BaseControllerEvent {

    public User user;
    public Team team;

    public BaseControllerEvent(User user, Team team) {
        this.user = user;
        this.team = team;
    }
}
