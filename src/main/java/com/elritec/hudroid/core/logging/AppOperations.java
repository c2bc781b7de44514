/*
 * Operation constants implementing the logging library's Operation interface.
 */
package com.elritec.hudroid.core.logging;

import com.elritec.logging.Operation;

public enum AppOperations implements Operation {
    HomePage,
    Clip,
    Cutup,
    User,
    Video,
    App,
    AppLink,
    Login
}
