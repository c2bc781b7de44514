// Stand-in for me.everything:overscroll-decor-android 1.x (served by no registry here): the decorator
// handle that a view's over-scroll listeners are set on.
package me.everything.android.ui.overscroll;

import android.view.View;

public interface IOverScrollDecor {
    View getView();

    void setOverScrollStateListener(IOverScrollStateListener listener);

    void setOverScrollUpdateListener(IOverScrollUpdateListener listener);

    int getCurrentState();

    void detach();
}
