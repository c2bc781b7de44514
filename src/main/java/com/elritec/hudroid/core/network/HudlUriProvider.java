/*
 * Supplies the network library with API and base URLs by delegating each call to
 * ConfigurationUtility, so each request gets whatever that utility returns at call time.
 */
package com.elritec.hudroid.core.network;

import com.elritec.hudroid.core.utilities.ConfigurationUtility;
import com.elritec.network.interfaces.HudlApiLevelType;
import com.elritec.network.interfaces.UriProvider;

public class HudlUriProvider implements UriProvider {

    @Override
    public String getApiUrl() {
        return ConfigurationUtility.getApiUrl();
    }

    @Override
    public String getApiUrl(HudlApiLevelType apiLevel) {
        return ConfigurationUtility.getApiUrl(apiLevel);
    }

    @Override
    public String getApiBaseUrl() {
        return ConfigurationUtility.getBaseUrl();
    }
}
