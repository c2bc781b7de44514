/*
 * Looks up each view of the song row layout by id and stores it in the matching field of a
 * SongVisibleViewHolder; unbind nulls them again. It backs the holder's ButterKnife.bind call.
 */
package com.elritec.hudroid.reeleditor.ui.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class SongVisibleViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which marks the bindings as cleared.
   */
  private SongVisibleViewHolder target;

  /**
   * A missing id or a view of the wrong type makes the lookup throw, with the quoted field name in
   * the message.
   */
  public SongVisibleViewHolder_ViewBinding(SongVisibleViewHolder target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_premium_reel_music_title, "field 'mTitle'", TextView.class);
    target.mArtist = Utils.findRequiredViewAsType(source, R.id.text_premium_reel_music_artist, "field 'mArtist'", TextView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.text_premium_reel_music_duration, "field 'mDuration'", TextView.class);
    target.mSelected = Utils.findRequiredViewAsType(source, R.id.image_premium_reel_music_selected, "field 'mSelected'", ImageView.class);
    target.mUnselected = Utils.findRequiredViewAsType(source, R.id.image_premium_reel_music_unselected, "field 'mUnselected'", ImageView.class);
    target.mPlay = Utils.findRequiredViewAsType(source, R.id.layout_premium_reel_music_play_holder, "field 'mPlay'", ViewGroup.class);
    target.mPause = Utils.findRequiredViewAsType(source, R.id.layout_premium_reel_music_pause_holder, "field 'mPause'", ViewGroup.class);
    // The progress ring is a third-party CircularProgressBar and is looked up and typed like the
    // others.
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress_premium_reel_music_progress, "field 'mProgress'", CircularProgressBar.class);
  }

  /**
   * Works only once; calling it again throws.
   */
  @Override
  public void unbind() {
    SongVisibleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so a repeat call fails at the check
    // above.
    this.target = null;

    target.mTitle = null;
    target.mArtist = null;
    target.mDuration = null;
    target.mSelected = null;
    target.mUnselected = null;
    target.mPlay = null;
    target.mPause = null;
    target.mProgress = null;
  }
}
