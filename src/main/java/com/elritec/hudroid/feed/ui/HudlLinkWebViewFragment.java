/*
 * Shows a web page in the inherited web view by loading a router URL built from a team id, the
 * user's auth token and an encoded path suffix. newInstance puts the two strings in the arguments
 * bundle, onCreate copies them into fields, and onViewCreated builds and loads the URL once the
 * view exists.
 */
package com.elritec.hudroid.feed.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.elritec.hudroid.core.ui.BaseMonolithWebViewFragment;

public class HudlLinkWebViewFragment extends BaseMonolithWebViewFragment {
    /**
     * Placeholders in order: team id, auth token, then the URL-encoded forward suffix.
     */
    private static final String URL_WEB_AUTH_WITH_FORWARD = getUrlBase().concat("/webviewrouter/%s?token=%s&forward=%s");

    public static final String KEY_URL_SUFFIX = "urlSuffix";
    public static final String KEY_FEED_LINK_TEAM_ID = "feedLinkTeamId";

    private String mUrlSuffixArg;
    private String mFeedLinkTeamIdArg;

    public static HudlLinkWebViewFragment newInstance(String urlSuffix, String feedLinkTeamId) {
        HudlLinkWebViewFragment fragment = new HudlLinkWebViewFragment();

        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL_SUFFIX, urlSuffix);
        bundle.putString(KEY_FEED_LINK_TEAM_ID, feedLinkTeamId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        if (args == null) {
            return;
        }

        mUrlSuffixArg = args.getString(KEY_URL_SUFFIX);
        mFeedLinkTeamIdArg = args.getString(KEY_FEED_LINK_TEAM_ID);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a suffix nothing is loaded and the web view stays empty.
        if (mUrlSuffixArg == null) {
            return;
        }

        // Uri.encode escapes the suffix so its slashes and query characters stay inside the
        // forward parameter and don't split the router URL.
        mWebView.loadUrl(String.format(URL_WEB_AUTH_WITH_FORWARD, mFeedLinkTeamIdArg, mUser.getAuthToken(), Uri.encode(mUrlSuffixArg)));
    }
}
