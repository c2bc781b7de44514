/*
 * Holds typed references to the three views of the video-subtitles layout: an aspect-ratio frame,
 * a subtitle view and a surface view. `inflate` adds the layout's views to the given parent and
 * binds the parent itself as root. `bind` looks up each required ID in order and fails on the
 * first one it cannot find.
 */
package com.brivaza.bfsdk.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.SubtitleView;

import com.brivaza.bfsdk.R;

import u5.a_2;

public final class ViewVideoSubtitlesBinding {
  private final View rootView;

  public final AspectRatioFrameLayout aspectRationFrameLayout;

  public final SubtitleView subtitleView;

  public final SurfaceView surfaceView;

  private ViewVideoSubtitlesBinding(View rootView,
      AspectRatioFrameLayout aspectRationFrameLayout, SubtitleView subtitleView,
      SurfaceView surfaceView) {
    this.rootView = rootView;
    this.aspectRationFrameLayout = aspectRationFrameLayout;
    this.subtitleView = subtitleView;
    this.surfaceView = surfaceView;
  }

  public View getRoot() {
    return rootView;
  }

  public static ViewVideoSubtitlesBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // The parent is required because the inflated views go into it and it serves as the binding's
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_video_subtitles, parent);
    return bind(parent);
  }

  public static ViewVideoSubtitlesBinding bind(View rootView) {
    int id;
    // Each lookup stores its ID in `id` before checking, so on a break `id` holds the first
    // missing view's ID; e.g. with no subtitle view the message names `subtitle_view`.
    missingId: {
      id = R.id.aspect_ration_frame_layout;
      AspectRatioFrameLayout aspectRationFrameLayout = (AspectRatioFrameLayout) a_2.a(rootView, id);
      if (aspectRationFrameLayout == null) {
        break missingId;
      }
      id = R.id.subtitle_view;
      SubtitleView subtitleView = (SubtitleView) a_2.a(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }
      id = R.id.surface_view;
      SurfaceView surfaceView = (SurfaceView) a_2.a(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }
      return new ViewVideoSubtitlesBinding(rootView, aspectRationFrameLayout,
          subtitleView, surfaceView);
    }
    // Turns the numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
