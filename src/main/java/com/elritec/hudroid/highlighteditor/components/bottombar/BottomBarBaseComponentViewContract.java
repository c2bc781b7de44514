/*
 * Declares what the base bottom-bar presenter may do to its view: each command comes back as an
 * Action1 so it can be subscribed to a stream, and the two Observables carry user scrubbing back
 * to the presenter.
 */
package com.elritec.hudroid.highlighteditor.components.bottombar;

import com.elritec.hudroid.highlighteditor.components.bottombar.singleframebar.SingleFrameBarViewModel;
import com.elritec.hudroid.highlighteditor.components.bottombar.trimbar.RangeMarkers;
import com.elritec.hudroid.highlighteditor.components.bottombar.trimbar.TrimBarViewModel;
import com.elritec.hudroid.highlighteditor.model.BottomBarType;
import com.elritec.hudroid.highlighteditor.model.effect.Effect;

import org.javatuples.Pair;
import org.javatuples.Quintet;

import java.util.Set;

import rx.Observable;

import rx.functions.Action1;

public interface BottomBarBaseComponentViewContract {
	<T> Action1<T> showProgress();
	<T> Action1<T> hideProgress();

	<T> Action1<T> setAllowUserInteraction();
	<T> Action1<T> setDisallowUserInteraction();

	/**
	 * Emits a time position for each user drag step on the timeline.
	 */
	Observable<Long> getOnUserScrubUpdates();

	Observable<Void> getUserFinishedScrubbingUpdates();

	Action1<Pair<Effect, SingleFrameBarViewModel>> addSingleFrameBasedEffectPlaceholder();

	/**
	 * Tuple order: effect, trim-bar view model, total bar count, this bar's index, and whether the
	 * bar is shown.
	 */
	Action1<Quintet<Effect, TrimBarViewModel, Integer, Integer, Boolean>>
			addTimeBasedEffectPlaceholder();

    Action1<RangeMarkers> setTimelineTimes();

	Action1<Long> setProgress();

	Action1<Effect> removeEffectPlaceholder();

	Action1<BottomBarType> removeEffectPlaceholdersForType();

	Action1<Set<Effect>> removeEffectPlaceholdersNotFound();
}
