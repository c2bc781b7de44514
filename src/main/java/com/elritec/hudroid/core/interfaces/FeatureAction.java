package com.elritec.hudroid.core.interfaces;

/**
 * An action that is triggered with a user interaction.
 *
 * There are 2 types of feature action:
 * FeatureActionLauncher: which launches an action from an activity
 * FeatureFragmentLauncher: which provides a fragment
 */
public interface FeatureAction {
}
