/*
 * Renders a playlist of clips in a vertically scrolling list and turns user taps on it into Rx
 * event streams. Every constructor inflates the layout, wires a PlaylistItemAdapter to an internal
 * PlaylistItemListener and logs the open. That listener pushes clicks into PublishRelays, which
 * callers read through the read-only Observable properties. State flows the other way through
 * Action1 factories that forward clips, selection and highlight or comment flags to the adapter.
 * Selection also scrolls the list so that the chosen row sits near the vertical middle.
 */
package com.elritec.hudroid.playlist.components.playlist

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elritec.hudroid.R
import com.elritec.hudroid.core.data.v3.PlaylistClip
import com.elritec.legacy_playback.ui.deprecated.internal.util.LegacyMPUtil
import com.jakewharton.rxrelay.PublishRelay
import rx.Observable
import rx.functions.Action1

class PlaylistView : RelativeLayout, PlaylistViewContract {
    /**
     * Kotlin runs the property initializers below (relays, playlistItemListener,
     * haveLoggedFirstScroll) before this body, so the adapter always receives a built listener.
     * The val mAdapter has no initializer, so every constructor must assign it.
     */
    constructor(context: Context) : super(context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_playlist, this, true)

        val toolbarShadow = findViewById<View>(R.id.toolbar_shadow)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_playlist)
        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
        }
        toolbarShadow.visibility = View.GONE
        LegacyMPUtil.logMessage("OpenPlaylist")
        mAdapter = PlaylistItemAdapter(emptyList(), playlistItemListener)
        recyclerView.apply {
            adapter = mAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, scrollState: Int) {
                    super.onScrollStateChanged(recyclerView, scrollState)
                    // The flag lives on the view instance, not on the listener, so "ScrollQueue"
                    // is logged once per view on the first finger drag. Flings and programmatic
                    // scrolls never enter the DRAGGING state, so they do not count.
                    if (!haveLoggedFirstScroll && scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        haveLoggedFirstScroll = true
                        LegacyMPUtil.logMessage("ScrollQueue")
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }
            })
        }
    }

    /**
     * This body repeats the first constructor step for step, so any setup change has to be made in
     * all three constructors.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_playlist, this, true)

        val toolbarShadow = findViewById<View>(R.id.toolbar_shadow)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_playlist)
        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
        }
        toolbarShadow.visibility = View.GONE
        LegacyMPUtil.logMessage("OpenPlaylist")
        mAdapter = PlaylistItemAdapter(emptyList(), playlistItemListener)
        recyclerView.apply {
            adapter = mAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, scrollState: Int) {
                    super.onScrollStateChanged(recyclerView, scrollState)
                    if (!haveLoggedFirstScroll && scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        haveLoggedFirstScroll = true
                        LegacyMPUtil.logMessage("ScrollQueue")
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }
            })
        }
    }

    /**
     * This is the third copy of the same setup, used when a default style attribute is supplied.
     */
    constructor(
            context: Context,
            attributeSet: AttributeSet,
            defStyleAttr: Int
    ) : super(context, attributeSet, defStyleAttr) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_playlist, this, true)

        val toolbarShadow = findViewById<View>(R.id.toolbar_shadow)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_playlist)
        recyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
        }
        toolbarShadow.visibility = View.GONE
        LegacyMPUtil.logMessage("OpenPlaylist")
        mAdapter = PlaylistItemAdapter(emptyList(), playlistItemListener)
        recyclerView.apply {
            adapter = mAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, scrollState: Int) {
                    super.onScrollStateChanged(recyclerView, scrollState)
                    if (!haveLoggedFirstScroll && scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        haveLoggedFirstScroll = true
                        LegacyMPUtil.logMessage("ScrollQueue")
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                }
            })
        }
    }


    /**
     * PublishRelay emits only to subscribers present at the time of the call and never replays or
     * terminates. A click made before anyone subscribes is therefore dropped.
     */
    private val mPlaylistItemClickUpdates = PublishRelay.create<Int>()
    private val mShowCommentItemsClickUpdates = PublishRelay.create<Unit>()
    private val mHighlightAllClickUpdates = PublishRelay.create<Unit>()
    private val mHighlightClipClickUpdates = PublishRelay.create<PlaylistClip>()
    /**
     * The adapter calls back into this object, which turns each callback into one relay emission.
     * Item clicks are also logged before their position is emitted.
     */
    private val playlistItemListener = object : PlaylistItemListener {
        override fun highlightAllClicked() {
            mHighlightAllClickUpdates.call(Unit)
        }

        override fun highlightClipClicked(clip: PlaylistClip) {
            mHighlightClipClickUpdates.call(clip)
        }

        override fun onItemClicked(position: Int) {
            LegacyMPUtil.logMessage("QueueItemClick")
            mPlaylistItemClickUpdates.call(position)
        }

        override fun onRepliesClicked() {
            mShowCommentItemsClickUpdates.call(Unit)
        }
    }
    private val mAdapter: PlaylistItemAdapter
    private var haveLoggedFirstScroll = false

    /**
     * Each call builds a new Action1, and each invocation of that action replaces the adapter's
     * whole list.
     */
    override fun showPlaylistContentItems() = Action1<List<PlaylistClip>> {
        mAdapter.setList(it)
    }

    override fun updateSelectedItem() = Action1<Int> {
        // The incoming index is shifted by one before use, so index 0 scrolls to and selects
        // adapter position 1. The adapter's selection uses the same shifted value.
        val selectedTarget = it + 1
        val rv = findViewById<RecyclerView>(R.id.recycler_playlist)
        val lm = rv.layoutManager as LinearLayoutManager
        // The offset is measured from the top of the RecyclerView, so the row's top edge lands at
        // the offset and its centre lands at mid-height.
        lm.scrollToPositionWithOffset(selectedTarget, getScrollOffset(selectedTarget, lm))
        mAdapter.setSelectedItem(selectedTarget)
    }

    private fun getScrollOffset(
            position: Int,
            linearLayoutManager: LinearLayoutManager
    ): Int {
        // If the row is not laid out yet, findViewByPosition returns null. The half-height then
        // falls back to 0, which puts the row's top edge, not its centre, at mid-height.
        val view = linearLayoutManager.findViewByPosition(position)
        val startViewHalfHeight = view?.height?.div(2) ?: 0
        val rv = findViewById<RecyclerView>(R.id.recycler_playlist)
        // Example: a RecyclerView 800 px high and a row 100 px high give 400 - 50 = 350.
        return rv.height / 2 - startViewHalfHeight
    }

    override fun toggleHighlightingEnabled() = Action1<Boolean> {
        mAdapter.canHighlight(it)
    }

    override fun canCreateComments() = Action1<Boolean> {
        mAdapter.canAddComments(it)
    }

    override fun shouldEnableComments() = Action1<Boolean> {
        mAdapter.shouldEnableComments(it)
    }

    /**
     * The relays are exposed only as Observable, so outside code can subscribe but cannot push
     * events.
     */
    override val playlistItemClickUpdates: Observable<Int>
        get() = mPlaylistItemClickUpdates

    override val highlightAllClickUpdates: Observable<Unit>
        get() = mHighlightAllClickUpdates

    override val highlightClipClickUpdates: Observable<PlaylistClip>
        get() = mHighlightClipClickUpdates

    override val repliesClickUpdates: Observable<Unit>
        get() = mShowCommentItemsClickUpdates

    /**
     * The view's own listener is the implementation used here. The adapter invokes it for row
     * taps, reply taps, highlight-all and per-clip highlight.
     */
    interface PlaylistItemListener {
        fun onItemClicked(position: Int)
        fun onRepliesClicked()
        fun highlightAllClicked()
        fun highlightClipClicked(clip: PlaylistClip)
    }
}
