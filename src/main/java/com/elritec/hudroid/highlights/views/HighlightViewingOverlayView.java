/*
 * Overlay shown while viewing a highlight, holding a title and a share button. Construction
 * inflates the layout into this view and binds its children. setSharingCallback then decides
 * whether the share button is shown and, if so, routes its taps through onClick, which passes the
 * stored share URL to the callback.
 */
package com.elritec.hudroid.highlights.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.R;

public class HighlightViewingOverlayView extends LinearLayout implements View.OnClickListener {

    /**
     * Both fields are replaced together by setSharingCallback and stay null until it is first
     * called.
     */
    private HighlightSharingCallback mHighlightSharingCallback;
    private String mHighlightShareUrl;

    @BindView(R.id.view_highlight_viewing_overlay_share)
    protected ImageButton mShareButton;

    @BindView(R.id.view_highlight_viewing_overlay_title)
    protected TextView mTitle;

    public HighlightViewingOverlayView(Context context) {
        super(context);
        init(context);
    }

    public HighlightViewingOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HighlightViewingOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating must come before binding, because the bound fields refer to children of this
        // layout.
        inflate(context, R.layout.view_highlight_viewing_overlay, this);
        ButterKnife.bind(this, this);
    }

    @Override
    public void onClick(View view) {
        // This view is set as the share button's listener only when a callback and a non-empty URL
        // are present, so the callback here is set.
        if(view == mShareButton) {
            mHighlightSharingCallback.shareButtonClicked(mHighlightShareUrl);
        }
    }

    public void setHighlightTitle(String title) {
        mTitle.setText(title);
    }

    public void setSharingCallback(HighlightSharingCallback callback, String shareUrl) {

        mHighlightSharingCallback = callback;
        mHighlightShareUrl = shareUrl;

        // Show the share button only if sharing is enabled and the URL is not empty.
        if (mHighlightSharingCallback != null && StringUtils.isNotEmpty(mHighlightShareUrl)) {
            mShareButton.setVisibility(VISIBLE);
            mShareButton.setOnClickListener(this);
        } else {
            // Detaching the listener as well as hiding the button keeps onClick from running with
            // a null callback or an empty URL.
            mShareButton.setVisibility(GONE);
            mShareButton.setOnClickListener(null);
        }
    }

    /**
     * Implemented by the host to receive the share URL when the share button is tapped.
     */
    public interface HighlightSharingCallback {
        void shareButtonClicked(String shareUrl);
    }
}
