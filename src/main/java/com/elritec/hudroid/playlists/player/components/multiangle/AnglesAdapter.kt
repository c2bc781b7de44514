/*
 * Builds the angle picker's list once, in the constructor: one row for each angle from 1 to
 * angleCount, all using view type 0 and AngleListItemViewHolder. Each created row forwards its
 * clicks to onSelectionAct with the angle that its holder stored as the view tag.
 */
package com.elritec.hudroid.playlists.player.components.multiangle

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elritec.hudroid.R
import com.elritec.hudroid.common.adapter.DelegateItemHolder
import com.elritec.hudroid.common.adapter.RecyclerViewDelegateAdapter
import com.elritec.hudroid.common.adapter.StatefulAdapterDelegate
import rx.functions.Action1

class AnglesAdapter(selectedAngle: Int, angleCount: Int, private val onSelectionAct: Action1<Int>)
    : RecyclerViewDelegateAdapter() {

    init {
        appendDelegate(
            0,
            StatefulAdapterDelegate.delegateFor(R.layout.list_item_angle_selection, AngleListItemViewHolder::class.java)
        )
        // For selectedAngle 2 and angleCount 3 the items are (1,false), (2,true) and (3,false); an
        // angleCount below 1 gives no rows.
        for (index in 1..angleCount) {
            appendItem(DelegateItemHolder(0, index to (selectedAngle == index)))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return super.onCreateViewHolder(parent, viewType).apply {
            itemView.setOnClickListener {
                onSelectionAct.call(itemView.tag as Int)
            }
        }
    }
}
