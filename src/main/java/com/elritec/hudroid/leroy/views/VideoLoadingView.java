/*
 * Shows a loading label and progress bar for a video player, switching text and progress by a
 * loading stage set from outside. Callers push two inputs, a stage through setState and a
 * percentage hint through setProgressHint. Each setter stores its value and recomputes the bar
 * from both stored values, so the two can arrive in either order. The child views come from a
 * layout inflated into this view and are then bound to the two fields.
 */
package com.elritec.hudroid.leroy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elritec.hudroid.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class VideoLoadingView extends RelativeLayout {

    /**
     * Stage codes accepted by setState; any other int gets the default text and, in
     * updateProgress, a bar at 0.
     */
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_LOADING_METADATA = 1;
    public static final int STATE_LOADING_SWIFT_VIDEO = 2;
    public static final int STATE_PREPARING = 3;
    public static final int STATE_BUFFERING = 4;

    /**
     * Not private because VideoLoadingView_ViewBinding assigns these fields directly from the same
     * package.
     */
    @BindView(R.id.text)
    protected TextView mTextView;

    @BindView(R.id.progress_bar)
    protected ProgressBar mProgressBar;

    /**
     * Last percentage passed in, kept across stage changes so a later setState can reuse it.
     */
    private int mProgressHint;
    private int mState;

    public VideoLoadingView(Context context) {
        super(context);
        init(context);
    }

    public VideoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Binding must follow inflation, because the binder looks up the text and progress_bar ids
     * among the children the inflate call just attached to this layout.
     */
    private void init(Context context) {
        View.inflate(context, R.layout.view_video_player_loading, this);
        ButterKnife.bind(this, this);
    }

    public void setProgressHint(int percentageHint) {
        mProgressHint = percentageHint;
        updateProgress();
    }

    /**
     * Stores the stage before calling updateProgress, which reads mState rather than taking the
     * stage as an argument.
     */
    public void setState(@VideoLoadingState int state) {
        mState = state;

        switch (state) {
            case STATE_LOADING_METADATA:
                mTextView.setText(R.string.video_loading_view_metadata);
                break;
            case STATE_LOADING_SWIFT_VIDEO:
                mTextView.setText(R.string.video_loading_view_swift);
                break;
            case STATE_PREPARING:
                mTextView.setText(R.string.video_loading_view_preparing);
                break;
            case STATE_BUFFERING:
                mTextView.setText(R.string.video_loading_view_buffering);
                break;
            default:
                mTextView.setText(R.string.video_loading_view_default);
                break;
        }

        updateProgress();
    }

    /**
     * Maps stage and hint to a bar value: default shows the hint as is, the swift stage scales it
     * into 20..100, preparing is pinned at 100, and metadata loading or unknown stages leave it at
     * 0.
     */
    public void updateProgress() {
        int progress = 0;

        switch (mState) {
            case STATE_DEFAULT:
                progress = mProgressHint;
                break;
            case STATE_LOADING_SWIFT_VIDEO:
                // Reserves the first 20 points for earlier stages, e.g. hint 50 gives (int)40.0 +
                // 20 = 60, hint 0 gives 20, and hint 100 gives 100.
                progress = (int) (mProgressHint * 0.8) + 20;
                break;
            case STATE_PREPARING:
                progress = 100;
                break;
        }

        // No progress is shown while buffering
        if (mState == STATE_BUFFERING) {
            mProgressBar.setVisibility(View.GONE);
            return;
        }

        // Visibility is reset here because a previous buffering stage may have hidden the bar.
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(progress);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoLoadingState {
    }
}
