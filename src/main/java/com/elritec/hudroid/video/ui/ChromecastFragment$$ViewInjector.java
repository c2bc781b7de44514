/*
 * Fills a ChromecastFragment's view fields and click handlers from a source object, and clears
 * those fields again. inject passes each id, with a text naming the field or method, to finder.a,
 * casts the returned view to the field's declared type and assigns it. Where a method is named, it
 * also registers a click listener that calls that method on target. Pairs of views are combined
 * with Finder.a into the fragment's List fields, so the fragment can update both views of a pair
 * in one loop. reset undoes only the field assignments.
 */
package com.elritec.hudroid.video.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.elritec.hudroid.video.views.ClipThumbnailView;
import com.elritec.hudroid.video.views.SeekBar;

public class ChromecastFragment$$ViewInjector {
	/**
	 * The fragment's onViewCreated uses mLayoutCollapsedDraggable, mSeekBar, mLayoutRoot and the
	 * lists directly, so these fields must be filled before that runs. A view whose class differs
	 * from the cast type throws ClassCastException here.
	 */
	public static void inject(Finder finder, final ChromecastFragment target, Object source) {
		View view;
		// Any click listener makes the root consume taps; the target method stealClicks has an
		// empty body.
		view = finder.a(source, 2131296438, "field 'mLayoutRoot' and method 'stealClicks'");
		target.mLayoutRoot = (LinearLayout)view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(android.view.View clicked) {
				target.stealClicks();
			}
		});
		view = finder.a(source, 2131296440, "field 'mLayoutExpanded'");
		target.mLayoutExpanded = (LinearLayout)view;
		view = finder.a(source, 2131296443, "field 'mLayoutCollapsed'");
		target.mLayoutCollapsed = (RelativeLayout)view;
		view = finder.a(source, 2131296444, "field 'mLayoutCollapsedDraggable'");
		target.mLayoutCollapsedDraggable = (LinearLayout)view;
		view = finder.a(source, 2131296439, "field 'mImageViewArrow'");
		target.mImageViewArrow = (ImageView)view;
		view = finder.a(source, 2131296442, "field 'mTextViewDeviceName'");
		target.mTextViewDeviceName = (TextView)view;
		view = finder.a(source, 2131296458, "field 'mTextViewCurrentTime'");
		target.mTextViewCurrentTime = (TextView)view;
		view = finder.a(source, 2131296460, "field 'mTextViewEndTime'");
		target.mTextViewEndTime = (TextView)view;
		view = finder.a(source, 2131296459, "field 'mSeekBar'");
		target.mSeekBar = (SeekBar)view;
		view = finder.a(source, 2131296457, "field 'mButtonViewAllClips' and method 'viewAllClips'");
		target.mButtonViewAllClips = (Button)view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(android.view.View clicked) {
				target.viewAllClips();
			}
		});
		view = finder.a(source, 2131296456, "field 'mButtonFilterAngles' and method 'filterAngles'");
		target.mButtonFilterAngles = (Button)view;
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(android.view.View clicked) {
				target.filterAngles();
			}
		});
		view = finder.a(source, 2131296441, "field 'mImageViewChromecastIcon'");
		target.mImageViewChromecastIcon = (ImageView)view;
		// This id has no single field of its own, but it reappears in mButtonsPlayPause below. The
		// same view therefore both calls playClicked and has its icon switched by setIsPlaying. Id
		// 2131296451 below is used the same way.
		view = finder.a(source, 2131296462, "method 'playClicked'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(android.view.View clicked) {
				target.playClicked();
			}
		});
		view = finder.a(source, 2131296451, "method 'playClicked'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(android.view.View clicked) {
				target.playClicked();
			}
		});
		view = finder.a(source, 2131296463, "method 'nextClicked'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(android.view.View clicked) {
				target.nextClicked();
			}
		});
		view = finder.a(source, 2131296452, "method 'nextClicked'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(android.view.View clicked) {
				target.nextClicked();
			}
		});
		view = finder.a(source, 2131296461, "method 'prevClicked'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(android.view.View clicked) {
				target.prevClicked();
			}
		});
		view = finder.a(source, 2131296450, "method 'prevClicked'");
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(android.view.View clicked) {
				target.prevClicked();
			}
		});
		// Each pair of TextViews goes into one List field, and the fragment loops over that list
		// to set text, line limits or visibility on both views together.
		target.mTextViewsClip = Finder.a(
				(TextView)finder.a(source, 2131296454, "mTextViewsClip"),
				(TextView)finder.a(source, 2131296448, "mTextViewsClip")
		);
		target.mTextViewsPlaylist = Finder.a(
				(TextView)finder.a(source, 2131296455, "mTextViewsPlaylist"),
				(TextView)finder.a(source, 2131296449, "mTextViewsPlaylist")
		);
		target.mButtonsPlayPause = Finder.a(
				(ImageButton)finder.a(source, 2131296462, "mButtonsPlayPause"),
				(ImageButton)finder.a(source, 2131296451, "mButtonsPlayPause")
		);
		target.mClipThumbnailViews = Finder.a(
				(ClipThumbnailView)finder.a(source, 2131296453, "mClipThumbnailViews"),
				(ClipThumbnailView)finder.a(source, 2131296446, "mClipThumbnailViews")
		);
	}
	
	/**
	 * Only the fields are set to null, the four lists included. The click listeners registered in
	 * inject stay on their views and keep their reference to target.
	 */
	public static void reset(ChromecastFragment target) {
		target.mLayoutRoot = null;
		target.mLayoutExpanded = null;
		target.mLayoutCollapsed = null;
		target.mLayoutCollapsedDraggable = null;
		target.mImageViewArrow = null;
		target.mTextViewDeviceName = null;
		target.mTextViewCurrentTime = null;
		target.mTextViewEndTime = null;
		target.mSeekBar = null;
		target.mButtonViewAllClips = null;
		target.mButtonFilterAngles = null;
		target.mImageViewChromecastIcon = null;
		target.mTextViewsClip = null;
		target.mTextViewsPlaylist = null;
		target.mButtonsPlayPause = null;
		target.mClipThumbnailViews = null;
	}
}
