/*
 * Callbacks a presenter receives with its host as it is created, resumed, paused and destroyed.
 */
package com.elritec.hudroid.core.mvp;

public interface LifecyclePresenter<T> {
    void onCreate(T host);

    void onDestroy(T host);

    void onPause(T host);

    void onResume(T host);
}
