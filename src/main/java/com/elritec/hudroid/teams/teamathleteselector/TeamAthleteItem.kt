/*
 * Data for one list row. isSelected is mutable so that a tap on the row's checkbox can be written
 * back onto the item.
 */
package com.elritec.hudroid.teams.teamathleteselector

import com.elritec.base.models.highlights.HighlightOwnerType

data class TeamAthleteItem(
        var isSelected: Boolean = false,
        val name: String,
        val ownerId: String,
        val ownerType: HighlightOwnerType
)
