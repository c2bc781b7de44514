/*
 * Declares the view and presenter interfaces for a basic video player screen. The view shows
 * playback, loading, selector and highlight-editing UI, and the presenter reacts to lifecycle and
 * back events. Several view methods return Rx Action1 callbacks or Observables, so a presenter can
 * wire them into subscriptions instead of calling them directly.
 */
package com.elritec.hudroid.playlists.player.basicplayer;

import com.elritec.hudroid.core.data.v3.Video;
import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig;
import com.elritec.hudroid.playlists.player.components.highlightstar.HighlightStarComponentContract;
import com.elritec.legacy_playback.core.callbacks.PlaybackCallback;
import com.elritec.legacy_playback.ui.VideoPlayerContent2;

import rx.Observable;

import rx.functions.Action1;

public class BasicPlayerContract {

    public interface View {
        /**
         * Sets up the player based off the video.
         */
        void setupPlayer(Video video, VideoPlayerContent2 content2);

        /**
         * Takes mode and playback state together, so one call carries everything needed to redraw
         * the controls.
         */
        void updateForModeAndPlaybackState(BasicPlayerMode mode, PlaybackCallback.PlaybackState state);

        void updateLoadingView(boolean networkConnected, int bufferSecs);

        /**
         * Shows the team/athlete selector.
         */
        void showTeamAthleteSelector(String teamId);

        /**
         * Returns the highlight star component view.
         */
        HighlightStarComponentContract.View getHighlightView();

        void showMissingTeamToast();

        /**
         * Starts the highlight editor with the given config builder.
         */
        void startHighlightEditor(HighlightEditorConfig.Builder builder);

        /**
         * Returns a stream of selected TeamAthleteItem lists for the presenter to subscribe to.
         */
        Observable<java.util.List<com.elritec.hudroid.teams.teamathleteselector.TeamAthleteItem>> highlightOwnersSelectedUpdates();

        Action1<Throwable> showFailedConversionToast();

        <T> Action1<T> showError();
    }

    public interface Presenter {

        void onResume();

        void onPause();

        void onBackPressed();
    }

}
