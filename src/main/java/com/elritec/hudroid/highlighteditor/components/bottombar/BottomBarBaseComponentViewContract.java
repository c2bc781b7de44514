package com.elritec.hudroid.highlighteditor.components.bottombar;

import com.elritec.hudroid.highlighteditor.components.bottombar.singleframebar.SingleFrameBarViewModel;
import com.elritec.hudroid.highlighteditor.components.bottombar.trimbar.RangeMarkers;
import com.elritec.hudroid.highlighteditor.components.bottombar.trimbar.TrimBarViewModel;
import com.elritec.hudroid.highlighteditor.model.BottomBarType;
import com.elritec.hudroid.highlighteditor.model.effect.Effect;

import dw.a_2;
import dw.c_2;

import java.util.Set;

import uw.f_2;

import zw.b_2;

/**
 * Operations of the bottom bar base view. Each method returns an object whose call method applies
 * the change. The two getters expose user scrub positions and the end of a scrub.
 */
public interface BottomBarBaseComponentViewContract {
	<T> b_2<T> showProgress();
	<T> b_2<T> hideProgress();

	<T> b_2<T> setAllowUserInteraction();
	<T> b_2<T> setDisallowUserInteraction();

	f_2<Long> getOnUserScrubUpdates();

	/**
	 * Carries no value, only the moment scrubbing stops.
	 */
	f_2<Void> getUserFinishedScrubbingUpdates();

	b_2<a_2<Long, SingleFrameBarViewModel, Effect>> addSingleFrameBasedEffectPlaceholder();

	b_2<c_2<Long, TrimBarViewModel, Effect, Integer, Integer, Boolean>>
			addTimeBasedEffectPlaceholder();

    b_2<RangeMarkers> setTimelineTimes();

	b_2<Long> setProgress();

	b_2<Effect> removeEffectPlaceholder();

	b_2<BottomBarType> removeEffectPlaceholdersForType();

	b_2<Set<Effect>> removeEffectPlaceholdersNotFound();
}
