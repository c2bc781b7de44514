/*
 * Header bar for trimming a highlight. notifyFlagsUpdated takes the left and right flag positions
 * and checks their span against LENGTH_ACCEPTABLE, then switches between an acceptable (green)
 * state and a too-long (red) state. The host can also set a loading state directly. Each state
 * change recolours the background, fading when leaving or entering loading, and resets the header
 * text and the button. The done and cancel clicks post trimming events that carry the latest flag
 * positions.
 */
package com.elritec.hudroid.highlights.views;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.models.Privilege;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.hudroid.highlights.events.trimming.CancelTrimmingEvent;
import com.elritec.hudroid.highlights.events.trimming.TrimmingFinishedEvent;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class HighlightTrimmingHeaderView extends RelativeLayout {
    /**
     * These are the values setState acts on. Any other value is stored as the current state but
     * changes nothing on screen.
     */
    public static final int STATE_UNACCEPTABLE = 0;
    public static final int STATE_ACCEPTABLE = 1;
    public static final int STATE_LOADING = 2;

    /**
     * This is the largest right-minus-left flag span still treated as acceptable, inclusive.
     */
    private static final int LENGTH_ACCEPTABLE = 20000;

    @Inject protected SessionManager mSessionManager;
    @Inject protected EventBus mEventBus;

    protected TextView mText;
    protected TextView mButton;

    /**
     * It starts at -1, which matches no state, so the first setState call always applies.
     */
    private int mCurrentState = -1;
    private boolean mHasSpotShadow;
    private int mLeftFlagPosition;
    private int mRightFlagPosition;

    public HighlightTrimmingHeaderView(Context context) {
        super(context);
        init(context);
    }

    public HighlightTrimmingHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HighlightTrimmingHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View.inflate(context, R.layout.view_highlight_trimming_header, this);
        ButterKnife.bind(this, this);

        HudlApplication.getApplication().inject(this);

        // This reads mSessionManager, so injection must come first. The result is read once, and
        // it decides whether the button shows next or done.
        mHasSpotShadow = Privilege.hasSpotShadow(mSessionManager.getTeam().get().teamId);
    }

    @Override
    protected void onFinishInflate() {
        // This runs only when the view is inflated from XML. The minimum width becomes the
        // measured text width plus horizontal padding; for example, 60 px of text with 16 px
        // padding on each side gives 92.
        super.onFinishInflate();

        // Determine the correct width of the button based on contents
        Paint buttonTextPaint = mButton.getPaint();
        float textWidth = buttonTextPaint.measureText(mButton.getText().toString());
        float totalWidth = textWidth + (mButton.getPaddingLeft() + mButton.getPaddingRight());
        mButton.setMinimumWidth((int) totalWidth);
    }

    public void notifyFlagsUpdated(int leftPosition, int rightPosition) {
        mLeftFlagPosition = leftPosition;
        mRightFlagPosition = rightPosition;

        // Left 5000 and right 25000 give a span of 20000, which is acceptable; right 25001 gives
        // 20001, which is not. A repeat of the current state is ignored, but the button text below
        // is refreshed every time.
        if (isTrimmingAcceptable()) {
            setState(STATE_ACCEPTABLE);
        } else {
            setState(STATE_UNACCEPTABLE);
        }

        // update the button text to reflect any changes
        updateButtonText();
    }

    public void setState(int state) {
        // Only a real change redraws, so repeated flag updates don't restart fades. The helpers
        // read mCurrentState as the previous state, which is why it is updated only after they
        // run.
        if (state != mCurrentState) {
            if (state == STATE_ACCEPTABLE) {
                setAcceptableState();
            } else if (state == STATE_UNACCEPTABLE) {
                setUnacceptableState();
            } else if (state == STATE_LOADING) {
                setLoadingState();
            }

            mCurrentState = state;
        }
    }

    public void doneButtonClicked() {
        mEventBus.post(new TrimmingFinishedEvent(mLeftFlagPosition, mRightFlagPosition));

        // mCurrentState is read after the post, so if a handler has set the loading state, the
        // button text is cleared.
        updateButtonText();
    }

    public void cancelButtonClicked() {
        mEventBus.post(new CancelTrimmingEvent(mLeftFlagPosition, mRightFlagPosition));
    }

    private void setLoadingState() {
        // The fade starts from the previous state's colour. Coming from the initial -1 state,
        // there is no fade.
        if (mCurrentState == STATE_ACCEPTABLE) {
            transitionBackgroundColorWithFade(R.color.trimming_green, R.color.trimming_loading);
        } else if (mCurrentState == STATE_UNACCEPTABLE) {
            transitionBackgroundColorWithFade(R.color.trimming_red, R.color.trimming_loading);
        }

        // The loading colour is set at once as well; any fade started above then rewrites the
        // background on each animation frame.
        setBackgroundColor(getResources().getColor(R.color.trimming_loading));

        mText.setText(R.string.highlight_trimming_loading);
        mButton.setBackgroundDrawable(null);
        mButton.setClickable(false);
    }

    private void setUnacceptableState() {
        if (mCurrentState == STATE_LOADING) {
            transitionBackgroundColorWithFade(R.color.trimming_loading, R.color.trimming_red);
        } else {
            setBackgroundColor(getResources().getColor(R.color.trimming_red));
        }
        mText.setText(R.string.highlight_trimming_too_long);
        mButton.setBackgroundDrawable(null);
        mButton.setClickable(false);
    }

    private void setAcceptableState() {
        if (mCurrentState == STATE_LOADING) {
            transitionBackgroundColorWithFade(R.color.trimming_loading, R.color.trimming_green);
        } else {
            setBackgroundColor(getResources().getColor(R.color.trimming_green));
        }
        // This rechecks the flag span instead of assuming it is acceptable, since the host can
        // call setState(STATE_ACCEPTABLE) directly.
        updateHeaderText();
        mButton.setBackgroundResource(R.drawable.circle_highlight_edit);
        mButton.setClickable(true);
    }

    private void updateHeaderText() {
        if (isTrimmingAcceptable()) {
            mText.setText(R.string.highlight_trimming_good);
        } else {
            mText.setText(R.string.highlight_trimming_too_long);
        }
    }

    private void updateButtonText() {
        // While loading, the text is cleared and visibility is left as it is. Otherwise the button
        // shows only for an acceptable span.
        if (mCurrentState == STATE_LOADING) {
            mButton.setText(null);
        } else if (isTrimmingAcceptable()) {
            mButton.setVisibility(VISIBLE);
            if (mHasSpotShadow) {
                mButton.setText(R.string.next);
            } else {
                mButton.setText(R.string.done);
            }
        } else {
            mButton.setVisibility(GONE);
        }
    }

    private boolean isTrimmingAcceptable() {
        // Positions are used as given, so a right flag placed before the left one gives a negative
        // length, which counts as acceptable.
        int currentLength = mRightFlagPosition - mLeftFlagPosition;

        if (currentLength <= LENGTH_ACCEPTABLE) {
            return true;
        }

        return false;
    }


    private void transitionBackgroundColorWithFade(final int startColorRes, final Integer endColorRes) {
        Integer startColor = getResources().getColor(startColorRes);
        Integer endColor = getResources().getColor(endColorRes);

        // ArgbEvaluator blends each colour channel, and every frame writes the blend to the
        // background over 500 ms.
        ValueAnimator colorFadeAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        colorFadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
                setBackgroundColor((Integer) valueAnimator.getAnimatedValue());
            }
        });

        colorFadeAnimator.setDuration(500);
        colorFadeAnimator.start();
    }

    /**
     * Refreshes both texts from the current state and flag positions without changing the state or
     * the background.
     */
    public void updateText() {
        updateButtonText();
        updateHeaderText();
    }
}
