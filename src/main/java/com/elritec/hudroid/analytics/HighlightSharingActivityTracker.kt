/*
 * Sends two kinds of Snowplow analytics events for highlight sharing, a content share and an
 * object open or close, each tagged with the same list of context entities. Both public methods
 * pass their HighlightSharingActivityTrackerContextParams to updateContexts, which reads the
 * current user and team from the injected SessionManager. They then hand the event and that list
 * to the injected SnowPlowManager. The class keeps no state beyond those two services, so calls
 * need no set order.
 */
package com.elritec.hudroid.analytics

import com.elritec.analytics.SnowPlowManager
import com.elritec.analytics.context.ApplicationContext
import com.elritec.analytics.context.ContentContext
import com.elritec.analytics.context.PageContext
import com.elritec.analytics.context.UserContext
import com.elritec.analytics.context.UserTeamContext
import com.elritec.analytics.events.ContentShareEvent
import com.elritec.analytics.events.ObjectOpenClose
import com.elritec.base.di.Injections
import com.elritec.hudroid.core.session.SessionManager
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson

class HighlightSharingActivityTracker {
    /**
     * Both collaborators come from Injections through property delegation rather than the
     * constructor, so a tracker is built with no arguments.
     */
    private val hudlSnowPlowManager: SnowPlowManager by Injections.inject()

    private val sessionManager: SessionManager by Injections.inject()

    /**
     * Builds the User Context, Team Context if team id is set, ApplicationContext with app name of 'Hudl',
     * PageContext with url, page type and page sub type, and a ContentContext to attach to a tracked event.
     * Returns an empty list when there is no user.
     * @param page provide page url
     * @param pageType provide page type
     * @param pSubType provide page sub type
     * @param cName provide content name
     * @param cRelatedId provide content related id
     * @param cRelatedType provide content related type
     */
    private fun updateContexts(
        page: String,
        pageType: String,
        pSubType: String?,
        cName: String?,
        cRelatedId: String,
        cRelatedType: String,
        ): List<SelfDescribingJson> {
        val contexts = mutableListOf<SelfDescribingJson>()
        // Without a signed-in user no context is built, yet the callers below still track the
        // event, just with an empty context list.
        val user = sessionManager.user ?: return contexts.toList()
        // A missing team becomes null here, and the role lookup below still receives it; the team
        // context is added only when a team id exists.
        val team = sessionManager.team.orNull()
        val backDoorUserId = user.backdooredUserId?.toInt()
        val userId = user.userId?.toInt()
        val roleName = team.getRoleForAnalytics()
        contexts.add(
            UserContext(userId, roleName, backDoorUserId)
        )

        if (team?.teamId != null) {
            // A team with an id but no name is still reported, with an empty name.
            val teamName = team.name ?: ""
            val teamId = team.teamId
            contexts.add(UserTeamContext(teamId, teamName))
        }

        // Entities are appended in a fixed order: user, optional team, application, page, then
        // content.
        contexts.add(ApplicationContext("Hudl"))
        contexts.add(PageContext(page, pageType, pSubType))
        contexts.add(ContentContext(
            contentName = cName,
            relatedContentId = cRelatedId,
            relatedContentType = cRelatedType
        ))

        return contexts.toList()
    }

    fun trackContentShareEvent(
        shareType: String,
        contentType: String ,
        contentSubType: String?,
        shareDurationMs: Int?,
        isSuccess: Boolean?,
        contentSize: String?,
        contentDestination: String?,
        params: HighlightSharingActivityTrackerContextParams
    ) {
        // Every field of params except contentSubType becomes part of a context; the share event
        // takes its content sub type from its own argument instead.
        val entities: List<SelfDescribingJson> = updateContexts(
            page = params.pageUrl,
            pSubType = params.pageSubType,
            cName = params.contentName,
            pageType = params.pageType,
            cRelatedId = params.relatedContentId,
            cRelatedType = params.relatedContentType
        )

        hudlSnowPlowManager.track(
            event = ContentShareEvent(
                shareType,
                contentType,
                contentSubType,
                shareDurationMs,
                isSuccess,
                contentSize,
                contentDestination,
            ),
            context = entities
        )
    }

    fun trackObjectOpenClose(
        objectType: String,
        openVsClose: String,
        actionDurationMs: Int?,
        isSuccess: Boolean?,
        params: HighlightSharingActivityTrackerContextParams
    ) {
        val entities: List<SelfDescribingJson> = updateContexts(
            page = params.pageUrl,
            pSubType = params.pageSubType,
            cName = params.contentName,
            pageType = params.pageType,
            cRelatedId = params.relatedContentId,
            cRelatedType = params.relatedContentType
        )

        // Uses the same context list as the share event, but this event carries a fixed "Hudl"
        // value and a null last argument rather than caller input.
        hudlSnowPlowManager.track(
            event = ObjectOpenClose(
                objectType,
                openVsClose,
                "Hudl",
                actionDurationMs,
                isSuccess,
                null,
            ),
            context = entities
        )
    }
}
