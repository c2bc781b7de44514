/*
 * Shows one athlete row as a checkbox and a name, and keeps the bound item's selection in step
 * with taps. Binding copies isSelected and the name into the views. A tap writes the checked value
 * onto the item, then signals the selector state that a check changed.
 */
package com.elritec.hudroid.teams.teamathleteselector

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import com.elritec.hudroid.R
import com.elritec.hudroid.common.adapter.StatefulAdapterDelegateViewHolder

class TeamAthleteItemViewHolder(view: View) : StatefulAdapterDelegateViewHolder<TeamAthleteItem>(view) {

    init {
        // A click listener is used rather than a checked-change listener, so setting isChecked
        // while binding sends no signal.
        itemView.findViewById<View>(R.id.check_box_team_athlete_item)
                .setOnClickListener {
                    val isChecked = itemView.findViewById<CheckBox>(R.id.check_box_team_athlete_item).isChecked
                    model?.apply {
                        this.isSelected = isChecked
                        state?.getOrThrow<TeamAthleteSelectorState>(TeamAthleteSelectorState::class.java)?.onItemCheckChangedUpdates?.call(Unit)
                    }
                }
    }

    override fun setModel(model: TeamAthleteItem) {
        super.setModel(model)
        model.apply {
            itemView.findViewById<CheckBox>(R.id.check_box_team_athlete_item).isChecked = isSelected
            itemView.findViewById<TextView>(R.id.text_team_athlete_item_name).text = name
        }
    }

}
