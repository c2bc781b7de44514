/*
 * Fragment that acts as the view for LibraryOfflineViewPresenter, showing offline library items in
 * a RecyclerView and forwarding user actions. onCreate builds one LibraryState and one
 * HudlDownloadManager and hands both to the adapter and the presenter, so the list and the
 * presenter share state. The presenter is bound in onResume and unbound in onPause, and it calls
 * back into the contract methods to fill, clear or trim the list, toggle the placeholder and open
 * players. Taps on the return button go out through a relay the presenter subscribes to.
 * Bottom-sheet choices go into LibraryState as item/Boolean pairs.
 */
package com.elritec.hudroid.library.offline

import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.elritec.base.utilities.Util
import com.elritec.hudroid.R
import com.elritec.hudroid.common.adapter.DividerItemDecoration
import com.elritec.hudroid.core.downloads.HudlDownloadManager
import com.elritec.hudroid.library.adapter.LibraryActionsAdapter
import com.elritec.hudroid.library.adapter.LibraryAdapter
import com.elritec.hudroid.library.adapter.LibraryState
import com.elritec.hudroid.library.model.LibraryItem
import com.elritec.hudroid.playlists.player.basicplayer.BasicPlayerActivity
import com.elritec.hudroid.util.dpToPx
import com.elritec.hudroid.video.ui.FullscreenBasicPlayerActivity
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent
import com.jakewharton.rxrelay.PublishRelay
import rx.Observable

class LibraryOfflineViewFragment : Fragment(), LibraryOfflineViewContract {
    /**
     * Emits Unit on each tap of the return button. A PublishRelay only delivers to subscribers
     * present at the time of the call, so taps made while nothing is subscribed are not replayed.
     */
    private val returnToAllVideosClickUpdates: PublishRelay<Unit> = PublishRelay.create()
    private var adapter: LibraryAdapter? = null
    private var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * The same instance is given to the adapter and the presenter, and the bottom-sheet actions
     * write into it.
     */
    private var libraryState: LibraryState? = null
    private var presenter: LibraryOfflineViewPresenter? = null
    private var downloadManager: HudlDownloadManager? = null

    override fun clearLibraryItems() {
        adapter?.clearContent()
    }

    override fun loadLibraryItems(libraryItemList: List<LibraryItem>) {
        adapter?.appendContent(libraryItemList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        downloadManager = HudlDownloadManager()
        libraryState = LibraryState()
        // The two strings are the labels the adapter receives for its last-7-days and last-30-days
        // groupings.
        adapter = LibraryAdapter(libraryState!!, downloadManager!!, getString(R.string.library_last_7_days), getString(R.string.library_last_30_days))

        // If the presenter constructor throws IllegalStateException, a toast is shown and
        // presenter stays null. Every later presenter?. call in this class then does nothing.
        try {
            presenter = LibraryOfflineViewPresenter(
                    this,
                    libraryState!!,
                    downloadManager!!
            )
        } catch (e: IllegalStateException) {
            Util.toast(R.string.something_went_wrong_try_again)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_library_offline, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter drops its view reference before the field is cleared, and the download
        // manager is released only when the fragment itself is destroyed.
        presenter?.clearView()
        presenter = null

        downloadManager?.release()
        downloadManager = null
    }

    override fun onPause() {
        presenter?.unbind()

        // The sheet is dismissed and the reference dropped while pausing. A later showMoreOptions
        // then always builds a fresh dialog.
        if (bottomSheetDialog != null && bottomSheetDialog!!.isShowing) {
            bottomSheetDialog?.dismiss()
        }
        bottomSheetDialog = null

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter?.bind()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.apply {
            // Throws IllegalStateException if the fragment is not attached to a context.
            val context = checkNotNull(this@LibraryOfflineViewFragment.context)

            // Setup list item recycler
            findViewById<RecyclerView>(R.id.recycler_library_offline).apply {
                adapter = this@LibraryOfflineViewFragment.adapter
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context)

                // createDivider can return null, and in that case the list gets no divider
                // decoration at all.
                createDivider()?.let { divider ->
                    // We add a custom divider decoration here so it isn't applied to the subheader or footer views.
                    addItemDecoration(
                            DividerItemDecoration(
                                    divider,
                                    context.dpToPx(160f).toInt())
                            { itemViewType ->
                                itemViewType == LibraryAdapter.AdapterTypes.SUBHEADER || itemViewType == LibraryAdapter.AdapterTypes.FOOTER
                            })
                }
            }

            // Setup button click
            findViewById<View>(R.id.btn_library_offline_return).setOnClickListener { returnToAllVideosClickUpdates.call(Unit) }
        }
    }

    override fun removeLibraryItem(item: LibraryItem) {
        adapter?.removeContent(item)
    }

    override fun returnToAllVideosClickUpdates(): Observable<Unit> = returnToAllVideosClickUpdates

    /**
     * Works only when the fragment's root view sits directly inside a ViewPager. It then selects
     * page 0; any other parent leaves the screen unchanged.
     */
    override fun returnToAllVideosTab() {
        view?.apply {
            val parent = parent

            if (parent is ViewPager) {
                parent.currentItem = 0
            }
        }
    }

    /** Show snackbar that informs user their offline video is unavailable. */
    override fun showErrorUnavailableOfflineVideoSnack() {
        view?.apply {
            Snackbar.make(view as View, R.string.library_error_unavailable_offline_video, Snackbar.LENGTH_LONG).show()
        }
    }

    /** Show a bottom sheet to present options for video in library. */
    override fun showMoreOptions(libraryItem: LibraryItem, isOffline: Boolean) {
        val context = checkNotNull(context)

        // Any sheet still on screen is closed before the field is replaced, so at most one sheet
        // is shown.
        if (bottomSheetDialog != null && bottomSheetDialog!!.isShowing) {
            bottomSheetDialog?.dismiss()
        }
        bottomSheetDialog = BottomSheetDialog(context)

        // Inflated without a parent because the dialog supplies the container through
        // setContentView.
        val contentView = LayoutInflater.from(context).inflate(R.layout.content_library_more, null).apply {
            findViewById<RecyclerView>(R.id.recycler_library_bottom_sheet).apply {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context)
                adapter = LibraryActionsAdapter(
                        isOffline,
                        object : LibraryActionsAdapter.Listener {
                            override fun onMakeAvailableOffline() {
                                bottomSheetDialog?.dismiss()
                                // Pairs the item with true to request it be made available
                                // offline. The listener for removal below sends false instead.
                                // Each closes the sheet first.
                                libraryState?.downloadLibraryItemUpdatesAct()?.call(Pair(libraryItem, true))
                            }

                            override fun onRemoveOfflineAvailability() {
                                bottomSheetDialog?.dismiss()
                                libraryState?.downloadLibraryItemUpdatesAct()?.call(Pair(libraryItem, false))
                            }
                        })
            }
        }

        bottomSheetDialog?.setContentView(contentView)
        bottomSheetDialog?.show()
    }

    override fun showNoVideosAvailablePlaceholder(visible: Boolean) {
        // Uses GONE rather than INVISIBLE when hidden, so the placeholder takes no layout space.
        view?.findViewById<ViewGroup>(R.id.container_library_offline_no_videos)?.visibility = if (visible) ViewGroup.VISIBLE else ViewGroup.GONE
    }

    /**
     * Play offline video.
     */
    override fun showOfflineVideoPlayer(videoPlayerContent: VideoPlayerContent) {
        val activity = checkNotNull(activity)

        // Only the first clip is used; it is cast to VideoPlayerClip to read its local videoPath.
        val videoPath = (videoPlayerContent.clips[0] as VideoPlayerContent.VideoPlayerClip).videoPath

        FullscreenBasicPlayerActivity.start(activity, videoPath)
    }

    override fun showVideoPlayer(videoId: String) {
        // The video id travels as the "videoId" string extra, which BasicPlayerActivity must read
        // under the same key.
        val intent = Intent(context, BasicPlayerActivity::class.java)
                .apply { putExtra("videoId", videoId) }
        startActivity(intent)
    }

    private fun createDivider(): Drawable? {
        val context = checkNotNull(context)

        val dividerId = 2131231283

        // getDrawable may return null, hence the nullable result. Only a ShapeDrawable has its
        // paint recolored to le_divider; any other drawable is returned as loaded.
        return ContextCompat.getDrawable(context, dividerId).apply {
            if (this is ShapeDrawable) {
                paint.color = ContextCompat.getColor(context, com.elritec.hudroid.R.color.le_divider)
            }
        }
    }
}
