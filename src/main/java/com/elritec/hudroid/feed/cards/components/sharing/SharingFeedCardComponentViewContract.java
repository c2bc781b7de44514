package com.elritec.hudroid.feed.cards.components.sharing;

import uq.v_2;

import uw.f_2;

import zw.b_2;

public interface SharingFeedCardComponentViewContract {
    f_2<v_2> getClickUpdates();
    /**
     * The presenter invokes exactly one of showView or hideView per bind.
     */
    b_2<v_2> showView();
    b_2<v_2> hideView();
}
