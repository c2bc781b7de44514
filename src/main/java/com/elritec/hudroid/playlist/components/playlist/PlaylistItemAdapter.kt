/*
 * Feeds a list of playlist clips to a RecyclerView with one banner header in front, so adapter
 * position n shows clip n-1. Three permission flags and a selected position are stored here and
 * applied to every clip row on bind. Changing a flag rebinds all rows, while changing the
 * selection rebinds only the old and new rows. A row click updates the selection first and then
 * reports the clip's zero-based index to the PlaylistItemListener.
 */
package com.elritec.hudroid.playlist.components.playlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elritec.hudroid.R
import com.elritec.hudroid.core.data.v3.PlaylistClip
import com.elritec.hudroid.v3.playback.components.clip.ClipAttributes
import com.elritec.hudroid.v3.playback.components.clip.ClipState
import com.elritec.hudroid.v3.playback.components.clip.ClipViewModel
import com.elritec.hudroid.v3.playback.components.clip.V3Clip

class PlaylistItemAdapter(private var mData: List<PlaylistClip>, private val mClickListener: PlaylistView.PlaylistItemListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private val VIEW_TYPE_HEADER = 0
        private val VIEW_TYPE_CLIP_ITEM = 1
    }

    private var isHighlightingEnabled: Boolean = false
    private var canAddComments: Boolean = false
    private var shouldEnableComments: Boolean = false
    /**
     * Holds an adapter position, not a clip index, so the default 1 selects the first clip.
     */
    var selectedItemPosition = 1

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) VIEW_TYPE_HEADER else VIEW_TYPE_CLIP_ITEM
    }

    override fun getItemCount(): Int {
        // Adds one slot for the header, so an empty list still shows the header; 3 clips give 4
        // items.
        return mData.size + 1
    }

    /**
     * Each flag setter rebinds every row, because the flags drive the header button and every
     * clip's attributes.
     */
    fun canHighlight(isHighlightingEnabled: Boolean) {
        this.isHighlightingEnabled = isHighlightingEnabled
        notifyDataSetChanged()
    }

    fun canAddComments(canAddComments: Boolean) {
        this.canAddComments = canAddComments
        notifyDataSetChanged()
    }

    fun shouldEnableComments(shouldEnableComments: Boolean) {
        this.shouldEnableComments = shouldEnableComments
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_CLIP_ITEM) {
            val itemView = V3Clip(parent.context)
            ViewHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.list_item_playlist_banner, parent, false)
            HeaderViewHolder(itemView)
        }
    }

    // Position 0 is the header; clips start at position 1.
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (position == 0) {
            // itemCount - 1 is the clip count, used both to choose the plural form and as the
            // shown number; 1 clip picks the singular form.
            viewHolder.itemView.findViewById<TextView>(R.id.text_playlist_clips_count).text =
                    viewHolder.itemView.resources.getQuantityString(R.plurals.playlist_clips_count, itemCount - 1, itemCount - 1)

            val highlightAllButton = viewHolder.itemView.findViewById<View>(R.id.btn_playlist_highlight_all)
            highlightAllButton.setOnClickListener {
                // The listener is set even when highlighting is off, so the flag is checked again
                // at click time. The button is also made INVISIBLE, keeping its space.
                if (isHighlightingEnabled) {
                    mClickListener.highlightAllClicked()
                }
            }
            highlightAllButton.visibility = if (isHighlightingEnabled) View.VISIBLE else View.INVISIBLE
        } else {
            val view = viewHolder.itemView as V3Clip
            // Skips the header: position 1 binds mData[0].
            val clip = mData[position - 1]
            view.updateAttributes(ClipAttributes(
                    canSendToHighlights = isHighlightingEnabled,
                    canAddComments = canAddComments,
                    canViewComments = shouldEnableComments
            ))
            // ClipViewModel receives the adapter position, not the list index.
            view.updateClip(ClipViewModel.from(clip, position))
            // Only the first ClipState flag varies; it is true for the row whose position equals
            // selectedItemPosition.
            view.updateState(ClipState(selectedItemPosition == position, false, false, false, false))

            view.setOnClickListener {
                // The holder's position is read at click time, not the position captured at bind.
                // A click on the already selected row does nothing. The listener gets
                // adapterPosition - 1, so a tap on position 3 reports clip index 2.
                if (viewHolder.adapterPosition != selectedItemPosition) {
                    setSelectedItem(viewHolder.layoutPosition)
                    mClickListener.onItemClicked(viewHolder.adapterPosition - 1)
                }
            }

            view.setOnHighlightClickListener {
                mClickListener.highlightClipClicked(clip)
            }

            view.setOnCommentsClickListener {
                mClickListener.onRepliesClicked()
            }

            // Opening details first selects the row if needed, then always requests replies,
            // unlike the plain row click.
            view.setOnPlaylistDetailsClickListener {
                if (viewHolder.adapterPosition != selectedItemPosition) {
                    setSelectedItem(viewHolder.layoutPosition)
                    mClickListener.onItemClicked(viewHolder.adapterPosition - 1)
                }
                mClickListener.onRepliesClicked()
            }
        }
    }

    fun setList(items: List<PlaylistClip>) {
        // selectedItemPosition is not reset, so the same position stays selected in the new list.
        this.mData = items
        notifyDataSetChanged()
    }

    fun setSelectedItem(selectedItemPosition: Int) {
        val prevSelection = this.selectedItemPosition
        // Reselecting the same position is a no-op. Otherwise both the old and new rows are
        // rebound, so one loses the selected state and the other gains it.
        if (prevSelection == selectedItemPosition) {
            return
        }
        this.selectedItemPosition = selectedItemPosition
        notifyItemChanged(prevSelection)
        notifyItemChanged(this.selectedItemPosition)
    }

    class ViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.isClickable = true
        }
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
