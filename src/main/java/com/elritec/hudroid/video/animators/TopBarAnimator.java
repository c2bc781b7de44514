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

import yf.h_2;
import yf.l_2;

import zf.d0_2;
import zf.d1_2;
import zf.g0_2;

public class TopBarAnimator {

	private TopBarAnimator() {
	}

	public static final class Builder {
		/**
		 * Sets the same visibility on every view in the collection; the index is ignored.
		 */
		static final Setter<View, Integer> VISIBILITY = new Setter<View, Integer>() {
			@Override
			public void set(View view, Integer value, int index) {
				view.setVisibility(value);
			}
		};

		private long mDuration;
		private List<View> mSlideInViews = new ArrayList<View>();
		private List<View> mSlideOutViews = new ArrayList<View>();
		private l_2<Block> mOnMovesEndBlock = l_2.a();

		public Builder(Context context) {
			this.mDuration = context.getResources().getInteger(
					R.integer.highlight_workflow_animate_time);
		}

		private Iterable<Animator> getDownAnimators(final Iterable<View> views) {
			return d0_2.j(views, new h_2<View, Animator>() {
				@Override
				public Animator apply(final View o) {
					// y = 0 puts the view's top at the top of the screen.
					return ObjectAnimator.ofFloat(o, "y", 0);
				}
			});
		}

		private Iterable<Animator> getUpAnimators(final Iterable<View> views) {
			return d0_2.j(views, new h_2<View, Animator>() {
				@Override
				public Animator apply(final View o) {
					// A zero height, from a null view or one not yet laid out, targets y = 0, so
					// the view stays in place until hidden at the end.
					int viewHeight = 0;
					if (o != null) {
						viewHeight = o.getHeight();
					}

					// Bottom edge at the top of the screen, e.g. height 120 gives y = -120.
					return ObjectAnimator.ofFloat(o, "y", -1 * viewHeight);
				}
			});
		}

		public AnimatorSet build() {
			HashSet<View> upViews = d1_2.e(mSlideInViews);
			HashSet<View> downViews = d1_2.e(mSlideOutViews);

			// Slide-in views get the downward animators and slide-out views the upward ones.
			Iterable<Animator> downAnimators = getDownAnimators(upViews);
			Iterable<Animator> upAnimators = getUpAnimators(downViews);

			List<Animator> animatorList = g0_2
					.i(d0_2.b(downAnimators, upAnimators));

			AnimatorSet animatorSet = new AnimatorSet();

			animatorSet.playTogether(animatorList);
			// One duration for every child animator in the set.
			animatorSet.setDuration(mDuration);

			animatorSet.addListener(new SimpleAnimatorListener() {

				@Override
				public void onAnimationStart(Animator animator) {
					// Slide-in views become visible at the start so the drop is seen. This builder
					// has no start callback.
					ViewCollections.set(mSlideInViews, VISIBILITY,
							View.VISIBLE);
				}

				@Override
				public void onAnimationEnd(Animator animator) {
					// Slide-out views are hidden only at the end. The end block runs afterwards
					// with them already gone.
					ViewCollections.set(mSlideOutViews, VISIBILITY,
							View.GONE);
					if (mOnMovesEndBlock.d()) {
						mOnMovesEndBlock.c().call();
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
			// Replaces any block set earlier.
			this.mOnMovesEndBlock = l_2.b(onMovesEndBlock);
			return this;
		}
	}

}
