/*
 * Supplies the action receiving (adapter position, sharing URL) pairs on share taps.
 */
package com.elritec.hudroid.feed.cards.components.sharing;

import org.javatuples.Pair;

import rx.functions.Action1;

public interface SharingFeedCardComponentCallbacks {
    Action1<Pair> shareItemAtPositionAct();
}
