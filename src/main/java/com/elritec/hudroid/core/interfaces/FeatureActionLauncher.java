/*
 * Feature action that is run by being handed the current BaseActivity.
 */
package com.elritec.hudroid.core.interfaces;

import com.elritec.hudroid.core.ui.BaseActivity;

public interface FeatureActionLauncher extends FeatureAction {

    void launchAction(BaseActivity uiActivity);
}
