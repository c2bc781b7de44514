/*
 * Bridges the network and logging libraries' threading interfaces to ThreadManager, forwarding
 * each call unchanged so that both use the app's own background and UI scheduling.
 */
package com.elritec.hudroid.core.network;

import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.logging.interfaces.LoggingRunOnThread;
import com.elritec.network.interfaces.RunOnThread;

public class HudlRunOnThread implements RunOnThread, LoggingRunOnThread {

    @Override
    public void runInBackground(Runnable runnable) {
        ThreadManager.runInBackground(runnable);
    }

    @Override
    public void runInBackgroundThenUi(Runnable backgroundRunnable, Runnable uiRunnable) {
        ThreadManager.runInBackgroundThenUi(backgroundRunnable, uiRunnable);
    }

    @Override
    public void runOnUi(Runnable runnable) {
        ThreadManager.runOnUi(runnable);
    }
}
