/*
 * Starts asynchronous Performance Center requests through HudlHttpClient and turns each outcome
 * into an event object handed to postOnMainThread. Each static fetch method enqueues one request
 * with a success callback and an error callback. Both callbacks post the same event type, echoing
 * the request key (query, content id, author id or topic) where there is one. The event carries
 * the response body on success and null on error, so a null payload is the only failure signal
 * subscribers get. The echoed key lets them call the event's verify method to match a result to
 * the request they made.
 */
package com.elritec.hudroid.perfcenter.controllers;

import com.elritec.hudroid.core.controllers.BaseController;
import com.elritec.hudroid.core.web.HudlHttpClient;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterAuthorViewEvent;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterContentEvent;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterExploreViewEvent;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterSearchResultsEvent;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterSuggestionsViewEvent;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterTopicViewEvent;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterAuthorViewDto;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterContentDto;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterExploreViewDto;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterSearchResultsDto;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterSuggestionsViewDto;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterTopicViewDto;
import com.elritec.logging.Hudlog;
import com.elritec.network.interfaces.HudlResponse;
import com.elritec.network.interfaces.NetworkError;
import com.elritec.network.interfaces.RequestCallbackError;
import com.elritec.network.interfaces.RequestCallbackSuccess;

/**
 * Holds no state of its own, and every method returns as soon as the request is enqueued, so
 * results arrive later only as posted events and never as return values.
 */
public class PerformanceCenterController extends BaseController {

    /**
     * Searches with queryString and tags the posted event with the same string so that results of
     * an older search that finishes late can be told apart: if "a" and then "ab" are fetched, the
     * event for "a" fails verify("ab").
     */
    public static void fetchPerformanceCenterSearchResults(final String queryString) {
        // The parameter is final because the anonymous callbacks below capture it, and Java
        // requires captured locals to be final or effectively final.
        HudlHttpClient.getPerformanceCenterSearchResults(queryString)
                .enqueue(
                        new RequestCallbackSuccess<PerformanceCenterSearchResultsDto>() {
                            @Override
                            public void onSuccess(HudlResponse<PerformanceCenterSearchResultsDto> response) {
                                // response.getResponse() is passed through unchanged, so whatever
                                // it holds reaches subscribers as the search results.
                                postOnMainThread(
                                        new PerformanceCenterSearchResultsEvent(
                                                queryString, response.getResponse()
                                        )
                                );
                            }
                        },
                        new RequestCallbackError() {
                            @Override
                            public void onError(NetworkError e) {
                                // On failure the same event type is still posted, so a subscriber
                                // waiting on this query hears back either way and must treat the
                                // null results as an error.
                                postOnMainThread(
                                        new PerformanceCenterSearchResultsEvent(
                                                queryString, null
                                        )
                                );
                                // The underlying exception only goes to Hudlog; subscribers see no
                                // error detail, just the null payload.
                                Hudlog.reportException(e.getException());
                            }
                        }
                );
    }

    /**
     * Fetches the explore view with all three boolean arguments set to true; its event has no
     * request key, so the event cannot be tied to a particular call and has no verify method.
     */
    public static void fetchPerformanceCenterExploreContent() {
        HudlHttpClient.getPerformanceCenterExploreView(true, true, true)
                .enqueue(
                        new RequestCallbackSuccess<PerformanceCenterExploreViewDto>() {
                            @Override
                            public void onSuccess(HudlResponse<PerformanceCenterExploreViewDto> response) {
                                postOnMainThread(
                                        new PerformanceCenterExploreViewEvent(
                                                response.getResponse()
                                        )
                                );
                            }
                        },
                        new RequestCallbackError() {
                            @Override
                            public void onError(NetworkError e) {
                                // A failure posts an explore event whose view is null, following
                                // the same rule as the other fetches.
                                postOnMainThread(
                                        new PerformanceCenterExploreViewEvent(
                                                null
                                        )
                                );
                                Hudlog.reportException(e.getException());
                            }
                        }
                );
    }

    /**
     * Fetches one content item by contentId and posts a PerformanceCenterContentEvent tagged with
     * that id, on success and on failure alike.
     */
    public static void fetchPerformanceCenterContent(final String contentId) {
        HudlHttpClient.getPerformanceCenterContent(contentId)
                .enqueue(
                        new RequestCallbackSuccess<PerformanceCenterContentDto>() {
                            @Override
                            public void onSuccess(HudlResponse<PerformanceCenterContentDto> response) {
                                postOnMainThread(
                                        new PerformanceCenterContentEvent(
                                                contentId, response.getResponse()
                                        )
                                );
                            }
                        },
                        new RequestCallbackError() {
                            @Override
                            public void onError(NetworkError e) {
                                postOnMainThread(
                                        new PerformanceCenterContentEvent(
                                                contentId, null
                                        )
                                );
                                Hudlog.reportException(e.getException());
                            }
                        }
                );
    }

    /**
     * Loads the author view for authorId, and the event is tagged with that id so verify(authorId)
     * can match the result to the author being shown.
     */
    public static void fetchPerformanceCenterAuthorContent(final String authorId) {
        HudlHttpClient.getPerformanceCenterAuthorView(authorId)
                .enqueue(
                        new RequestCallbackSuccess<PerformanceCenterAuthorViewDto>() {
                            @Override
                            public void onSuccess(HudlResponse<PerformanceCenterAuthorViewDto> response) {
                                postOnMainThread(
                                        new PerformanceCenterAuthorViewEvent(
                                                authorId, response.getResponse()
                                        )
                                );
                            }
                        },
                        new RequestCallbackError() {
                            @Override
                            public void onError(NetworkError e) {
                                postOnMainThread(
                                        new PerformanceCenterAuthorViewEvent(
                                                authorId, null
                                        )
                                );
                                Hudlog.reportException(e.getException());
                            }
                        }
                );
    }

    /**
     * Loads the topic view; the two-argument PerformanceCenterTopicViewEvent constructor is used
     * here, so every topic event posted from this method has slot 0.
     */
    public static void fetchPerformanceCenterTopicContent(final String topic) {
        HudlHttpClient.getPerformanceCenterTopicView(topic)
                .enqueue(
                        new RequestCallbackSuccess<PerformanceCenterTopicViewDto>() {
                            @Override
                            public void onSuccess(HudlResponse<PerformanceCenterTopicViewDto> response) {
                                postOnMainThread(
                                        new PerformanceCenterTopicViewEvent(
                                                topic, response.getResponse()
                                        )
                                );
                            }
                        },
                        new RequestCallbackError() {
                            @Override
                            public void onError(NetworkError e) {
                                postOnMainThread(
                                        new PerformanceCenterTopicViewEvent(
                                                topic, null
                                        )
                                );
                                Hudlog.reportException(e.getException());
                            }
                        }
                );
    }

    /**
     * Loads suggestions for contentId, and the posted event is keyed by that content id rather
     * than by anything in the suggestions.
     */
    public static void fetchPerformanceCenterSuggestionContent(final String contentId) {
        HudlHttpClient.getPerformanceCenterSuggestionsView(contentId)
                .enqueue(
                        new RequestCallbackSuccess<PerformanceCenterSuggestionsViewDto>() {
                            @Override
                            public void onSuccess(HudlResponse<PerformanceCenterSuggestionsViewDto> response) {
                                postOnMainThread(
                                        new PerformanceCenterSuggestionsViewEvent(
                                                contentId, response.getResponse()
                                        )
                                );
                            }
                        },
                        new RequestCallbackError() {
                            @Override
                            public void onError(NetworkError e) {
                                postOnMainThread(
                                        new PerformanceCenterSuggestionsViewEvent(
                                                contentId, null
                                        )
                                );
                                // As in every error path here, the event is posted first and the
                                // exception reported after, so the failure both reaches
                                // subscribers and is logged.
                                Hudlog.reportException(e.getException());
                            }
                        }
                );
    }
}
