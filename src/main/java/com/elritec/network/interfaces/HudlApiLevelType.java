/*
 * Selects the API version for a request; UriProvider declares a path for each level and defaults
 * to V2.
 */
package com.elritec.network.interfaces;

public enum HudlApiLevelType {
    V2,
    V3,
    V4
}
