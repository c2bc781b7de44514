/*
 * Extension helpers that resolve a card's style, build its display name from its data map, test
 * and total summary counts, and tally views per permitted athlete on an install.
 * getAthleteInstallViewCount fills athleteViews through calculateAthleteViews only while that map
 * is empty. It then returns the map stored on the install, so later calls reuse the earlier
 * counts.
 */
@file:JvmName("PlaybookHelpersKt")

package com.elritec.feature.playbook.utilities

import com.elritec.base.clients.local_storage.models.playbook.PlayCard
import com.elritec.base.clients.local_storage.models.playbook.PlaybookInstall
import com.elritec.base.clients.local_storage.models.playbook.PlaybookSummary
import com.elritec.base.clients.playbook.models.PlayCardStyle
import com.elritec.base.utilities.MutablePair

fun PlayCard.getPlayCardStyle() : PlayCardStyle? {
    return PlayCardStyle.getInstance(this.style)
}

fun PlaybookSummary.isEmpty(): Boolean {
    return offensiveInstallCount == 0 &&
            defensiveInstallCount == 0 &&
            specialTeamsInstallCount == 0 &&
            offensivePlayCardCount == 0 &&
            defensivePlayCardCount == 0 &&
            specialTeamsPlayCardCount == 0
}

/**
 * Play card counts are left out, and only the three install counts are summed.
 */
fun PlaybookSummary.getInstallCount(): Int {
    return offensiveInstallCount + defensiveInstallCount + specialTeamsInstallCount
}

//get the card name.  For all style of cards
fun PlayCard.getName(): String {
    // Each field is appended only when present and non-empty. A card with no data map, or of a
    // style with an empty branch below, yields an empty string.
    var name: StringBuilder = StringBuilder()

    when (this.getPlayCardStyle()) {
        PlayCardStyle.Offensive -> {
            // For example, form "Trips", play "Sweep" and front "4-3" give "Trips Sweep", then
            // VERSUS_STR, then "4-3".
            if (data?.get(PlayCard.KEY_OFF_FORM)?.isNotEmpty() == true) {
                name.append(data[PlayCard.KEY_OFF_FORM])
            }
            if (data?.get(PlayCard.KEY_OFF_PLAY)?.isNotEmpty() == true) {
                name.append(" ")
                name.append(data[PlayCard.KEY_OFF_PLAY])
            }
            if (data?.get(PlayCard.KEY_DEF_FRONT)?.isNotEmpty() == true) {
                name.append(PlayCard.VERSUS_STR)
                name.append(data[PlayCard.KEY_DEF_FRONT])
            }
        }
        PlayCardStyle.Defensive -> {
            if (data?.get(PlayCard.KEY_DEF_FRONT)?.isNotEmpty() == true) {
                name.append(data[PlayCard.KEY_DEF_FRONT])
            }
            if (data?.get(PlayCard.KEY_BLITZ)?.isNotEmpty() == true) {
                name.append(" ")
                name.append(data[PlayCard.KEY_BLITZ])
            }
            if (data?.get(PlayCard.KEY_COVERAGE)?.isNotEmpty() == true) {
                name.append(" ")
                name.append(data[PlayCard.KEY_COVERAGE])
            }
            if (data?.get(PlayCard.KEY_OFF_FORM)?.isNotEmpty() == true) {
                name.append(PlayCard.VERSUS_STR)
                name.append(data[PlayCard.KEY_OFF_FORM])
            }
        }
        PlayCardStyle.SpecialTeams -> {
            if (data?.get(PlayCard.KEY_SPECIAL_TYPE)?.isNotEmpty() == true) {
                name.append(data[PlayCard.KEY_SPECIAL_TYPE])
            }
            if (data?.get(PlayCard.KEY_SPECIAL_NAME)?.isNotEmpty() == true) {
                name.append(" ")
                name.append(data[PlayCard.KEY_SPECIAL_NAME])
            }
            if (data?.get(PlayCard.KEY_SPECIAL_VS)?.isNotEmpty() == true) {
                name.append(" ")
                name.append(data[PlayCard.KEY_SPECIAL_VS])
            }
        }
        PlayCardStyle.OpponentScout, PlayCardStyle.Report -> {
        }
        null -> {
        }
    }
    return name.toString()
}

fun PlaybookInstall.getAthleteInstallViewCount(): LinkedHashMap<String, MutablePair<Int, String>> {
    // Lazily compute the view counts on first access
    if (this.athleteViews.isEmpty()) {
        // When permittedUsers is null or empty, the map stays empty, so every call runs the
        // calculation again.
        calculateAthleteViews(this)
    }

    return this.athleteViews
}

fun calculateAthleteViews(install: PlaybookInstall) {
    if (null == install.permittedUsers) {
        return
    }

    //Create entry for each permitted athlete
    install.athleteViews =
        LinkedHashMap<String, MutablePair<Int, String>>(install.permittedUsers.size)
    install.permittedUsers.forEach { permittedUser ->
        install.athleteViews[permittedUser.userId] =
            MutablePair<Int, String>(Integer.valueOf(0), String.format("%s %s", permittedUser.firstName, permittedUser.lastName))
    }

    //Sum up all the views from play cards
    val playCards = install.installPlayCards

    if (null != playCards) {
        // Every view adds one, not every card, so an athlete who has three views on one card
        // counts 3. This differs from the once-per-card counting in PlaybookHelpers.
        playCards.forEach { playCard ->
            playCard.views.forEach { view ->
                val data: MutablePair<Int, String>? =
                    install.athleteViews.get(view.athleteId)
                if (null == data) {
                    // A view from an athlete who is not a permitted user is skipped. The labelled
                    // return leaves only this view's lambda, so the loop goes on with the next
                    // view.
                    return@forEach
                }
                data.first = Integer.valueOf(data.first + 1)
            }
        }
    }

    val playCardGroups = install.installPlayCardGroups

    if (null != playCardGroups) {
        // Views on cards inside groups add to the same tallies. For example, 2 views on a loose
        // card and 1 on a grouped card give that athlete 3.
        playCardGroups.forEach { playCardGroup ->
            playCardGroup.playCards?.forEach { card ->
                card.views.forEach { view ->
                    val data =
                        install.athleteViews.get(view.athleteId)
                    if (null == data) {
                        return@forEach
                    }
                    data.first = Integer.valueOf(data.first + 1)
                }
            }
        }
    }
}
