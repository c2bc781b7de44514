/*
 * Renders one library file row and acts as its presenter's view, creating the presenter on bind
 * and dropping it on unbind. setModel rebinds so a recycled row shows its new item. Window attach
 * and detach also bind and unbind, so subscriptions live only while the row is attached. Clicks
 * travel through a relay as the row's stored (group, index) pair.
 */
package com.elritec.hudroid.library.adapter.filelibraryitem

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.elritec.hudroid.R
import com.elritec.hudroid.common.adapter.StatefulAdapterDelegate
import com.elritec.hudroid.common.adapter.StatefulAdapterDelegateViewHolder
import com.elritec.hudroid.core.utilities.StateMap
import com.elritec.hudroid.ext.setAlpha
import com.elritec.hudroid.library.adapter.LibraryState
import com.elritec.hudroid.library.model.LibraryItem
import com.jakewharton.rxrelay.PublishRelay
import rx.Observable
import java.text.SimpleDateFormat
import java.util.Date

class FileLibraryItemViewHolder(view: View) : StatefulAdapterDelegateViewHolder<LibraryItem>(view), View.OnAttachStateChangeListener, FileLibraryItemViewContract {

    private var presenter: FileLibraryItemPresenter? = null
    /**
     * A publish relay delivers each click only to the presenter subscribed at that moment, so
     * clicks made while unbound are dropped.
     */
    private val itemClickUpdates = PublishRelay.create<Pair<Int, Int>>()

    /**
     * Position sent with each click; it stays at these defaults until setItemPosition is called.
     */
    private var group = 1
    private var index: Int = 0

    init {
        view.addOnAttachStateChangeListener(this)
        itemView.setOnClickListener {
            itemClickUpdates.call(group to index)
        }
    }

    companion object {
        fun delegate(stateMap: StateMap): StatefulAdapterDelegate<LibraryItem, FileLibraryItemViewHolder> {
            return StatefulAdapterDelegate(
                    R.layout.item_library_file,
                    FileLibraryItemViewHolder::class.java,
                    stateMap
            )
        }
        private const val DARK_ALPHA = 0.4f
        private const val LIGHT_ALPHA = 1.0f
        private const val DARKEN_LIGHTEN_DURATION_MILLIS = 300L
    }

    override fun setModel(model: LibraryItem) {
        super.setModel(model)
        // Unbinds first, because the bound check in bind would otherwise keep a presenter that
        // still holds the previous model.
        unbind()
        bind()
    }

    fun setItemPosition(newGroup: Int, modelIndex: Int) {
        group = newGroup
        index = modelIndex
    }

    fun bind() {
        // Avoids a second presenter when attach follows a setModel that already bound one.
        if (presenter?.isBound() == true) return

        val dateFormat = state.getOrThrow(SimpleDateFormat::class.java)
        val libraryState = state.getOrThrow(LibraryState::class.java)

        presenter = FileLibraryItemPresenter(this, model, dateFormat, libraryState)
                .also { it.bind() }
    }

    fun unbind() {
        presenter?.unbind()
        presenter?.clearView()
        presenter = null
    }

    override fun onViewAttachedToWindow(v: View) {
        bind()
    }

    override fun onViewDetachedFromWindow(v: View) {
        unbind()
    }

    override fun setImage(mimeType: String) {
        // The icon comes from the mime type lookup, while the caption's type label uses the
        // model's own typeRes.
        itemView.findViewById<ImageView>(R.id.image_library_thumbnail)
                .setImageResource(getFileTypeFromMimeType(mimeType)
                        .imageRes)
    }

    override fun setTitle(title: String) {
        itemView.findViewById<TextView>(R.id.text_library_title)
                .text = title
    }

    override fun setCaption(updatedAt: Date, dateFormat: SimpleDateFormat, typeRes: Int) {
        itemView.findViewById<TextView>(R.id.text_library_caption)
                .text = dateFormat.format(updatedAt)
        itemView.findViewById<TextView>(R.id.text_library_item_type)
                .text = itemView.resources.getString(typeRes)
    }

    override fun onItemClickUpdates(): Observable<Pair<Int, Int>> = itemClickUpdates

    override fun darken(animate: Boolean) {
        // Dims the row to 0.4 alpha, or restores 1.0 in lighten, over 300 ms when animated and at
        // once otherwise.
        itemView.setAlpha(animate, DARK_ALPHA, DARKEN_LIGHTEN_DURATION_MILLIS)
    }

    override fun lighten(animate: Boolean) {
        itemView.setAlpha(animate, LIGHT_ALPHA, DARKEN_LIGHTEN_DURATION_MILLIS)
    }



}
