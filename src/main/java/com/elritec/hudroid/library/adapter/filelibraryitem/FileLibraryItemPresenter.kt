/*
 * Drives one file row of the library list by pushing the item's title, type icon and upload
 * caption into the view, then opening two subscriptions held in one composite. Clicks are
 * forwarded with the item to the shared library state, and network changes shade the row. Unbind
 * clears both, so a later bind can start again.
 */
package com.elritec.hudroid.library.adapter.filelibraryitem

import com.elritec.hudroid.core.mvp.BindableViewPresenter
import com.elritec.hudroid.library.adapter.LibraryState
import com.elritec.hudroid.library.model.LibraryItem
import com.elritec.hudroid.util.DefaultNetworkInfoProvider
import com.elritec.hudroid.util.NetworkInfoProvider
import rx.subscriptions.CompositeSubscription
import rx.Subscription
import java.text.SimpleDateFormat

class FileLibraryItemPresenter(
    view: FileLibraryItemViewContract,
    private val model: LibraryItem,
    private val dateFormat: SimpleDateFormat,
    private val libraryState: LibraryState,
    private val networkInfo: NetworkInfoProvider = DefaultNetworkInfoProvider()
) : BindableViewPresenter<FileLibraryItemViewContract>(view) {

    private val subscriptions = CompositeSubscription()

    /**
     * Skips the first emitted status, so only later changes animate the row, while bind sets the
     * starting shade itself without animation.
     */
    private fun networkStateChangedSubscription(): Subscription =
        libraryState.networkStatusUpdatesObs()
            .skip(1)
            .subscribe { hasConnection ->
                if (hasConnection) {
                    view.lighten(true)
                } else {
                    view.darken(true)
                }
            }

    private fun onItemClickedSubscription(): Subscription =
            view.onItemClickUpdates()
                .map { event ->
                    Triple(model, event.first, event.second)
                }.subscribe(libraryState.fileClickAct())

    override fun bind() {
        view.setTitle(model.title)
        // A missing file yields an unlisted type, so the icon falls back to the OTHER drawable.
        view.setImage(model.file?.mediaType ?: "")
        view.setCaption(model.uploadedAt, dateFormat, model.typeRes)

        subscriptions.add(onItemClickedSubscription())
        subscriptions.add(networkStateChangedSubscription())

        if (networkInfo.hasInternetConnection()) {
            view.lighten(animate = false)
        } else {
            view.darken(animate = false)
        }
    }

    override fun unbind() {
        subscriptions.clear()
    }

    /**
     * True only between bind and unbind, since bind adds two subscriptions and clear removes them
     * while leaving the composite reusable.
     */
    fun isBound(): Boolean {
        return subscriptions.hasSubscriptions()
    }

}
