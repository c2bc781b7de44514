package com.elritec.hudroid.library.adapter.filelibraryitem

import com.elritec.hudroid.core.mvp.BindableViewPresenter
import com.elritec.hudroid.library.adapter.LibraryState
import com.elritec.hudroid.library.model.LibraryItem
import com.elritec.hudroid.util.DefaultNetworkInfoProvider
import com.elritec.hudroid.util.NetworkInfoProvider
import lx.b_2
import uw.m_2
import java.text.SimpleDateFormat

/**
 * Presenter for one file row: fills title, icon and caption from the model and dims the row while
 * there is no internet connection.
 */
class FileLibraryItemPresenter(
    view: FileLibraryItemViewContract,
    private val model: LibraryItem,
    private val dateFormat: SimpleDateFormat,
    private val libraryState: LibraryState,
    private val networkInfo: NetworkInfoProvider = DefaultNetworkInfoProvider()
) : BindableViewPresenter<FileLibraryItemViewContract>(view) {

    private val subscriptions = b_2()

    private fun networkStateChangedSubscription(): m_2 =
        libraryState.networkStatusUpdatesObs()
            .y0(1)
            .F0 { hasConnection ->
                if (hasConnection) {
                    view.lighten(true)
                } else {
                    view.darken(true)
                }
            }

    private fun onItemClickedSubscription(): m_2 =
            view.onItemClickUpdates()
                .Y { event ->
                    Triple(model, event.first, event.second)
                }.F0(libraryState.fileClickAct())

    override fun bind() {
        view.setTitle(model.title)
        view.setImage(model.file?.mediaType ?: "")
        view.setCaption(model.uploadedAt, dateFormat, model.typeRes)

        subscriptions.a(onItemClickedSubscription())
        subscriptions.a(networkStateChangedSubscription())

        // The first shade is set without animation so a freshly bound row doesn't visibly fade.
        // Later network changes animate.
        if (networkInfo.hasInternetConnection()) {
            view.lighten(animate = false)
        } else {
            view.darken(animate = false)
        }
    }

    override fun unbind() {
        subscriptions.b()
    }

    fun isBound(): Boolean {
        return subscriptions.c()
    }

}
