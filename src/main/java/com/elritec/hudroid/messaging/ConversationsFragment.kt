/*
 * Shows the user's messaging conversations in a RecyclerView and passes user actions
 * (pull-to-refresh, the compose button, item taps and scrolling) to a ConversationsPresenter. The
 * presenter calls back through the ConversationsContract.View methods to switch the loading, empty
 * and no-internet states and to navigate. The presenter comes from outside through setPresenter
 * and must be set before onViewCreated for the list to load. Every call goes through a nullable
 * reference, so events are dropped while no presenter is set or after destroy. When the arguments
 * carry a notification bundle, the fragment skips list setup and forwards straight to that
 * conversation.
 */
package com.elritec.hudroid.messaging

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import com.google.android.material.snackbar.Snackbar
import androidx.fragment.app.Fragment
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elritec.hudroid.R
import com.elritec.hudroid.common.FeatureFragment
import com.elritec.hudroid.common.adapter.DividerItemDecoration
import com.elritec.hudroid.core.HudlApplication
import com.elritec.hudroid.core.thirdparty.AppseeWrapper
import com.elritec.hudroid.core.ui.HomeActivity
import com.elritec.hudroid.core.utilities.NetworkUtility
import com.elritec.hudroid.core.utilities.PreferenceHelper
import com.elritec.hudroid.core.utilities.Util
import com.elritec.hudroid.messaging.adapter.ConversationAdapter
import com.elritec.hudroid.messaging.adapter.ConversationViewModel
import com.elritec.hudroid.messaging.data.MessageNotificationType
import com.elritec.hudroid.messaging.ui.MessagesWebViewFragment
import com.elritec.hudroid.notifications.PushNotification
import com.elritec.logging.Hudlog

import kotlinx.android.synthetic.main.fragment_messaging_conversation_list.view.*

import org.json.JSONException
import org.json.JSONObject

import javax.inject.Inject

class ConversationsFragment : Fragment(), FeatureFragment, ConversationsContract.View {

    /**
     * Filled by HudlApplication.inject in onCreate, which must run before the adapter is built
     * because the adapter receives this value.
     */
    @Inject lateinit var appseeWrapper: AppseeWrapper

    private var optInDialog: AlertDialog? = null
    private var presenter: ConversationsPresenter? = null
    private var divider: Drawable? = null
    private var conversationAdapter: ConversationAdapter? = null
    private var linearLayoutManager: RecyclerView.LayoutManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HudlApplication.getApplication().inject(this)
        // Built once per fragment instance, so it outlives view recreation; item taps go to
        // itemListener.
        conversationAdapter = ConversationAdapter(itemListener, appseeWrapper = appseeWrapper)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_messaging_conversation_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A non-null id means the fragment was opened from a push notification. The key is removed
        // before forwarding, so returning to this fragment shows the list instead of forwarding
        // again.
        val conversationId = conversationId(arguments)
        if (conversationId != null) {
            // We are handling a notification intent
            arguments?.remove("notificationParcelableKey")
            (activity as HomeActivity).forwardFragment(MessagesWebViewFragment.newInstance(false, conversationId))
            // Returning here skips the presenter's start and getConversations calls, so nothing is
            // loaded for this view.
            return
        }

        this.view.recycler_messaging_conversations.setHasFixedSize(true)

        linearLayoutManager = LinearLayoutManager(context)
        this.view.recycler_messaging_conversations.layoutManager = linearLayoutManager
        divider = createDivider()
        // getDrawable can return null, and in that case no divider decoration is added.
        divider?.apply {
            this@ConversationsFragment.view.recycler_messaging_conversations.addItemDecoration(DividerItemDecoration(this))
        }

        this.view.recycler_messaging_conversations.adapter = conversationAdapter
        this.view.recycler_messaging_conversations.addOnScrollListener(scrollListener)

        this.view.refresh_layout_conversations.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                presenter?.onRefresh()
            }
        })

        this.view.fab_conversations.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                presenter?.onComposerClicked()
            }
        })

        // start runs before getConversations. Because onResume follows, the first showing also
        // triggers presenter.onRefresh.
        presenter?.start()
        presenter?.getConversations()
    }

    override fun onResume() {
        super.onResume()
        presenter?.onRefresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is dismissed before the presenter is torn down, so its listener cannot fire
        // against a destroyed screen.
        Util.safelyDismissDialog(optInDialog)
        presenter?.destroy()
        // With the reference cleared, any later view callbacks and listeners become no-ops.
        presenter = null
    }

    fun setPresenter(presenter: ConversationsPresenter) {
        this.presenter = presenter
    }

    /**
     * The shown flag is saved before the button check, so both Cancel and OK stop the prompt from
     * counting as unseen. Only OK enables PUSH.
     */
    val pushDialogClickListener = DialogInterface.OnClickListener { dialog, which ->
        PreferenceHelper.saveMessagePushNotificationsOptInShown()
        if (which == DialogInterface.BUTTON_NEGATIVE) return@OnClickListener
        val prefs = PreferenceHelper.getMessageNotificationPrefs()
        prefs.setEnabledFor(MessageNotificationType.PUSH, true)
    }

    val itemListener = object : ConversationsFragment.ItemListener {
        override fun onConversationClicked(conversationId: String) {
            // While offline the tap is not forwarded; an indefinite snackbar is shown instead.
            if (!NetworkUtility.hasInternetConnection()) {
                Snackbar.make(view as View, getString(R.string.messaging_conversations_no_internet_title), Snackbar.LENGTH_INDEFINITE).show()
            } else {
                presenter?.onConversationClicked(conversationId)
            }
        }
    }

    private fun createDivider(): Drawable? {
        // Fails fast when the fragment is not attached, since both resource lookups below need a
        // context.
        val context = context ?: throw IllegalStateException("Required value was null.")
        // Only a ShapeDrawable gets recolored; any other drawable type is returned unchanged.
        return ContextCompat.getDrawable(context, R.drawable.recycler_divider).apply {
            (this as? ShapeDrawable)?.paint?.color = ContextCompat.getColor(context, R.color.le_divider)
        }
    }

    // Reports the visible range to the presenter so it can load further pages
    val scrollListener = object : RecyclerView.OnScrollListener() {
        // For example, with 10 rows attached, 50 items loaded, the first visible at position 38
        // and a downward scroll, the presenter receives (10, 50, 38, dy > 0).
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            linearLayoutManager?.let {
                val childCount = it.childCount
                val totalItemCount = it.itemCount
                // The cast holds because onViewCreated assigns a LinearLayoutManager to this
                // field.
                val pastVisibleItems = (it as LinearLayoutManager).findFirstVisibleItemPosition()
                presenter?.onScrolled(childCount, totalItemCount, pastVisibleItems, dy)
            }
        }
    }

    override fun showMessagingPushOptInDialog(isCoach: Boolean) {
        // Coaches and athletes see different explanatory text; the title and buttons are the same
        // for both.
        val contextMessage = if (isCoach)
            R.string.dialog_message_push_coach_message
        else
            R.string.dialog_message_push_athlete_message

        val message = getString(contextMessage)
        // Kept in a field so onDestroy can dismiss it if it is still showing.
        optInDialog = AlertDialog.Builder(context)
                .setTitle(R.string.dialog_message_push_title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, pushDialogClickListener)
                .setNegativeButton(R.string.cancel, pushDialogClickListener)
                .show()
    }

    override fun setLoadingIndicator(active: Boolean) {
        // Returns quietly when the view has already been destroyed.
        val root = view ?: return
        root.progress_bar_conversations?.visibility = if (active) View.VISIBLE else View.GONE

        // Posting defers the spinner change to the layout's message queue instead of applying it
        // during the current call.
        root.refresh_layout_conversations.post {
            root.refresh_layout_conversations.isRefreshing = active
        }
    }

    /**
     * Uses the same info layout as the no-internet state, switching the graphic, texts and learn
     * link back to their empty-list versions.
     */
    override fun showEmptyView() {
        view ?: return
        view.image_conversations_graphic.visibility = View.VISIBLE
        view.text_conversation_info_title.text = getString(R.string.messaging_conversations_empty_title)
        view.text_conversation_info_subtitle.text = getString(R.string.messaging_conversations_empty_subtitle)
        view.text_conversation_info_learn.visibility = View.VISIBLE

        view.layout_messaging_info?.visibility = View.VISIBLE
    }

    override fun hideEmptyView() {
        // This hides the same layout as hideNoInternetConnectionView, so either call clears
        // whichever message is showing.
        view.layout_messaging_info?.visibility = View.GONE
    }

    override fun showConversations(conversations: List<ConversationViewModel>) {
        conversationAdapter?.updateItems(conversations)
    }

    override fun hideNoInternetConnectionView() {
        view.layout_messaging_info?.visibility = View.GONE
    }

    /**
     * When true, the message fills the info layout in place of the list. When false, an indefinite
     * snackbar is shown so existing conversations stay visible.
     */
    override fun showNoInternetConnectionView(isEmptyView: Boolean) {
        view ?: return
        if (isEmptyView) {
            view.image_conversations_graphic.visibility = View.GONE
            view.text_conversation_info_title.text = getString(R.string.messaging_conversations_no_internet_title)
            view.text_conversation_info_subtitle.text = getString(R.string.messaging_conversations_no_internet_subtitle)
            view.text_conversation_info_learn.visibility = View.GONE

            view.layout_messaging_info?.visibility = View.VISIBLE
        } else {
            Snackbar.make(view as View, getString(R.string.messaging_conversations_no_internet_title), Snackbar.LENGTH_INDEFINITE).show()
        }
    }

    /**
     * Passing false with an id opens an existing conversation.
     */
    override fun navigateToConversation(conversationId: String) {
        (activity as HomeActivity).forwardFragment(MessagesWebViewFragment.newInstance(false, conversationId))
    }

    /**
     * Passing true with no id opens the composer for a new message.
     */
    override fun navigateToComposer() {
        (activity as HomeActivity).forwardFragment(MessagesWebViewFragment.newInstance(true, null))
    }

    /**
     * Returns null when there are no arguments or no notification key. It also returns null when
     * the payload is not JSON or lacks conversationId, after reporting the JSONException.
     */
    private fun conversationId(args: Bundle?): String? {
        if (args == null || !args.containsKey("notificationParcelableKey")) return null

        val notificationBundle = args.getBundle("notificationParcelableKey")
        val notification = PushNotification.createFromBundle(notificationBundle)
        try {
            val json = JSONObject(notification.data)
            return json.getString("conversationId")
        } catch (e: JSONException) {
            Hudlog.reportException(e)
        }

        return null
    }

    /**
     * Implemented by itemListener and handed to ConversationAdapter so that row taps reach the
     * fragment.
     */
    interface ItemListener {
        fun onConversationClicked(conversationId: String)
    }

    companion object {
        /**
         * Takes no arguments; the caller must still call setPresenter before the view is created.
         */
        fun newInstance(): ConversationsFragment {
            return ConversationsFragment()
        }
    }
}
