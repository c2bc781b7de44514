/*
 * Presents the conversation list: conversations come from the repository through an Rx chain and
 * are merged by id into conversationViewModels, which is kept newest-first and pushed to the view.
 * Refresh and scroll paging call getConversations, and the loading flag stops a new scroll load
 * while one is running. The error handler logs each failure and shows the no-internet view only
 * when the device is offline. Call destroy last: it unsubscribes the latest request and detaches
 * the view, so any later view calls do nothing.
 */
package com.elritec.hudroid.messaging

import com.elritec.hudroid.common.rx.SchedulerProvider
import com.elritec.hudroid.core.HudlApplication
import com.elritec.hudroid.core.session.SessionManager
import com.elritec.hudroid.core.utilities.NetworkUtility
import com.elritec.hudroid.core.utilities.PreferenceHelper
import com.elritec.hudroid.messaging.adapter.ConversationViewModel
import com.elritec.hudroid.messaging.repository.ConversationsDataSource
import com.elritec.logging.Hudlog
import rx.Observable
import rx.Subscription
import java.util.ArrayList
import java.util.Date
import javax.inject.Inject

class ConversationsPresenter(
        val conversationsRepository: ConversationsDataSource,
        var conversationsView: ConversationsContract.View?,
        val schedulerProvider: SchedulerProvider) {

    @Inject
    lateinit var sessionManager: SessionManager

    var conversationsSubscription: Subscription? = null
    var conversationViewModels: MutableList<ConversationViewModel> = ArrayList()
    private var isRefreshing = false
    private var previousTotalItemCount: Int = 0
    private var loading: Boolean = false
    private var threshold = 3

    init {
        // Injection runs in the constructor so that sessionManager is set before start or a
        // conversation merge reads user from it.
        HudlApplication.getApplication().inject(this)
    }

    fun start() {
        if (!PreferenceHelper.isMessagePushNotificationsOptInShown()) {
            val currentTeam = sessionManager.user?.currentTeam
            // The argument is true only when the current team is present and has the Coach or
            // Administrator role; a null user or an absent team gives false.
            conversationsView?.showMessagingPushOptInDialog(currentTeam != null && currentTeam.isPresent
                    && currentTeam.get().hasRole("Coach", "Administrator"))
        }
    }

    fun destroy() {
        conversationsSubscription?.unsubscribe()
        conversationsView = null
    }

    fun getConversations(offset: String? = null, previousConversationDate: Date? = null) {
        loading = true
        // Each emitted list is flattened and merged one item at a time, and toList gathers the
        // items so that the success handler runs once, when the source completes.
        conversationsSubscription = conversationsRepository
                .getConversations(offset, previousConversationDate)
                .observeOn(schedulerProvider.ui())
                .flatMap { Observable.from(it) }
                .map { conversation ->
                    // Update the existing view model for this conversation or add a new one
                    val model = conversationViewModels.find { it.conversation.id == conversation.id }
                    // Matching by id means a conversation that arrives again updates its existing
                    // view model instead of adding a duplicate row.
                    if (model != null) {
                        model.updateConversationModel(conversation)
                    } else {
                        conversationViewModels.add(ConversationViewModel(conversation, sessionManager.user))
                    }

                    if (conversationViewModels.size > 1) {
                        // Sorting after every merged item keeps the list ordered by lastMessageAt,
                        // newest first, so last() is always the entry with the oldest message
                        // time.
                        conversationViewModels.sortByDescending { it.conversation.lastMessageAt }
                    }
                    conversation
                }
                .toList()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ conversations ->

                    conversationsView?.hideNoInternetConnectionView()
                    conversationsView?.setLoadingIndicator(false)

                    // This checks the whole accumulated list, not the batch just received, so an
                    // empty page still shows conversations loaded earlier.
                    when (conversationViewModels.isEmpty()) {
                        true -> conversationsView?.showEmptyView()
                        false -> {
                            conversationsView?.hideEmptyView()
                            conversationsView?.showConversations(conversationViewModels)
                        }
                    }

                    // Clearing loading lets onScrolled request the next page.
                    loading = false
                    isRefreshing = false
                },
                {
                    throwable ->
                    conversationsView?.setLoadingIndicator(false)
                    loading = false
                    isRefreshing = false
                    // Errors while online are only logged; the argument tells the view whether any
                    // conversations are already shown.
                    if (!NetworkUtility.hasInternetConnection()) {
                        conversationsView?.showNoInternetConnectionView(conversationViewModels.isEmpty())
                    }

                    Hudlog.logError(throwable.message, "getConversations", null)
                })
    }

    fun onRefresh() {
        isRefreshing = true
        // With a list sorted newest-first, this passes the updatedAt of the entry with the oldest
        // message time; on an empty list the date is null.
        getConversations(previousConversationDate = when(!conversationViewModels.isEmpty()) {
            true -> conversationViewModels.last().conversation.updatedAt
            false -> null
        })
    }

    // Loads more conversations once the list is scrolled down close to its end
    fun onScrolled(firstVisibleItem: Int, totalItemCount: Int, visibleItemCount: Int, dy: Int) {
        // Only downward scrolls can trigger a load.
        if (dy > 0) {
            if (!loading) {
                if (totalItemCount < previousTotalItemCount) {
                    // If the list has shrunk to empty, loading is set and no scroll load starts
                    // until a request callback clears it.
                    if (totalItemCount == 0) {
                        loading = true
                    }
                }
                // Example: with threshold 3, firstVisibleItem 12, 5 visible and a total of 20, the
                // sum 20 reaches the total, so a load starts; storing 20 prevents another load
                // until the count changes.
                if ((firstVisibleItem + visibleItemCount + threshold) >= totalItemCount && previousTotalItemCount != totalItemCount) {
                    previousTotalItemCount = totalItemCount

                    getConversations()
                }
            }
        }
    }

    fun onConversationClicked(conversationId: String) {
        conversationViewModels.find { it.conversation.id == conversationId }?.conversation?.let { conversation ->
            // The newest message is replaced by its read copy; a conversation without messages stays as it is.
            conversation.messageList.lastOrNull()?.let {
                // The list is rebuilt with the last message replaced by a copy marked read, and
                // the new list is assigned back to the conversation.
                conversation.messageList = conversation.messageList.dropLast(1) + it.copy(isRead = true)
            }
        }

        // Navigation happens even when no loaded conversation has this id.
        conversationsView?.navigateToConversation(conversationId)
    }

    fun onComposerClicked() {
        if (!NetworkUtility.hasInternetConnection()) {
            conversationsView?.showNoInternetConnectionView(conversationViewModels.isEmpty())
        } else {
            conversationsView?.navigateToComposer()
        }
    }
}
