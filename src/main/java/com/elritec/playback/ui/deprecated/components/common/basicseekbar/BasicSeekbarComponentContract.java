package com.elritec.playback.ui.deprecated.components.common.basicseekbar;

import o.Stream;
import o.p.Consumer;

/**
 * Contract class for BasicSeekbar component. contains methods necessary for view/presenter communication.
 */
public interface BasicSeekbarComponentContract {
    interface View {
        Stream<Void> getInteractionUpdates();
        /**
         * User-chosen seek positions, in the same units as updateSeekBar and setSeekbarMax; the
         * presenter clamps negatives to zero.
         */
        Stream<Long> getSeekBarChangeUpdates();
        <T> Consumer<T> hideView();
        <T> Consumer<T> initView();
        Consumer<Long> setSeekbarMax();
        <T> Consumer<T> showView();
        Consumer<Long> updateSeekBar();
    }
}
