/*
 * Binds one row of the angle picker from an (angle number, selected) pair. It tints the angle's
 * image, labels the row with the number and shows the selected marker only on the chosen row. It
 * also stores the angle as the row view's tag, where the adapter's click listener reads it.
 */
package com.elritec.hudroid.playlists.player.components.multiangle

import android.content.Context
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elritec.hudroid.common.adapter.StatefulAdapterDelegateViewHolder
import com.elritec.hudroid.R
import com.elritec.hudroid.R as UiR
import androidx.core.content.ContextCompat

class AngleListItemViewHolder(itemView: View) : StatefulAdapterDelegateViewHolder<Pair<Int, Boolean>>(itemView) {

    override fun setModel(model: Pair<Int, Boolean>) {
        super.setModel(model)

        val angle = model.first
        val isSelected = model.second

        val context = itemView.context
        val selectedColor = imgColor(context, isSelected)

        // The click listener set up in AnglesAdapter casts this tag back to Int, so it has to be
        // set here before the row can be clicked.
        itemView.tag = angle
        itemView.findViewById<ImageView>(R.id.img_angle_selection_item).apply {
            setImageResource(getAngleImageResource(angle))
            // SRC_IN keeps the image's shape and transparent areas but replaces its colours with
            // the chosen tint.
            setColorFilter(ContextCompat.getColor(context, selectedColor), PorterDuff.Mode.SRC_IN)
        }
        itemView.findViewById<TextView>(R.id.text_angle_selection_item).apply {
            text = resources.getString(R.string.angle_selection_angle_number, angle)
        }
        itemView.findViewById<View>(R.id.text_angle_selection_item_selected).apply {
            visibility = if (isSelected) View.VISIBLE else View.GONE
        }

    }

    /**
     * Returns a colour resource id rather than a colour, which the caller resolves with
     * ContextCompat.
     */
    private fun imgColor(context: Context, isSelected: Boolean): Int {
        return if (isSelected) {
            UiR.color.utility_action
        } else {
            UiR.color.le_icon_subtle
        }
    }
}
