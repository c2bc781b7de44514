/*
 * Declares season-category work for a user and team: fetching, loading, and storing a
 * SeasonCategory list for a team alongside a raw JSON string.
 */
package com.elritec.base.clients.platform.services

import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.base.clients.local_storage.models.video.SeasonCategory

interface SeasonService {

    fun fetchSeasonCategories(user: User, team: Team)
    fun loadSeasonCategories(user: User, team: Team)
    fun storeSeasonList(seasonCategories: List<SeasonCategory>, team: Team, jsonString: String)

}
