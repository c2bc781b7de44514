/*
 * Declares season storage for a team: season categories are stored with a team and a slug, then
 * read back as seasons.
 */
package com.elritec.base.clients.local_storage.repositories

import com.elritec.base.clients.local_storage.models.core.Season
import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.clients.local_storage.models.video.SeasonCategory

interface SeasonRepository {
    /**
     * Stores a list of seasons
     */
    fun storeSeasonList(seasonCategories: List<SeasonCategory>, teamId: Team, teamSlug: String)

    fun loadSeasons(teamId: String): List<Season>
    /**
     * The return is nullable, so callers must handle a team with no current season.
     */
    fun loadCurrentSeason(teamId: String): Season?
}
