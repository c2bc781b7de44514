package com.elritec.hudroid.playlists.player.components.highlightstar;

import rx.Observable;

import rx.functions.Action1;

/**
 * View side of the highlight star. Show and hide return objects to call, rather than acting at
 * once.
 */
public interface HighlightStarComponentContract {

    interface View {


        /**
         * Shows highlight star with fade in animation.
         */
        Action1 showView();

        /**
         * Hides highlight star with fade out animation.
         */
        Action1 hideView();

        /**
         * Clicking on highlight.
         */
        Observable clickHighlight();
    }

}
