/*
 * Web-page fragment. onViewCreated turns on JavaScript and zoom in the bound WebView, appends a
 * suffix to its user agent and installs two nested clients. The view client swaps the loading
 * spinner and the WebView as pages start and finish. It keeps links on the configured base URL's
 * host inside the WebView and sends others to an external ACTION_VIEW activity. The chrome client
 * shows full-screen custom views in a black overlay tracked by mCustomViewContainer. Back presses
 * first close that overlay, then walk WebView history.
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

import com.elritec.base.interfaces.OnBackPressedListener;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.utilities.ConfigurationUtility;
import com.elritec.logging.Hudlog;

@SuppressLint("SetJavaScriptEnabled")
public abstract class BaseMonolithWebViewFragment extends BaseMonolithFragment implements OnBackPressedListener {

	/**
	 * Request code that onActivityResult matches to route a file-chooser result to mUploadMessage.
	 */
	private static final int FILECHOOSER_RESULT_CODE = 1;
	public static int REQUEST_OPEN_EXTERNAL_LINK;

	/**
	 * Appended to the WebView's default user agent; the leading space separates it from the
	 * existing string.
	 */
	public static final String WEBVIEW_USER_AGENT_ADDITION = " com.elritec.hudroid.webView";

	@BindView(R.id.webview) protected WebView mWebView;
	@BindView(R.id.loading) protected ProgressBar mProgressBarLoading;
	@BindView(R.id.fragment_web_view_container) protected RelativeLayout mRelativeLayoutContainer;

	/**
	 * Pending upload callback; onActivityResult answers it once and then clears it.
	 */
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * When set, this Uri takes precedence over whatever the chooser returned.
	 */
	private Uri mCameraImageUri;

	// Custom view for full screen video view and otherwise
	private ViewGroup mCustomViewContainer;
	/**
	 * Kept so handleBackPressed can close the full-screen view.
	 */
	private HudlWebChromeClient mHudlWebChromeClient;

	public static String getUrlBase() {
		return ConfigurationUtility.getBaseUrl();
	}

	/**
	 * Static accessors through which the inner chrome client reads and writes this fragment's
	 * overlay container.
	 */
	public static ViewGroup getCustomViewContainer(BaseMonolithWebViewFragment fragment) {
		return fragment.mCustomViewContainer;
	}

	public static void setCustomViewContainer(BaseMonolithWebViewFragment fragment, ViewGroup customViewContainer) {
		fragment.mCustomViewContainer = customViewContainer;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_base_web_view;
	}

	/**
	 * Returns true when back is consumed, either by hiding the full-screen view or by stepping
	 * back in WebView history. Returns false so the host handles back otherwise.
	 */
	@Override
	public boolean handleBackPressed() {
		if (mCustomViewContainer != null) {
			mHudlWebChromeClient.onHideCustomView();
			return true;
		}
		else if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// This is called when files are selected via the web view
		if (requestCode == FILECHOOSER_RESULT_CODE) {
			// A result with no pending callback is ignored.
			if (mUploadMessage == null) {
				return;
			}
			// The camera Uri wins. Otherwise the chooser's data is used only with RESULT_OK and a
			// non-null intent, so a cancel still answers the callback, with null.
			Uri result = mCameraImageUri;
			if (result == null) { // If there is not camera image, only use whatever the file chooser result is
				result = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();
			}
			mUploadMessage.onReceiveValue(result);
			// Both are reset so a later request cannot reuse this result.
			mCameraImageUri = null;
			mUploadMessage = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);

		//
		// Set up the webview
		//

		final WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setBuiltInZoomControls(true);

		// The resulting string is the default user agent followed by the suffix, which lets served
		// pages tell this WebView apart.
		webSettings.setUserAgentString(webSettings.getUserAgentString() + WEBVIEW_USER_AGENT_ADDITION);

		mWebView.setWebViewClient(new HudlWebViewClient());
		// Stored in a field as well as installed, because handleBackPressed calls it directly.
		mHudlWebChromeClient = new HudlWebChromeClient();
		mWebView.setWebChromeClient(mHudlWebChromeClient);
	}

	public class HudlWebViewClient extends WebViewClient {
		private HudlWebViewClient() {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Null checks guard against views cleared by unbind after onDestroyView while page
			// callbacks still arrive.
			if (mProgressBarLoading != null && mWebView != null) {
				mProgressBarLoading.setVisibility(View.GONE);
				mWebView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			if (mProgressBarLoading != null && mWebView != null) {
				// While a page loads, the spinner is shown and the WebView hidden; onPageFinished
				// reverses this.
				mProgressBarLoading.setVisibility(View.VISIBLE);
				mWebView.setVisibility(View.GONE);
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Uri uri = Uri.parse(url);
			// Only hosts are compared; scheme, port and path are ignored. Any path on the base
			// host loads in the WebView, while a URL without a host never matches and goes
			// external.
			if (Uri.parse(getUrlBase()).getHost().equals(uri.getHost())) {
				// This is my web site, so do not override; let my WebView load the page
				return false;
			} else {
				// Otherwise, launch the intent, and return true.
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					// NEW_TASK makes the external app open in its own task.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivityForResult(intent, REQUEST_OPEN_EXTERNAL_LINK);
				} catch (ActivityNotFoundException e) {
					// If no activity can handle the link, the exception is reported and the link
					// is still consumed, so the WebView does not load it either.
					Hudlog.reportException(e);
				}
				return true;
			}
		}
	}

	public class HudlWebChromeClient extends WebChromeClient {
		// Used for Full screen video
		private View mCustomView;
		private CustomViewCallback mCustomViewCallback;
		/**
		 * Shared by the overlay container and the custom view so both fill their parent.
		 */
		private FrameLayout.LayoutParams LayoutParameters = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		private HudlWebChromeClient() {
		}

		@Override
		public void onHideCustomView() {
			// Hides full screen view
			super.onHideCustomView();
			// If no custom view is shown, there is nothing to remove.
			if (mCustomView == null) {
				return;
			}

			// Removes the overlay and clears both references, which makes handleBackPressed fall
			// back to history, then tells the WebView the view is gone.
			mRelativeLayoutContainer.removeView(getCustomViewContainer(BaseMonolithWebViewFragment.this));

			mCustomView = null;
			setCustomViewContainer(BaseMonolithWebViewFragment.this, null);
			mCustomViewCallback.onCustomViewHidden();
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// Show full screen view
			super.onShowCustomView(view, callback);

			// Only one custom view at a time: a second request is told at once that it was hidden.
			if (mCustomView != null) { // there's already one going on somewhere
				callback.onCustomViewHidden();
				return;
			}

			// A new black FrameLayout wraps the view and is added last to the container, so it
			// draws over the WebView.
			setCustomViewContainer(BaseMonolithWebViewFragment.this, new FrameLayout(activityContext));
			getCustomViewContainer(BaseMonolithWebViewFragment.this).setLayoutParams(LayoutParameters);
			getCustomViewContainer(BaseMonolithWebViewFragment.this).setBackgroundResource(android.R.color.black);

			view.setLayoutParams(LayoutParameters);
			getCustomViewContainer(BaseMonolithWebViewFragment.this).addView(view);
			mCustomView = view;
			mCustomViewCallback = callback;

			getCustomViewContainer(BaseMonolithWebViewFragment.this).setVisibility(View.VISIBLE);
			mRelativeLayoutContainer.addView(getCustomViewContainer(BaseMonolithWebViewFragment.this));
		}
	}


}
