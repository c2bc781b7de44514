/*
 * Supplies the reel editor's user-facing messages by looking up string resources, one method per
 * message. Every method is a single getString call on the Resources given to the constructor, so
 * the text follows that object's current locale and configuration. Code that depends on
 * Contract.StringsService receives plain strings and never touches Android resources itself.
 */
package com.elritec.hudroid.reeleditor.services.view;

import android.content.res.Resources;

import com.elritec.hudroid.R;
import com.elritec.hudroid.reeleditor.Contract;

/**
 * Implements Contract.StringsService, so code that needs messages can be given any StringsService
 * and never sees a Resources object; each method here maps one message to one string resource id.
 */
public class ResourcesService implements Contract.StringsService {

    /**
     * Held for the service's whole life; no method caches a returned string, so each call reads
     * the resource again.
     */
    final Resources mResources;

    /**
     * The caller chooses which Resources to pass, and their configuration decides the language of
     * every message returned later.
     */
    public ResourcesService(Resources resources) {
        mResources = resources;
    }

    @Override
    public String cantEditSlide() {
        return mResources.getString(R.string.highlight_premium_reel_cant_edit_slide);
    }

    @Override
    public String connectToWifiToUpload() {
        return mResources.getString(R.string.highlight_premium_reel_connect_to_wifi_to_upload);
    }

    @Override
    public String genericError() {
        return mResources.getString(R.string.highlight_premium_reel_generic_error);
    }

    @Override
    public String getAllGenresFilter() {
        // Though a filter label rather than a message, it comes from the same locale-dependent
        // lookup, so its text changes with the device language.
        return mResources.getString(R.string.highlight_premium_reel_music_filter_all);
    }

    @Override
    public String getMusicFailure() {
        return mResources.getString(R.string.highlight_premium_reel_music_fetch_failure);
    }

    @Override
    public String getNoOpponentHeader() {
        return mResources.getString(R.string.highlight_premium_reel_clips_no_opponent);
    }

    @Override
    public String getNoSongTimelineTip() {
        return mResources.getString(R.string.highlight_premium_reel_no_music);
    }

    @Override
    public String getNoSongTip() {
        return mResources.getString(R.string.highlight_premium_reel_blank_music);
    }

    @Override
    public String getNoVideoTimelineTip() {
        return mResources.getString(R.string.highlight_premium_reel_no_video);
    }

    @Override
    public String getPlayMusicFailure() {
        return mResources.getString(R.string.highlight_premium_reel_music_play_failure);
    }

    @Override
    public String getSaveSuccess() {
        return mResources.getString(R.string.highlight_premium_reel_save_success);
    }

    @Override
    public String getUserHighlightsFailure() {
        return mResources.getString(R.string.highlight_premium_reel_user_fetch_failure);
    }

    @Override
    public String invalidReel() {
        return mResources.getString(R.string.highlight_premium_reel_invalid_reel);
    }

    @Override
    public String invalidTitle() {
        return mResources.getString(R.string.highlight_premium_reel_invalid_title);
    }

    @Override
    public String loadReelError() {
        return mResources.getString(R.string.highlight_premium_reel_load_reel_error);
    }

    @Override
    public String otherHighlightsHeader() {
        return mResources.getString(R.string.highlight_premium_reel_user_videos_other);
    }

    @Override
    public String portraitVideoNotSupported() {
        return mResources.getString(R.string.highlight_premium_reel_portrait_video_not_supported);
    }

    /**
     * Paired with portraitVideoNotSupported: that one gives the body text and this one the title.
     * The file-type and too-long messages are split the same way, so a dialog needs both calls.
     */
    @Override
    public String portraitVideoNotSupportedTitle() {
        return mResources.getString(R.string.highlight_premium_reel_portrait_video_not_supported_title);
    }

    @Override
    public String videoFileTypeNotSupported() {
        return mResources.getString(R.string.highlight_premium_reel_video_type_not_supported);
    }

    @Override
    public String videoFileTypeNotSupportedTitle() {
        return mResources.getString(R.string.highlight_premium_reel_video_type_not_supported_title);
    }

    @Override
    public String videoNotSupported() {
        return mResources.getString(R.string.highlight_premium_reel_video_not_supported);
    }

    @Override
    public String videoTooLong() {
        return mResources.getString(R.string.highlight_premium_reel_video_too_long);
    }

    @Override
    public String videoTooLongTitle() {
        return mResources.getString(R.string.highlight_premium_reel_video_too_long_title);
    }

}
