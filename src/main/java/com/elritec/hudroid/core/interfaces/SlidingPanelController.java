/*
 * Defines an object that receives a sliding-up panel's slide callbacks and manages its root view,
 * drag handle, ChromecastFragment, collapse and anchor point.
 */
package com.elritec.hudroid.core.interfaces;

import android.view.View;

import com.elritec.hudroid.video.ui.ChromecastFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public interface SlidingPanelController extends SlidingUpPanelLayout.PanelSlideListener {
    void setRootView(View rootView);

    void setDragView(View dragView);

    void addChromecastFragment(ChromecastFragment fragment);

    void removeChromecastFragment();

    void collapsePane();

    float getAnchorPoint();
}
