/*
 * Builds an AnimatorSet that slides views vertically against the bottom edge of a screen whose
 * height is given up front. Views queued with moveOnScreen rise until their bottom edge meets the
 * screen bottom, and views queued with moveOffScreen drop to start just below it. Callers chain
 * the queueing and block-setting methods, then call build(), which turns both lists into "y"
 * ObjectAnimators run together. A listener on the set shows the arriving views at the start and
 * hides the leaving views at the end, running the optional blocks at those points.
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

public class BottomBarAnimator {

	private BottomBarAnimator() {
	}

	public static class Builder {
		/**
		 * Butter Knife setter used with ViewCollections.set to apply one visibility value to every
		 * view in a list; the index argument is ignored.
		 */
		static final Setter<View, Integer> VISIBILITY = new Setter<View, Integer>() {
			@Override
			public void set(View view, Integer value, int index) {
				view.setVisibility(value);
			}
		};

		private final int mScreenHeight;
		private long mDuration;
		private Block mMovesCompleteBlock;
		private List<View> mSlideInViews = new ArrayList<View>();
		private List<View> mSlideOutViews = new ArrayList<View>();
		private Block mMovesStartingBlock;

		public Builder(Context context, int screenHeight) {
			this.mScreenHeight = screenHeight;
			// Read from an integer resource and applied to the whole set in build().
			this.mDuration = context.getResources().getInteger(
					R.integer.highlight_workflow_animate_time);
		}

		private Iterable<Animator> getDownAnimators(final Iterable<View> views) {
			return Iterables.transform(views, new Function<View, Animator>() {
				@Override
				public Animator apply(final View o) {
					// Target y equals the screen height, so the view's top edge sits at the screen
					// bottom and the view is fully off screen; the start value is the view's
					// current y.
					return ObjectAnimator.ofFloat(o, "y", mScreenHeight);
				}
			});
		}

		private Iterable<Animator> getUpAnimators(final Iterable<View> views) {
			return Iterables.transform(views, new Function<View, Animator>() {
				@Override
				public Animator apply(final View o) {
					// Example: screen height 1920 and view height 200 give a target y of 1720,
					// putting the view's bottom edge on the screen's bottom. A view not yet laid
					// out reports height 0 and ends at y 1920.
					int viewHeight = 0;
					if (o != null) {
						viewHeight = o.getHeight();
					}

					return ObjectAnimator.ofFloat(o, "y", mScreenHeight
							- viewHeight);
				}
			});
		}

		public AnimatorSet build() {
			// The set copies drop duplicates, so a view queued twice gets one animator.
			HashSet<View> upViews = Sets.newHashSet(mSlideInViews);
			HashSet<View> downViews = Sets.newHashSet(mSlideOutViews);

			Iterable<Animator> upAnimators = getUpAnimators(upViews);
			Iterable<Animator> downAnimators = getDownAnimators(downViews);

			// transform is lazy; copying into a list creates the animators and reads the view
			// heights here, at build time.
			List<Animator> animatorList = Lists
					.newArrayList(Iterables.concat(upAnimators, downAnimators));

			AnimatorSet animatorSet = new AnimatorSet();

			animatorSet.playTogether(animatorList);
			animatorSet.setDuration(this.mDuration);

			// The listener reads the builder's lists and blocks when it fires, so builder changes
			// after build() still affect visibility and callbacks, but not which views animate.
			animatorSet.addListener(new SimpleAnimatorListener() {

				@Override
				public void onAnimationStart(Animator animator) {
					// Arriving views become visible as soon as movement starts so they can be seen
					// rising, while leaving views are hidden only after they finish.
					ViewCollections.set(mSlideInViews, VISIBILITY,
							View.VISIBLE);
					if (mMovesStartingBlock != null) {
						mMovesStartingBlock.call();
					}
				}

				@Override
				public void onAnimationEnd(Animator animator) {
					ViewCollections.set(mSlideOutViews, VISIBILITY,
							View.GONE);
					if (mMovesCompleteBlock != null) {
						mMovesCompleteBlock.call();
					}
				}
			});

			return animatorSet;
		}

		public Builder moveOffScreen(View view) {
			this.mSlideOutViews.add(view);

			return this;
		}

		public Builder moveOnScreen(View view) {
			this.mSlideInViews.add(view);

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

		public Builder onMovesComplete(Block onMovesComplete) {
			this.mMovesCompleteBlock = onMovesComplete;
			return this;
		}

		public Builder onMovesStart(Block onMoveStart) {
			this.mMovesStartingBlock = onMoveStart;
			return this;
		}
	}

}
