package com.elritec.hudroid.playlists.player.components.highlightstar;

import uw.f_2;

import zw.b_2;

/**
 * View side of the highlight star. Show and hide return objects to call, rather than acting at
 * once.
 */
public interface HighlightStarComponentContract {

    interface View {


        /**
         * Shows highlight star with fade in animation.
         */
        b_2 showView();

        /**
         * Hides highlight star with fade out animation.
         */
        b_2 hideView();

        /**
         * Clicking on highlight.
         */
        f_2 clickHighlight();
    }

}
