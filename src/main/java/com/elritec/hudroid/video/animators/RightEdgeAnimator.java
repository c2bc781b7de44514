/*
 * Builds an AnimatorSet that moves views horizontally against the right edge of a screen of given
 * width. Views queued with moveOnScreen slide left until their right edge meets the screen edge,
 * and views queued with moveOffScreen slide right to start just past it. build() turns both lists
 * into "x" ObjectAnimators played together for a duration taken from resources. A listener shows
 * arriving views at the start and hides leaving views at the end, with an optional block at each
 * point.
 */
package com.elritec.hudroid.video.animators;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import butterknife.Setter;
import butterknife.ViewCollections;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.utilities.SimpleAnimatorListener;
import com.elritec.hudroid.video.utilities.Block;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import com.google.common.base.Function;

import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;
import com.google.common.collect.Lists;

public class RightEdgeAnimator {

	private RightEdgeAnimator() {
	}

	public static class Builder {
		/**
		 * Sets each listed view's visibility to the given value; the index is unused.
		 */
		static final Setter<View, Integer> VISIBILITY = new Setter<View, Integer>() {
			@Override
			public void set(View view, Integer value, int index) {
				view.setVisibility(value);
			}
		};

		private final int mScreenWidth;
		private long mDuration;
		private Block mMovedOffScreenBlock;
		private List<View> mSlideInViews = new ArrayList<View>();
		private List<View> mSlideOutViews = new ArrayList<View>();
		private Block mBeforeMovedOffScreenBlock;

		public Builder(Context context, int screenWidth) {
			this.mScreenWidth = screenWidth;
			// Same resource-driven duration, applied to the entire set.
			this.mDuration = context.getResources().getInteger(
					R.integer.highlight_workflow_animate_time);
		}

		private Iterable<Animator> getLeftAnimators(final Iterable<View> views) {
			return Iterables.transform(views, new Function<View, Animator>() {
				@Override
				public Animator apply(final View o) {
					// Example: screen width 1080 and view width 300 give a target x of 780, so the
					// right edge lines up with the screen edge. A width of 0, as before layout,
					// ends the view at x 1080.
					int viewWidth = 0;
					if (o != null) {
						viewWidth = o.getWidth();
					}
					return ObjectAnimator.ofFloat(o, "x", mScreenWidth
							- viewWidth);
				}
			});
		}

		private Iterable<Animator> getRightAnimators(final Iterable<View> views) {
			return Iterables.transform(views, new Function<View, Animator>() {
				@Override
				public Animator apply(final View o) {
					// Target x equals the screen width, placing the view's left edge at the right
					// screen edge.
					return ObjectAnimator.ofFloat(o, "x", mScreenWidth);
				}
			});
		}

		public AnimatorSet build() {
			// Converting to sets means a view queued more than once is animated once.
			HashSet<View> slideInViews = Sets.newHashSet(mSlideInViews);
			HashSet<View> slideOutViews = Sets.newHashSet(mSlideOutViews);

			// upAnimators holds the leftward slide-in animators and downAnimators the rightward
			// slide-out ones.
			Iterable<Animator> upAnimators = getLeftAnimators(slideInViews);
			Iterable<Animator> downAnimators = getRightAnimators(slideOutViews);

			// Materialising the lazy transforms here fixes the view widths as they are at build
			// time.
			List<Animator> animatorList = Lists
					.newArrayList(Iterables.concat(upAnimators, downAnimators));

			AnimatorSet animatorSet = new AnimatorSet();

			animatorSet.playTogether(animatorList);
			animatorSet.setDuration(this.mDuration);

			animatorSet.addListener(new SimpleAnimatorListener() {

				@Override
				public void onAnimationStart(Animator animator) {
					ViewCollections.set(mSlideInViews, VISIBILITY,
							View.VISIBLE);
					if (mBeforeMovedOffScreenBlock != null) {
						// The block given to beforeMovedOffScreen runs at animation start, after
						// the arriving views are made visible.
						mBeforeMovedOffScreenBlock.call();
					}
				}

				@Override
				public void onAnimationEnd(Animator animator) {
					// Leaving views go GONE only once the whole set ends, then the
					// onMovedOffScreen block runs; both lookups happen when the event fires.
					ViewCollections.set(mSlideOutViews, VISIBILITY,
							View.GONE);
					if (mMovedOffScreenBlock != null) {
						mMovedOffScreenBlock.call();
					}
				}
			});

			return animatorSet;
		}

		/**
		 * Slide-in views can only be added one at a time here; the list overload exists only for
		 * slide-out views.
		 */
		public Builder moveOnScreen(View view) {
			this.mSlideInViews.add(view);

			return this;
		}

		public Builder moveOffScreen(View view) {
			this.mSlideOutViews.add(view);

			return this;
		}

		public Builder moveOffScreen(List<View> views) {
			this.mSlideOutViews.addAll(views);

			return this;
		}

		public Builder onMovedOffScreen(Block onMovedOffScreen) {
			this.mMovedOffScreenBlock = onMovedOffScreen;
			return this;
		}

		public Builder beforeMovedOffScreen(
				Block beforeMovedOffScreen) {
			this.mBeforeMovedOffScreenBlock = beforeMovedOffScreen;
			return this;
		}
	}

}
