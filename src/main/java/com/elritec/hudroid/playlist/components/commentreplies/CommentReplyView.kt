/*
 * Shows the replies of one playlist clip comment thread beside the clip image, and lets the user
 * type a reply or draw shapes over the clip. Each constructor inflates the layout, reads the
 * session user id, wires the input and drawing-tool listeners, attaches swipe-to-delete to the
 * reply list and subscribes to the ShapeDrawables active and undone streams that switch undo, redo
 * and send on and off. addComment builds a CommentInput from the typed text and
 * ShapeDrawables.sActiveDrawingsArray and emits it on the add relay. Swipes emit on the delete
 * relay, the snackbar action emits on the restore relay, and closeView emits on the close relay.
 * Orientation decides which drawing view is visible, and in landscape the replies holder is
 * dragged between bounds that onLayout recomputes. The two drawing subscriptions stay open until
 * unsubscribeDrawings is called.
 */
package com.elritec.hudroid.playlist.components.commentreplies

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.elritec.hudroid.R
import com.elritec.hudroid.core.data.v3.DrawingElement
import com.elritec.hudroid.core.data.v3.PlaylistClipComment
import com.elritec.hudroid.core.data.v3.PlaylistClipCommentThread
import com.elritec.hudroid.core.session.SessionManager
import com.elritec.hudroid.core.utilities.DeviceHelper
import com.elritec.hudroid.core.utilities.UnitConverter
import com.elritec.hudroid.graphql.clips.type.CommentInput
import com.elritec.hudroid.graphql.clips.type.DrawingInput
import com.elritec.hudroid.playlist.DividerItemDecoration
import com.elritec.hudroid.playlist.PlaylistComponentUtil
import com.elritec.hudroid.playlist.PlaylistDrawingsApolloUtil
import com.elritec.hudroid.playlist.components.addandviewdrawing.AddAndViewDrawingView
import com.elritec.hudroid.playlist.components.addandviewdrawing.AddAndViewDrawingView.ShapeDrawables

import com.jakewharton.rxrelay.PublishRelay

import org.koin.core.context.GlobalContext

import rx.Observable
import rx.Subscription

import androidx.core.content.ContextCompat

class CommentReplyView : RelativeLayout, CommentReplyContract {

    companion object {
        /**
         * Duration in milliseconds for the replies holder slide animations. It is converted to
         * Long wherever it is passed to setDuration.
         */
        private const val ANIMATION_SPEED = 100
    }

    /**
     * Background colour for the selected drawing tool. It is resolved from the context when the
     * view is created, and resetDrawingSelectors sets the tools back to transparent.
     */
    internal val BACKGROUND_SELECTOR: Int = ContextCompat.getColor(context, R.color.playlist_drawing_color_trans)

    /**
     * Emits the adapter item of a reply the user has swiped away. Emission happens before the item
     * is removed from the adapter.
     */
    private val mCommentThreadDeleteUpdates = PublishRelay.create<Any>()
    /**
     * Emits the PlaylistClipComment whose deletion the user undid from the snackbar.
     */
    private val mCommentThreadRestoreUpdates = PublishRelay.create<Any>()
    /**
     * Emits Unit from closeView so the owner can react to the panel closing.
     */
    private val mCommentReplyCloseRelay = PublishRelay.create<Any>()
    /**
     * Emits the CommentInput built in addComment each time a reply is posted.
     */
    private val mAddCommentRelay = PublishRelay.create<Any>()

    /**
     * Set only through the contract callbacks below. canAddComments gates openKeyboard, the remove
     * flags gate swiping in getSwipeDirs, and the restore flags gate showUndoSnack.
     */
    private var canAddComments: Boolean = false
    private var canRemoveAnyComment: Boolean = false
    private var canRemoveOwnComment: Boolean = false
    private var canRestoreAnyComment: Boolean = false
    private var canRestoreOwnComment: Boolean = false

    /**
     * Filled in the constructors from the session user, and left at its initial value when the
     * session has no user. It is compared case-insensitively with createdBy.id to decide whether a
     * comment is the user's own.
     */
    private var userId: String = ""

    /**
     * Icon drawn on the strip revealed behind a row being swiped. Every constructor assigns it,
     * which is what lets it be a val without an initializer.
     */
    private val replyDeleteIcon: Bitmap
    /**
     * Created in every constructor before the touch helper that reads it is attached.
     */
    private lateinit var mAdapter: CommentReplyItemAdapter

    /**
     * Subscription to ShapeDrawables.sOldDrawings, which drives the redo button. It is released
     * only by unsubscribeDrawings.
     */
    private var oldDrawingSubscription: Subscription? = null
    /**
     * Subscription to ShapeDrawables.sActiveDrawings, which drives the undo button, the send
     * button and hasDrawing. It is released only by unsubscribeDrawings.
     */
    private var activeDrawingSubscription: Subscription? = null

    /**
     * Set by updateConfiguration. The drawing toggle, the touch handling and calculateDrawSizing
     * all branch on it.
     */
    private var isLandscape: Boolean = false
    /**
     * Y of the replies holder when it is collapsed so that only its header shows. Computed in
     * onLayout as measuredHeight minus the header height, for example 1000 - 80 = 920.
     */
    private var maxLandscapeY = 0F
    /**
     * Y of the replies holder when it is fully raised. Computed in onLayout, and the add-comment
     * bar is subtracted too while it is visible. Example: 1000 - (600 + 100) = 300.
     */
    private var minLandscapeY = 0F
    /**
     * Distance between the holder's y and the finger's raw Y, recorded on ACTION_DOWN. Adding it
     * on each move keeps the holder from jumping so that its top sits under the finger.
     */
    private var dragOffsetY = 0f
    /**
     * Snap thresholds in dp. The constructors convert them to pixels for use in the landscape drag
     * release logic.
     */
    internal val DRAG_RESET_TOP = 100
    internal val DRAG_RESET_BOT = 50

    /**
     * Pixel versions of DRAG_RESET_TOP and DRAG_RESET_BOT for the current display density. They
     * start at 0 until a constructor sets them.
     */
    private var TOP_DRAG_RESET_HEIGHT = 0F
    private var BOTTOM_DRAG_RESET_HEIGHT = 0F

    /**
     * True while the drawing toolbar replaces the text field. It is flipped by the drawing button
     * and set or cleared by setDrawingMode, resetDrawingMode, openKeyboard and resetViewDrawings.
     */
    private var inDrawingMode: Boolean = false
    /**
     * Fill for the swipe-to-delete strip. It is also passed when drawing the delete icon bitmap,
     * and the constructors give it a fully opaque colour.
     */
    private val replyDeleteBackgroundPaint = Paint()

    /**
     * In landscape, tracks whether the replies holder is raised (true) or collapsed to its header
     * (false). It decides which snap threshold applies when a drag is released.
     */
    private var isShowing = true

    /**
     * Mirrors whether ShapeDrawables.sActiveDrawings last emitted a non-empty list. The text
     * watcher reads it to keep send enabled, and the drawing toggle reads it to show the unsaved
     * indicator.
     */
    internal var hasDrawing = false

    /**
     * Returned as the relay itself, while the delete and restore streams are exposed only as
     * Observable.
     */
    override fun addCommentObs(): PublishRelay<Any> = mAddCommentRelay

    override fun deleteCommentObs(): Observable<Any> = mCommentThreadDeleteUpdates

    override fun restoreCommentObs(): Observable<Any> = mCommentThreadRestoreUpdates

    override val closeActionObs: Observable<Any>
        get() = mCommentReplyCloseRelay

    /**
     * Looks the view up on every access. Portrait layouts show this view and landscape layouts
     * show drawingViewLarge.
     */
    val drawingView: AddAndViewDrawingView
        get() = findViewById(R.id.drawing_view)

    val drawingViewLarge: AddAndViewDrawingView
        get() = findViewById(R.id.drawing_view_large)

    /**
     * Constructor for creating the view in code. Inflating with attachToRoot true makes the
     * layout's children children of this view, and every findViewById below depends on that.
     */
    constructor(context: Context) : super(context) {
        val inflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_comment_replies, this, true)

        // Converts the dp thresholds to pixels. For example, at a density of 2.0, 100 dp becomes
        // 200 px and 50 dp becomes 100 px.
        TOP_DRAG_RESET_HEIGHT = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DRAG_RESET_TOP.toFloat(), context.resources.displayMetrics)
        BOTTOM_DRAG_RESET_HEIGHT = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DRAG_RESET_BOT.toFloat(), context.resources.displayMetrics)

        // Fetches the SessionManager from the Koin global container. The user can be null, in
        // which case userId keeps its initial value.
        val sessionManager: SessionManager = GlobalContext.get().get(SessionManager::class, null, null)
        val user = sessionManager.user
        if (user != null) {
            userId = user.userId
        }
        // Has to run after inflation because it looks up both drawing views and the undo and redo
        // buttons.
        setupDrawingStates()

        replyDeleteIcon = PlaylistComponentUtil.getBitmapFromVectorDrawable(context, R.drawable.ic_delete)
        replyDeleteBackgroundPaint.setARGB(255, 178, 0, 0)

        val addCommentText = findViewById<EditText>(R.id.add_or_reply_edittext)
        // Labels the keyboard action "post" and uses KEYCODE_ENTER as its action id.
        addCommentText.setImeActionLabel(resources.getString(R.string.playlist_post), KeyEvent.KEYCODE_ENTER)
        // Posts only on the ACTION_DOWN half of Enter, so the matching key-up does not post a
        // second time. Returning true consumes the key so no newline is inserted.
        addCommentText.setOnKeyListener { view, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                addComment()
                true
            } else {
                false
            }
        }

        // Each tool button clears the other highlights, highlights itself and sets the same shape
        // on both drawing views. That way the chosen tool survives a switch between the portrait
        // and landscape views.
        findViewById<ImageView>(R.id.circle_drawing).setOnClickListener { v ->
            resetDrawingSelectors()
            v.background = ColorDrawable(BACKGROUND_SELECTOR)
            findViewById<AddAndViewDrawingView>(R.id.drawing_view).setCurrentShapeType(DrawingElement.ShapeType.ELLIPSE)
            findViewById<AddAndViewDrawingView>(R.id.drawing_view_large).setCurrentShapeType(DrawingElement.ShapeType.ELLIPSE)
        }

        findViewById<ImageView>(R.id.arrow_drawing).setOnClickListener { v ->
            resetDrawingSelectors()
            v.background = ColorDrawable(BACKGROUND_SELECTOR)
            findViewById<AddAndViewDrawingView>(R.id.drawing_view).setCurrentShapeType(DrawingElement.ShapeType.ARROW)
            findViewById<AddAndViewDrawingView>(R.id.drawing_view_large).setCurrentShapeType(DrawingElement.ShapeType.ARROW)
        }

        findViewById<ImageView>(R.id.freehand_drawing).setOnClickListener { v ->
            resetDrawingSelectors()
            v.background = ColorDrawable(BACKGROUND_SELECTOR)
            findViewById<AddAndViewDrawingView>(R.id.drawing_view).setCurrentShapeType(DrawingElement.ShapeType.FREEDRAW)
            findViewById<AddAndViewDrawingView>(R.id.drawing_view_large).setCurrentShapeType(DrawingElement.ShapeType.FREEDRAW)
        }

        // Undo and redo act through the large view, and the small view is then invalidated so it
        // redraws. The buttons' enabled state is set by the drawing subscriptions further down.
        findViewById<ImageView>(R.id.undo_drawing).setOnClickListener { v ->
            if (v.isEnabled) {
                findViewById<AddAndViewDrawingView>(R.id.drawing_view_large).undoLast()
                findViewById<AddAndViewDrawingView>(R.id.drawing_view).invalidate()
            }
        }

        findViewById<ImageView>(R.id.redo_drawing).setOnClickListener { v ->
            if (v.isEnabled) {
                findViewById<AddAndViewDrawingView>(R.id.drawing_view_large).redoLast()
                findViewById<AddAndViewDrawingView>(R.id.drawing_view).invalidate()
            }
        }

        // Toggles between drawing and text entry. Leaving drawing mode restores the text field,
        // slides the landscape holder back up, flips the flag and shows the unsaved indicator if
        // shapes remain. setCommentMode hides that indicator first. Entering goes through
        // setDrawingMode, which sets the flag itself.
        findViewById<View>(R.id.add_drawing_button).setOnClickListener {
            if (inDrawingMode) {
                setCommentMode()
                if (isLandscape) {
                    findViewById<ViewGroup>(R.id.replies_holder).animate().y(minLandscapeY)
                        .setDuration(ANIMATION_SPEED.toLong()).start()
                }
                inDrawingMode = !inDrawingMode
                if (hasDrawing) {
                    findViewById<View>(R.id.unsaved_indicator).visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.unsaved_indicator).visibility = View.GONE
                }
            } else {
                setDrawingMode()
            }
        }

        // The send button posts through the same path as the keyboard Enter key.
        findViewById<View>(R.id.add_comment_button).setOnClickListener { addComment() }

        // Send stays enabled unless the text is empty and no drawing exists. Example: typing "a"
        // and then deleting it with hasDrawing false disables the button again.
        addCommentText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isEmpty() && !hasDrawing) {
                    findViewById<View>(R.id.add_comment_button).isEnabled = false
                    findViewById<View>(R.id.add_comment_button).background = findViewById<View>(R.id.add_comment_button).context.getDrawable(R.drawable.ic_send_icon_inactive)
                } else {
                    findViewById<View>(R.id.add_comment_button).isEnabled = true
                    findViewById<View>(R.id.add_comment_button).background = findViewById<View>(R.id.add_comment_button).context.getDrawable(R.drawable.ic_send_icon_active)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })


        // Reply list setup. Nested scrolling is turned off further down so the surrounding
        // ScrollView handles the scrolling.
        val recyclerComments = findViewById<RecyclerView>(R.id.recycler_comments)
        recyclerComments.layoutManager = LinearLayoutManager(getContext())
        // The divider drawable is required. A missing resource throws IllegalStateException here,
        // during construction.
        recyclerComments.addItemDecoration(DividerItemDecoration(
            (getContext().getDrawable(R.drawable.playlist_comment_replies_divider) ?: throw IllegalStateException("Required value was null.")) as Drawable, false
        ))
        // The adapter starts with an empty list and a selection of -1. showCommentItems later
        // replaces the list.
        mAdapter = CommentReplyItemAdapter(ArrayList())
        mAdapter.setSelectedItem(-1)
        // The drag flags passed are ACTION_STATE_IDLE, so rows cannot be dragged to reorder. Only
        // left swipes are registered.
        val mItemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.ACTION_STATE_IDLE, ItemTouchHelper.LEFT) {

            override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {

                // The row at position 0 can never be swiped. For the other rows, the permission
                // expression below decides.
                if (viewHolder.adapterPosition == 0) {
                    return 0
                } else {
                    // Only items the user is allowed to remove can be swiped
                    if (!(!mAdapter.getItem(viewHolder.adapterPosition)
                            .createdBy.id.equals(userId, true) && !canRemoveAnyComment || mAdapter.getItem(viewHolder.adapterPosition).createdBy.id.equals(userId, true) && !canRemoveOwnComment
                        && !canRemoveAnyComment)
                    ) {
                        // This branch is reached when the user may remove any comment, or the
                        // comment is the user's own and own removal is allowed. Example: own
                        // comment with canRemoveOwnComment false and canRemoveAnyComment false
                        // returns 0. Another user's comment with canRemoveAnyComment true returns
                        // the LEFT swipe flag.
                        return super.getSwipeDirs(recyclerView, viewHolder)
                    } else {
                        return 0
                    }

                }
            }

            // Returning false refuses every move, since reordering is not supported.
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                return false
            }

            override fun onChildDraw(
                c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float,
                dY: Float, actionState: Int, isCurrentlyActive: Boolean
            ) {

                // Swipes are drawn by hand. A strip runs from the row's right edge back by dX,
                // which is negative for a left swipe. The icon sits 16 dp in from the right edge
                // and is centred vertically. For top 100, bottom 300 and a 48 px icon, the icon's
                // y is 100 + (200 - 48) / 2 = 176.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

                    val itemView = viewHolder.itemView

                    c.drawRect(
                        itemView.right + dX, itemView.top.toFloat(),
                        itemView.right.toFloat(), itemView.bottom.toFloat(), replyDeleteBackgroundPaint
                    )
                    c.drawBitmap(replyDeleteIcon, itemView.right - UnitConverter.dpToPx(getContext(), 16f) - replyDeleteIcon.width,
                        (itemView.top + (itemView.bottom - itemView.top - replyDeleteIcon.height) / 2).toFloat(), replyDeleteBackgroundPaint)

                    // The alpha value is based on how far they have dragged, and the width of the view
                    val alpha = 1.0f - Math.abs(dX) / viewHolder.itemView.width.toFloat()
                    viewHolder.itemView.alpha = alpha
                    viewHolder.itemView.translationX = dX
                } else {
                    // Idle and drag states fall back to the default drawing.
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                }
            }

            // Emits the item before removing it. Reading getItem after onItemRemove would return
            // whatever row had moved into that position.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

                mCommentThreadDeleteUpdates.call(mAdapter.getItem(viewHolder.adapterPosition))
                mAdapter.onItemRemove(viewHolder)
            }
        })
        mItemTouchHelper.attachToRecyclerView(recyclerComments)

        recyclerComments.adapter = mAdapter
        // Fixed size combined with no nested scrolling means the list is laid out in full inside
        // replies_scrollview.
        recyclerComments.isNestedScrollingEnabled = false
        recyclerComments.setHasFixedSize(true)

        // A non-empty active list enables undo and send and sets hasDrawing. An empty list
        // leaves send enabled only while text is typed.
        activeDrawingSubscription = ShapeDrawables.sActiveDrawings.subscribe { tempDrawings ->
            if (!tempDrawings.isEmpty()) {
                val undoDrawing = findViewById<View>(R.id.undo_drawing)
                undoDrawing.isEnabled = true
                undoDrawing.alpha = 1f

                val addCommentButton = findViewById<View>(R.id.add_comment_button)
                addCommentButton.isEnabled = true
                addCommentButton.background = addCommentButton.context.getDrawable(R.drawable.ic_send_icon_active)
                hasDrawing = true
            } else {
                val undoDrawing = findViewById<View>(R.id.undo_drawing)
                undoDrawing.isEnabled = false
                undoDrawing.alpha = 0.5f

                val addCommentButton = findViewById<View>(R.id.add_comment_button)
                hasDrawing = false
                val hasText = findViewById<EditText>(R.id.add_or_reply_edittext).text.isNotEmpty()
                addCommentButton.isEnabled = hasText
                addCommentButton.background = addCommentButton.context.getDrawable(if (hasText) R.drawable.ic_send_icon_active else R.drawable.ic_send_icon_inactive)
            }
        }

        // A non-empty list of undone drawings enables redo at full opacity. An empty list disables
        // it and dims it to half opacity.
        oldDrawingSubscription = ShapeDrawables.sOldDrawings.subscribe { tempDrawings ->
            if (!tempDrawings.isEmpty()) {
                val redoDrawing = findViewById<View>(R.id.redo_drawing)
                redoDrawing.isEnabled = true
                redoDrawing.alpha = 1f
            } else {
                val redoDrawing = findViewById<View>(R.id.redo_drawing)
                redoDrawing.isEnabled = false
                redoDrawing.alpha = .5f

            }
        }

        // Applies the current orientation once at construction, so visibility, margins and the
        // drag listener match before any configuration change.
        updateConfiguration(resources.configuration)

        // The toolbar shadow is hidden in every constructor.
        findViewById<View>(R.id.toolbar_shadow).visibility = View.GONE

    }


    /**
     * Constructor used when the view is inflated from XML. It repeats the same setup as the
     * code-only constructor, so changes to the wiring have to be made in all three constructors.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val inflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_comment_replies, this, true)

        TOP_DRAG_RESET_HEIGHT = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DRAG_RESET_TOP.toFloat(), context.resources.displayMetrics)
        BOTTOM_DRAG_RESET_HEIGHT = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DRAG_RESET_BOT.toFloat(), context.resources.displayMetrics)

        val sessionManager: SessionManager = GlobalContext.get().get(SessionManager::class, null, null)
        val user = sessionManager.user
        if (user != null) {
            userId = user.userId
        }

        // Sets the default ELLIPSE tool and the dimmed undo and redo buttons before any listener
        // can fire.
        setupDrawingStates()

        replyDeleteIcon = PlaylistComponentUtil.getBitmapFromVectorDrawable(context, R.drawable.ic_delete)
        replyDeleteBackgroundPaint.setARGB(255, 178, 0, 0)

        val addCommentText = findViewById<EditText>(R.id.add_or_reply_edittext)
        addCommentText.setImeActionLabel(resources.getString(R.string.playlist_post), KeyEvent.KEYCODE_ENTER)
        // As in the first constructor, only the key-down of Enter posts, and the event is
        // consumed.
        addCommentText.setOnKeyListener { view, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                addComment()
                true
            } else {
                false
            }
        }

        findViewById<ImageView>(R.id.circle_drawing).setOnClickListener { v ->
            resetDrawingSelectors()
            v.background = ColorDrawable(BACKGROUND_SELECTOR)
            findViewById<AddAndViewDrawingView>(R.id.drawing_view).setCurrentShapeType(DrawingElement.ShapeType.ELLIPSE)
            findViewById<AddAndViewDrawingView>(R.id.drawing_view_large).setCurrentShapeType(DrawingElement.ShapeType.ELLIPSE)
        }

        findViewById<ImageView>(R.id.arrow_drawing).setOnClickListener { v ->
            resetDrawingSelectors()
            v.background = ColorDrawable(BACKGROUND_SELECTOR)
            findViewById<AddAndViewDrawingView>(R.id.drawing_view).setCurrentShapeType(DrawingElement.ShapeType.ARROW)
            findViewById<AddAndViewDrawingView>(R.id.drawing_view_large).setCurrentShapeType(DrawingElement.ShapeType.ARROW)
        }

        findViewById<ImageView>(R.id.freehand_drawing).setOnClickListener { v ->
            resetDrawingSelectors()
            v.background = ColorDrawable(BACKGROUND_SELECTOR)
            findViewById<AddAndViewDrawingView>(R.id.drawing_view).setCurrentShapeType(DrawingElement.ShapeType.FREEDRAW)
            findViewById<AddAndViewDrawingView>(R.id.drawing_view_large).setCurrentShapeType(DrawingElement.ShapeType.FREEDRAW)
        }

        findViewById<ImageView>(R.id.undo_drawing).setOnClickListener { v ->
            if (v.isEnabled) {
                findViewById<AddAndViewDrawingView>(R.id.drawing_view_large).undoLast()
                findViewById<AddAndViewDrawingView>(R.id.drawing_view).invalidate()
            }
        }

        findViewById<ImageView>(R.id.redo_drawing).setOnClickListener { v ->
            if (v.isEnabled) {
                findViewById<AddAndViewDrawingView>(R.id.drawing_view_large).redoLast()
                findViewById<AddAndViewDrawingView>(R.id.drawing_view).invalidate()
            }
        }

        // Same drawing toggle as in the first constructor: it leaves or enters drawing mode and
        // updates the unsaved indicator from hasDrawing.
        findViewById<View>(R.id.add_drawing_button).setOnClickListener {
            if (inDrawingMode) {
                setCommentMode()
                if (isLandscape) {
                    findViewById<ViewGroup>(R.id.replies_holder).animate().y(minLandscapeY)
                        .setDuration(ANIMATION_SPEED.toLong()).start()
                }
                inDrawingMode = !inDrawingMode
                if (hasDrawing) {
                    findViewById<View>(R.id.unsaved_indicator).visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.unsaved_indicator).visibility = View.GONE
                }
            } else {
                setDrawingMode()
            }
        }

        findViewById<View>(R.id.add_comment_button).setOnClickListener { addComment() }

        // Keeps send enabled while text or a drawing exists.
        addCommentText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isEmpty() && !hasDrawing) {
                    findViewById<View>(R.id.add_comment_button).isEnabled = false
                    findViewById<View>(R.id.add_comment_button).background = findViewById<View>(R.id.add_comment_button).context.getDrawable(R.drawable.ic_send_icon_inactive)
                } else {
                    findViewById<View>(R.id.add_comment_button).isEnabled = true
                    findViewById<View>(R.id.add_comment_button).background = findViewById<View>(R.id.add_comment_button).context.getDrawable(R.drawable.ic_send_icon_active)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })


        val recyclerComments = findViewById<RecyclerView>(R.id.recycler_comments)
        recyclerComments.layoutManager = LinearLayoutManager(getContext())
        recyclerComments.addItemDecoration(DividerItemDecoration(
            (getContext().getDrawable(R.drawable.playlist_comment_replies_divider) ?: throw IllegalStateException("Required value was null.")) as Drawable, false
        ))
        mAdapter = CommentReplyItemAdapter(ArrayList())
        mAdapter.setSelectedItem(-1)
        // The same swipe-to-delete rules apply: no drag, left swipe only, row 0 fixed, and
        // permission checked per row.
        val mItemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.ACTION_STATE_IDLE, ItemTouchHelper.LEFT) {

            override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {

                if (viewHolder.adapterPosition == 0) {
                    return 0
                } else {
                    // Only items the user is allowed to remove can be swiped
                    if (!(!mAdapter.getItem(viewHolder.adapterPosition)
                            .createdBy.id.equals(userId, true) && !canRemoveAnyComment || mAdapter.getItem(viewHolder.adapterPosition).createdBy.id.equals(userId, true) && !canRemoveOwnComment
                        && !canRemoveAnyComment)
                    ) {
                        return super.getSwipeDirs(recyclerView, viewHolder)
                    } else {
                        return 0
                    }

                }
            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                return false
            }

            override fun onChildDraw(
                c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float,
                dY: Float, actionState: Int, isCurrentlyActive: Boolean
            ) {

                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

                    val itemView = viewHolder.itemView

                    c.drawRect(
                        itemView.right + dX, itemView.top.toFloat(),
                        itemView.right.toFloat(), itemView.bottom.toFloat(), replyDeleteBackgroundPaint
                    )
                    c.drawBitmap(replyDeleteIcon, itemView.right - UnitConverter.dpToPx(getContext(), 16f) - replyDeleteIcon.width,
                        (itemView.top + (itemView.bottom - itemView.top - replyDeleteIcon.height) / 2).toFloat(), replyDeleteBackgroundPaint)

                    // The alpha value is based on how far they have dragged, and the width of the view
                    val alpha = 1.0f - Math.abs(dX) / viewHolder.itemView.width.toFloat()
                    viewHolder.itemView.alpha = alpha
                    viewHolder.itemView.translationX = dX
                } else {
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                }
            }

            // Emits first, then removes, so the emitted item is the one that was swiped.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

                mCommentThreadDeleteUpdates.call(mAdapter.getItem(viewHolder.adapterPosition))
                mAdapter.onItemRemove(viewHolder)
            }
        })
        mItemTouchHelper.attachToRecyclerView(recyclerComments)

        recyclerComments.adapter = mAdapter
        recyclerComments.isNestedScrollingEnabled = false
        recyclerComments.setHasFixedSize(true)

        // Drives undo, send and hasDrawing from the active drawing list. The send button stays
        // enabled only while text is present once the list is empty.
        activeDrawingSubscription = ShapeDrawables.sActiveDrawings.subscribe { tempDrawings ->
            if (!tempDrawings.isEmpty()) {
                val undoDrawing = findViewById<View>(R.id.undo_drawing)
                undoDrawing.isEnabled = true
                undoDrawing.alpha = 1f

                val addCommentButton = findViewById<View>(R.id.add_comment_button)
                addCommentButton.isEnabled = true
                addCommentButton.background = addCommentButton.context.getDrawable(R.drawable.ic_send_icon_active)
                hasDrawing = true
            } else {
                val undoDrawing = findViewById<View>(R.id.undo_drawing)
                undoDrawing.isEnabled = false
                undoDrawing.alpha = 0.5f

                val addCommentButton = findViewById<View>(R.id.add_comment_button)
                hasDrawing = false
                val hasText = findViewById<EditText>(R.id.add_or_reply_edittext).text.isNotEmpty()
                addCommentButton.isEnabled = hasText
                addCommentButton.background = addCommentButton.context.getDrawable(if (hasText) R.drawable.ic_send_icon_active else R.drawable.ic_send_icon_inactive)
            }
        }

        // Drives redo from the undone drawing list.
        oldDrawingSubscription = ShapeDrawables.sOldDrawings.subscribe { tempDrawings ->
            if (!tempDrawings.isEmpty()) {
                val redoDrawing = findViewById<View>(R.id.redo_drawing)
                redoDrawing.isEnabled = true
                redoDrawing.alpha = 1f
            } else {
                val redoDrawing = findViewById<View>(R.id.redo_drawing)
                redoDrawing.isEnabled = false
                redoDrawing.alpha = .5f

            }
        }
        // Applies the starting orientation before the view is shown.
        updateConfiguration(resources.configuration)
        findViewById<View>(R.id.toolbar_shadow).visibility = View.GONE
    }

    /**
     * Constructor for XML inflation with a default style attribute. The setup matches the other
     * two constructors.
     */
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        val inflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_comment_replies, this, true)

        TOP_DRAG_RESET_HEIGHT = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DRAG_RESET_TOP.toFloat(), context.resources.displayMetrics)
        BOTTOM_DRAG_RESET_HEIGHT = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DRAG_RESET_BOT.toFloat(), context.resources.displayMetrics)

        val sessionManager: SessionManager = GlobalContext.get().get(SessionManager::class, null, null)
        val user = sessionManager.user
        if (user != null) {
            userId = user.userId
        }

        // Resets the tool and undo/redo state after inflation.
        setupDrawingStates()

        replyDeleteIcon = PlaylistComponentUtil.getBitmapFromVectorDrawable(context, R.drawable.ic_delete)
        replyDeleteBackgroundPaint.setARGB(255, 178, 0, 0)

        val addCommentText = findViewById<EditText>(R.id.add_or_reply_edittext)
        addCommentText.setImeActionLabel(resources.getString(R.string.playlist_post), KeyEvent.KEYCODE_ENTER)
        addCommentText.setOnKeyListener { view, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                addComment()
                true
            } else {
                false
            }
        }

        findViewById<ImageView>(R.id.circle_drawing).setOnClickListener { v ->
            resetDrawingSelectors()
            v.background = ColorDrawable(BACKGROUND_SELECTOR)
            findViewById<AddAndViewDrawingView>(R.id.drawing_view).setCurrentShapeType(DrawingElement.ShapeType.ELLIPSE)
            findViewById<AddAndViewDrawingView>(R.id.drawing_view_large).setCurrentShapeType(DrawingElement.ShapeType.ELLIPSE)
        }

        findViewById<ImageView>(R.id.arrow_drawing).setOnClickListener { v ->
            resetDrawingSelectors()
            v.background = ColorDrawable(BACKGROUND_SELECTOR)
            findViewById<AddAndViewDrawingView>(R.id.drawing_view).setCurrentShapeType(DrawingElement.ShapeType.ARROW)
            findViewById<AddAndViewDrawingView>(R.id.drawing_view_large).setCurrentShapeType(DrawingElement.ShapeType.ARROW)
        }

        findViewById<ImageView>(R.id.freehand_drawing).setOnClickListener { v ->
            resetDrawingSelectors()
            v.background = ColorDrawable(BACKGROUND_SELECTOR)
            findViewById<AddAndViewDrawingView>(R.id.drawing_view).setCurrentShapeType(DrawingElement.ShapeType.FREEDRAW)
            findViewById<AddAndViewDrawingView>(R.id.drawing_view_large).setCurrentShapeType(DrawingElement.ShapeType.FREEDRAW)
        }

        findViewById<ImageView>(R.id.undo_drawing).setOnClickListener { v ->
            if (v.isEnabled) {
                findViewById<AddAndViewDrawingView>(R.id.drawing_view_large).undoLast()
                findViewById<AddAndViewDrawingView>(R.id.drawing_view).invalidate()
            }
        }

        findViewById<ImageView>(R.id.redo_drawing).setOnClickListener { v ->
            if (v.isEnabled) {
                findViewById<AddAndViewDrawingView>(R.id.drawing_view_large).redoLast()
                findViewById<AddAndViewDrawingView>(R.id.drawing_view).invalidate()
            }
        }

        // Toggles drawing mode. In landscape the holder slides back to minLandscapeY when drawing
        // ends.
        findViewById<View>(R.id.add_drawing_button).setOnClickListener {
            if (inDrawingMode) {
                setCommentMode()
                if (isLandscape) {
                    findViewById<ViewGroup>(R.id.replies_holder).animate().y(minLandscapeY)
                        .setDuration(ANIMATION_SPEED.toLong()).start()
                }
                inDrawingMode = !inDrawingMode
                if (hasDrawing) {
                    findViewById<View>(R.id.unsaved_indicator).visibility = View.VISIBLE
                } else {
                    findViewById<View>(R.id.unsaved_indicator).visibility = View.GONE
                }
            } else {
                setDrawingMode()
            }
        }

        findViewById<View>(R.id.add_comment_button).setOnClickListener { addComment() }

        addCommentText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (s.isEmpty() && !hasDrawing) {
                    findViewById<View>(R.id.add_comment_button).isEnabled = false
                    findViewById<View>(R.id.add_comment_button).background = findViewById<View>(R.id.add_comment_button).context.getDrawable(R.drawable.ic_send_icon_inactive)
                } else {
                    findViewById<View>(R.id.add_comment_button).isEnabled = true
                    findViewById<View>(R.id.add_comment_button).background = findViewById<View>(R.id.add_comment_button).context.getDrawable(R.drawable.ic_send_icon_active)
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })


        val recyclerComments = findViewById<RecyclerView>(R.id.recycler_comments)
        recyclerComments.layoutManager = LinearLayoutManager(getContext())
        recyclerComments.addItemDecoration(DividerItemDecoration(
            (getContext().getDrawable(R.drawable.playlist_comment_replies_divider) ?: throw IllegalStateException("Required value was null.")) as Drawable, false
        ))
        mAdapter = CommentReplyItemAdapter(ArrayList())
        mAdapter.setSelectedItem(-1)
        // Rows are swiped left only, and onMove rejects reordering.
        val mItemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.ACTION_STATE_IDLE, ItemTouchHelper.LEFT) {

            override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {

                if (viewHolder.adapterPosition == 0) {
                    return 0
                } else {
                    // Only items the user is allowed to remove can be swiped
                    if (!(!mAdapter.getItem(viewHolder.adapterPosition)
                            .createdBy.id.equals(userId, true) && !canRemoveAnyComment || mAdapter.getItem(viewHolder.adapterPosition).createdBy.id.equals(userId, true) && !canRemoveOwnComment
                        && !canRemoveAnyComment)
                    ) {
                        return super.getSwipeDirs(recyclerView, viewHolder)
                    } else {
                        return 0
                    }

                }
            }

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                return false
            }

            override fun onChildDraw(
                c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, dX: Float,
                dY: Float, actionState: Int, isCurrentlyActive: Boolean
            ) {

                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

                    val itemView = viewHolder.itemView

                    c.drawRect(
                        itemView.right + dX, itemView.top.toFloat(),
                        itemView.right.toFloat(), itemView.bottom.toFloat(), replyDeleteBackgroundPaint
                    )
                    c.drawBitmap(replyDeleteIcon, itemView.right - UnitConverter.dpToPx(getContext(), 16f) - replyDeleteIcon.width,
                        (itemView.top + (itemView.bottom - itemView.top - replyDeleteIcon.height) / 2).toFloat(), replyDeleteBackgroundPaint)

                    // The alpha value is based on how far they have dragged, and the width of the view
                    val alpha = 1.0f - Math.abs(dX) / viewHolder.itemView.width.toFloat()
                    viewHolder.itemView.alpha = alpha
                    viewHolder.itemView.translationX = dX
                } else {
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                }
            }

            // The delete relay receives the item before the adapter drops its row.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {

                mCommentThreadDeleteUpdates.call(mAdapter.getItem(viewHolder.adapterPosition))
                mAdapter.onItemRemove(viewHolder)
            }
        })
        mItemTouchHelper.attachToRecyclerView(recyclerComments)

        recyclerComments.adapter = mAdapter
        recyclerComments.isNestedScrollingEnabled = false
        recyclerComments.setHasFixedSize(true)

        // An empty active list clears hasDrawing and lets the text field alone decide the send
        // state.
        activeDrawingSubscription = ShapeDrawables.sActiveDrawings.subscribe { tempDrawings ->
            if (!tempDrawings.isEmpty()) {
                val undoDrawing = findViewById<View>(R.id.undo_drawing)
                undoDrawing.isEnabled = true
                undoDrawing.alpha = 1f

                val addCommentButton = findViewById<View>(R.id.add_comment_button)
                addCommentButton.isEnabled = true
                addCommentButton.background = addCommentButton.context.getDrawable(R.drawable.ic_send_icon_active)
                hasDrawing = true
            } else {
                val undoDrawing = findViewById<View>(R.id.undo_drawing)
                undoDrawing.isEnabled = false
                undoDrawing.alpha = 0.5f

                val addCommentButton = findViewById<View>(R.id.add_comment_button)
                hasDrawing = false
                val hasText = findViewById<EditText>(R.id.add_or_reply_edittext).text.isNotEmpty()
                addCommentButton.isEnabled = hasText
                addCommentButton.background = addCommentButton.context.getDrawable(if (hasText) R.drawable.ic_send_icon_active else R.drawable.ic_send_icon_inactive)
            }
        }

        // Redo is enabled only while undone drawings exist.
        oldDrawingSubscription = ShapeDrawables.sOldDrawings.subscribe { tempDrawings ->
            if (!tempDrawings.isEmpty()) {
                val redoDrawing = findViewById<View>(R.id.redo_drawing)
                redoDrawing.isEnabled = true
                redoDrawing.alpha = 1f
            } else {
                val redoDrawing = findViewById<View>(R.id.redo_drawing)
                redoDrawing.isEnabled = false
                redoDrawing.alpha = .5f

            }
        }
        // Sets the orientation-specific layout and visibility once at construction.
        updateConfiguration(resources.configuration)
        findViewById<View>(R.id.toolbar_shadow).visibility = View.GONE
    }

    /**
     * Does nothing when there is neither text nor an active drawing. Otherwise it hides the
     * keyboard, builds a CommentInput, emits it on the add relay and resets the input state.
     */
    private fun addComment() {

        val textContent = findViewById<EditText>(R.id.add_or_reply_edittext).text.toString()
        if (textContent.isEmpty() && ShapeDrawables.sActiveDrawingsArray.isEmpty()) return
        // Escapes each double quote with a backslash, so say "hi" becomes say \"hi\".
        val escapedDoubleQuotes = textContent.replace("\"", "\\\"", false)

        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(findViewById<View>(R.id.add_or_reply_edittext).windowToken, 0)

        val commentInputBuilder = CommentInput.builder()

        // Text content is set only when something was typed. A drawing-only reply carries no text.
        if (escapedDoubleQuotes.isNotEmpty()) {
            commentInputBuilder.textContent(escapedDoubleQuotes)
        }
        if (!ShapeDrawables.sActiveDrawingsArray.isEmpty()) {

            // The colour for the whole DrawingInput is taken from the first active drawing only.
            // It is converted from an 8-digit to a 6-digit hex string.
            val drawingBuilder = DrawingInput.builder().color(
                PlaylistDrawingsApolloUtil.convert8to6HexColor(
                    ShapeDrawables.sActiveDrawingsArray[0].drawingColor
                )
            )

            // Each shape is formatted by its type. LINE, TBAR and RECTANGLE share formatShape, and
            // the when covers every ShapeType listed here.
            val arrayList = ShapeDrawables.sActiveDrawingsArray.map { tempDrawing ->
                when (tempDrawing.shapeType) {
                    DrawingElement.ShapeType.ELLIPSE -> PlaylistDrawingsApolloUtil.formatEllipse(
                        tempDrawing
                    )
                    DrawingElement.ShapeType.ARROW -> PlaylistDrawingsApolloUtil.formatArrow(
                        tempDrawing
                    )
                    DrawingElement.ShapeType.FREEDRAW -> PlaylistDrawingsApolloUtil.formatFreehand(
                        tempDrawing
                    )
                    DrawingElement.ShapeType.LINE, DrawingElement.ShapeType.TBAR, DrawingElement.ShapeType.RECTANGLE ->
                        PlaylistDrawingsApolloUtil.formatShape(tempDrawing)
                }
            }
            drawingBuilder.drawingElements(arrayList)
            commentInputBuilder.drawingContent(drawingBuilder.build())
        }
        mAddCommentRelay.call(commentInputBuilder.build())
        // Clearing the text fires the text watcher. Send is then disabled explicitly and the small
        // drawing view is cleared.
        findViewById<EditText>(R.id.add_or_reply_edittext).setText("")
        findViewById<View>(R.id.add_comment_button).isEnabled = false
        findViewById<View>(R.id.add_comment_button).background = findViewById<View>(R.id.add_comment_button).context.getDrawable(R.drawable.ic_send_icon_inactive)
        findViewById<AddAndViewDrawingView>(R.id.drawing_view).clearDrawings()
        findViewById<View>(R.id.unsaved_indicator).visibility = View.GONE

    }

    /**
     * Returns the input area to text entry and clears inDrawingMode. Unlike setCommentMode, it
     * leaves the unsaved indicator as it is.
     */
    private fun resetDrawingMode() {
        findViewById<View>(R.id.add_or_reply_edittext).visibility = View.VISIBLE
        findViewById<View>(R.id.drawing_holder).visibility = View.GONE
        findViewById<AddAndViewDrawingView>(R.id.drawing_view).setInTouchMode(false)
        findViewById<AddAndViewDrawingView>(R.id.drawing_view_large).setInTouchMode(false)
        findViewById<View>(R.id.add_drawing_button).setBackgroundResource(R.drawable.drawing_icon)
        inDrawingMode = false
    }

    /**
     * Removes the highlight from all three tool buttons before one is highlighted again.
     */
    private fun resetDrawingSelectors() {
        findViewById<View>(R.id.circle_drawing).setBackgroundResource(android.R.color.transparent)
        findViewById<View>(R.id.arrow_drawing).setBackgroundResource(android.R.color.transparent)
        findViewById<View>(R.id.freehand_drawing).setBackgroundResource(android.R.color.transparent)
    }

    /**
     * Removes the landscape drag handler and snaps the holder to minLandscapeY with no animation.
     */
    private fun resetTouchListener() {
        findViewById<View>(R.id.replies_header_holder).setOnTouchListener(null)
        findViewById<View>(R.id.replies_holder).animate().y(minLandscapeY).setDuration(0).start()
    }

    /**
     * Default drawing state: the ellipse tool on both views, drawing allowed, and undo and redo
     * disabled at half opacity until the drawing streams emit.
     */
    private fun setupDrawingStates() {
        findViewById<AddAndViewDrawingView>(R.id.drawing_view).setCurrentShapeType(DrawingElement.ShapeType.ELLIPSE)
        findViewById<AddAndViewDrawingView>(R.id.drawing_view_large).setCurrentShapeType(DrawingElement.ShapeType.ELLIPSE)
        findViewById<AddAndViewDrawingView>(R.id.drawing_view).allowDrawing = true
        findViewById<AddAndViewDrawingView>(R.id.drawing_view_large).allowDrawing = true

        val undoDrawing = findViewById<View>(R.id.undo_drawing)
        val redoDrawing = findViewById<View>(R.id.redo_drawing)
        undoDrawing.isEnabled = false
        redoDrawing.isEnabled = false
        undoDrawing.alpha = 0.5f
        redoDrawing.alpha = 0.5f
    }

    /**
     * Moves the holder to measuredHeight, which is below the visible area, with no animation.
     * postLandscapeAnimation can later slide it up. The add-comment bar is made visible either
     * way.
     */
    fun setupForLandscapeAnimation(animate: Boolean = true) {
        if (animate) findViewById<View>(R.id.replies_holder).animate().y(measuredHeight.toFloat()).setDuration(0).start()
        findViewById<View>(R.id.add_comment_holder).visibility = View.VISIBLE
    }

    /**
     * Drag handler on the header. ACTION_DOWN records the offset, ACTION_MOVE follows the finger,
     * and ACTION_UP snaps the holder. Snapping compares the finger's raw Y, not the holder's y.
     * Example: raised, min 300, threshold 200 px. Releasing at 450 gives |450 - 300| = 150 < 200,
     * so the holder returns to 300. Releasing at 600 collapses it and hides the add-comment bar.
     */
    private fun setupLandscapeTouchListener() {
        findViewById<View>(R.id.replies_header_holder).setOnTouchListener { view, motionEvent ->
            val repliesHolder = findViewById<View>(R.id.replies_holder)
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    dragOffsetY = repliesHolder.y - motionEvent.rawY
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    // Both bounds are strict. A move that would go past them is ignored, and the
                    // holder stays at its last position inside the bounds.
                    if (motionEvent.rawY + dragOffsetY < maxLandscapeY && motionEvent.rawY + dragOffsetY > minLandscapeY) {
                        repliesHolder.animate().y(motionEvent.rawY + dragOffsetY).setDuration(0).start()
                    }
                    true

                }
                MotionEvent.ACTION_UP -> {
                    val audioYLocation = motionEvent.rawY
                    if (isShowing) {
                        if (Math.abs(audioYLocation - minLandscapeY) < TOP_DRAG_RESET_HEIGHT) {
                            repliesHolder.animate().y(minLandscapeY).setDuration(ANIMATION_SPEED.toLong()).start()
                        } else {
                            repliesHolder.animate().y(maxLandscapeY).setDuration(ANIMATION_SPEED.toLong()).start()
                            findViewById<View>(R.id.add_comment_holder).visibility = View.GONE
                            isShowing = !isShowing
                        }
                    } else {
                        // While collapsed, releasing within BOTTOM_DRAG_RESET_HEIGHT of
                        // maxLandscapeY keeps it collapsed. Any other release raises the holder
                        // and shows the add-comment bar.
                        if (Math.abs(audioYLocation - maxLandscapeY) < BOTTOM_DRAG_RESET_HEIGHT) {
                            repliesHolder.animate().y(maxLandscapeY).setDuration(ANIMATION_SPEED.toLong()).start()
                        } else {
                            repliesHolder.animate().y(minLandscapeY).setDuration(ANIMATION_SPEED.toLong()).start()
                            findViewById<View>(R.id.add_comment_holder).visibility = View.VISIBLE
                            isShowing = !isShowing
                        }
                    }
                    true
                }
                else -> false
            }
        }
    }

    /**
     * Landscape shows the large clip and drawing view, sets a 26 dp top margin, installs the drag
     * handler and marks the holder as raised. Portrait shows the small views, the add-comment bar
     * and a zero margin, and removes the handler. Both cases then resize the drawing area and
     * scroll to the top.
     */
    private fun updateConfiguration(newConfig: Configuration) {
        val positionLayoutParams = findViewById<View>(R.id.replies_holder).layoutParams as RelativeLayout.LayoutParams
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true
            isShowing = true
            findViewById<View>(R.id.image_comment_clip_large).visibility = View.VISIBLE
            findViewById<View>(R.id.drawing_view_large).visibility = View.VISIBLE
            findViewById<View>(R.id.drawing_view).visibility = View.GONE
            findViewById<View>(R.id.clip_holder_layout).visibility = View.GONE
            positionLayoutParams.setMargins(0, UnitConverter.dpToPx(context, 26f).toInt(), 0, 0)
            setupLandscapeTouchListener()

            // While drawing in landscape, the holder is kept off screen so the large drawing view
            // stays reachable.
            if (inDrawingMode) findViewById<View>(R.id.replies_holder).animate().y(measuredHeight.toFloat()).setDuration(0).start()

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false

            findViewById<View>(R.id.image_comment_clip_large).visibility = View.GONE
            findViewById<View>(R.id.drawing_view).visibility = View.VISIBLE
            findViewById<View>(R.id.drawing_view_large).visibility = View.GONE
            findViewById<View>(R.id.clip_holder_layout).visibility = View.VISIBLE
            findViewById<View>(R.id.add_comment_holder).visibility = View.VISIBLE
            positionLayoutParams.setMargins(0, 0, 0, 0)
            resetTouchListener()
        }
        calculateDrawSizing()
        // Setting the layout params again applies the margin change made above.
        findViewById<View>(R.id.replies_holder).layoutParams = positionLayoutParams
        // Posted so the scroll to the top runs after the pending layout pass.
        findViewById<View>(R.id.replies_scrollview).post { findViewById<ScrollView>(R.id.replies_scrollview).fullScroll(View.FOCUS_UP) }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rotations handled by this view are forwarded to the same path the constructors use.
        updateConfiguration(newConfig)
    }

    /**
     * Computes the drag bounds from the measured sizes before laying out the children. The bounds
     * depend on the add-comment bar's visibility at that moment. Drawing view visibility is then
     * reapplied from the current orientation on every layout.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        maxLandscapeY = (measuredHeight - findViewById<View>(R.id.replies_header_holder).measuredHeight).toFloat()
        minLandscapeY = if (findViewById<View>(R.id.add_comment_holder).visibility == View.VISIBLE) {
            (measuredHeight - (findViewById<View>(R.id.replies_holder).measuredHeight + findViewById<View>(R.id.add_comment_holder).measuredHeight)).toFloat()
        } else {
            (measuredHeight - findViewById<View>(R.id.replies_holder).measuredHeight).toFloat()
        }
        super.onLayout(changed, left, top, right, bottom)
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            findViewById<View>(R.id.drawing_view_large).visibility = View.VISIBLE
            findViewById<View>(R.id.drawing_view).visibility = View.GONE
        } else if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            findViewById<View>(R.id.drawing_view).visibility = View.VISIBLE
            findViewById<View>(R.id.drawing_view_large).visibility = View.GONE
        }
    }

    /**
     * Posted so that the clip image has been measured. The visible drawing view is then sized to
     * the matching image, with height passed before width.
     */
    fun calculateDrawSizing() {
        if (isLandscape) {
            findViewById<View>(R.id.drawing_view_large).post {
                findViewById<AddAndViewDrawingView>(R.id.drawing_view_large).setHeightAndWidth(
                    findViewById<View>(R.id.image_comment_clip_large).measuredHeight,
                    findViewById<View>(R.id.image_comment_clip_large).measuredWidth
                )
            }
        } else {
            findViewById<View>(R.id.drawing_view).post {
                findViewById<AddAndViewDrawingView>(R.id.drawing_view).setHeightAndWidth(
                    findViewById<View>(R.id.image_comment_clip).measuredHeight,
                    findViewById<View>(R.id.image_comment_clip).measuredWidth
                )
            }
        }
    }

    /**
     * Shows or hides the whole add-comment bar. Hiding it also dismisses the keyboard.
     */
    override fun canCreateComments(canAddComments: Boolean) {
        this.canAddComments = canAddComments
        if (canAddComments) {
            findViewById<View>(R.id.add_comment_holder).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.add_comment_holder).visibility = View.GONE

            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(findViewById<View>(R.id.add_or_reply_edittext).windowToken, 0)
        }
    }

    /**
     * The flags are only stored. getSwipeDirs reads them on every swipe check, so a change takes
     * effect on the next gesture.
     */
    override fun canRemoveAnyComment(canRemoveAnyComment: Boolean) {
        this.canRemoveAnyComment = canRemoveAnyComment
    }

    override fun canRemoveOwnComment(canRemoveOwnComment: Boolean) {
        this.canRemoveOwnComment = canRemoveOwnComment
    }

    /**
     * Read by showUndoSnack when deciding whether to offer the restore action.
     */
    override fun canRestoreAnyComment(canRestoreAnyComment: Boolean) {
        this.canRestoreAnyComment = canRestoreAnyComment
    }

    override fun canRestoreOwnComment(canRestoreOwnComment: Boolean) {
        this.canRestoreOwnComment = canRestoreOwnComment
    }

    /**
     * Clears the shapes in both drawing views and returns to the text entry layout.
     */
    fun clearDrawings() {
        findViewById<AddAndViewDrawingView>(R.id.drawing_view_large).clearDrawings()
        findViewById<AddAndViewDrawingView>(R.id.drawing_view).clearDrawings()
        resetDrawingMode()

    }

    fun clearText() {
        findViewById<EditText>(R.id.add_or_reply_edittext).setText("")
    }

    /**
     * Clears the text, signals the close, restores the landscape drag handler or removes it in
     * portrait, and drops any drawings.
     */
    override fun closeView() {
        findViewById<EditText>(R.id.add_or_reply_edittext).setText("")
        mCommentReplyCloseRelay.call(Unit)
        if (isLandscape) {
            setupLandscapeTouchListener()
        } else {
            resetTouchListener()
        }
        clearDrawings()
    }


    /**
     * Ignored when the user cannot add comments. Otherwise it focuses the text field, switches
     * back to text entry and shows the keyboard.
     */
    override fun openKeyboard() {
        if (canAddComments) {
            findViewById<View>(R.id.add_or_reply_edittext).requestFocus()
            setCommentMode()
            inDrawingMode = false

            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(findViewById<View>(R.id.add_or_reply_edittext), 0)
        }
    }

    /**
     * Slides the holder up to minLandscapeY over 300 ms. It pairs with setupForLandscapeAnimation,
     * which parks the holder below the view first.
     */
    fun postLandscapeAnimation() {
        findViewById<View>(R.id.replies_holder).animate().y(minLandscapeY).setDuration(300).start()
    }

    /**
     * If drawing was active, it slides the holder back up and shows the add-comment bar before the
     * drawing layout is reset.
     */
    override fun resetViewDrawings() {
        if (inDrawingMode) {
            findViewById<View>(R.id.replies_holder).animate().y(minLandscapeY).setDuration(ANIMATION_SPEED.toLong()).start()
            findViewById<View>(R.id.add_comment_holder).visibility = View.VISIBLE
            inDrawingMode = false
        }

        resetDrawingMode()
    }

    /**
     * Scrolls the outer scroll view to the bottom after layout, and also asks the list to scroll
     * to the position. The list's nested scrolling is off, so the outer scroll view does most of
     * the moving.
     */
    override fun scrollToComment(position: Int) {
        findViewById<View>(R.id.replies_scrollview).post { findViewById<ScrollView>(R.id.replies_scrollview).fullScroll(View.FOCUS_DOWN) }
        findViewById<RecyclerView>(R.id.recycler_comments).smoothScrollToPosition(position)
    }

    /**
     * Sets the scroll area height and puts the same bitmap in both clip image views. The drawing
     * area is then resized to the new image, and the holder is marked as raised.
     */
    override fun setBitmapAndSize(b: Bitmap?, height: Int) {

        findViewById<View>(R.id.replies_scrollview).layoutParams.height = height

        findViewById<ImageView>(R.id.image_comment_clip).setImageBitmap(b)

        findViewById<ImageView>(R.id.image_comment_clip_large).setImageBitmap(b)
        calculateDrawSizing()
        isShowing = true
    }

    /**
     * Shows the text field, hides the drawing toolbar and the unsaved indicator, and stops drawing
     * touches. It does not change inDrawingMode, so callers update that themselves.
     */
    fun setCommentMode() {
        findViewById<View>(R.id.add_or_reply_edittext).visibility = View.VISIBLE
        findViewById<View>(R.id.unsaved_indicator).visibility = View.GONE
        findViewById<View>(R.id.drawing_holder).visibility = View.GONE
        findViewById<AddAndViewDrawingView>(R.id.drawing_view).setInTouchMode(false)
        findViewById<AddAndViewDrawingView>(R.id.drawing_view_large).setInTouchMode(false)
        findViewById<View>(R.id.add_drawing_button).setBackgroundResource(R.drawable.drawing_icon)
    }

    override fun setDrawingMode() {

        // Typed text is hidden while drawing, so the unsaved indicator signals that it still
        // exists.
        if (findViewById<EditText>(R.id.add_or_reply_edittext).text.isNotEmpty()) {
            findViewById<View>(R.id.unsaved_indicator).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.unsaved_indicator).visibility = View.GONE
        }
        findViewById<View>(R.id.add_or_reply_edittext).visibility = View.GONE
        findViewById<View>(R.id.drawing_holder).visibility = View.VISIBLE
        findViewById<AddAndViewDrawingView>(R.id.drawing_view).setInTouchMode(true)
        findViewById<AddAndViewDrawingView>(R.id.drawing_view_large).setInTouchMode(true)
        findViewById<View>(R.id.add_drawing_button).setBackgroundResource(R.drawable.drawing_comment)

        // Hide the keyboard
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(findViewById<View>(R.id.add_or_reply_edittext).windowToken, 0)

        // Move the holder out of the way; on tablets the animation is delayed
        if (isLandscape) {
            if (DeviceHelper.isTablet()) {
                findViewById<View>(R.id.replies_holder).postDelayed({ findViewById<View>(R.id.replies_holder).animate().y(measuredHeight.toFloat()).setDuration(ANIMATION_SPEED.toLong()).start() }, 250)
            } else {
                findViewById<View>(R.id.replies_holder).animate().y(measuredHeight.toFloat()).setDuration(ANIMATION_SPEED.toLong()).start()

            }
        }
        inDrawingMode = true
    }

    /**
     * Sets the portrait clip container height directly on its existing layout params.
     */
    fun setImagePortraitHeight(height: Int) {
        findViewById<View>(R.id.clip_holder_layout).layoutParams.height = height
    }

    /**
     * A null thread prepares for a new top-level comment with an empty list. Otherwise it shows
     * reply prompts and a copy of the thread's comments, with the title plural resolved at a
     * quantity of 2. restartInput makes the keyboard pick up the new hint.
     */
    override fun showCommentItems(playlistClipCommentThread: PlaylistClipCommentThread?) {
        if (playlistClipCommentThread == null) {
            findViewById<EditText>(R.id.add_or_reply_edittext).hint = resources.getText(R.string.playlist_add_a_comment)
            findViewById<TextView>(R.id.comments_replies_title).text = resources.getText(R.string.playlist_add_comment)
            mAdapter.setList(ArrayList())
        } else {
            findViewById<EditText>(R.id.add_or_reply_edittext).hint = resources.getText(R.string.playlist_add_a_reply)
            findViewById<TextView>(R.id.comments_replies_title).text = resources.getQuantityString(R.plurals.numberOfReplies, 2)
            mAdapter.setList(ArrayList(playlistClipCommentThread.getPlaylistClipComments()))
        }

        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.restartInput(findViewById<View>(R.id.add_or_reply_edittext))
    }

    /**
     * The undo snackbar appears when any comment may be restored, or when this comment is the
     * user's own and own restores are allowed. Here && binds tighter than ||. Its action emits the
     * comment on the restore relay.
     */
    override fun showUndoSnack(playlistClipComment: PlaylistClipComment) {
        if (canRestoreAnyComment || playlistClipComment.createdBy.id.equals(userId, true) && canRestoreOwnComment) {
            Snackbar.make(
                findViewById<View>(R.id.recycler_comments),
                resources.getString(R.string.comment_deleted),
                Snackbar.LENGTH_LONG
            ).setActionTextColor(ContextCompat.getColor(context, R.color.hudl_orange_54)).setAction(resources.getString(R.string.playlist_undo)) { view -> mCommentThreadRestoreUpdates.call(playlistClipComment) }.show()
        }
    }

    /**
     * Safe calls skip subscriptions that were never created.
     */
    override fun unsubscribeDrawings() {
        activeDrawingSubscription?.unsubscribe()
        oldDrawingSubscription?.unsubscribe()
    }
}
