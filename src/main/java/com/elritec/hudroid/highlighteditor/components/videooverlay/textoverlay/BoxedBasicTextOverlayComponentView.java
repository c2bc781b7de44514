/*
 * Shows an editable text overlay preview in a WebView that fills an aspect-ratio container, and
 * opens a native dialog for typing the overlay's text. A caller drives it through the contract's
 * actions: setupOverlay stores the assets directory and theme and swaps in a fresh WebView,
 * setViewAspectRatio sizes and shows the container, and loadTextOverlayViewModel loads the preview
 * URL for a model. The page's script calls JsObject.postMessage, and a focus message posts a
 * runnable that opens the dialog on the Handler's thread. The dialog receives the assets
 * directory, theme, model and text relay, so text typed there can reach subscribers of
 * getTextUpdates.
 */
package com.elritec.hudroid.highlighteditor.components.videooverlay.textoverlay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.percentlayout.widget.PercentRelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.util.json.JsonUtils;
import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.elritec.hudroid.R;
import com.elritec.hudroid.highlighteditor.ui.BoxedBasicTextOverlayEntryAlertDialog;
import com.elritec.hudroid.reeleditor.model.view.ThemeViewModel;
import com.elritec.hudroid.reeleditor.utils.WebViewUtils;

import com.jakewharton.rxrelay.PublishRelay;

import java.io.File;
import java.util.Map;

import rx.Observable;

import rx.functions.Action1;

/**
 * Custom UI component for boxed text overlay - uses a WebView for displaying the preview
 * and for the Animus libs
 */
public class BoxedBasicTextOverlayComponentView extends PercentRelativeLayout implements BoxedBasicTextOverlayComponentViewContract {
    /**
     * Object exposed to the page's JavaScript. WebView calls its methods on a background thread
     * rather than the UI thread, so anything that touches views is handed to the Handler instead
     * of being run here.
     */
    public static class JsObject {
        private Handler mHandler;
        private Runnable mShowTextOverlayDialogRunnable;

        public JsObject(Handler handler, Runnable runnable) {
            mHandler = handler;
            mShowTextOverlayDialogRunnable = runnable;
        }

        /**
         * Parses the JSON message into a string map and reads its type. For example,
         * {"type":"focus"} posts the runnable and returns true, while {"type":"change"} or
         * {"type":"blur"} does nothing and returns false.
         */
        @JavascriptInterface
        public boolean postMessage(String messageFromJs) {
            boolean isMessageHandled = false;
            Map<String, String> messageToMap = JsonUtils.jsonToMap(messageFromJs);

            // The animus lib posts messages to this js interface. Only the 'focus' event of the
            // text editor is handled, which opens the native edit text dialog.
            String messageType = messageToMap.get(JS_MESSAGE_KEY_TYPE);
            if (messageType.equals(JS_MESSAGE_TYPE_FOCUS)) {
                mHandler.post(mShowTextOverlayDialogRunnable);
                isMessageHandled = true;
            }

            return isMessageHandled;
        }
    }

    /**
     * String keys and values for messages from the page. JS_MESSENGER_NAME is the name under which
     * the page sees the JsObject.
     */
    public static final String JS_KEYCODE_ENTER = "13";
    public static final String JS_MESSAGE_KEY_TEXT = "text";
    public static final String JS_MESSAGE_KEY_KEYCODE = "keyCode";
    public static final String JS_MESSAGE_KEY_TYPE = "type";
    public static final String JS_MESSAGE_TYPE_BLUR = "blur";
    public static final String JS_MESSAGE_TYPE_CHANGE = "change";
    public static final String JS_MESSAGE_TYPE_FOCUS = "focus";
    public static final String JS_MESSENGER_NAME = "animusMessenger";

    /**
     * Passed to every dialog this view opens and exposed through getTextUpdates. A PublishRelay
     * emits only items sent after a subscriber joins and never completes or errors.
     */
    private final PublishRelay mTextChangedRelay = PublishRelay.create();

    // WebView initialization fields
    private WebView mWebView;
    /**
     * Assets directory and theme are set by setupOverlay, and the model by
     * loadTextOverlayViewModel. All three feed both the preview URL and the dialog.
     */
    private File mAssetsFileDir;
    private ThemeViewModel mThemeViewModel;
    private TextOverlayViewModel mTextOverlayViewModel;

    @BindView(R.id.container_text_overlay) protected AspectRatioFrameLayout mWebViewContainer;
    /**
     * Non-null while a dialog is open. The dismiss listener resets it to null, so a later focus
     * message can open a new dialog.
     */
    private BoxedBasicTextOverlayEntryAlertDialog mAlertDialog;

    public BoxedBasicTextOverlayComponentView(Context context) {
        super(context);
        init(context);
    }

    public BoxedBasicTextOverlayComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BoxedBasicTextOverlayComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The layout is inflated into this view first, because ButterKnife.bind looks up
     * mWebViewContainer in that inflated hierarchy.
     */
    private void init(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.view_highlight_editor_boxed_basic_text_overlay, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Initialize the webview.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private WebView initWebViewForTextOverlay() {
        // Hardware layer, transparent background and no vertical scroll bar, so only the page's
        // own content is drawn over whatever lies behind this view.
        WebView webView = new WebView(this.getContext());
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVerticalScrollBarEnabled(false);
        // The Handler is created on the thread that builds the WebView, so the dialog runnable
        // runs there and not on the JavaScript bridge thread.
        webView.addJavascriptInterface(new JsObject(new Handler(), new Runnable() {
            @Override
            public void run() {
                showTextOverlayDialog();
            }
        }), JS_MESSENGER_NAME);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Overview mode with a wide viewport lays the page out at its own viewport width and zooms
        // it out to fit the container.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // File access is turned on because the preview URL is built from a local File directory.
        webSettings.setAllowFileAccess(true);

        return webView;
    }

    /**
     * Shows a dialog that the user will use to edit the overlay's text
     * @return true if a new dialog was created,
     *         false if a dialog is already open.
     */
    private boolean showTextOverlayDialog() {
        // Only one dialog at a time. Repeated focus messages while one is open return false
        // without creating another.
        if (mAlertDialog == null) {
            mAlertDialog = new BoxedBasicTextOverlayEntryAlertDialog(
                    getContext(),
                    R.style.TextOverlayDialog,
                    mAssetsFileDir,
                    mThemeViewModel,
                    mTextOverlayViewModel,
                    mTextChangedRelay,
                    new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // remove dialog
                            mAlertDialog = null;
                        }
                    });

            Window window = mAlertDialog.getWindow();
            if (window != null) {
                // always show the keyboard for this dialog
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

                mAlertDialog.show();
            }
            return true;
        }
        return false;
    }

    /***********************************************************************************************
     * BoxedBasicTextOverlayComponentViewContract
     ***********************************************************************************************/
    @Override
    public Observable getTextUpdates() {
        return mTextChangedRelay.asObservable();
    }

    @Override
    public Action1 loadTextOverlayViewModel() {
        return new Action1<TextOverlayViewModel>() {
            @Override
            public void call(TextOverlayViewModel model) {
                // setupOverlay must run first. Until it has set the WebView and the theme, an
                // incoming model is ignored and not even stored.
                if (mWebView == null || mThemeViewModel == null) {
                    return;
                }

                mTextOverlayViewModel = model;
                // Builds a URL with a query string from the assets directory, theme and model in
                // EDIT mode, and loads it into the current WebView.
                String urlWithoutParams = WebViewUtils.getTextOverlayPreviewUrlWithQueryStr(
                        mAssetsFileDir,
                        mThemeViewModel,
                        mTextOverlayViewModel,
                        WebViewUtils.TextOverlayAnimusMode.EDIT);
                mWebView.loadUrl(urlWithoutParams);
            }
        };
    }

    @Override
    public Action1 setViewAspectRatio() {
        return new Action1<Float>() {
            @Override
            public void call(Float ratio) {
                // Sets the ratio first and then makes the container visible.
                mWebViewContainer.setAspectRatio(ratio);
                mWebViewContainer.setVisibility(View.VISIBLE);
            }
        };
    }

    @Override
    public Action1 setupOverlay(final File localAssetsDir) {
        return new Action1<ThemeViewModel>() {
            @Override
            public void call(ThemeViewModel themeViewModel) {
                mAssetsFileDir = localAssetsDir;
                mThemeViewModel = themeViewModel;

                // The new WebView is built before the old one is dropped. The old one is detached
                // from the container before destroy is called on it, and only then is the
                // replacement added to fill the container.
                WebView previousWebView = mWebView;
                mWebView = initWebViewForTextOverlay();

                mWebViewContainer.removeAllViews();
                if (previousWebView != null) {
                    previousWebView.destroy();
                }
                mWebViewContainer.addView(mWebView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
        };
    }
}
