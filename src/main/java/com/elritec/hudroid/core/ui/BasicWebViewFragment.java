/*
 * Shows a web page in the inherited web view, with the URL taken from the fragment arguments that
 * newInstance stores. onCreate reads the argument, and onViewCreated loads it once the web view
 * exists. A relative path is first wrapped in an authenticated router URL. When an external link
 * request comes back and the web view has no history to go back to, this fragment is popped from
 * the fragment stack.
 */
package com.elritec.hudroid.core.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.elritec.base.clients.local_storage.models.core.Team;

public class BasicWebViewFragment extends BaseMonolithWebViewFragment {

    private static final String ARG_URL = "url";

    /**
     * The placeholders are filled in order with the team id, the auth token and the encoded path
     * to forward to.
     */
    private static final String URL_WEB_AUTH_WITH_FORWARD = getUrlBase().concat("/webviewrouter/%s?token=%s&forward=%s");

    private String mUrlArg;

    /**
     * Create a new instance of this fragment
     */
    public static BasicWebViewFragment newInstance(String url) {
        BasicWebViewFragment fragment = new BasicWebViewFragment();
        // The arguments bundle must be set before putString, because getArguments is what gets
        // written to.
        fragment.setArguments(new Bundle());
        fragment.getArguments().putString(ARG_URL, url);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_OPEN_EXTERNAL_LINK) {
            WebView webView = mWebView;
            // Going back is only done for the fragment, not the page, when the web view has
            // nothing to go back to.
            if (webView != null && !webView.canGoBack()) {
                fragmentStack.backFragment();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mUrlArg = getArguments().getString(ARG_URL);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mUrlArg != null) {
            // Absolute URLs load unchanged; a path such as "/videos/1" is passed as forward,
            // encoded by Uri.encode as "%2Fvideos%2F1".
            if (mUrlArg.startsWith("/")) {
                mUrlArg = String.format(URL_WEB_AUTH_WITH_FORWARD,
                        mTeam.get().teamId, mUser.getAuthToken(), Uri.encode(mUrlArg));
            }

            mWebView.loadUrl(mUrlArg);
        }
    }
}
