package com.elritec.hudroid.teams.teamathleteselector

import uw.f_2

interface TeamAthleteSelectorViewContract {
    /**
     * Callback to invoke with the results when completing the action.
     */
    fun callbackSelections(selections: List<TeamAthleteItem>)

    fun dismissDialog()

    fun getStringRes(resourceId: Int): String

    fun setItems(items: List<TeamAthleteItem>)

    /**
     * Called with false before the team fetch, then with whether any item is selected.
     */
    fun toggleAddButton(enabled: Boolean)

    fun toggleProgressVisibility(isVisible: Boolean)

    fun addButtonClickUpdates(): f_2<Unit>

    fun searchTextChangedUpdates(): f_2<String>
}
