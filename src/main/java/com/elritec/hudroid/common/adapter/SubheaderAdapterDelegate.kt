/*
 * Shows string items as subheader rows. onCreateViewHolder resolves the text color and inflates
 * the row, and onBindViewHolder passes each string and that stored color to
 * SubheaderViewHolder.bind.
 */
package com.elritec.hudroid.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elritec.hudroid.R

class SubheaderAdapterDelegate(@ColorRes private val colorResource: Int = R.color.library_subheader_text) : AdapterDelegate<Any> {
    /**
     * Stays null until the first onCreateViewHolder call, and one value is shared by every row
     * this delegate binds.
     */
    var color: Int? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        val viewHolder = (holder as SubheaderViewHolder)

        // Items that are not strings are skipped, so the row's text is left unchanged.
        if (item is String) {
            viewHolder.bind(item, color)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        color = ContextCompat.getColor(parent.context, colorResource)
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_subheader, parent, false)
        return SubheaderViewHolder(view)
    }

    class SubheaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: String, color: Int?) =
            itemView.findViewById<TextView>(R.id.text_subheader)?.let { view ->
                view.text = item

                // With a null color, the layout's own text color stays.
                color?.let { view.setTextColor(it) }
            }
    }
}
