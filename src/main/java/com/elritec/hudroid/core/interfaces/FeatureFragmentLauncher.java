/*
 * Feature action that builds a FeatureFragment from a map of string extras.
 */
package com.elritec.hudroid.core.interfaces;

import com.elritec.base.interfaces.FeatureFragment;

import java.util.HashMap;

public interface FeatureFragmentLauncher extends FeatureAction {
    FeatureFragment getFeatureFragment(HashMap<String, String> extras);
}
