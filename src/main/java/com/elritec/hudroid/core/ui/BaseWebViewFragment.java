/*
 * Base fragment that shows web content in a WebView taken from fragment_base_web_view.
 * onViewCreated enables JavaScript and zoom, appends a marker to the user agent, and installs its
 * own view and chrome clients. The view client shows a progress bar during loads, keeps links to
 * the configured base host inside the WebView, and hands other URLs to an external ACTION_VIEW
 * activity. Subclasses can veto or observe loads through three optional controller interfaces. The
 * chrome client shows full-screen custom views in a black overlay, and a back press closes that
 * overlay before it steps back through WebView history.
 */
package com.elritec.hudroid.core.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.interfaces.OnBackPressedListener;
import com.elritec.hudroid.core.utilities.ConfigurationUtility;
import com.elritec.logging.Hudlog;

@SuppressLint("SetJavaScriptEnabled")
public abstract class BaseWebViewFragment extends BaseFragment implements OnBackPressedListener {

    /**
     * The leading space separates the marker from the default user agent when it is appended in
     * onViewCreated.
     */
    public static final String WEBVIEW_USER_AGENT_ADDITION = " com.elritec.hudroid.webView";
    public static int REQUEST_OPEN_EXTERNAL_LINK = 0;
    protected static String getUrlBase() { return ConfigurationUtility.getUrlBase(); }

    @BindView(R.id.webview) protected WebView mWebView;
    @BindView(R.id.loading) protected ProgressBar mProgressBarLoading;
    @BindView(R.id.fragment_web_view_container) protected RelativeLayout mRelativeLayoutContainer;

    private ValueCallback<Uri> mUploadMessage;
    private Uri mCameraImageUri;

    private HudlWebChromeClient mHudlWebChromeClient;
    private ViewGroup mCustomViewContainer;
    private OnPageLoadController mOnPageLoadController;
    private ShouldOverrideUrlLoadingController mShouldOverrideUrlLoadingController;
    private OnPageFinishedController mOnPageFinishedController;

    protected void setOnPageLoadController(OnPageLoadController onPageLoadController) {
        mOnPageLoadController = onPageLoadController;
    }

    protected void setShouldOverrideUrlLoadingController(ShouldOverrideUrlLoadingController shouldOverrideUrlLoadingController) {
        mShouldOverrideUrlLoadingController = shouldOverrideUrlLoadingController;
    }

    protected void setOnPageFinishedController(OnPageFinishedController onPageFinishedController) {
        mOnPageFinishedController = onPageFinishedController;
    }

    private static final int FILECHOOSER_RESULT_CODE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mWebView is set by ButterKnife in BaseFragment.onCreateView, so it is available once
        // super.onViewCreated has run.
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setUserAgentString(settings.getUserAgentString() + WEBVIEW_USER_AGENT_ADDITION);
        mWebView.setWebViewClient(new HudlWebViewClient());
        // Kept in a field so handleBackPressed can close a full-screen custom view through the
        // same client.
        mHudlWebChromeClient = new HudlWebChromeClient();
        mWebView.setWebChromeClient(mHudlWebChromeClient);
    }

    @Override
    public boolean handleBackPressed() {
        // A non-null container means a custom view is showing, and closing it takes priority over
        // history navigation. Returning false lets the host handle the back press.
        if (mCustomViewContainer != null) {
            mHudlWebChromeClient.onHideCustomView();
            return true;
        } else if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // The camera URI wins over the intent's data even when the result code is not RESULT_OK;
        // with neither, null is delivered. Both fields are then reset, so each pending callback
        // receives exactly one value.
        if(requestCode == FILECHOOSER_RESULT_CODE) {

            if (null == mUploadMessage) return;

            Uri result = null;

            if(mCameraImageUri != null) {
                result = mCameraImageUri;
            } else if (intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            }

            mUploadMessage.onReceiveValue(result);
            mCameraImageUri = null;
            mUploadMessage = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_web_view;
    }

    private class HudlWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            if (mOnPageLoadController != null) {
                // A controller returning false stops the load and skips the progress-bar switch
                // below.
                if (!mOnPageLoadController.onPageStarted(webView, url, favicon)) {
                    webView.stopLoading();
                    return;
                }
            }

            super.onPageStarted(webView, url, favicon);

            // These callbacks can arrive after the view fields were cleared by unbinding, so both
            // are checked before use.
            if (mProgressBarLoading == null || mWebView == null) {
                return;
            }
            // The WebView stays hidden until onPageFinished shows it again.
            mProgressBarLoading.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // This controller is only notified; unlike OnPageLoadController, it cannot cancel
            // anything.
            if (mOnPageFinishedController != null) {
                mOnPageFinishedController.onPageFinished(view, url);
            }
            super.onPageFinished(view, url);

            if (mProgressBarLoading == null || mWebView == null) {
                return;
            }
            mProgressBarLoading.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, final String url) {

            // Checks run in order: the controller, then a host match, then the external intent. A
            // URL whose host equals the base URL's host exactly returns false and loads in the
            // WebView; a different host, including a subdomain, goes to another app.
            if (mShouldOverrideUrlLoadingController != null && mShouldOverrideUrlLoadingController.shouldOverrideUrlLoading(webView, url)) {
                return true;
            }

            if (Uri.parse(ConfigurationUtility.getUrlBase()).getHost().equals(Uri.parse(url).getHost())) {
                // This is a navigation within the configured base site.
                return false;
            }

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // NEW_TASK starts the viewer in a separate task. The method returns true even if
                // no activity is found, so the WebView never loads such a URL itself.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, REQUEST_OPEN_EXTERNAL_LINK);
            } catch (ActivityNotFoundException e) {
                Hudlog.reportException(e);
            }

            return true;
        }

    }

    private class HudlWebChromeClient extends WebChromeClient {

        private View mCustomView;
        private CustomViewCallback mCustomViewCallback;
        private FrameLayout.LayoutParams LayoutParameters = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            super.onShowCustomView(view, callback);
            // While one custom view is showing, a second is refused at once through its callback.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }

            // The overlay fills the container and is added on top of the WebView container's
            // existing children.
            mCustomViewContainer = new FrameLayout(mActivityContext);
            mCustomViewContainer.setLayoutParams(LayoutParameters);
            mCustomViewContainer.setBackgroundResource(android.R.color.black);
            view.setLayoutParams(LayoutParameters);
            mCustomViewContainer.addView(view);
            mCustomView = view;
            mCustomViewCallback = callback;
            mCustomViewContainer.setVisibility(View.VISIBLE);
            mRelativeLayoutContainer.addView(mCustomViewContainer);
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();
            if (mCustomView == null) {
                return;
            }

            // The callback is told only after the overlay is removed and the state is cleared, so
            // handleBackPressed sees a null container afterwards.
            mRelativeLayoutContainer.removeView(mCustomViewContainer);
            mCustomView = null;
            mCustomViewContainer = null;
            mCustomViewCallback.onCustomViewHidden();
        }
    }

    /**
     * Return false to stop the page from loading.
     */
    public interface OnPageLoadController {
        boolean onPageStarted(WebView webView, String url, Bitmap favicon);
    }

    /**
     * Return true to consume the URL; false lets the default host check and the external intent
     * run.
     */
    public interface ShouldOverrideUrlLoadingController {
        boolean shouldOverrideUrlLoading(WebView webView, String url);
    }

    public interface OnPageFinishedController {
        void onPageFinished(WebView view, String url);
    }
}
