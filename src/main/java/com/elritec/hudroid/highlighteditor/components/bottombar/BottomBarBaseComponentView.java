/*
 * Draws the highlight editor's base timeline bar and the resting-state markers of effects on it,
 * and turns user drags on the timeline into time positions. Each operation is handed out as an
 * Action1 so a presenter can subscribe it to streams. All time-to-position mapping reads the start
 * time, end time and duration held by the timeline seek bar. Effect markers are kept one per
 * Effect in a shared map: single-frame markers are added straight into this frame, trim-bar
 * markers into a vertical stack, and the remove actions use the map to detach each view from the
 * right parent.
 */
package com.elritec.hudroid.highlighteditor.components.bottombar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.utilities.DisplayUtility;
import com.elritec.hudroid.highlighteditor.components.bottombar.singleframebar.SingleFrameBarViewModel;
import com.elritec.hudroid.highlighteditor.components.bottombar.trimbar.RangeMarkers;
import com.elritec.hudroid.highlighteditor.components.bottombar.trimbar.TrimBarViewModel;
import com.elritec.hudroid.highlighteditor.model.BottomBarType;
import com.elritec.hudroid.highlighteditor.model.Marker;
import com.elritec.hudroid.highlighteditor.model.effect.Effect;

import org.javatuples.Pair;

import com.jakewharton.rxrelay.PublishRelay;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.florescu.android.rangeseekbar.RangeSeekBar;

import rx.Observable;

import com.google.common.base.Predicate;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import rx.functions.Action1;

public class BottomBarBaseComponentView extends FrameLayout implements BottomBarBaseComponentViewContract,
		SeekBar.OnSeekBarChangeListener {
	private static final int ICON_DRAWABLE_LEVEL = 5000;
	private static final float ICON_DRAWABLE_SCALE_HEIGHT = -1f;
	private static final float ICON_DRAWABLE_SCALE_WIDTH = .66f;
	/**
	 * Resolution of every seek bar here: positions are thousandths of the visible time range, so
	 * every mapping between time and progress runs through this value.
	 */
	private static final int SEEK_BAR_MAX = 1000;

	/**
	 * Total height in dp shared by all stacked trim bars, including the TIMELINE_VERT_SPACING_DP
	 * gaps between them.
	 */
	private static final int TIMELINE_AVAILABLE_HEIGHT_DP = 30;
	private static final int TIMELINE_VERT_SPACING_DP = 2;

	@BindView(R.id.seekbar_timeline) protected EffectsTimelineSeekBar mTimelineSeekBar;
	@BindView(R.id.layout_timeline_stack_trim_bar_effects) protected LinearLayout mLayoutTrimBarEffects;
	/**
	 * One display view per effect; the same map serves both marker kinds, so an effect's bar type
	 * decides which parent its view was added to.
	 */
	private final Map<Effect, View>          mEffectPlaceholders = Maps.newHashMap();
	private Animation                        mZoomAnimation;
	/**
	 * Emits the time under the finger on each user drag; onStopTrackingTouch emits once on
	 * mUserFinishedScrubbingUpdates when the drag ends.
	 */
	private final PublishRelay<Long>                  mUserScrubUpdates = PublishRelay.create();
	private final PublishRelay<Void>                  mUserFinishedScrubbingUpdates = PublishRelay.create();

	public BottomBarBaseComponentView(Context context) {
		super(context);
		init();
	}

	/**
	 * Inflates the layout into this view before binding, because the bound fields are looked up
	 * among the inflated children; the timeline starts with times 0 to SEEK_BAR_MAX until
	 * setTimelineTimes supplies the real range.
	 */
	private void init() {
		LayoutInflater.from(getContext())
				.inflate(R.layout.view_highlight_editor_base_bottom_bar, this, true);
		ButterKnife.bind(this);
		mZoomAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.scale_timelinebar_in);
		mTimelineSeekBar.setTimes(0, SEEK_BAR_MAX);
		mTimelineSeekBar.setMax(SEEK_BAR_MAX);
		mTimelineSeekBar.setOnSeekBarChangeListener(this);
	}

	/**
	 * Returns an action that, the first time it sees an effect, creates a disabled SeekBar used
	 * only as a marker, then moves its progress to the view model's current frame; later calls for
	 * the same effect reuse that view.
	 */
	@Override
	public Action1<Pair<Effect, SingleFrameBarViewModel>> addSingleFrameBasedEffectPlaceholder() {
		return new Action1<Pair<Effect, SingleFrameBarViewModel>>() {
			@Override
			public void call(Pair<Effect, SingleFrameBarViewModel> effectAndViewModel) {
				Effect effect = effectAndViewModel.getValue0();
				SingleFrameBarViewModel singleFrameBarViewModel = effectAndViewModel.getValue1();
				SeekBar displayView = (SeekBar)mEffectPlaceholders.get(effect);

				if (displayView == null) {
					displayView = (SeekBar)LayoutInflater.from(getContext())
							.inflate(R.layout.view_highlight_editor_single_frame_bar_resting_state, null);
					displayView.setEnabled(false);
					displayView.setMax(SEEK_BAR_MAX);
					addView(displayView);
					mEffectPlaceholders.put(effect, displayView);

					if (mTimelineSeekBar == null || mEffectPlaceholders == null
							|| !mEffectPlaceholders.containsKey(effect)) {
						return;
					}
				}

				displayView.setProgress((int)getSeekBarPositionBasedOnFrame(singleFrameBarViewModel.currentFrame));
			}
		};
	}

	/**
	 * Maps a time value into the SEEK_BAR_MAX scale of the visible range, multiplying before the
	 * long division to keep resolution. Example: start 100, duration 400, frame 300 gives 1000 *
	 * 200 / 400 = 500. Values outside the range give progress below 0 or above 1000.
	 */
	private long getSeekBarPositionBasedOnFrame(long frameNumber) {
		return SEEK_BAR_MAX * (frameNumber - mTimelineSeekBar.getStartTime()) / mTimelineSeekBar.getDuration();
	}

	/**
	 * Returns an action that places or updates an effect's trim-bar marker in the vertical stack
	 * and sizes it so all bars and their gaps share the available height; the tuple carries the
	 * effect, its handle values, the bar count, this bar's index and whether it is shown.
	 */
	@Override
	public Action1<org.javatuples.Quintet<Effect, TrimBarViewModel, Integer, Integer, Boolean>> addTimeBasedEffectPlaceholder() {
		return new Action1<org.javatuples.Quintet<Effect, TrimBarViewModel, Integer, Integer, Boolean>>() {
			@Override
			public void call(org.javatuples.Quintet<Effect, TrimBarViewModel, Integer, Integer, Boolean> p) {
				Effect effect = p.getValue0();
				TrimBarViewModel trimBarViewModel = p.getValue1();
				Integer totalNumberOfTrimBars = p.getValue2();
				Integer effectTypeOrdinalIndex = p.getValue3();
				boolean isActive = p.getValue4();

				Context context = getContext();
				View rootDisplayView = mEffectPlaceholders.get(effect);

				if (rootDisplayView == null) {
					LayoutInflater inflater = LayoutInflater.from(context);
					rootDisplayView = inflater.inflate(R.layout.view_highlight_editor_trim_bar_resting_state, null);
					mLayoutTrimBarEffects.addView(rootDisplayView);
					mEffectPlaceholders.put(effect, rootDisplayView);
				}

				// The marker is display-only: thumbs are hidden and input is disabled, so only the
				// selected range is drawn.
				final RangeSeekBar<Long> rangeSeekBar = (RangeSeekBar<Long>)rootDisplayView
						.findViewById(R.id.seekbar_trim_bar_resting_state);
				rangeSeekBar.setShowThumbs(false);
				rangeSeekBar.setEnabled(false);

				final Drawable dotDrawable = androidx.core.content.ContextCompat.getDrawable(context, effect.meta.getRscId());
				final int activatedColor = androidx.core.content.ContextCompat.getColor(context, com.elritec.uniform.ui.R.color.de_text_contrast);
				rangeSeekBar.setIconDrawable(dotDrawable, activatedColor, true);
				// Integer division in dp: with 3 bars, (30 - 2 * 2) / 3 = 8 dp per bar. The bar
				// count must be at least one, since zero would divide by zero.
				float heightForBarInPixels = DisplayUtility.dpToPixels(
						(TIMELINE_AVAILABLE_HEIGHT_DP - (TIMELINE_VERT_SPACING_DP * (totalNumberOfTrimBars - 1))) /
								totalNumberOfTrimBars);
				rangeSeekBar.setDefaultHeight(heightForBarInPixels);

				// Set vertical spacing if we're not on the first Trim Bar
				if (effectTypeOrdinalIndex > 0) {
					rootDisplayView.setPadding(0, (int)DisplayUtility.dpToPixels(TIMELINE_VERT_SPACING_DP), 0, 0);
				}

				// The range is read from the timeline on each call, so an active bar follows the
				// current visible start and end. Inactive bars become INVISIBLE rather than GONE
				// and keep their slot in the stack.
				if (isActive) {
					rangeSeekBar.setRangeValues(mTimelineSeekBar.getStartTime(), mTimelineSeekBar.getEndTime());
					rangeSeekBar.setSelectedMinValue(trimBarViewModel.leftHandleValue);
					rangeSeekBar.setSelectedMaxValue(trimBarViewModel.rightHandleValue);
					rangeSeekBar.setSelectedMinValue(trimBarViewModel.leftHandleValue);
					rangeSeekBar.setSelectedMaxValue(trimBarViewModel.rightHandleValue);
					rootDisplayView.setVisibility(VISIBLE);
				} else {
					rootDisplayView.setVisibility(INVISIBLE);
				}
			}
		};
	}

    /**
     * Returns an action that sets the timeline's visible range from the marker's start and end
     * points, cast to int. Only when either end differs from the current times is the bar hidden
     * and then shown again with the zoom animation, so an unchanged range does not replay it.
     */
    @Override
    public Action1<RangeMarkers> setTimelineTimes() {
        return new Action1<RangeMarkers>() {
            @Override
            public void call(RangeMarkers markers) {
                final Marker visibleRange = markers.valueMarker;

                final boolean newSeekBarStart = visibleRange.startPoint != mTimelineSeekBar.getStartTime();
                final boolean newSeekBarEnd = visibleRange.endPoint != mTimelineSeekBar.getEndTime();
                final boolean newSeekBarInformation = newSeekBarStart || newSeekBarEnd;
                if (newSeekBarInformation) {
                    mTimelineSeekBar.setVisibility(GONE);
                }
                mTimelineSeekBar.setTimes((int) visibleRange.startPoint, (int) visibleRange.endPoint);
                if(newSeekBarInformation) {
                    mTimelineSeekBar.startAnimation(mZoomAnimation);
                    mTimelineSeekBar.setVisibility(VISIBLE);
                }
            }
        };
    }

	@Override
	public Observable<Long> getOnUserScrubUpdates() {
		return mUserScrubUpdates.asObservable();
	}

	@Override
	public Observable<Void> getUserFinishedScrubbingUpdates() {
		return mUserFinishedScrubbingUpdates.asObservable();
	}

	/**
	 * Hides the timeline thumb by making it fully transparent; mutate() keeps the alpha change
	 * from reaching other users of the same drawable state. showProgress restores alpha 255.
	 */
	@Override
	public <T> Action1<T> hideProgress() {
		return new Action1<T>() {
			@Override
			public void call(T unused) {
				mTimelineSeekBar.getThumb().mutate().setAlpha(0);
			}
		};
	}

	@Override
	public <T> Action1<T> showProgress() {
		return new Action1<T>() {
			@Override
			public void call(T unused) {
				mTimelineSeekBar.getThumb().mutate().setAlpha(255);
			}
		};
	}

	@Override
	public <T> Action1<T> setAllowUserInteraction() {
		return new Action1<T>() {
			@Override
			public void call(T unused) {
				mTimelineSeekBar.setAllowUserInteraction(true);
			}
		};
	}

	@Override
	public <T> Action1<T> setDisallowUserInteraction() {
		return new Action1<T>() {
			@Override
			public void call(T unused) {
				mTimelineSeekBar.setAllowUserInteraction(false);
			}
		};
	}

	/**
	 * Moves the timeline thumb to a playback time using the same mapping as the markers. These
	 * changes are not from the user, so onProgressChanged emits nothing for them.
	 */
	@Override
	public Action1<Long> setProgress() {	// set progress on timeline
		return new Action1<Long>() {
			@Override
			public void call(Long currentTime) {
				mTimelineSeekBar.setProgress((int)getSeekBarPositionBasedOnFrame(currentTime));
			}
		};
	}

	/**
	 * Converts a user drag back to time, the inverse of getSeekBarPositionBasedOnFrame: progress
	 * 250 with start 100 and duration 400 gives 0.25 * 400 + 100 = 200. The float result is
	 * truncated to long.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			float timeFraction = (float)progress / (float)SEEK_BAR_MAX;
			float timeFractionToDuration = timeFraction * mTimelineSeekBar.getDuration();
			float seekPosition = (float)mTimelineSeekBar.getStartTime() + timeFractionToDuration;
			mUserScrubUpdates.call((long)seekPosition);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Nothing, needed to implement
	}

	/**
	 * Signals the end of a drag with a null item, since the relay carries Void.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		mUserFinishedScrubbingUpdates.call(null);
	}

	/**
	 * Returns an action that forgets an effect's marker and detaches it from the parent it was
	 * added to; an effect with no marker is ignored.
	 */
	@Override
	public Action1<Effect> removeEffectPlaceholder() {
		return new Action1<Effect>() {
			@Override
			public void call(Effect effect) {
				View displayView = mEffectPlaceholders.get(effect);
				if (displayView == null) {
					return;
				}

				mEffectPlaceholders.remove(effect);
				if (effect.meta.getBottomBarType().equals(BottomBarType.TRIM_BAR)) {
					mLayoutTrimBarEffects.removeView(displayView);
				} else {
					removeView(displayView);
				}
			}
		};
	}

	/**
	 * Returns an action that removes every marker whose effect is not in the given set. Keys are
	 * copied to a list first because removeEffectPlaceholder changes the map, and changing a
	 * HashMap while iterating its key set throws ConcurrentModificationException.
	 */
	@Override
	public Action1<Set<Effect>> removeEffectPlaceholdersNotFound() {
		return new Action1<Set<Effect>>() {
			@Override
			public void call(final Set<Effect> foundEffects) {
				final ArrayList<Effect> unfoundEffects = Lists
						.newArrayList(Iterables.filter(mEffectPlaceholders.keySet(), new Predicate<Effect>() {
					@Override
					public boolean apply(Effect x) {
						return !foundEffects.contains(x);
					}
				}));
				for (Effect unfoundEffect : unfoundEffects) {
					removeEffectPlaceholder().call(unfoundEffect);
				}
			}
		};
	}

	/**
	 * Returns an action that drops the map entry of each effect with the given bar type.
	 * Single-frame views are detached one by one; trim-bar views all live in one container, which
	 * is emptied in a single call.
	 */
	@Override
	public Action1<BottomBarType> removeEffectPlaceholdersForType() {
		return new Action1<BottomBarType>() {
			@Override
			public void call(BottomBarType type) {
				for (Effect effect : Effect.values()) {
					final BottomBarType barType = effect.meta.getBottomBarType();
					if (barType.equals(type)) {
						View displayView = mEffectPlaceholders.remove(effect);

						// Trim bar views are removed all together below
						if (displayView != null && !barType.equals(BottomBarType.TRIM_BAR)) {
							removeView(displayView);
						}
					}
				}

				if (type.equals(BottomBarType.TRIM_BAR)) {
					mLayoutTrimBarEffects.removeAllViews();
				}
			}
		};
	}
}
