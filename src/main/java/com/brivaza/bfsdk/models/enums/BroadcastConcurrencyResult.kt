/*
 * Plain enum of four concurrency result values carrying no data.
 */
package com.brivaza.bfsdk.models.enums

enum class BroadcastConcurrencyResult {
    UnlimitedConcurrentViewersAllowed,
    NoViewersAllowed,
    ViewerIsKicked,
    ViewerIsNotKicked,
}
