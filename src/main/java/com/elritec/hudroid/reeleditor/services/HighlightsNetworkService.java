/*
 * Wraps highlights API calls for a single athlete. requestAthleteHighlights loads that athlete's
 * highlights and validates each one against the request path. highlightRendered waits a fixed
 * interval, then asks the API whether a reel video's URL is available, and bounds that check with
 * a shorter timeout. The athlete id is read from the user once, at construction, and reused on
 * every later request.
 */
package com.elritec.hudroid.reeleditor.services;

import com.elritec.base.clients.api.rest.HighlightsApiClient;
import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.di.Injections;
import com.elritec.base.models.reeleditor.server.v3.response.HighlightDto;
import com.elritec.hudroid.core.rx.RxNetworkRequest;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.model.view.ReelVideoViewModel;
import com.elritec.network.interfaces.HudlRequest;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Func0;
import rx.functions.Func1;

public class HighlightsNetworkService implements Contract.HighlightsService {

	private final String mAthleteId;
	/**
	 * Delay in seconds between subscribing to highlightRendered and sending the availability
	 * check.
	 */
	private static final int CHECK_HIGHLIGHT_INTERVAL_SEC = 10;
	/**
	 * Upper bound in seconds on a single availability check before it fails with a timeout.
	 */
	private static final int CHECK_HIGHLIGHT_TIMEOUT_SEC = 5;
	private static final long CHECK_HIGHLIGHT_RETRIES = 12;

	public HighlightsNetworkService(User user) {
		mAthleteId = user.userId;
	}

	public rx.Observable highlightRendered(final ReelVideoViewModel reelVideoViewModel) {
		// Deferring the chain means the 10-second timer starts at each subscription. A caller that
		// resubscribes, for example to poll again, gets a fresh wait rather than a timer that has
		// already fired.
		return rx.Observable.defer(new Func0<rx.Observable<Boolean>>() {
			@Override public rx.Observable<Boolean> call() {
				// The timer emits once, so each subscription sends exactly one availability
				// request.
				return rx.Observable.timer(CHECK_HIGHLIGHT_INTERVAL_SEC, TimeUnit.SECONDS)
						.flatMap(toIsHighlightRenderedRequest(reelVideoViewModel));
			}
		});
	}

	@Override
	public rx.Observable requestAthleteHighlights(String token) {
		HudlRequest<HighlightDto[]> request = Injections.get(HighlightsApiClient.class)
				.getAthleteHighlightsV3(mAthleteId, token);
		return RxNetworkRequest.toObservable(request)
				.map(new Func1<HighlightDto[], List<HighlightDto>>() {
					@Override
					public List<HighlightDto> call(HighlightDto[] highlightDtos) {
						for (HighlightDto highlightDto : highlightDtos) {
							highlightDto.validateResponse(request.getPath());
						}
						// Arrays.asList returns a fixed-size list backed by the response array, so
						// callers cannot add to it or remove from it.
						return Arrays.asList(highlightDtos);
					}
				});
	}

	private Func1<Long, rx.Observable<Boolean>> toIsHighlightRenderedRequest(final ReelVideoViewModel reelVideoViewModel) {
		return new Func1<Long, rx.Observable<Boolean>>() {
			@Override
			public rx.Observable<Boolean> call(Long aLong) {
				// The URL is read when the timer fires, not when highlightRendered was called. Any
				// change made to the view model during the wait is therefore picked up.
				String url = reelVideoViewModel.getUrl();
				// If the API emits nothing within 5 seconds, timeout ends the stream with a
				// TimeoutException.
				return (rx.Observable<Boolean>) Injections.get(HighlightsApiClient.class)
						.requestIsHighlightAvailable(url)
						.timeout(CHECK_HIGHLIGHT_TIMEOUT_SEC, TimeUnit.SECONDS);
			}
		};
	}
}
