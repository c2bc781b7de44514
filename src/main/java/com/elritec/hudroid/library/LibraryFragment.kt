/*
 * Base screen for the library list: it shows a swipe-to-refresh list with endless scrolling, plus
 * an empty view that each subclass supplies. User gestures go out to the presenter as three relays
 * exposed through the on...Updates methods. The presenter drives the screen back through the
 * LibraryViewContract show/load methods. One LibraryState is shared by the presenter and the
 * adapter, and the fragment also pushes download requests, network changes and visible-item
 * refreshes into it. The order is: onCreate builds the state, presenter and adapter; onResume
 * binds; onPause unbinds; onDestroy clears the presenter and releases the download manager.
 */
package com.elritec.hudroid.library

import android.app.AlertDialog
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import com.elritec.base.interfaces.NetworkListener
import com.elritec.base.interfaces.NetworkType
import com.elritec.base.utilities.Util
import com.elritec.hudroid.R
import com.elritec.hudroid.common.adapter.DividerItemDecoration
import com.elritec.hudroid.core.downloads.HudlDownloadManager
import com.elritec.hudroid.core.utilities.EndlessRecyclerViewScrollListener
import com.elritec.hudroid.core.utilities.NetworkListenerUtility
import com.elritec.hudroid.core.utilities.openPlaylistVideoPlayer
import com.elritec.hudroid.core.utilities.openVideoPlayer
import com.elritec.hudroid.library.adapter.LibraryActionsAdapter
import com.elritec.hudroid.library.adapter.LibraryAdapter
import com.elritec.hudroid.library.adapter.LibraryState
import com.elritec.hudroid.library.filter.LibraryFilterValue
import com.elritec.hudroid.library.model.LibraryItem
import com.elritec.hudroid.util.clearFullscreen
import com.elritec.hudroid.util.dpToPx
import com.elritec.hudroid.util.showActionBar
import com.elritec.hudroid.video.ui.FullscreenBasicPlayerActivity
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent
import com.elritec.logging.Hudlog
import com.elritec.hudroid.R as UniformR

import com.jakewharton.rxrelay.PublishRelay

import kotlin.Unit
import rx.Observable

/**
 * Base class with common library screen functionality
 */
abstract class LibraryFragment : Fragment(), LibraryViewContract, NetworkListener {

    /**
     * Created in onCreate, so it outlives the view and still holds its items when the view is
     * recreated.
     */
    private var libraryAdapter: LibraryAdapter? = null
    /**
     * Holds the latest snackbar shown through it, and a newer one replaces the reference. Only
     * this one is dismissed by onPause and by showLoadingLibraryErrorSnack(false); the offline
     * video and playlist snacks are never stored here.
     */
    private var currentSnack: Snackbar? = null

    /**
     * Stays null if the constructor throws IllegalStateException, so every use goes through a safe
     * call.
     */
    private var presenter: LibraryPresenter? = null
    private var downloadManager: HudlDownloadManager? = null
    private var endlessScrollListener: EndlessRecyclerViewScrollListener? = null
    private var libraryState: LibraryState? = null

    /**
     * At most one bottom sheet and one alert dialog are tracked; showing a new one first dismisses
     * the previous one if it is still showing, and onPause dismisses and clears both.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null
    private var alertDialog: AlertDialog? = null

    /**
     * Read from the arguments in onCreate and handed to the presenter once, so assigning a new
     * value later does not change the presenter's copy.
     */
    var searchQuery: String? = null
    var searchFilters: List<LibraryFilterValue>? = null

    /**
     * A PublishRelay never terminates and emits only to subscribers present at call time. Both the
     * swipe gesture and the no-internet snackbar's retry action feed this one.
     */
    private val pullToRefreshUpdates = PublishRelay.create<Unit>()
    /**
     * Internal rather than private, so code in the same module can emit into these relays too.
     */
    internal val libraryRenderedUpdates = PublishRelay.create<Unit>()
    internal val onLoadMoreUpdates = PublishRelay.create<Unit>()

    companion object {
        const val EXTRA_SEARCH_QUERY = "extra_search_query"
        const val EXTRA_FILTERS = "extra_filters"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each value is null when there are no arguments or the key is absent.
        searchQuery = if (arguments != null && requireArguments().containsKey(EXTRA_SEARCH_QUERY)) requireArguments().getString(EXTRA_SEARCH_QUERY) else null
        searchFilters = if (arguments != null && requireArguments().containsKey(EXTRA_FILTERS)) requireArguments().getParcelableArrayList(EXTRA_FILTERS) else null
        downloadManager = HudlDownloadManager()

        libraryState = LibraryState()
        // If construction fails with IllegalStateException, the error is reported and a toast is
        // shown. The fragment then keeps running with a null presenter, so bind, unbind and
        // clearView become no-ops.
        try {
            presenter = LibraryPresenter(
                this,
                searchQuery,
                searchFilters,
                libraryState = libraryState!!,
                downloadManager = downloadManager!!
            )
        } catch (ex: IllegalStateException) {
            Hudlog.reportException(ex)
            Util.toast(R.string.something_went_wrong_try_again)
        }

        // The adapter is built even when the presenter failed, using the same state and download
        // manager plus the two period labels.
        libraryAdapter =
            LibraryAdapter(
                libraryState!!,
                downloadManager!!,
                getString(R.string.library_last_7_days),
                getString(R.string.library_last_30_days)
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_library, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // checkNotNull throws IllegalStateException if the fragment is not attached.
        val context = checkNotNull(context)
        (view.findViewById<View>(R.id.layout_library_empty) as FrameLayout).addView(createEmptyLibraryLayoutView())
        val recyclerLibrary = (view.findViewById<View>(R.id.recycler_library) as RecyclerView).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            val divider = createDivider()
            // The divider is null only when the drawable resource cannot be loaded; in that case
            // no decoration is added.
            if (divider != null) {
                // 160 dp is converted to pixels for the decoration. The lambda returns true when
                // the Int it receives equals the adapter's SUBHEADER or FOOTER constant.
                val dpToPixels = dpToPx(context, 160f)
                addItemDecoration(
                    DividerItemDecoration(divider, dpToPixels.toInt(), @Suppress("LeakingThis") { pos: Int ->
                        pos == LibraryAdapter.AdapterTypes.SUBHEADER || pos == LibraryAdapter.AdapterTypes.FOOTER
                    }))
            }
            adapter = libraryAdapter
        }
        val refreshLayout = view.findViewById<View>(R.id.refresh_layout) as SwipeRefreshLayout
        refreshLayout.setColorSchemeColors(
            ContextCompat.getColor(context, UniformR.color.brand_ink),
            ContextCompat.getColor(context, UniformR.color.brand_slate),
            ContextCompat.getColor(context, UniformR.color.primary_status_text)
        )
        refreshLayout.setOnRefreshListener { pullToRefreshUpdates.call(Unit) }

        // On view recreation with items already in the adapter, hide the empty layout now rather
        // than waiting for the next loadLibraryItems call.
        if (libraryAdapter!!.itemCount > 0) {
            showDefaultState()
        }

        val layoutManager = recyclerLibrary.layoutManager as LinearLayoutManager
        // The page and count arguments are ignored; only a bare load-more event reaches the
        // presenter.
        endlessScrollListener = object : EndlessRecyclerViewScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                onLoadMoreUpdates.call(Unit)
            }
        }
        recyclerLibrary.addOnScrollListener(endlessScrollListener!!)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.clearFullscreen()
        activity?.showActionBar(true)
    }

    override fun onResume() {
        super.onResume()
        // The presenter is bound before the visible-item refresh is pushed into the state.
        presenter?.bind()
        refreshVisibleItems()

        NetworkListenerUtility.addListener(this)
    }

    /**
     * UI pieces are dismissed first, then the network listener is removed and the presenter
     * unbound, all before super.onPause.
     */
    override fun onPause() {
        currentSnack?.let {
            if (it.isShown) {
                it.dismiss()
            }
        }
        currentSnack = null

        bottomSheetDialog?.let {
            if (it.isShowing()) {
                it.dismiss()
            }
        }
        bottomSheetDialog = null

        alertDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        alertDialog = null

        NetworkListenerUtility.removeListener(this)
        presenter?.unbind()

        super.onPause()
    }

    /**
     * The scroll listener is removed before super.onDestroyView, while view still returns the
     * recycler.
     */
    override fun onDestroyView() {
        endlessScrollListener?.let {
            (view?.findViewById<View>(R.id.recycler_library) as RecyclerView?)?.removeOnScrollListener(it)
        }
        endlessScrollListener = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.clearView()
        presenter = null

        // Released after the presenter is cleared. The adapter was given the same instance in
        // onCreate.
        downloadManager?.release()
        downloadManager = null
    }

    /**
     * Creates empty view to be displayed when Library is empty
     */
    abstract fun createEmptyLibraryLayoutView(): View

    override fun onLibraryRenderedUpdates(): Observable<Unit> = libraryRenderedUpdates
    override fun onLoadMoreUpdates(): Observable<Unit> = onLoadMoreUpdates
    override fun onPullToRefreshUpdates(): Observable<Unit> = pullToRefreshUpdates

    override fun clearLibraryItems() {
        libraryAdapter?.clearContent()
    }

    /**
     * Appends the items, never replacing them; clearing goes through clearLibraryItems. An empty
     * list leaves the current empty or default state untouched.
     */
    override fun loadLibraryItems(libraryItemList: List<LibraryItem>) {
        val recyclerLibrary = view?.findViewById<View>(R.id.recycler_library) as RecyclerView?
        if (recyclerLibrary != null) {
            // The listener is added before appending, so the layout pass triggered by the new
            // items fires it. Each call adds its own listener.
            recyclerLibrary.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first so libraryRenderedUpdates fires once per
                    // call rather than on every later layout pass.
                    recyclerLibrary.viewTreeObserver.removeOnGlobalLayoutListener(this)

                    libraryRenderedUpdates.call(Unit)
                }
            })
        }

        if (libraryItemList.isNotEmpty()) {
            showDefaultState()
        }

        libraryAdapter?.appendContent(libraryItemList)
    }

    override fun setLoadingIndicator(isLoading: Boolean) {
        view?.let {
            val layout = it.findViewById<View>(R.id.refresh_layout) as SwipeRefreshLayout
            // Make sure setRefreshing() is called after the layout is done with everything else.
            layout.post { layout.isRefreshing = isLoading }
        }
    }

    override fun showDownloadFailedSnack() {
        view?.let {
            currentSnack = Snackbar.make(it, R.string.library_download_error, Snackbar.LENGTH_SHORT)
            currentSnack?.show()
        }
    }

    /**
     * When show is true, the snackbar stays until dismissed and its retry action emits a
     * pull-to-refresh. When false, whatever snackbar currentSnack holds is dismissed, which may be
     * a different one.
     */
    override fun showLoadingLibraryErrorSnack(show: Boolean) {
        if (show) {
            view?.let {
                currentSnack = Snackbar.make(it, R.string.no_internet, Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(ContextCompat.getColor(it.context, UniformR.color.white))
                    .setAction(R.string.retry) { pullToRefreshUpdates.call(Unit) }
                currentSnack?.show()
            }
        } else {
            currentSnack?.let {
                if (it.isShown) {
                    it.dismiss()
                }
            }
        }
    }

    /**
     * Does nothing once the view is gone, because of the safe calls.
     */
    override fun showNoInternetPlaceholder(visible: Boolean) {
        (view?.findViewById<View>(R.id.container_library_no_internet) as LinearLayout?)?.visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    override fun showDownloadRemovedSnack() {
        view?.let {
            currentSnack = Snackbar.make(it, R.string.library_download_removed, Snackbar.LENGTH_SHORT)
            currentSnack?.show()
        }

    }

    /**
     * Differs from showDefaultState only in the empty layout's visibility; the refresh layout is
     * made visible in both.
     */
    override fun showEmptyLibraryState() {
        val refreshLayout = view?.findViewById<View>(R.id.refresh_layout) as SwipeRefreshLayout?
        refreshLayout?.visibility = View.VISIBLE
        val layoutLibraryEmpty = view?.findViewById<View>(R.id.layout_library_empty) as FrameLayout?
        layoutLibraryEmpty?.visibility = View.VISIBLE
    }

    override fun showDefaultState() {
        val refreshLayout = view?.findViewById<View>(R.id.refresh_layout) as SwipeRefreshLayout?
        refreshLayout?.visibility = View.VISIBLE
        val layoutLibraryEmpty = view?.findViewById<View>(R.id.layout_library_empty) as FrameLayout?
        layoutLibraryEmpty?.visibility = View.GONE
    }

    /**
     * These two long snackbars are not stored in currentSnack, so onPause does not dismiss them.
     */
    override fun showErrorUnavailableOfflineVideoSnack() {
        view?.let { Snackbar.make(it, R.string.library_error_unavailable_offline_video, Snackbar.LENGTH_LONG).show() }
    }

    override fun showErrorUnavailableOfflinePlaylistSnack() {
        view?.let { Snackbar.make(it, R.string.library_error_unavailable_offline_playlist, Snackbar.LENGTH_LONG).show() }
    }

    override fun showErrorUnavailableOfflineFileSnack() {
        view?.let {
            currentSnack = Snackbar.make(it, R.string.library_error_unavailable_offline_file, Snackbar.LENGTH_SHORT)
            currentSnack?.show()
        }
    }

    override fun showErrorUnavilableOfflineDownloadSnack() {
        view?.let {
            currentSnack = Snackbar.make(it, R.string.library_error_unavailable_offline_download, Snackbar.LENGTH_SHORT)
            currentSnack?.show()
        }
    }

    /**
     * Any dialog still showing is dismissed first, so at most one dialog is visible at a time.
     */
    override fun showDownloadVideoUnavailableErrorDialog() {
        alertDialog?.let {
            if (it.isShowing()) {
                it.dismiss()
            }
        }
        alertDialog = AlertDialog.Builder(context)
            .setTitle(R.string.library_download_unavailable_title)
            .setMessage(R.string.library_download_unavailable_description)
            .setPositiveButton(R.string.ok) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            .show()
    }

    /**
     * isCoach selects the coach message; any other value gets the athlete message.
     */
    override fun showOutOfStorageErrorDialog(isCoach: Boolean) {
        alertDialog?.let {
            if (it.isShowing()) {
                it.dismiss()
            }
        }
        alertDialog = AlertDialog.Builder(context)
            .setTitle(R.string.library_hudl_out_of_storage_title)
            .setMessage(
                when {
                    isCoach ->  R.string.library_hudl_out_of_storage_desc_coach
                    else ->    R.string.library_hudl_out_of_storage_desc_athlete
                })
            .setPositiveButton(R.string.ok) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
            .show()
    }

    override fun showInsufficientStorageSnack() {
        view?.let {
            currentSnack = Snackbar.make(it, R.string.library_download_error_storage, Snackbar.LENGTH_SHORT)
            currentSnack?.show()
        }
    }

    override fun showVideoPlayer(videoId: String) {
        openVideoPlayer(videoId, activity)
    }

    override fun showPlaylistVideoPlayer(playlistId: String) {
        openPlaylistVideoPlayer(playlistId, activity)
    }

    /**
     * Only the first clip's path is played. An empty clip list throws IndexOutOfBoundsException,
     * and a first clip that is not a VideoPlayerClip throws ClassCastException.
     */
    override fun showOfflineVideoPlayer(videoPlayerContent: VideoPlayerContent) {
        val activity = checkNotNull(activity)
        val path = (videoPlayerContent.clips[0] as VideoPlayerContent.VideoPlayerClip).videoPath
        FullscreenBasicPlayerActivity.start(activity, path)
    }

    /**
     * Each call builds a new sheet with an actions adapter. Either action dismisses the sheet and
     * pushes the item paired with true (make available offline) or false (remove offline
     * availability) into the state's download relay.
     */
    override fun showMoreOptions(libraryItem: LibraryItem, offlineAvailable: Boolean) {
        bottomSheetDialog?.let {
            if (it.isShowing()) {
                it.dismiss()
            }
        }
        val context = checkNotNull(context)
        bottomSheetDialog = BottomSheetDialog(context)
        val view = LayoutInflater.from(context).inflate(R.layout.content_library_more, null)
        val libraryRecycler = view.findViewById<View>(R.id.recycler_library_bottom_sheet) as RecyclerView
        libraryRecycler.setHasFixedSize(true)
        libraryRecycler.layoutManager = LinearLayoutManager(context)
        libraryRecycler.adapter =
            LibraryActionsAdapter(
                offlineAvailable,
                object : LibraryActionsAdapter.Listener {
                override fun onMakeAvailableOffline() {
                    bottomSheetDialog?.dismiss()
                    libraryState?.downloadLibraryItemUpdatesAct()?.call(Pair(libraryItem, true))
                }

                override fun onRemoveOfflineAvailability() {
                    bottomSheetDialog?.dismiss()
                    libraryState?.downloadLibraryItemUpdatesAct()
                        ?.call(Pair(libraryItem, false))

                }
            }
            )

        bottomSheetDialog?.setContentView(view)
        bottomSheetDialog?.show()
    }

    /**
     * Returns early for an empty or null-like path. Otherwise it asks the system to view the URI
     * with the given MIME type. When no activity can handle that intent, it falls back to
     * downloading the file.
     */
    override fun openFile(title: String, fullPath: String, mimeType: String?) {
        if (TextUtils.isEmpty(fullPath)) {
            return
        }

        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(Uri.parse(fullPath), mimeType)
        // NEW_TASK starts the viewer in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            downloadFile(fullPath, title)
        }
    }

    /**
     * Enqueues the URI with the system DownloadManager, with a notification visible during the
     * download and after it completes, then confirms with a short snackbar.
     */
    private fun downloadFile(fullPath: String, title: String) {
        val context = checkNotNull(context)
        (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(
            DownloadManager.Request(
                Uri.parse(
                    fullPath
                )
            )
                .setTitle(title)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        )
        view?.let {
            currentSnack = Snackbar.make(it, R.string.library_downloading_file, Snackbar.LENGTH_SHORT)
            currentSnack?.show()
        }
    }

    /**
     * Becoming visible to the user asks the state to refresh the items currently on screen.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            refreshVisibleItems()
        }
    }

    /**
     * Only the connected flag is forwarded; the network type and state are ignored.
     */
    override fun onInternetStatusChanged(connected: Boolean, type: NetworkType, state: Int) {
        libraryState?.networkStatusUpdatesAct()?.call(connected)
    }

    private fun refreshVisibleItems() {
        libraryState?.refreshVisibleItemsAct()?.call(Unit)
    }

    /**
     * The drawable is tinted with the divider colour only when it is a ShapeDrawable; otherwise it
     * is returned as loaded, or null if the resource is missing.
     */
    private fun createDivider(): Drawable? {
        val context = checkNotNull(context)
        val drawable = ContextCompat.getDrawable(context, UniformR.drawable.divider_horizontal)
        val shapeDrawable = drawable as? ShapeDrawable
        val paint = shapeDrawable?.paint
        paint?.color = ContextCompat.getColor(context, UniformR.color.le_divider)

        return drawable
    }
}
