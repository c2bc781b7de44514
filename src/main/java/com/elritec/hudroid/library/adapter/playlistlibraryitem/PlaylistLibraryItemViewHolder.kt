/*
 * Hosts a playlist row in the library list and implements its view contract. A presenter is built
 * on each model change and on attach to window, unless one is already bound, and is dropped on
 * detach. Row clicks go through a relay as the current (group, index) pair, which the position
 * setter updates. Darken and lighten fade the whole row between two alpha values.
 */
package com.elritec.hudroid.library.adapter.playlistlibraryitem

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elritec.base.clients.utilities.imageloader.ImageLoader
import com.elritec.base.clients.utilities.imageloader.ImageLoaderOptions
import com.elritec.hudroid.R
import com.elritec.hudroid.common.adapter.StatefulAdapterDelegate
import com.elritec.hudroid.common.adapter.StatefulAdapterDelegateViewHolder
import com.elritec.hudroid.core.utilities.StateMap
import com.elritec.hudroid.ext.setAlpha
import com.elritec.hudroid.library.adapter.LibraryState
import com.elritec.hudroid.library.model.LibraryItem
import com.jakewharton.rxrelay.PublishRelay
import org.koin.core.context.GlobalContext
import java.text.SimpleDateFormat
import java.util.Date

class PlaylistLibraryItemViewHolder(
    view: View
) : StatefulAdapterDelegateViewHolder<LibraryItem>(view), View.OnAttachStateChangeListener,
    PlaylistLibraryItemViewContract {
  companion object {
    fun delegate(stateMap: StateMap) =
        StatefulAdapterDelegate<LibraryItem, PlaylistLibraryItemViewHolder>(R.layout.item_library_playlist,
            PlaylistLibraryItemViewHolder::class.java, stateMap)

    /**
     * Shared by every row: memory and disk cache, a placeholder while the image loads, and
     * animated display.
     */
    private val IMAGE_DISPLAY_OPTIONS = ImageLoaderOptions.Builder()
        .useMemoryCache(true).useDiskCache(true)
        .placeholder(R.drawable.bg_feed_placeholder)
        .animate(true)
        .build()

    /**
     * Darken targets alpha 0.4 and lighten 1.0, with this duration used when animating.
     */
    private const val DARKEN_LIGHTEN_DURATION_MILLIS: Long = 300

    private const val DARK_ALPHA = 0.4f
    private const val LIGHT_ALPHA = 1.0f
  }

  private var presenter: PlaylistLibraryItemPresenter? = null
  /**
   * Resolved from the Koin global container when the holder is created.
   */
  private val imageLoader = GlobalContext.get().get(ImageLoader::class, null, null) as ImageLoader
  private val itemClickUpdates = PublishRelay.create<Pair<Int, Int>>()
  /**
   * Row position sent with clicks; it stays at group 1, index 0 until setItemPosition is called.
   */
  private var group = 1
  private var index: Int = 0

  init {
    view.addOnAttachStateChangeListener(this)
    // The pair is built at click time, so a later setItemPosition reaches clicks without a rebind.
    itemView.setOnClickListener { itemClickUpdates.call(Pair(group, index)) }
  }

  override fun darken(animate: Boolean) =
      itemView.setAlpha(animate, DARK_ALPHA, DARKEN_LIGHTEN_DURATION_MILLIS)

  override fun lighten(animate: Boolean) =
      itemView.setAlpha(animate, LIGHT_ALPHA, DARKEN_LIGHTEN_DURATION_MILLIS)

  override fun onItemClickUpdates() = itemClickUpdates

  override fun onViewAttachedToWindow(v: View) {
    bind()
  }

  override fun onViewDetachedFromWindow(v: View) {
    unbind()
  }

  override fun setCaption(updatedAt: Date, dateFormat: SimpleDateFormat,
      typeRes: Int) {
    itemView.findViewById<TextView>(R.id.text_library_caption).text = dateFormat.format(updatedAt)
    itemView.findViewById<TextView>(R.id.text_library_item_type).text = itemView.resources.getString(typeRes)
  }

  override fun setClips(count: Int) {
    itemView.findViewById<TextView>(R.id.text_clip_count).text = count.toString()
    // The plural form follows count, so 1 and 5 can get different wording from the same resource.
    itemView.findViewById<TextView>(R.id.text_clips).text = itemView.resources.getQuantityString(R.plurals.library_playlist_clip_count, count)
  }

  override fun setModel(model: LibraryItem) {
    super.setModel(model)
    unbind()
    bind()
  }

  override fun setImage(imageUri: String) {
    val imageView = itemView.findViewById<ImageView>(R.id.image_library_thumbnail)
    imageLoader.displayImage(imageUri, imageView, IMAGE_DISPLAY_OPTIONS)
  }

  fun setItemPosition(group: Int, index: Int) {
    this.group = group
    this.index = index
  }

  override fun setTitle(title: String) {
    itemView.findViewById<TextView>(R.id.text_library_title).text = title
  }

  fun bind() {
    // A presenter that still holds subscriptions is kept, so attaching after setModel does not
    // subscribe twice.
    if (presenter?.isBound == true) return

    // Each new presenter gets the date format and library state from the holder's shared state.
    val dateFormat = state.getOrThrow(SimpleDateFormat::class.java)
    val libraryState = state.getOrThrow(LibraryState::class.java)
    presenter = PlaylistLibraryItemPresenter(this, model, dateFormat, libraryState)
    presenter!!.bind()
  }

  fun unbind() {
    presenter?.unbind()
    presenter?.clearView()
    presenter = null
  }
}
