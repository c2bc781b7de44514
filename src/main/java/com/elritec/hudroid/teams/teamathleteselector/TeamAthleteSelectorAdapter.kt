/*
 * Lists team athlete items in a delegate-based recycler adapter with one view type. The shared
 * selector state goes to the delegate, so each row can report check changes. setItems replaces the
 * whole list.
 */
package com.elritec.hudroid.teams.teamathleteselector

import com.elritec.hudroid.R
import com.elritec.hudroid.common.adapter.DelegateItemHolder
import com.elritec.hudroid.common.adapter.RecyclerViewDelegateAdapter
import com.elritec.hudroid.common.adapter.StatefulAdapterDelegate
import com.elritec.hudroid.core.utilities.StateMap

class TeamAthleteSelectorAdapter(state:TeamAthleteSelectorState) : RecyclerViewDelegateAdapter(){

    companion object {
        // keys to attach the models with
        const val KEY_ITEM = 0
    }

    init {
        appendDelegate(KEY_ITEM, StatefulAdapterDelegate.delegateFor(
                R.layout.list_item_team_athlete_selector,
                TeamAthleteItemViewHolder::class.java,
                StateMap(state)))
    }

    fun setItems(items:List<TeamAthleteItem>){
        // Clearing first makes repeated calls replace the rows rather than add to them, and an
        // empty list leaves no rows.
        clearItems()
        items.forEach{
            appendItem(DelegateItemHolder(KEY_ITEM, it))
        }
        notifyDataSetChanged()
    }
}
