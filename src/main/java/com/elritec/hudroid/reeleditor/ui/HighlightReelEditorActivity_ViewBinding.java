/*
 * Binds the reel editor activity's view fields to views looked up by id, and later clears them.
 * The constructor performs every lookup at once inside a root view and assigns each result
 * straight to the activity's field. It stops with an exception at the first id that is missing or
 * whose view has the wrong class. unbind reverses this by nulling each field and the binding's own
 * reference to the activity, and it may run only once per binding. Every field set in the
 * constructor is cleared in unbind, so adding a view means adding a line to both.
 */
package com.elritec.hudroid.reeleditor.ui;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.tabs.TabLayout;
import com.elritec.hudroid.R;
import com.elritec.hudroid.reeleditor.ui.views.ReelEditorVideoOverlayView;
import com.elritec.legacy_playback.ui.deprecated.components.common.player.PlayerComponentView;

/**
 * Implements butterknife's Unbinder, so whoever holds this object calls unbind to release the
 * views; the class keeps no state besides the target.
 */
public final class HighlightReelEditorActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are written; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private HighlightReelEditorActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or every required lookup fails.
   */
  public HighlightReelEditorActivity_ViewBinding(HighlightReelEditorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the bindings work wherever the activity's layout has been inflated.
   * Lookups run in the order below, and the first failure aborts the rest, leaving later fields
   * unset.
   */
  public HighlightReelEditorActivity_ViewBinding(HighlightReelEditorActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by id under source and casts it to the given class.
    // The quoted field name appears in the exception message when the view is missing or has
    // another class.
    target.mVideoHolder = Utils.findRequiredViewAsType(source, R.id.layout_highlight_premium_reel_video_holder, "field 'mVideoHolder'", ViewGroup.class);
    // findRequiredView applies no cast, so mSongOverlayHolder must be declared as View or a
    // supertype; the same holds for every other field bound this way.
    target.mSongOverlayHolder = Utils.findRequiredView(source, R.id.text_highlight_premium_reel_song_overlay_holder, "field 'mSongOverlayHolder'");
    target.mSongOverlayTitle = Utils.findRequiredViewAsType(source, R.id.text_highlight_premium_reel_song_overlay_title, "field 'mSongOverlayTitle'", TextView.class);
    target.mSongOverlaySubtitle = Utils.findRequiredViewAsType(source, R.id.text_highlight_premium_reel_song_overlay_subtitle, "field 'mSongOverlaySubtitle'", TextView.class);
    target.mEmptySongOverlayImage = Utils.findRequiredViewAsType(source, R.id.image_highlight_premium_reel_empty_song_overlay, "field 'mEmptySongOverlayImage'", ImageView.class);
    target.mSlideWebView = Utils.findRequiredViewAsType(source, R.id.web_highlight_premium_reel_slide, "field 'mSlideWebView'", WebView.class);
    target.mSlideUnknownImage = Utils.findRequiredViewAsType(source, R.id.image_highlight_premium_reel_slide_unknown, "field 'mSlideUnknownImage'", ImageView.class);
    target.mOverlayProgress = Utils.findRequiredViewAsType(source, R.id.progressbar_highlight_premium_reel_video_progress, "field 'mOverlayProgress'", ProgressBar.class);
    target.mAddVideoSaveButton = Utils.findRequiredViewAsType(source, R.id.text_highlight_premium_reel_video_add_button, "field 'mAddVideoSaveButton'", TextView.class);
    // The views for adding a local video: holder, list and an empty-state text. Each must exist in
    // the layout even while it is hidden.
    target.mAddLocalVideoHolder = Utils.findRequiredViewAsType(source, R.id.layout_highlight_premium_reel_local_video_add_holder, "field 'mAddLocalVideoHolder'", ViewGroup.class);
    target.mAddLocalVideoList = Utils.findRequiredViewAsType(source, R.id.recycler_highlight_premium_reel_local_video_add_list, "field 'mAddLocalVideoList'", RecyclerView.class);
    target.mNoLocalVideos = Utils.findRequiredViewAsType(source, R.id.text_highlight_premium_reel_local_video_no_videos, "field 'mNoLocalVideos'", TextView.class);
    target.mAddVideoHolder = Utils.findRequiredViewAsType(source, R.id.layout_highlight_premium_reel_video_add_holder, "field 'mAddVideoHolder'", ViewGroup.class);
    // The music list, filter spinner and save button. The filter is cast to Spinner, so changing
    // the layout to another widget type fails at binding time.
    target.mAddMusicList = Utils.findRequiredViewAsType(source, R.id.recycler_highlight_premium_reel_music_add_list, "field 'mAddMusicList'", RecyclerView.class);
    target.mAddMusicFilter = Utils.findRequiredViewAsType(source, R.id.spinner_highlight_premium_reel_music_add_filter, "field 'mAddMusicFilter'", Spinner.class);
    target.mAddMusicSaveButton = Utils.findRequiredViewAsType(source, R.id.text_highlight_premium_reel_music_add_button, "field 'mAddMusicSaveButton'", TextView.class);
    target.mAddMusicHolder = Utils.findRequiredViewAsType(source, R.id.layout_highlight_premium_reel_music_add_holder, "field 'mAddMusicHolder'", ViewGroup.class);
    target.mLoadingHolder = Utils.findRequiredViewAsType(source, R.id.layout_highlight_premium_reel_loading_holder, "field 'mLoadingHolder'", ViewGroup.class);
    target.mLocalVideoUploadingHolder = Utils.findRequiredViewAsType(source, R.id.layout_highlight_premium_reel_local_video_uploading_holder, "field 'mLocalVideoUploadingHolder'", ViewGroup.class);
    target.mLocalVideoUploadingCancel = Utils.findRequiredViewAsType(source, R.id.text_highlight_premium_reel_local_video_cancel, "field 'mLocalVideoUploadingCancel'", TextView.class);
    // mLocalVideoFetchingProgress and mLocalVideoReloadButton are bound untyped, so the activity
    // can use them only through View methods.
    target.mLocalVideoFetchingProgress = Utils.findRequiredView(source, R.id.progressbar_highlight_premium_reel_load_local_video_progress, "field 'mLocalVideoFetchingProgress'");
    target.mLocalVideoReloadButton = Utils.findRequiredView(source, R.id.button_highlight_premium_reel_load_local_video_progress, "field 'mLocalVideoReloadButton'");
    // Upload progress is split into a ProgressBar and a separate TextView for the message, and
    // both are required views.
    target.mLocalVideoUploadingProgress = Utils.findRequiredViewAsType(source, R.id.progress_highlight_premium_reel_local_video_uploading_spinner, "field 'mLocalVideoUploadingProgress'", ProgressBar.class);
    target.mLocalVideoUploadingProgressText = Utils.findRequiredViewAsType(source, R.id.text_highlight_premium_reel_local_video_uploading_message, "field 'mLocalVideoUploadingProgressText'", TextView.class);
    target.mSnackHolder = Utils.findRequiredViewAsType(source, R.id.layout_highlight_premium_reel_snack_holder, "field 'mSnackHolder'", ViewGroup.class);
    // The menu and its buttons come from the com.github.clans.fab library, so the layout must
    // declare those classes; any other floating button class would fail the cast here.
    target.mAddFab = Utils.findRequiredViewAsType(source, R.id.fab_highlight_premium_reel_add, "field 'mAddFab'", FloatingActionMenu.class);
    target.mAddSong = Utils.findRequiredViewAsType(source, R.id.fab_highlight_premium_reel_add_song, "field 'mAddSong'", FloatingActionButton.class);
    target.mAddVideo = Utils.findRequiredViewAsType(source, R.id.fab_highlight_premium_reel_add_video, "field 'mAddVideo'", FloatingActionButton.class);
    target.mAddPicture = Utils.findRequiredViewAsType(source, R.id.fab_highlight_premium_reel_add_picture, "field 'mAddPicture'", FloatingActionButton.class);
    target.mAddLocalVideo = Utils.findRequiredViewAsType(source, R.id.fab_highlight_premium_reel_add_local_video, "field 'mAddLocalVideo'", FloatingActionButton.class);
    target.mAddLocalVideoNoWifi = Utils.findRequiredViewAsType(source, R.id.fab_highlight_premium_reel_add_local_video_no_wifi, "field 'mAddLocalVideoNoWifi'", FloatingActionButton.class);
    // Title editing binds an EditText and an icon container that is typed as a plain View.
    target.mTitleEditText = Utils.findRequiredViewAsType(source, R.id.edittext_highlight_premium_reel_title, "field 'mTitleEditText'", EditText.class);
    target.mTitleEditIcon = Utils.findRequiredView(source, R.id.layout_highlight_premium_reel_title_icon, "field 'mTitleEditIcon'");
    // The theme views, from the current theme's icon and name through to the selector list and its
    // done button.
    target.mThemeLayout = Utils.findRequiredViewAsType(source, R.id.layout_highlight_premium_reel_theme, "field 'mThemeLayout'", ViewGroup.class);
    target.mThemeIconLayout = Utils.findRequiredViewAsType(source, R.id.layout_highlight_premium_reel_theme_icon, "field 'mThemeIconLayout'", ViewGroup.class);
    target.mThemeIcon = Utils.findRequiredViewAsType(source, R.id.image_highlight_premium_reel_theme_icon, "field 'mThemeIcon'", ImageView.class);
    target.mThemeName = Utils.findRequiredViewAsType(source, R.id.text_highlight_premium_reel_theme_name, "field 'mThemeName'", TextView.class);
    target.mThemeEditIcon = Utils.findRequiredViewAsType(source, R.id.image_highlight_premium_reel_theme_edit_icon, "field 'mThemeEditIcon'", ImageView.class);
    target.mEditThemeHolder = Utils.findRequiredViewAsType(source, R.id.layout_highlight_premium_reel_theme_selector_holder, "field 'mEditThemeHolder'", ViewGroup.class);
    target.mThemeList = Utils.findRequiredViewAsType(source, R.id.recycler_highlight_premium_reel_theme_selector_list, "field 'mThemeList'", RecyclerView.class);
    target.mThemeDone = Utils.findRequiredViewAsType(source, R.id.text_highlight_premium_reel_theme_selector_done_button, "field 'mThemeDone'", TextView.class);
    target.mBlankHolder = Utils.findRequiredView(source, R.id.layout_highlight_premium_reel_blank_holder, "field 'mBlankHolder'");
    target.mBlankVideoContent = Utils.findRequiredView(source, R.id.layout_highlight_premium_reel_blank_video_content, "field 'mBlankVideoContent'");
    target.mBlankTimelineTip = Utils.findRequiredViewAsType(source, R.id.text_highlight_premium_reel_blank_timeline, "field 'mBlankTimelineTip'", TextView.class);
    // The two timeline lists are both required, so a layout that lacks either one fails here.
    target.mReelsRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_highlight_premium_reel_timeline, "field 'mReelsRecyclerView'", RecyclerView.class);
    target.mSongsRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_highlight_premium_reel_soundtrack, "field 'mSongsRecyclerView'", RecyclerView.class);
    target.mSaveButton = Utils.findRequiredViewAsType(source, R.id.text_highlight_premium_reel_save, "field 'mSaveButton'", TextView.class);
    target.mTimelineSelectVideo = Utils.findRequiredViewAsType(source, R.id.layout_highlight_premium_reel_timeline_video, "field 'mTimelineSelectVideo'", ViewGroup.class);
    target.mTimelineSelectMusic = Utils.findRequiredViewAsType(source, R.id.layout_highlight_premium_reel_timeline_music, "field 'mTimelineSelectMusic'", ViewGroup.class);
    target.mTimelineSelectVideoImage = Utils.findRequiredViewAsType(source, R.id.image_highlight_premium_reel_timeline_video, "field 'mTimelineSelectVideoImage'", ImageView.class);
    target.mTimelineSelectMusicImage = Utils.findRequiredViewAsType(source, R.id.image_highlight_premium_reel_timeline_music, "field 'mTimelineSelectMusicImage'", ImageView.class);
    // The pager and tab strip must be androidx ViewPager and Material TabLayout exactly or
    // subclasses, since both are cast to those classes.
    target.mAddClipsViewPager = Utils.findRequiredViewAsType(source, R.id.pager_highlight_premium_reel_video_add_list, "field 'mAddClipsViewPager'", ViewPager.class);
    target.mAddClipsTabs = Utils.findRequiredViewAsType(source, R.id.tabs_highlight_premium_reel_video_add_seasons, "field 'mAddClipsTabs'", TabLayout.class);
    target.mSeasonsDivider = Utils.findRequiredView(source, R.id.view_highlight_premium_reel_video_add_seasons_divider, "field 'mSeasonsDivider'");
    target.mAddVideoTeamFilter = Utils.findRequiredViewAsType(source, R.id.spinner_highlight_premium_reel_video_add_filter, "field 'mAddVideoTeamFilter'", Spinner.class);
    // The player views use project classes, so the layout must declare PlayerComponentView and
    // ReelEditorVideoOverlayView or their subclasses for these casts to pass.
    target.mPlayerComponentView = Utils.findRequiredViewAsType(source, R.id.view_reel_editor_vi_player, "field 'mPlayerComponentView'", PlayerComponentView.class);
    target.mVideoOverlayComponentView = Utils.findRequiredViewAsType(source, R.id.view_reel_editor_vi_player_overlay, "field 'mVideoOverlayComponentView'", ReelEditorVideoOverlayView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be nulled before clearing; any later unbind then fails
    // the null check and throws instead of passing silently.
    HighlightReelEditorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the view hierarchy, in the same order
    // the fields were bound. A field left out here would keep its view reachable through the
    // activity.
    target.mVideoHolder = null;
    target.mSongOverlayHolder = null;
    target.mSongOverlayTitle = null;
    target.mSongOverlaySubtitle = null;
    target.mEmptySongOverlayImage = null;
    target.mSlideWebView = null;
    target.mSlideUnknownImage = null;
    target.mOverlayProgress = null;
    target.mAddVideoSaveButton = null;
    target.mAddLocalVideoHolder = null;
    target.mAddLocalVideoList = null;
    target.mNoLocalVideos = null;
    target.mAddVideoHolder = null;
    target.mAddMusicList = null;
    target.mAddMusicFilter = null;
    target.mAddMusicSaveButton = null;
    target.mAddMusicHolder = null;
    target.mLoadingHolder = null;
    target.mLocalVideoUploadingHolder = null;
    target.mLocalVideoUploadingCancel = null;
    target.mLocalVideoFetchingProgress = null;
    target.mLocalVideoReloadButton = null;
    target.mLocalVideoUploadingProgress = null;
    target.mLocalVideoUploadingProgressText = null;
    target.mSnackHolder = null;
    target.mAddFab = null;
    target.mAddSong = null;
    target.mAddVideo = null;
    target.mAddPicture = null;
    target.mAddLocalVideo = null;
    target.mAddLocalVideoNoWifi = null;
    target.mTitleEditText = null;
    target.mTitleEditIcon = null;
    target.mThemeLayout = null;
    target.mThemeIconLayout = null;
    target.mThemeIcon = null;
    target.mThemeName = null;
    target.mThemeEditIcon = null;
    target.mEditThemeHolder = null;
    target.mThemeList = null;
    target.mThemeDone = null;
    target.mBlankHolder = null;
    target.mBlankVideoContent = null;
    target.mBlankTimelineTip = null;
    target.mReelsRecyclerView = null;
    target.mSongsRecyclerView = null;
    target.mSaveButton = null;
    target.mTimelineSelectVideo = null;
    target.mTimelineSelectMusic = null;
    target.mTimelineSelectVideoImage = null;
    target.mTimelineSelectMusicImage = null;
    target.mAddClipsViewPager = null;
    target.mAddClipsTabs = null;
    target.mSeasonsDivider = null;
    target.mAddVideoTeamFilter = null;
    target.mPlayerComponentView = null;
    target.mVideoOverlayComponentView = null;
  }
}
