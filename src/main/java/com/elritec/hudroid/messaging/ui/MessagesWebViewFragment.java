package com.elritec.hudroid.messaging.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.thirdparty.AppseeWrapper;
import com.elritec.hudroid.core.ui.BaseWebViewFragment;
import com.elritec.hudroid.core.web.WebUtility;
import com.elritec.hudroid.messaging.MessagingReactFragment;
import com.elritec.logging.Hudlog;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

/*
    Shows messaging in a web view, either as the overview, a single conversation or a new
    conversation to compose. Links leaving a conversation are opened in the platform browser.
 */
public class MessagesWebViewFragment extends BaseWebViewFragment {

    private static final String URL_MESSAGES = "/messaging/home";
    private static final String URL_MESSAGES_CONVERSATION = "/messaging/home#/conversations/";
    private static final String URL_MESSAGES_CONVERSATION_COMPOSE = "/messaging/home#/conversations/new/compose/";

    /**
     * Filled in order with the team id, the user token and the path to forward to.
     */
    private static final String URL_WEB_AUTH_WITH_FORWARD = getUrlBase().concat("webviewrouter/%s?token=%s&forward=%s");
    public static final String TO_COMPOSE = "TO_COMPOSE";
    public static final String CONVERSATION_ID = "CONVERSATION_ID";
    private boolean toCompose;
    private String conversationId;

    @Inject
    protected AppseeWrapper mAppseeWrapper;

    public static MessagesWebViewFragment newInstance() {
        MessagesWebViewFragment frag = new MessagesWebViewFragment();

        return frag;
    }

    public static MessagesWebViewFragment newInstance(boolean toCompose, String conversationId) {
        MessagesWebViewFragment frag = new MessagesWebViewFragment();
        Bundle args = new Bundle();
        args.putBoolean(TO_COMPOSE, toCompose);
        args.putString(CONVERSATION_ID, conversationId);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HudlApplication.getApplication().inject(this);
        if(getArguments() != null) {
            toCompose = getArguments().getBoolean(TO_COMPOSE);
            conversationId = getArguments().getString(CONVERSATION_ID);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(mTeam.isPresent()) {
            mAppseeWrapper.markViewAsSensitive(mWebView);
            setShouldOverrideUrlLoadingController(new AttachmentOverrideUrlLoadingController(getContext()));

            mWebView.getSettings().setUserAgentString("com.elritec.hudroid.webView");

            // An id passed through newInstance wins. The lookup through MessagingReactFragment
            // runs only when that id is null.
            conversationId = conversationId == null ? MessagingReactFragment.Companion.getConversationId(getArguments()) : conversationId;

            // ConversationId may come from args so check to see if null
            // This could be a link from web which could also request compose
            if(conversationId != null) {
                // A conversation id takes precedence over toCompose, so compose opens only when no
                // id is found.
                mWebView.loadUrl(String.format(URL_WEB_AUTH_WITH_FORWARD, mTeam.get().teamId, mUser.token, URL_MESSAGES_CONVERSATION + conversationId));

            } else if(toCompose) {
                mWebView.loadUrl(String.format(URL_WEB_AUTH_WITH_FORWARD, mTeam.get().teamId, mUser.token, URL_MESSAGES_CONVERSATION_COMPOSE));
            } else {
                // This is the default when there is no id and no compose request, including when
                // newInstance() was used without arguments.
                mWebView.loadUrl(String.format(URL_WEB_AUTH_WITH_FORWARD, mTeam.get().teamId, mUser.token, URL_MESSAGES));
            }
        } else {
            //This exception is probably thrown when a user has received a 401 on a previous network call, which resets the user/team.
            //The view should be killed as soon as that call gets back.
            Hudlog.reportException(new Exception("User does not have a present team. They must have received a 401 on a network call that logged them out."));
        }
    }

    /**
     * A link goes to the platform browser only when the current page is a conversation and the
     * target is not. Any null input, or a released Context, leaves loading to the web view.
     */
    static class AttachmentOverrideUrlLoadingController implements ShouldOverrideUrlLoadingController {

        /**
         * Held weakly so the controller does not keep the Context alive.
         */
        private WeakReference<Context> context;

        AttachmentOverrideUrlLoadingController(Context context) {
            this.context = new WeakReference<>(context);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Both checks are substring matches, so any url containing the conversation path
            // counts as a conversation.
            if (view != null
                    && view.getUrl() != null
                    && url != null
                    && context.get() != null
                    // if we are viewing the conversation and clicked on a non-conversation link
                    // then that link should be launched outside
                    && view.getUrl().contains(URL_MESSAGES_CONVERSATION)
                    && !url.contains(URL_MESSAGES_CONVERSATION)
            ) {
                WebUtility.openUrlInBrowser(context.get(), url);
                // Returning true stops the web view from also loading the url.
                return true;
            }
            return false;
        }
    }
}
