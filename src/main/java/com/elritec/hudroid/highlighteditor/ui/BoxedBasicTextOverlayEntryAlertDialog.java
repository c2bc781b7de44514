package com.elritec.hudroid.highlighteditor.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.amazonaws.util.json.JsonUtils;
import com.elritec.hudroid.core.utilities.DisplayUtility;
import com.elritec.hudroid.highlighteditor.components.videooverlay.textoverlay.TextOverlayViewModel;
import com.elritec.hudroid.reeleditor.model.view.ThemeViewModel;
import com.elritec.hudroid.reeleditor.utils.WebViewUtils;

import com.jakewharton.rxrelay.PublishRelay;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Extension of AlertDialog to enable an inline text overlay editor.
 *
 * Removal/dismissal is controlled via a JS interface embedded in a WebView. The JS interface is created
 * using a WeakReference of the AlertDialog and the basic EditText so that if either view is removed, we discontinue
 * WebView interaction.
 *
 * Most of the interaction between this Dialog and the WebView used to render the web overlay is handled using two static classes:
 * {@link com.elritec.hudroid.highlighteditor.ui.BoxedBasicTextOverlayEntryAlertDialog.JsObject} and
 * {@link com.elritec.hudroid.highlighteditor.ui.BoxedBasicTextOverlayEntryAlertDialog.TextOverlayEntryWebView}.
 *
 * Stored reference of an EditText in the ui hierarchy to maintain the text change events
 */
public class BoxedBasicTextOverlayEntryAlertDialog extends AlertDialog {

    /**
     * JS interface that the WebView, containing the TextOverlay web interface, will use to communicate
     * text changed or inline dismiss events.
     */
    public static class JsObject {
        /**
         * Weak references let a message that arrives after the dialog or EditText is gone be
         * dropped, instead of keeping those views alive.
         */
        private WeakReference<AlertDialog> mAlertDialogRef;
        private WeakReference<EditText> mEditTextRef;
        private Handler mHandler;

        public JsObject(Handler handler, AlertDialog dialog, EditText editText) {
            this.mHandler = handler;
            this.mAlertDialogRef = new WeakReference<>(dialog);
            this.mEditTextRef = new WeakReference<>(editText);
        }

        /**
         * Called from the page script on a WebView background thread, so every view change is
         * posted to mHandler. The method returns true for every message, including types it
         * ignores.
         */
        @JavascriptInterface
        public boolean postMessage(String body) {
            final Map<String, String> message = JsonUtils.jsonToMap(body);
            final String type = message.get("type");

            // Only "change" and "blur" types are acted on. A "change" message carries "text" and
            // optionally "keyCode".
            if (type.equals("change")){
                final String text = message.get("text");
                final String keyCode = message.get("keyCode");
                // mHandler is created in show(), so these runnables run on the thread that showed
                // the dialog.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog dialog = mAlertDialogRef.get();
                        EditText editText = mEditTextRef.get();

                        if (dialog != null && editText != null){
                            // The text is set before the enter check so the dismiss listener reads
                            // the final text.
                            editText.setText(text);
                            if (keyCode != null && keyCode.equals("13")){ // enter/return key pressed
                                dialog.dismiss();
                            }
                        }
                    }
                });
            }
            else if (type.equals("blur")){
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog dialog = mAlertDialogRef.get();
                        if (dialog != null){
                            dialog.dismiss();
                        }
                    }
                });
            }

            return true;
        }
    }

    /**
     * Subclass of WebView that hands the back key to a listener before the IME consumes it.
     *
     * Used to dismiss the inline entry alert dialog.
     */
    public static class TextOverlayEntryWebView extends WebView {
        public interface OnPreImeKeyBackListener {
            boolean onKeyBack();
        }

        private OnPreImeKeyBackListener mPreImeKeyBackListener;

        public TextOverlayEntryWebView(Context context) {
            super(context);
        }

        public void setOnPreImeKeyBackListener(OnPreImeKeyBackListener listener) {
            mPreImeKeyBackListener = listener;
        }

        @Override
        public boolean onKeyPreIme(int keyCode, KeyEvent event) {
            boolean handled = false;

            // Back goes to the listener first; other keys, or a listener returning false, fall
            // through to normal WebView handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && mPreImeKeyBackListener != null) {
                handled = mPreImeKeyBackListener.onKeyBack();
            }

            if (!handled){
                handled = super.onKeyPreIme(keyCode, event);
            }

            return handled;
        }
    }

    /**
     * Receives the final text once per dismissal, before mOnDismissListener is called.
     */
    private final PublishRelay mTextChangedRelay;
    private final DialogInterface.OnDismissListener mOnDismissListener;
    private final TextOverlayViewModel mTextOverlayViewModel;
    private final TextOverlayEntryWebView mWebView;
    private final EditText mHiddenEditText; // used to surface WebView text change events to EditText viewmodel listeners

    /**
     * Create a new dialog
     */
    @SuppressLint("SetJavaScriptEnabled")
    public BoxedBasicTextOverlayEntryAlertDialog(final Context context, int themeResId, File frameFile, ThemeViewModel themeViewModel,
                                                 TextOverlayViewModel textOverlayViewModel, PublishRelay textChangedRelay,
                                                 DialogInterface.OnDismissListener onDismissListener) {
        super(context, themeResId);

        mWebView = new TextOverlayEntryWebView(context);
        mHiddenEditText = new EditText(context);
        mTextOverlayViewModel = textOverlayViewModel;
        mTextChangedRelay = textChangedRelay;
        mOnDismissListener = onDismissListener;

        mHiddenEditText.setText(mTextOverlayViewModel.getText()); // Initialize the hidden edit text
        mHiddenEditText.setVisibility(View.GONE); // keep out of the visible UI

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setAllowFileAccess(true);

        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setOnPreImeKeyBackListener(new TextOverlayEntryWebView.OnPreImeKeyBackListener() {
            public boolean onKeyBack() {
                // Back discards edits made in the page: the hidden EditText is reset to the view
                // model's text, so the relay receives the original text.
                mHiddenEditText.setText(mTextOverlayViewModel.getText());
                dismiss();
                return true;
            }
        });

        final LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(mWebView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(mHiddenEditText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setView(linearLayout);
        // Enter, blur, back and outside taps all end here, so this is the single place the text is
        // pushed.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // hideNavigation needs an Activity; with any other Context the navigation is left
                // as it is.
                if (context instanceof Activity){
                    DisplayUtility.hideNavigation((Activity) context);
                }

                // Push the edited text to the relay before notifying the dismiss listener
                String currentText = mHiddenEditText.getText().toString();
                mTextChangedRelay.call(currentText);

                mOnDismissListener.onDismiss(dialog);
            }
        });

        String startingUrl = WebViewUtils.getTextOverlayPreviewUrlWithQueryStr(
                frameFile,
                themeViewModel,
                textOverlayViewModel,
                WebViewUtils.TextOverlayAnimusMode.FOCUSED_EDIT);

        mWebView.loadUrl(startingUrl);
    }

    /**
     * Ensure tapping outside of the dialog dismissed the view
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        boolean handled = false;

        Rect webViewHitRect = new Rect();
        mWebView.getGlobalVisibleRect(webViewHitRect);
        // A touch outside the WebView's hit rect dismisses the dialog and is consumed. Only
        // touches inside the WebView reach normal dispatch.
        if (!webViewHitRect.contains((int) ev.getX(), (int) ev.getY())) {
            dismiss();
            handled = true;
        }

        // If we didn't handle the event, trigger the parent method
        if (!handled) {
            handled = super.dispatchTouchEvent(ev);
        }

        return handled;
    }

    /**
     * Add JS Object to the WebView representing the overlay content
     */
    @Override
    public void show() {
        // A new interface and Handler are attached on every show(), bound to the calling thread.
        // The page script must use the name "animusMessenger".
        mWebView.addJavascriptInterface(new JsObject(new Handler(), this, mHiddenEditText), "animusMessenger");
        super.show();
    }
}
