package com.elritec.hudroid.core.ui;

import android.os.Bundle;

import com.elritec.hudroid.core.Feature;

/**
 * The team and feature switcher's host interfaces: BaseFragment keeps the host activity as a
 * TeamSwitcher and a FeatureSwitcher when it implements them, and fragments ask the host to change
 * the active feature through activeFeatureChanged.
 */
public final class TeamFeatureSwitcherFragment {

    private TeamFeatureSwitcherFragment() {
    }

    public interface TeamSwitcher {
    }

    public interface FeatureSwitcher {
        void activeFeatureChanged(Feature feature);

        void activeFeatureChanged(Feature feature, Bundle bundle);
    }
}
