/*
 * Lets the caller choose threads: work can run in the background, on the UI thread, or in the
 * background followed by a UI step.
 */
package com.elritec.network.interfaces;

public interface RunOnThread {

    void runInBackground(Runnable runnable);

    void runOnUi(Runnable runnable);

    void runInBackgroundThenUi( Runnable background, Runnable ui );

}
