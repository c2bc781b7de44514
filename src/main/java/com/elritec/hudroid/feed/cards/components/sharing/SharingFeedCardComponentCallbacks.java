package com.elritec.hudroid.feed.cards.components.sharing;

import dw.a_2;

import zw.b_2;

/**
 * Fetched on bind, and only when the sharing URL is not empty.
 */
public interface SharingFeedCardComponentCallbacks {
    b_2<a_2> shareItemAtPositionAct();
}
