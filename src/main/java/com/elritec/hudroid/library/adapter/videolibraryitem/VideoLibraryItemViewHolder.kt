/*
 * Shows one video library item in a list row and forwards its events, leaving display decisions to
 * a VideoLibraryItemPresenter that calls back into the setters here. The presenter exists only
 * between bind and unbind. Attaching the row to the window, or setting a new model, creates one
 * from the current model and from the date format, library state and download manager held in the
 * shared state. Detaching the row or replacing the model tears it down. Row taps and the more
 * button push events onto relays that outside code reads through the two update observables.
 */
package com.elritec.hudroid.library.adapter.videolibraryitem

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.elritec.base.clients.utilities.imageloader.ImageLoader
import com.elritec.base.clients.utilities.imageloader.ImageLoaderOptions
import com.elritec.hudroid.R
import com.elritec.hudroid.common.adapter.StatefulAdapterDelegate
import com.elritec.hudroid.common.adapter.StatefulAdapterDelegateViewHolder
import com.elritec.hudroid.core.downloads.HudlDownloadManager
import com.elritec.hudroid.core.utilities.StateMap
import com.elritec.hudroid.ext.setAlpha
import com.elritec.hudroid.library.adapter.LibraryState
import com.elritec.hudroid.library.model.LibraryItem
import com.jakewharton.rxrelay.PublishRelay
import org.koin.core.context.GlobalContext
import java.text.SimpleDateFormat
import java.util.Date
import rx.Observable

class VideoLibraryItemViewHolder(view: View) : StatefulAdapterDelegateViewHolder<LibraryItem>(view), VideoLibraryItemViewContract, View.OnAttachStateChangeListener {
    /**
     * Group and index reported with each row tap; they stay at 1 and 0 until setItemPosition is
     * called.
     */
    private var _group: Int = 1
    private var _index: Int = 0
    /**
     * Null whenever the row is unbound; bind checks it so that no second presenter is created
     * while one is already bound.
     */
    private var _presenter: VideoLibraryItemPresenter? = null

    /**
     * Fetched from the Koin global container when the holder is built, so the container must
     * already be started by then.
     */
    private val _imageLoader: ImageLoader = GlobalContext.get().get(ImageLoader::class, null, null) as ImageLoader
    /**
     * Publish relays pass an event only to observers subscribed at the moment of the tap; nothing
     * is replayed to later subscribers.
     */
    private val _showMoreClickUpdates = PublishRelay.create<Unit>()
    private val _itemClickUpdates = PublishRelay.create<Pair<Int, Int>>()

    init {
        view.addOnAttachStateChangeListener(this)
        itemView.findViewById<ImageButton>(R.id.img_button_video_more).setOnClickListener { _showMoreClickUpdates.call(Unit) }
        // Group and index are read when the tap happens, so a later setItemPosition changes what
        // the next tap reports.
        itemView.setOnClickListener { _itemClickUpdates.call(Pair(_group, _index)) }
    }

    override fun onShowMoreClickUpdates(): Observable<Unit> {
        return _showMoreClickUpdates
    }

    override fun onItemClickUpdates(): Observable<Pair<Int, Int>> {
        return _itemClickUpdates
    }

    override fun onViewAttachedToWindow(v: View) {
        bind()
    }

    override fun onViewDetachedFromWindow(v: View) {
        unbind()
    }

    fun setItemPosition(group: Int, index: Int) {
        _group = group
        _index = index
    }

    override fun setModel(model: LibraryItem) {
        super.setModel(model)

        // Clear state before adjusting for new model.
        unbind()

        // The unbind above set the presenter to null, so this bind never returns early and builds
        // a fresh presenter for the new model.
        bind()
    }

    fun bind() {
        if (_presenter != null && _presenter!!.isBound()) {
            return
        }

        // All three dependencies are looked up by class in the shared state, then passed with the
        // current model into a new presenter.
        val format = state.getOrThrow(SimpleDateFormat::class.java)
        val libraryState = state.getOrThrow(LibraryState::class.java)
        val downloadManager = state.getOrThrow(HudlDownloadManager::class.java)
        val item = model

        _presenter = VideoLibraryItemPresenter(this, item, format, libraryState, downloadManager)
        _presenter?.bind()
    }

    override fun setImage(imageUri: String) {
        _imageLoader.displayImage(
                imageUri,
                itemView.findViewById<ImageView>(R.id.image_library_thumbnail),
                IMAGE_DISPLAY_OPTIONS
        )
    }

    override fun setTitle(title: String) =
            itemView.findViewById<TextView>(R.id.text_library_title).setText(title)

    override fun setCaption(updatedAt: Date, dateFormat: SimpleDateFormat, typeId: Int) {
        val caption = itemView.findViewById<TextView>(R.id.text_library_caption)
        val text = dateFormat.format(updatedAt)
        caption.text = text
        val label = itemView.findViewById<TextView>(R.id.text_library_item_type)
        // typeId is a string resource id; it is resolved here into the type label's text.
        label.text = itemView.resources.getString(typeId)
    }

    /**
     * Fades the row to 0.4 alpha, and lighten restores 1.0; both hand the animate flag and a 300
     * ms duration to the setAlpha extension.
     */
    override fun darken(animate: Boolean) =
            itemView.setAlpha(animate, DARK_ALPHA, DARKEN_LIGHTEN_DURATION_MILLIS)

    override fun lighten(animate: Boolean) =
            itemView.setAlpha(animate, LIGHT_ALPHA, DARKEN_LIGHTEN_DURATION_MILLIS)

    override fun toggleOutOfStorage(animate: Boolean) {
        // The flag decides visibility only: true shows the out-of-storage icon, and false removes
        // it from the layout.
        itemView.findViewById<View>(R.id.image_library_out_of_storage).visibility = if (animate) View.VISIBLE else View.GONE
    }

    override fun toggleActionsVisible(animate: Boolean) {
        itemView.findViewById<View>(R.id.img_button_video_more).visibility = if (animate) View.VISIBLE else View.GONE
    }

    override fun downloadComplete() {
        val icon = itemView.findViewById<ImageView>(R.id.img_library_download)
        icon.setImageResource(R.drawable.ic_download_complete)
        icon.visibility = View.VISIBLE

        val download = itemView.findViewById<ProgressBar>(R.id.progress_library_download)
        download.visibility = View.GONE
    }

    override fun downloadInProgress() {
        val icon = itemView.findViewById<ImageView>(R.id.img_library_download)
        icon.setImageResource(R.drawable.ic_download_queued)
        icon.visibility = View.VISIBLE

        val download = itemView.findViewById<ProgressBar>(R.id.progress_library_download)
        // Resets the bar to 5 instead of keeping a value left over from an earlier download;
        // updateDownloadProgress then sets it from each reported percent.
        download.progress = INITIAL_DOWNLOAD_PROGRESS
        download.visibility = View.VISIBLE
    }

    override fun noDownload() {
        itemView.findViewById<ImageView>(R.id.img_library_download).visibility = View.GONE
        itemView.findViewById<ProgressBar>(R.id.progress_library_download).visibility = View.GONE
    }

    override fun updateDownloadProgress(percent: Int) {
        itemView.findViewById<ProgressBar>(R.id.progress_library_download).progress = percent
    }

    fun unbind() {
        // The presenter is unbound and its view cleared before the reference is dropped; with no
        // presenter, none of these calls has any effect.
        _presenter?.unbind()
        _presenter?.clearView()

        _presenter = null
    }

    companion object {
        private const val INITIAL_DOWNLOAD_PROGRESS = 5
        private const val LIGHT_ALPHA = 1.0f
        private const val DARK_ALPHA = 0.4f
        private const val DARKEN_LIGHTEN_DURATION_MILLIS = 300L
        /**
         * Shared by every holder: thumbnails are cached in memory and on disk, and a placeholder
         * is shown until the image loads.
         */
        private val IMAGE_DISPLAY_OPTIONS = ImageLoaderOptions.Builder()
                .useMemoryCache(true)
                .useDiskCache(true)
                .placeholder(R.drawable.bg_feed_placeholder)
                .animate(true)
                .build()

        /**
         * Pairs the video item layout and this holder class with the given state map, which bind
         * later reads its dependencies from.
         */
        fun delegate(stateMap: StateMap): StatefulAdapterDelegate<LibraryItem, VideoLibraryItemViewHolder> {
            return StatefulAdapterDelegate(R.layout.item_library_video, VideoLibraryItemViewHolder::class.java, stateMap)
        }
    }
}
