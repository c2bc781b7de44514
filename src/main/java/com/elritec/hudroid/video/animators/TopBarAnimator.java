/*
 * Builds an AnimatorSet that slides views vertically at the top of the screen. Views queued with
 * moveOnScreen drop to y 0, and views queued with moveOffScreen rise until they sit just above the
 * screen. build() creates the "y" ObjectAnimators, plays them together for a resource-defined
 * duration, and attaches a listener. The listener makes arriving views visible at the start and,
 * at the end, hides leaving views and runs the optional end block.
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
import com.google.common.base.Optional;

import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;
import com.google.common.collect.Lists;

public class TopBarAnimator {

	private TopBarAnimator() {
	}

	public static final class Builder {
		static final Setter<View, Integer> VISIBILITY = new Setter<View, Integer>() {
			// Applies the passed visibility to each view in a list; the index is ignored.
			@Override
			public void set(View view, Integer value, int index) {
				view.setVisibility(value);
			}
		};

		private long mDuration;
		private List<View> mSlideInViews = new ArrayList<View>();
		private List<View> mSlideOutViews = new ArrayList<View>();
		/**
		 * Absent means no end block is run; onMoveEnds replaces it.
		 */
		private Optional<Block> mOnMovesEndBlock = Optional.absent();

		public Builder(Context context) {
			this.mDuration = context.getResources().getInteger(
					R.integer.highlight_workflow_animate_time);
		}

		private Iterable<Animator> getDownAnimators(final Iterable<View> views) {
			return Iterables.transform(views, new Function<View, Animator>() {
				@Override
				public Animator apply(final View o) {
					// y 0 puts the view's top edge at the top of the screen.
					return ObjectAnimator.ofFloat(o, "y", 0);
				}
			});
		}

		private Iterable<Animator> getUpAnimators(final Iterable<View> views) {
			return Iterables.transform(views, new Function<View, Animator>() {
				@Override
				public Animator apply(final View o) {
					// Example: a view 150 tall gets target y -150, so its bottom edge meets the
					// screen top. Before layout the height is 0 and the view stops at y 0, still
					// on screen.
					int viewHeight = 0;
					if (o != null) {
						viewHeight = o.getHeight();
					}

					return ObjectAnimator.ofFloat(o, "y", -1 * viewHeight);
				}
			});
		}

		public AnimatorSet build() {
			HashSet<View> upViews = Sets.newHashSet(mSlideInViews);
			HashSet<View> downViews = Sets.newHashSet(mSlideOutViews);

			// upViews holds the slide-in views, which receive the downward animators, and
			// downViews holds the slide-out views, which receive the upward ones.
			Iterable<Animator> downAnimators = getDownAnimators(upViews);
			Iterable<Animator> upAnimators = getUpAnimators(downViews);

			// Copying the lazy transforms into a list creates the animators and reads the heights
			// now.
			List<Animator> animatorList = Lists
					.newArrayList(Iterables.concat(downAnimators, upAnimators));

			AnimatorSet animatorSet = new AnimatorSet();

			animatorSet.playTogether(animatorList);
			animatorSet.setDuration(mDuration);

			animatorSet.addListener(new SimpleAnimatorListener() {

				@Override
				public void onAnimationStart(Animator animator) {
					// This builder has no start block; only visibility changes when the animation
					// begins.
					ViewCollections.set(mSlideInViews, VISIBILITY,
							View.VISIBLE);
				}

				@Override
				public void onAnimationEnd(Animator animator) {
					ViewCollections.set(mSlideOutViews, VISIBILITY,
							View.GONE);
					if (mOnMovesEndBlock.isPresent()) {
						mOnMovesEndBlock.get().call();
					}
				}
			});

			return animatorSet;
		}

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

		public Builder moveOnScreen(List<View> views) {
			this.mSlideInViews.addAll(views);

			return this;
		}

		public Builder onMoveEnds(Block onMovesEndBlock) {
			// fromNullable lets a null argument clear an earlier block instead of failing.
			this.mOnMovesEndBlock = Optional.fromNullable(onMovesEndBlock);
			return this;
		}
	}

}
