/*
 * Defines the two-way contract for the video page. The view creates a presenter and drives it
 * through onCreate and onDestroy. A presenter can pass the loaded page data back through loadData,
 * or use the handler returned by displayError for failures.
 */
package com.elritec.hudroid.feed.video;

import com.elritec.base.models.feed.api.response.HighlightRecommendationListDto;
import com.elritec.base.models.feed.api.response.RecommendationsDto;
import com.elritec.base.models.feed.internal.FeedUserDisplay;
import com.elritec.base.models.reeleditor.server.v3.response.HighlightReelDto;
import com.elritec.hudroid.feed.events.CommunityContentMetaSummary;

import rx.functions.Action1;

/**
 * Contract between the video page view and its presenter.
 */
public interface VideoWithReactionsContract {
    /**
     * The fragment calls onCreate after building a presenter, and onDestroy before replacing it or
     * tearing down its view.
     */
    interface Presenter {
        void onCreate();
        void onDestroy();
    }

    interface View {
        void loadData(FeedUserDisplay feedUserDisplay, HighlightReelDto highlightReel,
                      CommunityContentMetaSummary metaSummary,
                      HighlightRecommendationListDto videoRecs, RecommendationsDto athleteRecs);

        Action1 displayError();
    }
}
