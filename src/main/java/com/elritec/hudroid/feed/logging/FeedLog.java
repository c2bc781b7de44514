/*
 * Defines the operation and function enums that label feed log entries through the logging
 * library's Operation and Function interfaces.
 */
package com.elritec.hudroid.feed.logging;

import com.elritec.logging.Function;
import com.elritec.logging.Operation;

public class FeedLog {
    public enum FeedOperations implements Operation { WhoReacted, FeedContent, Feed, FeedNotification, Profile, AllTags }
    public enum FeedFunctions implements Function { EnterImmersive, FetchContentStart, FetchContentComplete }
}
