/*
 * Drives a dialog that lists a team and its participants as checkable rows and hands back the
 * checked ones. On the first bind it queries the team once and pushes the result into a
 * BehaviorRelay. The row builder subscribes to that relay, so later binds reuse the cached team
 * and the rows already built. The shared items list feeds the search filter, the add-button toggle
 * driven by the state relay, and the add click. unbind clears every subscription so that the next
 * bind can subscribe again.
 */
package com.elritec.hudroid.teams.teamathleteselector

import com.elritec.base.models.highlights.HighlightOwnerType
import com.elritec.hudroid.R
import com.elritec.hudroid.common.rx.DefaultSchedulerProvider
import com.elritec.hudroid.common.rx.SchedulerProvider
import com.elritec.hudroid.core.mvp.BindableViewPresenter
import com.elritec.hudroid.core.web.HudlApolloClients
import com.elritec.hudroid.ext.query
import com.elritec.hudroid.graphql.teams.Android_Team_Fetch_r1Query
import com.elritec.hudroid.graphql.teams.type.Role
import com.jakewharton.rxrelay.BehaviorRelay
import com.apollographql.apollo.ApolloClient
import rx.Subscription

class TeamAthleteSelectorPresenter(view: TeamAthleteSelectorViewContract,
                                   private val state: TeamAthleteSelectorState,
                                   private val teamId: String,
                                   private val apolloClient: ApolloClient = HudlApolloClients().teamsClient(),
                                   private val scheduler: SchedulerProvider = DefaultSchedulerProvider()) : BindableViewPresenter<TeamAthleteSelectorViewContract>(view) {
    /**
     * clear() unsubscribes everything but keeps the composite usable, which bind relies on after
     * each unbind.
     */
    private val subscriptions = rx.subscriptions.CompositeSubscription()
    /**
     * Being a BehaviorRelay, it replays the last team to each new subscriber, so a rebind gets the
     * team without a new query.
     */
    private val teamInfoRelay = BehaviorRelay.create<Android_Team_Fetch_r1Query.Team>()
    /**
     * Built once from the first team emission, then read by the search, check and add handlers.
     */
    private val items = ArrayList<TeamAthleteItem>()

    override fun bind() {
        // Only the first bind queries; until a response arrives, the add button stays disabled and
        // the progress indicator shows.
        if (!teamInfoRelay.hasValue()) {
            view.toggleAddButton(false)
            view.toggleProgressVisibility(true)
            subscriptions.add(fetchTeamInfoSubscription())
        }

        subscriptions.add(setItemsSubscription())
        subscriptions.add(onItemCheckedChangedSubscription())
        subscriptions.add(onAddButtonClickedSubscription())
        subscriptions.add(onSearchTextChangedUpdates())
    }

    override fun unbind() {
        subscriptions.clear()
    }

    /**
     * On success the team goes into the relay; on error only the progress indicator is hidden and
     * the relay stays empty.
     */
    private fun fetchTeamInfoSubscription(): Subscription {
        return apolloClient.query {
            Android_Team_Fetch_r1Query.builder()
                    .teamId(teamId)
                    .build()
        }
                .observeOn(scheduler.ui())
                .doOnNext { view.toggleProgressVisibility(false) }
                .map { it.team() }
                .subscribe(teamInfoRelay, { view.toggleProgressVisibility(false) })
    }

    private fun setItemsSubscription(): Subscription = teamInfoRelay.subscribe { teamInfo: Android_Team_Fetch_r1Query.Team ->
        // A resume replays the team: the rows built from it the first time, with their checks, are shown again.
        if (items.isNotEmpty()) {
            view.setItems(items)
            return@subscribe
        }
        // A null team name still leaves a trailing space after the label.
        val teamLabel = view.getStringRes(R.string.team_athlete_team) + " " + (teamInfo.name() ?: "")
        // The team row always comes first and carries the team id rather than a user id.
        items.add(TeamAthleteItem(false, teamLabel, teamId, HighlightOwnerType.Team))
        // Members who are not participants or have no internalId get no row; sortedWith is stable,
        // so equal jersey keys keep their query order.
        teamInfo.members()?.items()
                ?.filter { it.role() == Role.PARTICIPANT }
                ?.sortedWith(compareBy { member -> getJerseyNumber(member) })
                ?.forEach { member ->
                    member.internalId()?.let {
                        val fullName = buildAthleteDisplayName(member)
                        items.add(TeamAthleteItem(false, fullName, it, HighlightOwnerType.User))
                    }
                }

        view.setItems(items)
    }

    /**
     * Get an athlete's jersey number. Default to 1000 if the player does not have one.
     * Players with jersey numbers will sort before players without them.
     */
    private fun getJerseyNumber(player: Android_Team_Fetch_r1Query.Item): Int {
        return try {
            player.jersey()?.toInt() ?: 0
        } catch (e: NumberFormatException) {
            0
        }.let {
            // Zero and negative numbers also map to 1000: "7" gives 7, while "0", "abc" and null
            // give 1000.
            if (it <= 0) 1000 else it
        }
    }

    private fun onItemCheckedChangedSubscription(): Subscription =
            state.onItemCheckChangedUpdates
                    .subscribe {
                        // Recomputed from every row's current isSelected, whichever row changed.
                        val selectedItems = items.filter { it.isSelected }
                        view.toggleAddButton(selectedItems.isNotEmpty())
                    }

    /**
     * serialize and onBackpressureLatest drop stale terms when filtering falls behind; filtering
     * runs off the UI thread and results return to it.
     */
    private fun onSearchTextChangedUpdates(): Subscription =
            view.searchTextChangedUpdates()
                    .serialize()
                    .onBackpressureLatest()
                    .observeOn(scheduler.computation())
                    .map { searchTerm ->
                        if (searchTerm.isEmpty()) {
                            // An empty term shows the full list, team row included.
                            items
                        } else {
                            // The match is a case-insensitive substring of the display name, so
                            // "12" matches "12. A B" through the jersey prefix.
                            items.filter { it.name.contains(searchTerm, ignoreCase = true) }
                        }
                    }
                    .observeOn(scheduler.ui())
                    .subscribe {
                        view.setItems(it)
                    }

    private fun onAddButtonClickedSubscription(): Subscription =
            view.addButtonClickUpdates()
                    .subscribe {
                        // If there are no selected items, we should never be able to fire this event
                        val selectedItems = items.filter { item -> item.isSelected }
                        // Selections are delivered before the dialog is dismissed.
                        view.callbackSelections(selectedItems)
                        view.dismissDialog()
                    }

    private fun buildAthleteDisplayName(member: Android_Team_Fetch_r1Query.Item): String {
        // For jersey "12", first "A" and last "B" this builds "12. A B"; with no last name the
        // result ends in a space.
        val jerseyString = member.jersey()?.let { "$it. " }.orEmpty()
        val firstName = member.firstName()?.let { "$it " }.orEmpty()
        val lastName = member.lastName().orEmpty()
        return jerseyString + firstName + lastName
    }
}
