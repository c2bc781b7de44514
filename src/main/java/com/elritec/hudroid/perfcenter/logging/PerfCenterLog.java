/*
 * Declares the operation and function enum values that Performance Center code passes to the
 * logging library's Operation and Function interfaces.
 */
package com.elritec.hudroid.perfcenter.logging;

import com.elritec.logging.Function;
import com.elritec.logging.Operation;

public class PerfCenterLog {

    public enum PerfCenterOperations implements Operation {
        ContentPage,
        ContentItem,
        ContentItemFileDownload,
        Content,
        Topic,
        Author,
        Suggestion,
        ContentItemVideo
    }

    public enum PerfCenterFunctions implements Function {
        Duration,
    }
}
