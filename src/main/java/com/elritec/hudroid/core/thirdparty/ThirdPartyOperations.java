package com.elritec.hudroid.core.thirdparty;

import com.elritec.logging.Operation;

/**
 * Operations used for third party logging and systems, typically should be grouped
 * with {@link com.elritec.hudroid.core.logging.AppFunctions}.
 */
public enum ThirdPartyOperations implements Operation {
    /**
     * Operation paired with AppFunctions.Start when an Appsee session start is logged.
     */
    Appsee;
}
