/*
 * Base RelativeLayout for player components that keeps a visible flag across view state save and
 * restore. onSaveInstanceState wraps the parent's state and the flag in a Bundle.
 * onRestoreInstanceState unpacks both and hands the parent's state on; if the flag came back
 * false, it fades the view out again.
 */
package com.elritec.legacy_playback.ui.deprecated.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.elritec.legacy_playback.ui.deprecated.internal.util.AnimationHelper;

public abstract class BaseComponentView extends RelativeLayout {

    protected static final String SAVED_STATE_IS_VISIBLE = "savedStateIsVisible";
    protected static final String SAVED_STATE_SUPER = "savedSuperState";

    /**
     * Starts true and is changed only by setIsBaseVisible. Assigning it draws nothing by itself;
     * the flag only takes visual effect on restore.
     */
    private boolean isCurrentlyVisible = true;

    public BaseComponentView(Context context) {
        super(context);
    }

    public BaseComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isBaseVisible() {
        return isCurrentlyVisible;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            isCurrentlyVisible = bundle.getBoolean(SAVED_STATE_IS_VISIBLE);
            // Swap in the wrapped parent state so super receives the Parcelable it produced rather
            // than this Bundle; any other Parcelable is passed through unchanged.
            state = bundle.getParcelable(SAVED_STATE_SUPER);
        }
        super.onRestoreInstanceState(state);
        // A view restored as hidden is faded out again through AnimationHelper, with a null second
        // argument and 1 as the third.
        if (!isCurrentlyVisible) {
            AnimationHelper.fadeOutView(this, null, 1);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable(SAVED_STATE_SUPER, super.onSaveInstanceState());
        bundle.putBoolean(SAVED_STATE_IS_VISIBLE, isCurrentlyVisible);
        return bundle;
    }

    public void setIsBaseVisible(boolean isVisible) {
        isCurrentlyVisible = isVisible;
    }
}
