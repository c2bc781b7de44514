/*
 * Shows exchange web pages in an authenticated web view. The factory methods put a relative page
 * URL, a feed-link team id or a league flag into the fragment arguments. onCreate reads these and
 * installs a page-start hook and a URL-override hook. onViewCreated then picks one of three URLs
 * to load: a push-notification exchange, a stored relative URL forwarded through the web-auth
 * router, or the bare router. The host activity must implement FragmentStackActivity, which
 * onAttach enforces, and back presses are handled inside the web view before falling through to
 * the base class.
 */
package com.elritec.hudroid.exchanges.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.events.DisplayDialogEvent;
import com.elritec.hudroid.core.interfaces.FragmentStackActivity;
import com.elritec.hudroid.core.interfaces.OnBackPressedListener;
import com.elritec.hudroid.core.ui.BaseWebViewFragment;
import com.elritec.hudroid.core.utilities.HudlRouteHandler;
import com.elritec.hudroid.core.utilities.StringUtils;
import com.elritec.hudroid.notifications.PushNotification;
import com.elritec.logging.Hudlog;

import java.net.URLEncoder;

import org.json.JSONObject;

public class ExchangesWebViewFragment extends BaseWebViewFragment implements OnBackPressedListener {

    /**
     * Bundle keys shared by the factory methods (writers) and onCreate/onViewCreated (readers); a
     * key change must be made on both sides.
     */
    private static final String ARG_EXCHANGE_URL = "exchange-url";
    private static final String ARG_FEED_LINK_TEAM_ID = "feed-link-team-id";
    private static final String ARG_IS_LEAGUE_EXCHANGE = "is-league-exchange";

    /**
     * The first %s is the team id and the second is the user token; used when no page argument is
     * present.
     */
    private static final String URL_WEB_AUTH = getUrlBase().concat("webviewrouter/%s?token=%s");
    /**
     * The third %s must be an already URL-encoded relative path, so its own '?' and '=' don't
     * break the router's query string.
     */
    private static final String URL_WEB_AUTH_WITH_FORWARD = getUrlBase().concat("webviewrouter/%s?token=%s&forward=%s");
    /**
     * Filled with the team id and the notification's exchangeId, and encoded as a whole before it
     * is passed as the forward value.
     */
    private static final String URL_EXCHANGE = "/manage/exchanges/%s/exchange/%s?isEmbedded=true";

    /**
     * For league instances this still holds a %s placeholder until onViewCreated fills it with a
     * team id.
     */
    private String mExchangeUrlArg;
    private boolean mIsLeagueExchange;

    /**
     * With no arguments, onViewCreated falls through to loading the bare web-auth router URL.
     */
    public static ExchangesWebViewFragment newInstance() {
        return new ExchangesWebViewFragment();
    }

    /**
     * Creates a new instance of the ExchangesWebViewFragment that is set up to show a league exchanges page.
     *
     * @param isLeague True for the league page, false for the leagues page.
     * @return A ExchangesWebViewFragment set up to display the chosen page.
     */
    public static ExchangesWebViewFragment newLeagueInstance(boolean isLeague) {
        Bundle args = new Bundle();
        // The flag is true for both the league and the leagues page; it tells onViewCreated to
        // substitute the team id into the path.
        args.putString(ARG_EXCHANGE_URL, getLeaguePageUrl(isLeague));
        args.putBoolean(ARG_IS_LEAGUE_EXCHANGE, true);

        ExchangesWebViewFragment webViewFragment = new ExchangesWebViewFragment();
        webViewFragment.setArguments(args);
        return webViewFragment;
    }

    /**
     * Creates a new instance of the ExchangesWebViewFragment with the given arguments.
     *
     * @param exchangeUrl The relative URL to load when the WebView is displayed.
     * @return A new ExchangesWebViewFragment with populate bundle arguments.
     */
    public static ExchangesWebViewFragment newInstance(String exchangeUrl, @NonNull String feedLinkTeamId) {
        Bundle args = new Bundle();
        args.putString(ARG_EXCHANGE_URL, exchangeUrl);
        // When present, this id replaces the user's current team id in onViewCreated, both for the
        // router path and for the forward URL.
        args.putString(ARG_FEED_LINK_TEAM_ID, feedLinkTeamId);

        ExchangesWebViewFragment webViewFragment = new ExchangesWebViewFragment();
        webViewFragment.setArguments(args);
        return webViewFragment;
    }

    private static String getLeaguePageUrl(boolean isLeague) {
        // For example, true gives "/teams/%s/exchanges/league?isEmbedded=true", and the %s is
        // filled in later by onViewCreated.
        return "/teams/%s/exchanges/" + (isLeague ? "league" : "leagues") + "?isEmbedded=true";
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Fails fast at attach time rather than later, when the fragment stack is used for
        // playlist routing.
        if (!(activity instanceof FragmentStackActivity)) {
            throw new RuntimeException("Activity of ExchangesWebViewFragment must implement FragmentStackActivity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are absent for newInstance(), which leaves the URL null and the league flag
        // false.
        Bundle b = getArguments();
        if (b != null) {
            mExchangeUrlArg = b.getString(ARG_EXCHANGE_URL);
            mIsLeagueExchange = b.getBoolean(ARG_IS_LEAGUE_EXCHANGE);
        }

        setOnPageLoadController(new BaseWebViewFragment.OnPageLoadController() {
            @Override
            public boolean onPageStarted(WebView view, String url, Bitmap favicon) {
                // Any URL containing "/old" raises a not-available dialog and returns false; every
                // other URL returns true.
                if (url.contains("/old")) {
                    mEventBus.post(new DisplayDialogEvent.Builder()
                            .title(R.string.not_available)
                            .message(R.string.league_pool_exchange_view_unavailable)
                            .build());
                    return false;
                } else {
                    return true;
                }
            }
        });

        setShouldOverrideUrlLoadingController(new BaseWebViewFragment.ShouldOverrideUrlLoadingController() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returns true when HudlRouteHandler has handled the playlist URL through the
                // fragment stack, and false otherwise.
                if (HudlRouteHandler.handlePlaylistUrl(url, mFragmentStack)) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle b = getArguments();

        // Notification arguments take priority over any stored exchange URL.
        if (b != null && b.containsKey("notificationParcelableKey")) {
            Bundle notificationBundle = b.getBundle("notificationParcelableKey");

            if (notificationBundle != null) {
                PushNotification pushNotification = PushNotification.Companion.createFromBundle(notificationBundle);

                try {
                    // A missing exchangeId makes getString throw; every exception is reported and
                    // nothing is loaded in that case.
                    JSONObject rawData = new JSONObject(pushNotification.getData());
                    String exchangeId = rawData.getString("exchangeId");
                    // The path uses the team from mTeam, while the router segment uses
                    // mUser.currentTeamId. Encoding turns, for example,
                    // "/manage/exchanges/12/exchange/34?isEmbedded=true" into
                    // "%2Fmanage%2Fexchanges%2F12%2Fexchange%2F34%3FisEmbedded%3Dtrue".
                    String encodedExchangeUrl = URLEncoder.encode(String.format(URL_EXCHANGE,
                                    mTeam.get().teamId,
                                    exchangeId),
                            "UTF-8");

                    mWebView.loadUrl(String.format(URL_WEB_AUTH_WITH_FORWARD,
                            mUser.currentTeamId,
                            mUser.token,
                            encodedExchangeUrl));
                } catch (Exception e) {
                    Hudlog.reportException(e);
                }
            } else {
                // The key is present but holds no bundle, so the error is logged and no page is
                // loaded.
                Hudlog.logError("Null Bundle Found", null, null);
            }
        } else if (mExchangeUrlArg != null && b != null) {
            String teamId = mUser.currentTeamId;
            if (b.containsKey(ARG_FEED_LINK_TEAM_ID)) {
                teamId = b.getString(ARG_FEED_LINK_TEAM_ID);
            }

            if (mIsLeagueExchange) {
                // Overwrites the field with the team id substituted into the league path's
                // placeholder.
                mExchangeUrlArg = StringUtils.defaultFormat(mExchangeUrlArg, teamId);
            }

            // If encoding fails, the raw URL is forwarded unencoded instead of loading nothing.
            String encodedExchangeUrl = mExchangeUrlArg;
            try {
                encodedExchangeUrl = URLEncoder.encode(mExchangeUrlArg, "UTF-8");
            } catch (Exception e) {
                Hudlog.reportException(e);
            }

            mWebView.loadUrl(String.format(URL_WEB_AUTH_WITH_FORWARD,
                    teamId,
                    mUser.token,
                    encodedExchangeUrl));
        } else {
            // Reached when there is no notification and no stored URL.
            mWebView.loadUrl(String.format(URL_WEB_AUTH, mUser.currentTeamId, mUser.token));
        }
    }

    @Override
    public boolean handleBackPressed() {
        // Before the view exists, or after it has been torn down, back handling is left to the
        // base class.
        if (mWebView == null) {
            return super.handleBackPressed();
        }

        if (mWebView.canGoBack()) {
            // Pages under "/old" use the web view's own history. Other pages get the backInApp()
            // script to run their own in-page navigation. Both branches consume the back press.
            if (mWebView.getUrl().contains("/old")) {
                mWebView.goBack();
            } else {
                mWebView.loadUrl("javascript: backInApp()");
            }
            return true;
        }

        return super.handleBackPressed();
    }
}
