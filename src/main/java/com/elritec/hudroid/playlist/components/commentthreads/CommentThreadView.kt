/*
 * Shows a clip's comment threads in a vertical RecyclerView and turns user gestures into Rx relay
 * events that a presenter subscribes to. Construction inflates the layout, reads the current user
 * id from the session, sets up a left-swipe delete gesture drawn with a red background and icon,
 * and installs a CommentThreadItemAdapter that starts with an empty list. Permission flags, set
 * through the contract methods, decide which rows can be swiped and whether an undo snackbar is
 * offered after a delete. Data arrives through Action1 callbacks that fill the adapter and toggle
 * the empty-state layout.
 */
package com.elritec.hudroid.playlist.components.commentthreads

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.elritec.hudroid.R
import com.elritec.hudroid.core.data.v3.PlaylistClipCommentThread
import com.elritec.hudroid.core.session.SessionManager
import com.elritec.hudroid.core.utilities.UnitConverter
import com.elritec.hudroid.playlist.DividerItemDecoration
import com.elritec.hudroid.playlist.PlaylistComponentUtil
import com.jakewharton.rxrelay.PublishRelay
import org.koin.core.context.GlobalContext
import kotlin.math.abs
import rx.Observable
import rx.functions.Action1

/**
 * The [CommentThreadView] is responsible for showing all the relative
 * comments for each clip.
 */
class CommentThreadView : RelativeLayout, CommentThreadViewContract {

    /**
     * Lets the adapter report row taps back to this view; the implementation below forwards each
     * call onto a relay.
     */
    interface CommentItemListener {
        fun onItemClicked(playlistClipCommentThread: PlaylistClipCommentThread)
        fun onReplyItemClicked()
    }

    /**
     * The relays are private and exposed only as Observable, so outside code can subscribe but
     * only this view emits. PublishRelay does not replay, so a subscriber that attaches late
     * misses earlier events.
     */
    private val mCommentItemClickUpdates = PublishRelay.create<Any>()
    private val mCommentReplyItemClickUpdates = PublishRelay.create<Any>()
    private val mCommentThreadDeleteUpdates = PublishRelay.create<Any>()
    private val mCommentThreadRestoreUpdates = PublishRelay.create<Any>()
    private val mCommentReplyOrAddClickUpdates = PublishRelay.create<Any>()
    override fun getCommentThreadClickObs(): Observable<Any> = mCommentItemClickUpdates
    override fun getCommentThreadReplyClickObs(): Observable<Any> = mCommentReplyItemClickUpdates
    override fun deleteCommentThreadUpdates(): Observable<Any> = mCommentThreadDeleteUpdates
    override fun restoreCommentThreadUpdates(): Observable<Any> = mCommentThreadRestoreUpdates
    override fun getAddOrReplyCommentClickObs(): Observable<Any> = mCommentReplyOrAddClickUpdates

    private val mDrawingReplyOrAddClickUpdates = PublishRelay.create<Any>()
    override fun getAddOrReplyDrawingClickObs(): Observable<Any> = mDrawingReplyOrAddClickUpdates

    /**
     * Resolved once at construction; showCommentText swaps between these two as the input hint.
     */
    private val fAddAComment: String = resources.getString(R.string.playlist_add_a_comment)
    private val fAddAReply: String = resources.getString(R.string.playlist_add_a_reply)

    /**
     * A thread tap emits the tapped thread itself, while a reply tap emits Unit because no item is
     * passed.
     */
    private val commentItemListener: CommentItemListener = object : CommentItemListener {
        override fun onItemClicked(playlistClipCommentThread: PlaylistClipCommentThread) {
            mCommentItemClickUpdates.call(playlistClipCommentThread)
        }

        override fun onReplyItemClicked() {
            mCommentReplyItemClickUpdates.call(Unit)
        }

    }


    private val threadDeleteBackgroundPaint = Paint()
    /**
     * Non-null val assigned in init, so it is ready before any swipe is drawn.
     */
    private val threadDeleteIcon: Bitmap
    /**
     * Null until init creates the adapter; every use goes through ?. so calls made before then do
     * nothing.
     */
    private var mAdapter: CommentThreadItemAdapter? = null

    /**
     * All flags start false. Until the presenter sets them, rows owned by anyone with a known
     * owner id cannot be swiped, and no undo snackbar appears.
     */
    private var canRemoveAnyComment: Boolean = false
    private var canRemoveOwnComment: Boolean = false
    private var canRestoreAnyComment: Boolean = false
    private var canRestoreOwnComment: Boolean = false
    /**
     * Stays null when no user is signed in. Ownership comparisons in getSwipeDirs and
     * showUndoSnack then never match.
     */
    private var userId: String? = null

    /*
     * Override all of the parent constructors.
     */

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context, attributeSet, defStyle)

    init {
        // Inflate new
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaching to this RelativeLayout makes the inflated views its children, which every
        // later findViewById relies on.
        inflater.inflate(R.layout.view_comment_threads, this, true)

        // Read once at construction, so a later change of signed-in user does not update userId.
        val userManager: SessionManager = GlobalContext.get().get(SessionManager::class, null, null)
        val user = userManager.user
        if (user != null) {
            userId = user.userId
        }

        val toolbarShadow = findViewById<View>(R.id.toolbar_shadow)
        val recyclerView = this.findViewById<RecyclerView>(R.id.recycler_comments)
        recyclerView.layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.VERTICAL, false)

        val divider = context.getDrawable(R.drawable.playlist_comments_divider)
        // checkNotNull throws IllegalStateException if the divider drawable cannot be loaded.
        recyclerView.addItemDecoration(DividerItemDecoration(checkNotNull(divider), true))

        threadDeleteIcon = PlaylistComponentUtil.getBitmapFromVectorDrawable(context, R.drawable.ic_delete)
        // Opaque red, used both for the swipe background rect and as the paint for the icon
        // bitmap.
        threadDeleteBackgroundPaint.setARGB(255, 178, 0, 0)

        toolbarShadow.visibility = View.GONE
        // No drag directions and only left swipe; getSwipeDirs narrows this per row.
        val simpleItemTouchCallback = object : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

            override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                // The first adapter position is never swipeable, whatever the permissions.
                if (viewHolder.adapterPosition == 0) {
                    return 0
                }

                // If the current user is not the owner of any of the comments, and we cant remove
                // any comments.  lets disable swipe.
                val ownerId = mAdapter
                        ?.getItem(viewHolder.adapterPosition)?.playlistClipComment?.createdBy?.id
                // Ids compare ignoring case, so owner "ABC" matches user "abc". A row owned by
                // someone else is blocked here unless canRemoveAnyComment is true.
                if (ownerId != null
                        && !ownerId.equals(userId, ignoreCase = true)) {
                    if (!canRemoveAnyComment) {
                        return 0
                    }
                }
                /*
                 * If the current user is not the owner of the comment, or they can
                 * remove comments. Lets enable swipe
                 */
                if (mAdapter?.getItem(viewHolder.adapterPosition)?.playlistClipComment?.createdBy?.id?.equals(userId, ignoreCase = true) != true
                        || canRemoveOwnComment || canRemoveAnyComment) {
                    // Reached for the user's own rows, rows with no owner id, or any row when
                    // canRemoveAnyComment is set. Own rows swipe only with a remove permission.
                    // Rows with no owner id pass because the comparison is not true. super returns
                    // the LEFT direction given to the constructor.
                    return super.getSwipeDirs(recyclerView, viewHolder)
                }
                // Default to do nothing.
                return 0
            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // The thread is read before onItemRemove runs, because removing first would change
                // what this adapter position points to. The emitted value is null if the adapter
                // or item is missing.
                mCommentThreadDeleteUpdates.call(mAdapter
                        ?.getItem(viewHolder.adapterPosition)?.playlistClipCommentThread)
                mAdapter?.onItemRemove(viewHolder)
            }

            override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean) {
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    val itemView = viewHolder.itemView
                    // dX is negative for a left swipe, so the red rect runs from right + dX to the
                    // right edge and grows with the swipe distance.
                    c.drawRect(itemView.right + dX, itemView.top.toFloat(), itemView.right.toFloat(), itemView.bottom.toFloat(), threadDeleteBackgroundPaint)
                    // Icon sits 16dp in from the right edge and is centered vertically. With top
                    // 100, bottom 200 and icon height 48, y = 100 + (100 - 48) / 2 = 126.
                    c.drawBitmap(threadDeleteIcon, itemView.right - UnitConverter.dpToPx(context, 16.0f).toFloat() - threadDeleteIcon.width.toFloat(), (itemView.top + (itemView.bottom - itemView.top - threadDeleteIcon.height) / 2).toFloat(), threadDeleteBackgroundPaint)

                    // Fades linearly with distance. dX = -270 on a width of 1080 gives 1 - 0.25 =
                    // 0.75.
                    val opacity = 1.0f - abs(dX) / viewHolder.itemView.width

                    viewHolder.itemView.alpha = opacity
                    // The translation is set here instead of calling super, so this replaces the
                    // default swipe drawing while in swipe state.
                    viewHolder.itemView.translationX = dX
                } else {
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                }
            }
        }

        val itemTouchHelper = ItemTouchHelper(simpleItemTouchCallback)
        itemTouchHelper.attachToRecyclerView(recyclerView)

        // Starts empty; showCommentItems supplies the list later.
        mAdapter = CommentThreadItemAdapter(listOf(), commentItemListener)
        recyclerView.adapter = mAdapter

        // Tells RecyclerView that adapter content changes do not change its own size.
        recyclerView.setHasFixedSize(true)

        // Returning true consumes every touch, so the field's own touch handling does not run.
        // Only ACTION_DOWN emits, giving one event per press.
        this.findViewById<View>(R.id.add_or_reply_edittext).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mCommentReplyOrAddClickUpdates.call(Unit)
            }
            true
        }

        this.findViewById<View>(R.id.add_drawing_button).setOnClickListener {
            mDrawingReplyOrAddClickUpdates.call(Unit)
        }
    }

    /**
     * Also switches the empty-state text and shows or hides the whole add-comment area.
     */
    override fun canCreateComments(canCreate: Boolean) {
        mAdapter?.canAddComments(canCreate)
        if (canCreate) {
            this.findViewById<TextView>(R.id.empty_state_text).text = resources.getString(R.string.playlist_no_threads_suggestion)
            this.findViewById<View>(R.id.add_comment_holder).visibility = View.VISIBLE
        } else {
            this.findViewById<TextView>(R.id.empty_state_text).text = resources.getString(R.string.playlist_cannot_add_comments)
            this.findViewById<View>(R.id.add_comment_holder).visibility = View.GONE
        }
    }

    override fun canRemoveAnyComment(canRemoveAnyComment: Boolean) {
        this.canRemoveAnyComment = canRemoveAnyComment
    }

    override fun canRemoveOwnComment(canRemoveOwnComment: Boolean) {
        this.canRemoveOwnComment = canRemoveOwnComment
    }

    override fun canRestoreAnyComment(canRestoreAnyComment: Boolean) {
        this.canRestoreAnyComment = canRestoreAnyComment
    }

    override fun canRestoreOwnComment(canRestoreOwnComment: Boolean) {
        this.canRestoreOwnComment = canRestoreOwnComment
    }

    /**
     * A null thread clears the selection with -1, the same as resetSelectedItems.
     */
    override fun commentThreadHit(thread: PlaylistClipCommentThread?) {
        thread?.let {
            mAdapter?.setSelectedItem(thread)
        } ?: run {
            mAdapter?.setSelectedItem(-1)
        }
    }

    override fun resetSelectedItems() {
        mAdapter?.setSelectedItem(-1)
    }

    override fun setClipDesc(desc: String) {
        mAdapter?.setDesc(desc)
    }

    override fun setClipTitle(title: String) {
        mAdapter?.setTitle(title)
    }

    /**
     * Returned as an Action1 so the presenter can pass it straight to subscribe. An empty list
     * still reaches setList, so old rows are replaced, and the empty layout is shown.
     */
    override fun showCommentItems(): Action1<List<PlaylistClipCommentThread>> {
        return Action1 { items: List<PlaylistClipCommentThread> ->
            if (items.isEmpty()) {
                this.findViewById<View>(R.id.empty_layout).visibility = View.VISIBLE
            } else {
                this.findViewById<View>(R.id.empty_layout).visibility = View.GONE
            }
            mAdapter?.setList(items)
        }
    }

    /**
     * Toggles only the empty layout and leaves the adapter's list unchanged.
     */
    override fun setEmptyVisible(): Action1<Boolean> {
        return Action1 { visible: Boolean ->
            if (visible) {
                this.findViewById<View>(R.id.empty_layout).visibility = View.VISIBLE
            } else {
                this.findViewById<View>(R.id.empty_layout).visibility = View.GONE
            }
        }
    }

    override fun showCommentText(replyContext: Boolean) {
        if (replyContext) {
            this.findViewById<TextView>(R.id.add_or_reply_edittext).hint = fAddAReply
        } else {
            this.findViewById<TextView>(R.id.add_or_reply_edittext).hint = fAddAComment
        }
    }

    override fun highlightClipClickUpdates(): Observable<Any> {
        // If there is no adapter, a fresh relay is returned that never emits.
        return mAdapter?.onHighlightClickedUpdates() ?: PublishRelay.create()
    }

    override fun toggleHighlightingEnabled(isHighlighting: Boolean) {
        mAdapter?.canHighlight(isHighlighting)
    }

    override fun showUndoSnack(playlistClipCommentThread: PlaylistClipCommentThread) {
        // Restore is offered when canRestoreAnyComment is set, or when the first comment's creator
        // matches userId and canRestoreOwnComment is set. A thread with no comments can be
        // restored only through canRestoreAnyComment.
        var canRestoreComment = false
        // Check to see if current user is owner of the first comment.
        val comments = ArrayList(playlistClipCommentThread.playlistClipComments)
        if (!comments.isEmpty()) {
            canRestoreComment = comments[0].createdBy.id.equals(userId, ignoreCase = true) && canRestoreOwnComment
        }
        if (canRestoreAnyComment || canRestoreComment) {
            val snackBar = Snackbar.make(
                findViewById<RecyclerView>(R.id.recycler_comments),
                resources.getString(R.string.comment_thread_deleted),
                Snackbar.LENGTH_LONG
            )
            snackBar.setActionTextColor(ContextCompat.getColor(context, R.color.hudl_orange_54))
            // Undo emits the same thread object on the restore relay. When no snackbar is shown,
            // this view offers no restore path.
            snackBar.setAction(resources.getString(R.string.playlist_undo)) { mCommentThreadRestoreUpdates.call(playlistClipCommentThread) }
            snackBar.show()
        }
    }
}
