/*
 * Base for events, carrying the user and team they refer to, in public mutable fields.
 */
package com.elritec.base.events;

import com.elritec.base.clients.local_storage.models.core.Team;
import com.elritec.base.clients.local_storage.models.core.User;

public class BaseEvent {
    public User user;
    public Team team;

    public BaseEvent(User user, Team team) {
        this.user = user;
        this.team = team;
    }
}
