/*
 * Builds the default Logger, a Hudlogger, from the six init arguments that Hudlog.init forwards
 * unchanged; the class cannot be instantiated.
 */
package com.elritec.logging;

import com.elritec.logging.internal.Hudlogger;

import java.io.File;

public final class LoggerFactory {
    private LoggerFactory() {
    }

    public static Logger newInstance(
        boolean releaseBuild,
        String app,
        String logDirectory,
        File logger,
        String logcatPrefix,
        String logEndpoint
    ) {
        return new Hudlogger(releaseBuild, app, logDirectory, logger, logcatPrefix, logEndpoint);
    }
}
