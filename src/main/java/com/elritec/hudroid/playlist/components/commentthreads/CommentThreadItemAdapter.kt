/*
 * Shows a header row followed by one row per comment thread, with the threads sorted by clip
 * timestamp. The constructor and setList turn the threads into mData, keeping each thread's first
 * comment and its comment count. Adapter position 0 is always the header, so every item position
 * is shifted by one when it is mapped to mData. The selected row is tracked by thread timestamp
 * rather than by position. Row clicks go to the CommentItemListener, and header highlight clicks
 * are sent out through an Rx relay.
 */
package com.elritec.hudroid.playlist.components.commentthreads

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.elritec.base.clients.utilities.imageloader.ImageLoader
import com.elritec.base.clients.utilities.imageloader.ImageLoaderOptions
import com.elritec.hudroid.R
import com.elritec.hudroid.core.data.v3.PlaylistClipComment
import com.elritec.hudroid.core.data.v3.PlaylistClipCommentThread
import com.elritec.hudroid.playlist.PlaylistComponentUtil
import de.hdodenhof.circleimageview.CircleImageView
import com.jakewharton.rxrelay.PublishRelay
import org.koin.core.context.GlobalContext
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Locale
import java.util.TimeZone
import kotlin.Unit
import rx.Observable

class CommentThreadItemAdapter(data: List<PlaylistClipCommentThread>, private val mClickListener: CommentThreadView.CommentItemListener) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * The image loader is taken from Koin's global context, so Koin must be started before this
     * adapter is built.
     */
    private val imageLoader: ImageLoader = GlobalContext.get().get(ImageLoader::class, null, null) as ImageLoader
    private var mTitle: String? = null
    private var mDesc: String? = null
    private var replyString: String? = null
    private var repliesString: String? = null
    private var stringAddedDrawing: String? = null
    private var mData = ArrayList<CommentAdapterItem>()
    private var canCreateComments = false
    private var isHighlightingEnabled = false

    // for comment thread pos label
    private val formatTimeForClipPos = SimpleDateFormat("mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    /**
     * Holds the timestamp of the selected thread, and 0 means nothing is selected. Because rows
     * are matched by timestamp, two threads with the same timestamp show as selected together.
     */
    private var selectedItem: Long = 0

    /**
     * Takes an adapter position, not an mData index. Position 0, the header, gives a null item,
     * which resets the selection to 0 and redraws.
     */
    fun setSelectedItem(position: Int) {
        val selectedListItem = getItem(position)
        val clickedClipTime = selectedListItem?.playlistClipCommentThread?.timestampMs
        // The list is only redrawn when the selection changes, or when there is no timestamp. For
        // example, clicking a thread at 4000 ms while 4000 is already selected does nothing.
        if (clickedClipTime == null || clickedClipTime != selectedItem) {
            selectedItem = clickedClipTime ?: 0L
            notifyDataSetChanged()
        }
    }

    fun setSelectedItem(commentThread: PlaylistClipCommentThread) {
        var index = 0
        val length = mData.size
        for (i in 0 until length) {
            val comment = mData[i].playlistClipComment
            val commentId = comment?.id
            // Matches a row whose first comment has the same id content as the thread's first
            // comment. An empty thread comment list would throw here.
            val containedInThread = commentId != null && commentId.contentEquals(ArrayList(commentThread.playlistClipComments)[0].id)
            if (containedInThread) {
                index = i
                break
            }
        }
        // The loop finds an mData index, so one is added to turn it into an adapter position. If
        // nothing matches, index stays 0 and the first thread row is selected.
        setSelectedItem(index + 1)
    }

    /**
     * One row per thread: its first comment, the total number of comments in the thread (first
     * comment included), and the thread itself.
     */
    inner class CommentAdapterItem(var playlistClipComment: PlaylistClipComment?, var commentReplyCount: Int, var playlistClipCommentThread: PlaylistClipCommentThread)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        /**
         * The plural strings are resolved here because only this method has a Context.
         * onBindViewHolder uses them, and binding always follows creation.
         */
        replyString = parent.context.resources.getQuantityString(R.plurals.numberOfReplies, 1)
        repliesString = parent.context.resources.getQuantityString(R.plurals.numberOfReplies, 2)

        stringAddedDrawing = parent.context.resources.getString(R.string.playlist_added_comment_drawing_default)

        return when (viewType) {
            TYPE_ITEM -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_v3_comment_threads, parent, false)
                ViewHolderItem(v)
            }
            TYPE_HEADER -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_v3_comment_thread_header, parent, false)
                ViewHolderHeader(v)
            }
            else -> throw RuntimeException("there is no type that matches the type $viewType + make sure your using types correctly")
        }
    }

    /**
     * Threads with no comments are skipped. A null or empty list still clears mData, which leaves
     * only the header.
     */
    private fun convertPlaylistClip(commentThreads: List<PlaylistClipCommentThread>?) {

        val listRemapped = ArrayList<CommentAdapterItem>()
        if (commentThreads != null && commentThreads.isNotEmpty()) {
            for (commentThread in commentThreads) {
                if (commentThread.playlistClipComments.isNotEmpty()) {
                    val comment = ArrayList(commentThread.playlistClipComments)[0]
                    listRemapped.add(CommentAdapterItem(comment, commentThread.playlistClipComments.size, commentThread))
                }
            }

            // sort the comments by their timestamp
            Collections.sort(listRemapped, mCommentAdapterItemComparator)
        }
        // mData is rebuilt in place, so callers must notify the adapter afterwards, as setList
        // does.
        mData.clear()
        mData.addAll(listRemapped)
    }

    fun canAddComments(canCreateComments: Boolean) {
        this.canCreateComments = canCreateComments
        this.notifyDataSetChanged()
    }

    fun canHighlight(isHighlightingEnabled: Boolean) {
        this.isHighlightingEnabled = isHighlightingEnabled
        this.notifyDataSetChanged()
    }

    /**
     * Maps an adapter position to mData by subtracting one for the header. For example, position 3
     * reads mData[2]. Position 0 returns null.
     */
    fun getItem(position: Int): CommentAdapterItem? {
        return if (position > 0 && mData.size > 0) {
            mData[position - 1]
        } else {
            null
        }
    }

    override fun getItemCount(): Int {
        // The extra slot is the header, so the header shows even when there are no threads.
        return mData.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) TYPE_HEADER else TYPE_ITEM
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        if (holder is ViewHolderHeader) {

            holder.mTitle.text = mTitle

            if (!mDesc.isNullOrEmpty()) {
                holder.mDesc.visibility = View.VISIBLE
                holder.mDesc.text = mDesc
            } else {
                holder.mDesc.visibility = View.GONE
            }

            holder.mHighlightBtn.visibility = if (isHighlightingEnabled) View.VISIBLE else View.INVISIBLE

            // Each press sends Unit to anyone subscribed through onHighlightClickedUpdates, but
            // only while highlighting is enabled.
            holder.mHighlightBtn.setOnClickListener {
                if (isHighlightingEnabled) {
                    highlightClickedUpdates.call(Unit)
                }
            }
        } else if (holder is ViewHolderItem) {

            val itemView = holder.itemView
            itemView.isSelected = getItem(position)?.playlistClipCommentThread?.let { selectedItem == it.timestampMs } ?: false
            // A drawing with a non-empty color string tints the drawing icon with that color. If
            // the comment has no text, the default drawing label is shown instead.
            if (getItem(position)?.playlistClipComment?.drawingContent != null && getItem(position)?.playlistClipComment?.drawingContent?.color!!.isNotEmpty()) {
                holder.mDrawingImage.setColorFilter(Color.parseColor(getItem(position)?.playlistClipComment?.drawingContent?.color))
                holder.mText.text = getItem(position)?.playlistClipComment?.textContent ?: stringAddedDrawing
                holder.mDrawingImage.visibility = View.VISIBLE
            } else {
                holder.mText.text = getItem(position)?.playlistClipComment?.textContent
                holder.mDrawingImage.visibility = View.GONE
            }
            holder.mAge.text = PlaylistComponentUtil.getDisplayableTime(getItem(position)?.playlistClipComment?.createdAt?.time ?: 0)
            // Formats the thread timestamp as minutes and seconds in UTC, so the zone offset does
            // not change it. For example, 75000 ms gives "01:15". Hours are dropped.
            holder.mClipPos.text = formatTimeForClipPos.format(getItem(position)?.playlistClipComment?.playlistClipCommentThread?.timestampMs ?: 0L)

            // The count includes the first comment, so the number of replies is one less. A count
            // of 2 shows "1" with the singular form, and a count of 5 shows "4" with the plural
            // form.
            if (getItem(position)?.commentReplyCount ?: 0 == 2) {
                holder.mCommentReplies.visibility = View.VISIBLE
                holder.mReplyCount.text = "${(getItem(position)?.commentReplyCount ?: 2) - 1} $replyString"
            } else if ((getItem(position)?.commentReplyCount ?: 0) > 2) {
                holder.mCommentReplies.visibility = View.VISIBLE
                holder.mReplyCount.text = "${(getItem(position)?.commentReplyCount ?: 1) - 1} $repliesString"
            }

            else if (canCreateComments) {
                holder.mCommentReplies.visibility = View.VISIBLE
                holder.mReplyCount.text = replyString
            } else {
                holder.mCommentReplies.visibility = View.GONE
            }

            // The click listeners read holder.adapterPosition when the click happens, not the
            // bound position. This keeps them pointing at the right row after rows are removed.
            holder.itemView.setOnClickListener {
                // don't allow the selected item to be selected again
                if (getItem(holder.adapterPosition)?.playlistClipCommentThread?.timestampMs != selectedItem)
                    mClickListener.onItemClicked(getItem(holder.adapterPosition)?.playlistClipCommentThread!!)
            }

            holder.mCommentReplies.setOnClickListener {
                // On the selected row, the replies area opens replies. On any other row it selects
                // that thread first.
                if (getItem(holder.adapterPosition)?.playlistClipCommentThread?.timestampMs == selectedItem) {
                    mClickListener.onReplyItemClicked()
                } else {
                    mClickListener.onItemClicked(getItem(holder.adapterPosition)?.playlistClipCommentThread!!)
                }
            }

            if (getItem(position)?.playlistClipComment?.createdBy != null) {
                holder.mOwner.text = "${getItem(position)?.playlistClipComment?.createdBy?.firstName} ${getItem(position)?.playlistClipComment?.createdBy?.lastName}"

                val resizeUrl = getItem(position)?.playlistClipComment?.createdBy?.lowResolutionImageUrl
                if (resizeUrl != null && !resizeUrl.isEmpty()) {
                    // The avatar is cleared before loading, so a recycled row does not briefly
                    // show the previous user's image.
                    holder.mAvatarImageView.setImageDrawable(null)
                    holder.mAvatarImageView.visibility = View.VISIBLE
                    holder.mOwnerInitials.visibility = View.GONE
                    imageLoader.displayImage(resizeUrl, holder.mAvatarImageView, imageOptions)
                } else {
                    holder.mAvatarImageView.visibility = View.GONE
                    holder.mOwnerInitials.visibility = View.VISIBLE
                    // The initials take the first character of each name; an empty name adds
                    // none.
                    val initialText = "${getItem(position)?.playlistClipComment?.createdBy?.firstName?.take(1)}" +
                            "${getItem(position)?.playlistClipComment?.createdBy?.lastName?.take(1)}"
                    holder.mOwnerInitials.text = initialText
                }
            }
        }
    }

    fun setTitle(title: String) {
        mTitle = title
        // Only the header row is rebound.
        notifyItemChanged(0)
    }

    fun setDesc(desc: String) {
        mDesc = desc
        notifyItemChanged(0)
    }

    fun setList(items: List<PlaylistClipCommentThread>) {
        convertPlaylistClip(items)
        notifyDataSetChanged()
    }

    private val highlightClickedUpdates: PublishRelay<Any> = PublishRelay.create()

    fun onHighlightClickedUpdates(): Observable<Any> = highlightClickedUpdates

    /**
     * The holder's adapter position is one above its mData index. When one row is left, the list
     * is simply cleared.
     */
    fun onItemRemove(viewHolder: ViewHolder) {
        val position = viewHolder.adapterPosition
        if (mData.size == 1) {
            mData.clear()
        } else {
            mData.removeAt(position - 1)
        }
        notifyItemRemoved(position)
    }

    /**
     * Looks up the row's child views once, so binding does not search the layout each time.
     */
    class ViewHolderItem(itemView: View) : ViewHolder(itemView) {
        internal var mOwner: TextView
        internal var mText: TextView
        internal var mAge: TextView
        internal var mClipPos: TextView
        internal var mReplyCount: TextView
        internal var mCommentReplies: LinearLayout
        internal var mOwnerInitials: TextView
        internal var mAvatarImageView: CircleImageView
        internal var mDrawingImage: ImageView

        init {
            itemView.isClickable = true

            mOwner = itemView.findViewById(R.id.text_comment_item_name)
            mText = itemView.findViewById(R.id.text_comment_item_text)
            mAge = itemView.findViewById(R.id.text_comment_item_age)
            mClipPos = itemView.findViewById(R.id.text_comment_item_clip_pos)
            mReplyCount = itemView.findViewById(R.id.text_comment_thread_reply_count)
            mCommentReplies = itemView.findViewById(R.id.comment_thread_replies)
            mOwnerInitials = itemView.findViewById(R.id.comment_user_text_initials)
            mAvatarImageView = itemView.findViewById(R.id.text_comment_item_user_avatar)
            mDrawingImage = itemView.findViewById(R.id.image_comment_drawing)
        }
    }

    /**
     * Holds the header's title, description and highlight button views.
     */
    class ViewHolderHeader(itemView: View) : ViewHolder(itemView) {
        internal var mTitle: TextView
        internal var mDesc: TextView
        internal var mHighlightBtn: View

        init {
            mTitle = itemView.findViewById(R.id.text_comment_clip_title)
            mDesc = itemView.findViewById(R.id.text_comment_clip_description)
            mHighlightBtn = itemView.findViewById(R.id.btn_comment_clip_highlight)
        }
    }

    /**
     * Kotlin runs initializers in source order. Placed here, this block runs after mData exists,
     * so convertPlaylistClip can fill it.
     */
    init {
        convertPlaylistClip(data)
    }

    companion object {

        private const val TYPE_ITEM = 1
        private const val TYPE_HEADER = 0
        /**
         * Shared by all rows so avatars are cached in memory and on disk.
         */
        private val imageOptions = ImageLoaderOptions.Builder()
                .useMemoryCache(true)
                .useDiskCache(true)
                .build()

        /**
         * Orders rows by thread timestamp, earliest first. For example, 5000 against 2000 gives
         * 3000, so the 5000 row comes later. Rows whose comment has no thread compare as equal.
         */
        private val mCommentAdapterItemComparator = Comparator<CommentAdapterItem> { first, second ->
            val comment0 = first?.playlistClipComment
            val comment1 = second?.playlistClipComment
            if (comment0?.playlistClipCommentThread != null && comment1?.playlistClipCommentThread != null) {
                ((comment0.playlistClipCommentThread?.timestampMs ?: 0L) - (comment1.playlistClipCommentThread?.timestampMs ?: 0L)).toInt()
            } else {
                0
            }
        }
    }
}
