/*
 * Creates the default Logger, a Hudlogger built from the given settings; Hudlog.init calls it, and
 * each call returns a new instance.
 */
package com.elritec.jarvis.logging.sumo;

import com.elritec.jarvis.logging.sumo.internal.Hudlogger;

import java.io.File;

public final class LoggerFactory {

    private LoggerFactory() {
    }

    public static Logger newInstance(boolean isReleaseBuild, String platform, String hudlVersion, File logDirectory, String url, String username) {
        return new Hudlogger(isReleaseBuild, platform, hudlVersion, logDirectory, url, username);
    }
}
