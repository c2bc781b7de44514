/*
 * Provides Func1 mappers that turn tuple inputs into Observables of recommendation responses,
 * athletes from the feed API and highlights from the highlights API. Each response is passed
 * through validateApiResponse with the path of the request that produced it. A single shared
 * instance is created through the nested holder class.
 */
package com.elritec.hudroid.feed.controllers;

import com.elritec.base.clients.api.rest.FeedApiClient;
import com.elritec.base.clients.api.rest.HighlightsApiClient;
import com.elritec.base.di.Injections;
import com.elritec.base.models.feed.api.response.HighlightRecommendationListDto;
import com.elritec.base.models.feed.api.response.RecommendationsDto;
import com.elritec.base.utilities.ValidationUtilsKt;
import com.elritec.hudroid.core.controllers.BaseController;
import com.elritec.hudroid.core.rx.RxNetworkRequest;
import com.elritec.hudroid.feed.interfaces.RecommendationServiceApi;
import com.elritec.network.interfaces.HudlRequest;

import org.javatuples.Pair;
import org.javatuples.Triplet;

import rx.functions.Func1;

public class RecommendationController extends BaseController implements RecommendationServiceApi {

    public static class LazySingletonHolder {
        private static final RecommendationController INSTANCE = new RecommendationController();

        private LazySingletonHolder() {}

        public static RecommendationController getInstance() {
            return INSTANCE;
        }
    }

    public static RecommendationController getInstance() {
        return LazySingletonHolder.getInstance();
    }

    @Override
    public Func1 toAthleteRecommendationsObservable() {
        // The input's getValue0() is the page and getValue1() the limit, both Integer. Responses are checked by
        // validateApiResponse against the request path.
        return input -> {
            Pair pair = (Pair) input;
            Integer page = (Integer) pair.getValue0();
            Integer limit = (Integer) pair.getValue1();

            FeedApiClient feedApiClient = Injections.get(FeedApiClient.class);
            // The request is kept in a variable so that the same request's path is given to
            // validation.
            HudlRequest<RecommendationsDto> request = feedApiClient.getRecommendations(page, limit);

            return RxNetworkRequest.toSyncObservable(request)
                    .map(ValidationUtilsKt.validateApiResponse(request.getPath()));
        };
    }

    @Override
    public Func1 toHighlightRecommendationsObservable() {
        return input -> {
            // getValue0() is the follower id and getValue1() the user id. getHighlightRecommendation takes the
            // user id before the follower id.
            Triplet triple = (Triplet) input;
            String followerId = (String) triple.getValue0();
            String userId = (String) triple.getValue1();
            // The third element is the limit, an Integer.
            Integer limit = (Integer) triple.getValue2();

            HighlightsApiClient highlightsApiClient = Injections.get(HighlightsApiClient.class);
            // For Triplet("f1", "u1", 5) this calls getHighlightRecommendation("u1", "f1", 5).
            HudlRequest<HighlightRecommendationListDto> request = highlightsApiClient.getHighlightRecommendation(userId, followerId, limit);

            return RxNetworkRequest.toSyncObservable(request)
                    .map(ValidationUtilsKt.validateApiResponse(request.getPath()));
        };
    }
}
