package com.elritec.hudroid.perfcenter.controllers;

import android.content.Context;
import com.elritec.base.di.Injections;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import androidx.appcompat.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.common.collect.Maps;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.controllers.BaseController;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.hudroid.core.thirdparty.AppseeWrapper;
import com.elritec.hudroid.core.utilities.ConfigurationUtility;
import com.elritec.hudroid.core.utilities.NetworkUtility;
import com.elritec.hudroid.core.utilities.Util;
import com.elritec.hudroid.core.web.HudlHttpClient;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterNikeAuthDto;
import com.elritec.network.cache.CachingThreadPolicy;
import com.elritec.network.cache.DataCacher;
import com.elritec.network.interfaces.HudlResponse;
import com.elritec.network.interfaces.NetworkError;
import com.elritec.network.interfaces.RequestCallbackError;
import com.elritec.network.interfaces.RequestCallbackSuccess;

import java.util.Collections;
import java.util.Map;

/**
 * Facade class that manages all Nike+ related features in Hudl
 * - checking if the user is linked
 * - unlinking the user from Nike+ (& clearing state)
 * - linking the user to Nike+
 */
public class HudlNikeFacade extends BaseController {

    /**
     * Filled in order with the team id, the user token and a forward path that is already
     * URL-encoded.
     */
    private static final String URL_HUDL_PRE_AUTH = ConfigurationUtility.getUrlBase().concat("/webviewrouter/%s?token=%s&forward=%s");
    /**
     * Percent-encoded because it sits inside the forward query parameter, where %2F stands for
     * "/".
     */
    private static final String URL_NIKE_AUTH = "%2Fperformancecenter%2Fnikeplus_authorize";
    private static final String URL_NIKE_CALLBACK = "/performancecenter/nikeplus_callback";
    /**
     * Matched as a substring of the callback url to detect a cancel on the Nike+ page.
     */
    private static final String NIKE_AUTH_CANCEL = "error=cancel";

    // Keep our information cached for 10 minutes
    private static final long AUTH_CACHE_TIMEOUT_MINUTES = 10;
    /**
     * Keyed by user id so one user's state is never reported for another. Being static, it is
     * shared by every caller in the process.
     */
    private static final Map<String, CachedResult<Boolean>> mNikeAuthCache =
            Collections.synchronizedMap(Maps.<String, CachedResult<Boolean>>newHashMap());

    /**
     * Interface used to respond to the isNikeAuthenticated asynchronous call
     */
    public interface NikeCheckAuthenticationHandler {
        void onAuthenticationResult(final boolean isAuthenticated);
    }

    /**
     * Callbacks for linking a user to Nike+
     */
    public interface NikeAuthenticateHandler {
        //hit when the account has been linked
        void onSuccess();
        //hit if there is a network or activation error
        void onError(final String errorMessage);
        //hit when the user cancels the Nike+ modal with the back button (or another way)
        void onCancel();
    }

    public enum ContentType {
        VIDEO(R.string.need_a_nike_account_to_view),
        DOWNLOAD(R.string.need_a_nike_account_to_download);

        public final int stringResource;

        ContentType(int stringResource) {
            this.stringResource = stringResource;
        }
    }

    //region Public Methods
    /**
     * Check with the Hudl system whether the user is linked to a Nike+ account,
     * using a fresh cached result when there is one.
     */
    public static void isNikeAuthenticated(final NikeCheckAuthenticationHandler handler) {
        isNikeAuthenticated(handler, true);
    }

    /**
     * Check with the Hudl system whether the user is linked to a Nike+ account, optionally
     * bypassing the cached result
     */
    public static void isNikeAuthenticated(final NikeCheckAuthenticationHandler handler, final boolean isMainAction) {
        final String userId = Injections.get(SessionManager.class).getUser().userId;

        // Only main actions read the cache. An entry refreshed 10 or more minutes ago, say 12,
        // falls through to a server fetch.
        if (isMainAction && mNikeAuthCache.containsKey(userId)) {
            // If we have a cached object and it hasn't expired, use it
            CachedResult<Boolean> cachedResult = mNikeAuthCache.get(userId);
            if (cachedResult.minutesSinceRefresh() < AUTH_CACHE_TIMEOUT_MINUTES) {
                handler.onAuthenticationResult(cachedResult.getResult());
                return;
            }
        }

        // Fetch from the server and refresh the cache
        HudlHttpClient.getIsNikeAuthenticated().setDataCachingStrategy(new DataCacher<PerformanceCenterNikeAuthDto>() {
            @Override
            public void cache(PerformanceCenterNikeAuthDto data) {
                // The cache is written only here. The error path writes nothing, so a failed check
                // is not remembered as false.
                mNikeAuthCache.put(userId, new CachedResult<>(data.isAuthenticated));
            }
        }, CachingThreadPolicy.BACKGROUND_THREAD_AFTER_RETURN)
        .enqueue(new RequestCallbackSuccess<PerformanceCenterNikeAuthDto>() {
            @Override
            public void onSuccess(HudlResponse<PerformanceCenterNikeAuthDto> response) {
                handler.onAuthenticationResult(response.getResponse().isAuthenticated);
            }
        }, new RequestCallbackError() {
            @Override
            public void onError(NetworkError error) {
                // treat a failed request as not authenticated
                handler.onAuthenticationResult(false);
            }
        });
    }

    /**
     * Clear the cached value of the nike authenticated state
     */
    public static void clearCache() {
        String userId = Injections.get(SessionManager.class).getUser().userId;
        mNikeAuthCache.remove(userId);
    }

    /**
     * Log out of Nike: clears the cached state and sends a Nike logout request to the server
     */
    public static void logoutNikeUser() {
        clearCache();
        // No callbacks are passed, so the outcome of the logout is not reported to anyone.
        HudlHttpClient.postLogoutNikeUser().enqueue(null, null);
    }

    /**
     * Show the modal that takes a user through the linking Nike+ process with default behaviour
     */
    public static void authenticateUser(Context ctx, final NikeAuthenticateHandler handler, AppseeWrapper appseeWrapper) {
        authenticateUser(ctx, handler, ContentType.VIDEO, appseeWrapper);
    }

    /**
     * Show the modal that takes a user through the linking Nike+ process
     */
    public static void authenticateUser(Context ctx, final NikeAuthenticateHandler handler, ContentType type, AppseeWrapper appseeWrapper) {
        // Dropping the cached state first means every later check asks the server, not the
        // pre-link value.
        clearCache();

        final View authDialogView = LayoutInflater.from(ctx).inflate(R.layout.dialog_oauth_login, null);
        final AlertDialog authDialog = new AlertDialog.Builder(ctx)
                .setView(authDialogView)
                .setCancelable(true)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling also sends a Nike logout, undoing any partial link, before
                        // the handler is told.
                        logoutNikeUser();
                        handler.onCancel();
                    }
                })
                .create();

        setupNikeOnboardingView(ctx, authDialogView, authDialog, handler, type, appseeWrapper);

        authDialog.show();
        // Cleared after show() so the keyboard can open for the web page's sign-in fields.
        // AlertDialog sets these flags when it finds no text editor among its views.
        authDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
    //endregion

    //region Private Methods
    private static void setupNikeOnboardingView(final Context ctx, final View authDialogView, final AlertDialog authDialog, final NikeAuthenticateHandler handler, ContentType type, final AppseeWrapper appseeWrapper) {
        final View onboardingContent = authDialogView.findViewById(R.id.view_nike_onboarding);
        ((TextView) authDialogView.findViewById(R.id.text_sign_up_description)).setText(type.stringResource);

        Button signIn = authDialogView.findViewById(R.id.btn_nike_sign_in);
        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onboardingContent.setVisibility(View.INVISIBLE);
                setupNikeWebView(ctx, authDialogView, authDialog, handler, appseeWrapper);
            }
        });

        // Hides the loading view on first show. setupNikeWebView makes it visible again once
        // sign-in is tapped.
        authDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                View readingContent = authDialogView.findViewById(R.id.view_nike_reading_content);
                readingContent.setVisibility(View.INVISIBLE);
            }
        });
    }

    private static void setupNikeWebView(final Context ctx, final View authDialogView, final AlertDialog authDialog, final NikeAuthenticateHandler handler, AppseeWrapper appseeWrapper) {
        final View readingContent = authDialogView.findViewById(R.id.view_nike_reading_content);
        readingContent.setVisibility(View.VISIBLE);
        final WebView webview = (WebView)authDialogView.findViewById(R.id.view_web);
        appseeWrapper.markViewAsSensitive(webview);
        webview.getSettings().setJavaScriptEnabled(true);

        User user = Injections.get(SessionManager.class).getUser();
        // Loads through the pre-auth route with the current team id and token, forwarding to the
        // Nike+ authorize path.
        webview.loadUrl(String.format(URL_HUDL_PRE_AUTH, user.currentTeamId, user.token, URL_NIKE_AUTH));

        webview.setWebViewClient(new WebViewClient() {
            // Only the first finished page swaps the loading view for the web view. Later pages
            // keep the visibility set below.
            boolean firstLoadComplete;

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                //show the first page we get (the web based Nike+ sign-in)
                if (!firstLoadComplete) {
                    readingContent.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                    firstLoadComplete = true;
                }

                //the callback URL marks the end of the Nike+ flow
                if(url.contains(URL_NIKE_CALLBACK)) {

                    // If we are sent to the callback URL with a cancel in the string
                    // this was due to the user cancelling the auth process from the Nike+ interface
                    if (url.contains(NIKE_AUTH_CANCEL)){
                        // dismiss() does not fire the cancel listener, so no logout is sent on
                        // this path.
                        authDialog.dismiss();
                        handler.onCancel();
                        return;
                    }

                    // This could take a moment, hide our content
                    readingContent.setVisibility(View.VISIBLE);
                    view.setVisibility(View.INVISIBLE);

                    // Passing false bypasses the cache so the result reflects the link just made.
                    // The fetch still refreshes the cache.
                    isNikeAuthenticated(new NikeCheckAuthenticationHandler() {
                        @Override
                        public void onAuthenticationResult(boolean isAuthenticated) {
                            // The dialog is dismissed before the handler is called, in both
                            // outcomes.
                            authDialog.dismiss();

                            if (isAuthenticated) {
                                handler.onSuccess();
                                Util.toast(R.string.nike_account_linked);
                            } else {
                                handler.onError(ctx.getString(R.string.error_linking_nike_account));
                            }
                        }
                    }, false);
                }
                else if(!NetworkUtility.hasInternetConnection()) {
                    authDialog.dismiss();
                    handler.onError(ctx.getString(R.string.alert_network_error));
                }
            }
        });
    }
    //endregion
}
