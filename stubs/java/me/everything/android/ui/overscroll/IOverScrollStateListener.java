// Stand-in for me.everything:overscroll-decor-android 1.x (served by no registry here).
package me.everything.android.ui.overscroll;

public interface IOverScrollStateListener {
    void onOverScrollStateChange(IOverScrollDecor decor, int oldState, int newState);
}
