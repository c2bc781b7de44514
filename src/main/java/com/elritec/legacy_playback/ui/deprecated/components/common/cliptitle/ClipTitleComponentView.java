/*
 * Clip title and description overlay whose visibility depends both on presenter requests and on
 * screen orientation. Three flags work together: isVisible records what is currently shown,
 * shouldBeVisible records whether the orientation allows showing (landscape only), and
 * wantToBeVisible records whether the last request was to show. showView animates in only in
 * landscape but still records the request, so a show requested in portrait takes effect on
 * rotating to landscape. hideView clears that request. onConfigurationChanged applies these rules
 * again on every orientation change.
 */
package com.elritec.legacy_playback.ui.deprecated.components.common.cliptitle;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elritec.legacy_playback.R;
import com.elritec.legacy_playback.ui.deprecated.internal.util.AnimationHelper;

import rx.functions.Action1;

public class ClipTitleComponentView extends RelativeLayout implements ClipTitleComponentContract.View {

    private TextView mTitle;
    private TextView mDesc;
    private boolean isVisible;
    private boolean shouldBeVisible;
    private boolean wantToBeVisible;

    public ClipTitleComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClipTitleComponentView(Context context) {
        super(context);
        init();
    }

    public ClipTitleComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    @Override
    public <T> Action1 hideView() {
        return new Action1<T>() {
            @Override
            public void call(T aVoid) {
                if (isVisible) {
                    AnimationHelper.fadeOutView(ClipTitleComponentView.this);
                    isVisible = false;
                }

                // Cleared even when the overlay is already hidden, so a later rotation to
                // landscape does not bring it back.
                wantToBeVisible = false;
            }
        };
    }

    public void init() {
        // Inflate local components XML file
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.component_cliptitle, this, true);

        // Component Controls Get and Set
        mTitle = (TextView) findViewById(R.id.clip_title);
        mDesc = (TextView) findViewById(R.id.clip_desc);

        // Sets the flags from the starting orientation, then calls onConfigurationChanged to apply
        // them. Landscape starts with a request to show and fades in; portrait fades out. Any
        // other orientation value leaves every flag false and runs no animation.
        Configuration config = getResources().getConfiguration();
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            shouldBeVisible = true;
            wantToBeVisible = true;
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            shouldBeVisible = false;
        }

        onConfigurationChanged(getResources().getConfiguration());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rotating to landscape shows the overlay only if a show was requested and no hide has
        // come since. Rotating to portrait always hides it but keeps wantToBeVisible, so rotating
        // back restores it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            shouldBeVisible = true;
            if (wantToBeVisible) {
                isVisible = true;
                AnimationHelper.fadeInView(this, null, 1);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            shouldBeVisible = false;
            isVisible = false;
            AnimationHelper.fadeOutView(this, null, 1);
        }
    }

    @Override
    public <T> Action1 showView() {
        return new Action1<T>() {
            @Override
            public void call(T aVoid) {
                // In portrait only wantToBeVisible is set, which delays the fade-in until the next
                // change to landscape.
                if (!isVisible) {
                    if (shouldBeVisible) {
                        AnimationHelper.fadeInView(ClipTitleComponentView.this);
                        isVisible = true;
                    }

                    wantToBeVisible = true;
                }
            }
        };
    }

    @Override
    public Action1 updateDesc() {
        return new Action1<String>() {
            @Override
            public void call(String desc) {
                mDesc.setText(desc);
            }
        };
    }

    @Override
    public Action1 updateTitle() {
        return new Action1<String>() {
            @Override
            public void call(String title) {
                mTitle.setText(title);
            }
        };
    }
}
