/*
 * Fixed set of function names implementing the logging library's Function interface, one constant
 * per logged action.
 */
package com.elritec.hudroid.core.logging;

import com.elritec.logging.Function;

public enum AppFunctions implements Function {
    View,
    Insert,
    Update,
    Download,
    Start,
    Success,
    Click,
    Performance,
    Install,
    Highlight,
    EffectViewed,
    Open
}
