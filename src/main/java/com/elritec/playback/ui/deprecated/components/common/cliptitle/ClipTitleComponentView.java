/*
 * Shows a clip's title and description, and fades itself in or out with visibility gated by screen
 * orientation. Three flags cooperate. mShouldBeVisible is true when the orientation allows
 * showing: landscape yes, portrait no. mWantToBeVisible records the presenter's last show or hide
 * request. mIsVisible tracks what is currently faded in. A show request in portrait is remembered
 * without fading in, so rotating to landscape reveals the view, while rotating to portrait hides
 * it whatever was requested.
 */
package com.elritec.playback.ui.deprecated.components.common.cliptitle;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elritec.playback.ui.R;
import com.elritec.playback.ui.deprecated.internal.util.AnimationHelper;

import o.p.Consumer;

// Currently pretty much just a toggle hidden/not hidden
public class ClipTitleComponentView extends RelativeLayout implements ClipTitleComponentContract.View {
    /**
     * Guards show and hide so a fade is not repeated for a view already in that state.
     */
    private boolean mIsVisible;
    private TextView mTitle;
    private TextView mDesc;

    private boolean mShouldBeVisible;
    private boolean mWantToBeVisible;

    public ClipTitleComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public ClipTitleComponentView(Context context){
        super(context);
        init();
    }

    public ClipTitleComponentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public <T> Consumer<T> hideView() {
        return new Consumer<T>() {
            @Override
            public void call(T dontcare) {
                if (mIsVisible) {
                    AnimationHelper.fadeOutView(ClipTitleComponentView.this);
                    mIsVisible = false;
                }
                // Cleared even when already hidden, so a later rotation to landscape keeps the
                // view hidden.
                mWantToBeVisible = false;
            }
        };
    }

    public void init() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.component_cliptitle, this, true);

        mTitle = (TextView) findViewById(R.id.clip_title);
        mDesc = (TextView) findViewById(R.id.clip_desc);
        // Landscape starts both allowed and wanted, so the view appears immediately. Portrait
        // starts disallowed, and other orientations leave both flags false.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mShouldBeVisible = true;
            mWantToBeVisible = true;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mShouldBeVisible = false;
        }
        // Applies the initial flags straight away, fading in for landscape or out for portrait
        // with the 1 argument passed to the animation helper.
        onConfigurationChanged(getResources().getConfiguration());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mShouldBeVisible = true;
            // In landscape the view reappears only if the last request was to show. For example:
            // show in landscape, rotate to portrait and it hides, rotate back and it shows again.
            if (mWantToBeVisible) {
                mIsVisible = true;
                AnimationHelper.fadeInView(this, null, 1);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait forces the view hidden but leaves mWantToBeVisible untouched, so the last
            // request is restored on return to landscape.
            mShouldBeVisible = false;
            mIsVisible = false;
            AnimationHelper.fadeOutView(this, null, 1);
        }
    }

    @Override
    public <T> Consumer<T> showView() {
        return new Consumer<T>() {
            @Override
            public void call(T dontcare) {
                if (!mIsVisible) {
                    // In portrait the fade-in is skipped, but the request is still recorded below.
                    if (mShouldBeVisible) {
                        AnimationHelper.fadeInView(ClipTitleComponentView.this);
                        mIsVisible = true;
                    }
                    mWantToBeVisible = true;
                }
            }
        };
    }

    @Override
    public Consumer<String> updateDesc() {
        return new Consumer<String>() {
            @Override
            public void call(String playlistClip) {
                mDesc.setText(playlistClip);
            }
        };
    }

    @Override
    public Consumer<String> updateTitle() {
        return new Consumer<String>() {
            @Override
            public void call(String playlistClip) {
                mTitle.setText(playlistClip);
            }
        };
    }
}
