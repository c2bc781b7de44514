/*
 * Declares the screen operations for conversations: loading, empty and offline states, showing
 * conversation rows, navigation to a conversation or the composer, and the push opt-in dialog.
 */
package com.elritec.hudroid.messaging

import com.elritec.hudroid.messaging.adapter.ConversationViewModel

interface ConversationsContract {
    interface View {

        fun setLoadingIndicator(isLoading: Boolean)

        fun navigateToConversation(conversationId: String)

        fun navigateToComposer()

        fun showNoInternetConnectionView(isShown: Boolean)

        fun hideEmptyView()

        fun showEmptyView()

        fun hideNoInternetConnectionView()

        fun showConversations(viewModels: List<ConversationViewModel>)

        fun showMessagingPushOptInDialog(show: Boolean)

    }
}
