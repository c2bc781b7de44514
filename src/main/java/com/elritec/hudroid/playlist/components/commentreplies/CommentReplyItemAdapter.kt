/*
 * Binds a mutable list of playlist clip comments to rows of a RecyclerView, one comment per row.
 * setList swaps in the list and sorts it, and onBindViewHolder fills each row from the shared
 * mData. onItemRemove and setSelectedItem change that list or the selected index, then tell the
 * RecyclerView which rows to rebind. Avatars come from an ImageLoader resolved from the Koin
 * global context.
 */
package com.elritec.hudroid.playlist.components.commentreplies

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elritec.base.clients.utilities.imageloader.ImageLoader
import com.elritec.base.clients.utilities.imageloader.ImageLoaderOptions
import com.elritec.hudroid.R
import com.elritec.hudroid.core.data.v3.PlaylistClipComment
import com.elritec.hudroid.playlist.PlaylistComponentUtil
import de.hdodenhof.circleimageview.CircleImageView
import org.koin.core.context.GlobalContext
import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Locale
import java.util.TimeZone

class CommentReplyItemAdapter(private var mData: MutableList<PlaylistClipComment>) : RecyclerView.Adapter<CommentReplyItemAdapter.ViewHolder?>() {

    /**
     * Set to 0 in init, so the first row starts out selected.
     */
    private var selectedItem = -1

    /**
     * Formats milliseconds as minutes:seconds in UTC, so hours are dropped; 83000 ms gives 01:23.
     */
    private val formatTimeForClipPos = SimpleDateFormat("mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
    /**
     * Read from resources in onCreateViewHolder, so it is set before any row is bound; it is the
     * fallback text for comments that only hold a drawing.
     */
    private var stringAddedDrawing: String? = null


    /**
     * Looks up each child view once per holder, so binding a recycled row needs no further
     * findViewById calls.
     */
    class ViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var mItemCommentOwner: TextView
        internal var mItemCommentText: TextView
        internal var mItemCommentAge: TextView
        internal var mItemCommentClipPos: TextView
        internal var mOwnerInitials: TextView
        internal var mAvatarImageView: CircleImageView
        internal var mImageCommentDrawing: ImageView

        init {
            itemView.isClickable = true
            mItemCommentOwner = itemView.findViewById(R.id.text_comment_item_name)
            mItemCommentText = itemView.findViewById(R.id.text_comment_item_text)
            mItemCommentAge = itemView.findViewById(R.id.text_comment_item_age)
            mItemCommentClipPos = itemView.findViewById(R.id.text_comment_item_clip_pos)
            mOwnerInitials = itemView.findViewById(R.id.comment_user_text_initials)
            mAvatarImageView = itemView.findViewById(R.id.text_comment_item_user_avatar)
            mImageCommentDrawing = itemView.findViewById(R.id.image_comment_drawing)
        }
    }

    companion object {
        /**
         * Shared by all adapters; avatar images are cached in memory and on disk.
         */
        private val imageOptions = ImageLoaderOptions.Builder()
                .useMemoryCache(true)
                .useDiskCache(true)
                .build()
    }

    init {
        selectedItem = 0
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_v3_comment_replies, parent, false)
        stringAddedDrawing = parent.context.resources.getString(R.string.playlist_added_comment_drawing_default)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.isSelected = selectedItem == position
        // The drawing icon appears only when the comment has drawing content with a non-empty
        // color, and it is tinted with that color.
        if (mData[position].drawingContent != null) {
            if (mData[position].drawingContent.color.isNotEmpty()) {
                holder.mImageCommentDrawing.visibility = View.VISIBLE
                holder.mImageCommentDrawing.setColorFilter(Color.parseColor(mData[position].drawingContent.color))
            } else {
                holder.mImageCommentDrawing.visibility = View.GONE
            }
        } else {
            holder.mImageCommentDrawing.visibility = View.GONE
        }
        // A drawing comment without text shows the placeholder string; in any other case the row
        // shows textContent as it is.
        if (mData[position].drawingContent != null) {
            if (mData[position].textContent != null) {
                holder.mItemCommentText.text = mData[position].textContent
            } else {
                holder.mItemCommentText.text = stringAddedDrawing
            }
        } else {
            holder.mItemCommentText.text = mData[position].textContent
        }

        holder.mItemCommentAge.text = PlaylistComponentUtil.getDisplayableTime(mData[position].createdAt.time)
        holder.itemView.setOnClickListener {
        }

        if(mData[position].createdBy != null) {
            holder.mItemCommentOwner.text = mData[position].createdBy.firstName + " " + mData[position].createdBy.lastName
            // With no avatar URL the row shows initials, the first letter of each name; an empty
            // name adds no letter.
            if (mData[position].createdBy.lowResolutionImageUrl == null ||
                mData[position].createdBy.lowResolutionImageUrl.isEmpty()) {
                holder.mAvatarImageView.visibility = View.GONE
                holder.mOwnerInitials.visibility = View.VISIBLE
                holder.mOwnerInitials.text = "" + mData[position].createdBy.firstName.take(1) + mData[position].createdBy.lastName.take(1)
            } else {
                // Clears any image left from the holder's earlier use before the new one loads.
                holder.mAvatarImageView.setImageDrawable(null)
                holder.mAvatarImageView.visibility = View.VISIBLE
                holder.mOwnerInitials.visibility = View.GONE
                // Resolve the image loader from the global dependency container
                GlobalContext.get().get<ImageLoader>(ImageLoader::class, null, null)
                        .displayImage(mData[position].createdBy.lowResolutionImageUrl,
                        holder.mAvatarImageView, imageOptions)
            }
        }
        // Only the first row shows the thread's clip position. For example, a timestampMs of 83000
        // shows as 01:23 through formatTimeForClipPos.
        if (holder.adapterPosition == 0) {
            holder.mItemCommentClipPos.text = formatTimeForClipPos.format(mData[position].playlistClipCommentThread.timestampMs)
            holder.mItemCommentClipPos.visibility = View.VISIBLE
        } else {
            holder.mItemCommentClipPos.visibility = View.GONE
        }
    }

    fun getItem(position: Int): PlaylistClipComment {
        return mData[position]
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * The row is taken from the holder's current adapter position. The comment is removed from
     * mData, which is the same list given to setList or the constructor.
     */
    fun onItemRemove(viewHolder: RecyclerView.ViewHolder) {
        val position = viewHolder.adapterPosition
        mData.removeAt(position)
        notifyItemRemoved(position)
    }

    /**
     * The adapter keeps the caller's list and sorts it in place, oldest createdAt first, so the
     * caller sees the new order too. Row 0 is then the earliest comment.
     */
    fun setList(list: MutableList<PlaylistClipComment>) {
        mData = list
        list.sortWith(Comparator { o1, o2 -> o1.createdAt.compareTo(o2.createdAt) })
        notifyDataSetChanged()
    }

    /**
     * The local copy keeps the old index. For example, moving from 0 to 2 rebinds rows 0 and 2,
     * and picking the selected row again does nothing.
     */
    fun setSelectedItem(pos: Int) {
        val selectedItem = selectedItem
        if (selectedItem == pos) {
            return
        }
        this.selectedItem = pos
        notifyItemChanged(selectedItem)
        notifyItemChanged(this.selectedItem)
    }
}
