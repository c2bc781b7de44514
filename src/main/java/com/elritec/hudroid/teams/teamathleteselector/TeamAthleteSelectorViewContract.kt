/*
 * Declares what the selector presenter needs from its view: loading and add-button toggles, list
 * updates, string lookup, click and search-text streams, and delivering the selections before
 * closing.
 */
package com.elritec.hudroid.teams.teamathleteselector

import rx.Observable

interface TeamAthleteSelectorViewContract {
    /**
     * Callback to invoke with the results when completing the action.
     */
    fun callbackSelections(selections: List<TeamAthleteItem>)

    fun dismissDialog()

    fun getStringRes(resourceId: Int): String

    fun setItems(items: List<TeamAthleteItem>)

    fun toggleAddButton(enabled: Boolean)

    fun toggleProgressVisibility(isVisible: Boolean)

    fun addButtonClickUpdates(): Observable<Unit>

    fun searchTextChangedUpdates(): Observable<String>
}
