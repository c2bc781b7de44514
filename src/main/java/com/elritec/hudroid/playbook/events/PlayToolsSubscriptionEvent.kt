/*
 * Controller event for a user and team that extends BaseControllerEvent, adding a nullable play
 * tools subscription status exposed as a read-only property.
 */
package com.elritec.hudroid.playbook.events

import com.elritec.hudroid.core.controllers.BaseControllerEvent
import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.hudroid.playbook.models.PlayToolsSubscriptionStatus

class PlayToolsSubscriptionEvent(user: User, team: Team, status: PlayToolsSubscriptionStatus?) : BaseControllerEvent(user, team) {
    val status: PlayToolsSubscriptionStatus? = status
}
