/*
 * Renders a summary bar for one comment thread: the first comment's text or drawing marker, its
 * age, the thread's clip position, a reply count, and the author's name with either an avatar or
 * initials. A caller pushes threads in through the Action1 returned by updateCommentThread, which
 * rewrites the inflated child views each time. The caller listens to commentReplyClickUpdates to
 * learn which thread was tapped. The click listener is reinstalled on every update, so a tap
 * reports the thread shown most recently. Avatar images load through an ImageLoader taken from the
 * Koin global context, using caching options shared by every instance.
 */
package com.elritec.hudroid.playlist.components.commentthreadbar

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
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
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone
import rx.Observable
import rx.functions.Action1

class CommentThreadBarView : LinearLayout, CommentThreadBarContract {

    companion object {
        private val mImageDisplayOptions = ImageLoaderOptions.Builder()
                .useMemoryCache(true)
                .useDiskCache(true)
                .build()
    }

    // Clip position is a duration, so it is formatted in UTC to avoid time zone offsets
    private val formatTimeForClipPos = SimpleDateFormat("mm:ss", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    /**
     * The type is nullable, but the click listener only pushes the non-null thread it was built
     * with.
     */
    private val mCommentReplyItemClickUpdates : PublishRelay<PlaylistClipCommentThread?> = PublishRelay.create()

    override fun commentReplyClickUpdates(): Observable<PlaylistClipCommentThread?> {
        return mCommentReplyItemClickUpdates
    }

    override fun updateCommentThread(): Action1<PlaylistClipCommentThread?> {
        // Each call returns a new Action1, and applying it redraws the bar. A null thread, or a
        // thread with no comments, leaves the current contents untouched.
        return Action1<PlaylistClipCommentThread?> { thread ->
            if (thread == null) return@Action1
            // The comments are copied into a list. Index 0 is shown as the thread's comment, and
            // the remaining entries are counted as replies.
            val comments = ArrayList<PlaylistClipComment>(thread.playlistClipComments)
            if(comments.isEmpty()) return@Action1

            // A drawing with a non-empty color shows the tinted drawing icon and falls back to a
            // default label when it has no text. A drawing without a color, or a plain comment,
            // shows only the text and hides the icon.
            if (comments[0].drawingContent != null) { // must be drawing
                if (comments[0].drawingContent.color.isNotEmpty()) {
                    if (comments[0].textContent != null) {
                        findViewById<TextView>(R.id.text_comment_item_text).text = comments[0].textContent
                    } else {
                        findViewById<TextView>(R.id.text_comment_item_text).text = resources.getString(R.string.playlist_added_comment_drawing_default)
                    }
                    // Color.parseColor accepts strings such as #RRGGBB and throws
                    // IllegalArgumentException on a value it cannot parse.
                    findViewById<ImageView>(R.id.image_comment_drawing).setColorFilter(Color.parseColor(comments[0].drawingContent.color))
                    findViewById<View>(R.id.image_comment_drawing).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.text_comment_item_text).text = comments[0].textContent
                    findViewById<View>(R.id.image_comment_drawing).visibility = View.GONE
                }
            } else {
                findViewById<TextView>(R.id.text_comment_item_text).text = comments[0].textContent
                findViewById<View>(R.id.image_comment_drawing).visibility = View.GONE
            }

            // The age label is derived from the first comment's creation time.
            findViewById<TextView>(R.id.text_comment_item_age).text = PlaylistComponentUtil.getDisplayableTime(comments[0].createdAt.time)

            // For example, a timestampMs of 83000 is formatted as 01:23.
            val formattedTime = formatTimeForClipPos.format(thread.timestampMs)
            (findViewById<View>(R.id.text_comment_item_clip_pos) as TextView).text = formattedTime
            // The count excludes the first comment: 2 comments show 1 with the quantity-1 plural,
            // and 5 comments show 4 with the quantity-2 plural. A lone comment gets only the
            // quantity-1 string, with no number, and this is the only branch that makes the
            // replies container visible.
            if (comments.size == 2) {
                (findViewById<View>(R.id.text_comment_thread_reply_count) as TextView).text =
                        (comments.size - 1).toString() + " " +
                                resources.getQuantityString(R.plurals.numberOfReplies, 1)
            } else if (comments.size > 2) {
                (findViewById<View>(R.id.text_comment_thread_reply_count) as TextView).text =
                        (comments.size - 1).toString() + " " +
                                resources.getQuantityString(R.plurals.numberOfReplies, 2)
            } else {
                findViewById<View>(R.id.comment_thread_replies).visibility = View.VISIBLE
                (findViewById<View>(R.id.text_comment_thread_reply_count) as TextView).text =
                        resources.getQuantityString(R.plurals.numberOfReplies, 1)
            }

            // The listener is replaced on each update so that its closure captures the current
            // thread. A tap is forwarded only while the bar is clickable and visible.
            setOnClickListener {
                if (isClickable && visibility == View.VISIBLE) {
                    mCommentReplyItemClickUpdates.call(thread)
                }
            }

            // When the comment has no author, the name, avatar and initials keep whatever the
            // previous update set.
            if (comments[0].createdBy != null) {
                (findViewById<View>(R.id.text_comment_item_name) as TextView).text = comments[0].createdBy.firstName + " " + comments[0].createdBy.lastName
                // A non-empty avatar URL shows the image view and hides the initials. The image
                // left from an earlier thread is cleared before the loader is asked for the new
                // one.
                if (comments[0].createdBy.lowResolutionImageUrl != null && comments[0].createdBy.lowResolutionImageUrl.isNotEmpty()) {
                    findViewById<CircleImageView>(R.id.text_comment_item_user_avatar).setImageDrawable(null)
                    findViewById<View>(R.id.text_comment_item_user_avatar).visibility = View.VISIBLE
                    findViewById<View>(R.id.comment_user_text_initials).visibility = View.GONE
                    (GlobalContext.get().get(ImageLoader::class, null, null) as ImageLoader)
                            .displayImage(comments[0].createdBy.lowResolutionImageUrl,
                                    findViewById<View>(R.id.text_comment_item_user_avatar) as ImageView,
                                    mImageDisplayOptions);
                } else {
                    // Initials take the first character of each name. An empty first or last name
                    // adds no character.
                    findViewById<View>(R.id.text_comment_item_user_avatar).visibility = View.GONE
                    // For example, a first name of Ann and a last name of Lee give the initials
                    // AL.
                    findViewById<View>(R.id.comment_user_text_initials).visibility = View.VISIBLE
                    (findViewById<View>(R.id.comment_user_text_initials) as TextView).text =
                            "" + comments.get(0).createdBy.firstName.take(1) + comments.get(0).createdBy.lastName.take(1)
                }
            }

        }
    }

    /**
     * Each constructor inflates the thread-bar layout into this view, and the lookups in
     * updateCommentThread rely on those child ids being present.
     */
    constructor(context: Context) : super(context) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.view_comment_threadbar, this, true)
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.view_comment_threadbar, this, true)
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.view_comment_threadbar, this, true)
    }
}
