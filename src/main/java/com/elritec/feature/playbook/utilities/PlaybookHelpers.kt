/*
 * Answers per-athlete viewing questions about a playbook install by scanning the views on its
 * loose play cards and on the cards inside its card groups. Both counting methods treat a card as
 * viewed when at least one of its views carries the given athlete id, so repeated views by one
 * athlete never add more. The methods share no state and can be called in any order. getPlayType
 * only passes the install's type to PlayType.
 */
package com.elritec.feature.playbook.utilities

import com.elritec.base.clients.local_storage.models.playbook.PlaybookInstall
import com.elritec.base.clients.playbook.models.InstallPlayCard
import com.elritec.base.clients.playbook.models.InstallPlayCardGroup
import com.elritec.base.clients.playbook.models.PlayCardView
import com.elritec.base.clients.playbook.models.PlayType

object PlaybookHelpers {
    @JvmStatic
    fun getAthleteInstallPlayViews(
        playbookInstall: PlaybookInstall,
        athleteId: String
    ): Map<String, Boolean> {
        // Only viewed ids go in, each set to true, so an unviewed card or group is simply absent
        // and callers read a missing key as not viewed. Card ids and group ids share this one map.
        val playCardViewDic: MutableMap<String, Boolean> = HashMap()
        val installPlayCards = playbookInstall.installPlayCards

        if (installPlayCards != null) {
            for (card in installPlayCards) {
                val isViewedByAthlete = card.views.any { it.athleteId == athleteId }

                if (isViewedByAthlete) {
                    playCardViewDic[card.playCardId] = true
                }
            }
        }
        val installPlayCardGroups = playbookInstall.installPlayCardGroups

        if (installPlayCardGroups != null) {
            // Groups with a null card list are dropped here, so they never get a group entry, even
            // though an empty list does.
            val cardGroups: List<InstallPlayCardGroup> = installPlayCardGroups.filter { it.playCards != null }
            for (cardGroup in cardGroups) {
                var totalCardsViewedByAthlete = 0
                for (card in cardGroup.playCards) {
                    val isViewedByAthlete = card.views.any { it.athleteId == athleteId }
                    if (isViewedByAthlete) {
                        totalCardsViewedByAthlete++
                        playCardViewDic[card.playCardId] = true
                    }
                }
                // We will enter this block every time if the group does not have a play card
                // because the sum of the count of views will match 0 (empty play cards list)
                val groupViewed = totalCardsViewedByAthlete == cardGroup.playCards.size
                // For example, a group of 3 cards with 2 viewed gets no group entry, while its 2
                // viewed cards still get theirs.
                if (groupViewed) {
                    playCardViewDic[cardGroup.playCardGroupId] = true
                }
            }
        }
        return playCardViewDic
    }

    @JvmStatic
    fun getAthleteNewPlaysCount(playbookInstall: PlaybookInstall, athleteId: String): Int {
        val allInstallPlayCardIdsCount = playbookInstall.allInstallPlayCardIds?.size ?: 0

        // An empty athlete id, or an install with a null or empty card id list, gives 0 without
        // scanning any cards.
        if (athleteId.isEmpty() || allInstallPlayCardIdsCount == 0) {
            return 0
        }
        var totalViewedPlaySelectionPlays = 0

        val installPlayCards = playbookInstall.installPlayCards
        if (installPlayCards != null) {
            for (playCard in installPlayCards) {
                // Each card viewed by the athlete is counted once, however many views it has.
                if (playCard.views.any { it.athleteId == athleteId }) {
                    totalViewedPlaySelectionPlays++
                }
            }
        }

        val installPlayCardsGroups = playbookInstall.installPlayCardGroups
        if (installPlayCardsGroups != null) {
            for (playCardGroup in installPlayCardsGroups) {
                // The continue skips a group whose card list is null and moves on to the next
                // group.
                for (playCard in playCardGroup.playCards ?: continue) {
                    if (playCard.views.any { it.athleteId == athleteId }) {
                        totalViewedPlaySelectionPlays++
                    }
                }
            }
        }
        // For example, 10 card ids and 3 viewed cards give 7.
        return allInstallPlayCardIdsCount - totalViewedPlaySelectionPlays
    }

    @JvmStatic
    fun getPlayType(playbookInstall: PlaybookInstall): PlayType {
        return PlayType.getInstance(playbookInstall.type)
    }

}
