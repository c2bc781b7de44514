// Stand-in for me.everything:overscroll-decor-android 1.x (served by no registry here).
package me.everything.android.ui.overscroll;

public interface IOverScrollUpdateListener {
    void onOverScrollUpdate(IOverScrollDecor decor, int state, float offset);
}
