/*
 * Base layout for player UI components. It keeps its own visibility flag, separate from the view's
 * visibility, and carries that flag through instance-state save and restore. onSaveInstanceState
 * packs the parent state and the flag into one Bundle. onRestoreInstanceState unpacks both and
 * fades the view out again if the flag was false.
 */
package com.elritec.playback.ui.deprecated.internal;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.elritec.playback.ui.deprecated.internal.util.AnimationHelper;

abstract public class BaseComponentView extends RelativeLayout {
    /**
     * Starts true and changes only through setIsBaseVisible or a restore; nothing here reads or
     * sets the view's own visibility.
     */
    private boolean isCurrentlyVisible = true;

    public static final String SAVED_STATE_SUPER = "savedSuperState";
    public static final String SAVED_STATE_IS_VISIBLE = "savedStateIsVisible";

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
        Parcelable superState = state;
        // A state that is not a Bundle goes to the parent unchanged and leaves the flag as it was.
        if(state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            isCurrentlyVisible = bundle.getBoolean(SAVED_STATE_IS_VISIBLE);
            superState = bundle.getParcelable(SAVED_STATE_SUPER);
        }

        super.onRestoreInstanceState(superState);
        // Re-applies the hidden look after a restore by calling fadeOutView with 1 and a null
        // second argument.
        if(!isCurrentlyVisible) {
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

    public void setIsBaseVisible(boolean visible) {
        isCurrentlyVisible = visible;
    }
}
