/*
 * Presenter for building a highlight from a Classic clip. The constructor takes the playlist,
 * clip, angle, video URL and position from a parcelable bundle object, creates the usage and
 * Mixpanel loggers, and logs the star right away. createHighlight shows a spinner and runs a
 * background Runnable. That Runnable builds a request holding one HighlightCommand, executes it
 * synchronously, then hands a result Runnable to the UI thread. Both the background and the UI
 * handles pass through updateCancellable in turn. The last request built is kept in a field so
 * that onDestroy can post it inside a sticky completion event.
 */
package com.elritec.hudroid.highlights.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.models.Privilege;
import com.elritec.hudroid.core.models.apiv2.highlights.ClipHighlightFeedback;
import com.elritec.hudroid.core.models.apiv2.highlights.HighlightCommand;
import com.elritec.hudroid.core.models.apiv2.requests.CreateTrimmedHighlightForAthleteRequest;
import com.elritec.hudroid.core.utilities.ThreadManager;
import com.elritec.hudroid.core.web.HudlHttpClient;
import com.elritec.hudroid.highlights.events.highlightworkflow.CreateHighlightCompleteEvent;
import com.elritec.hudroid.highlights.logging.HighlightCreationClassicMixpanelLog;
import com.elritec.hudroid.highlights.logging.HighlightCreationClassicUsageLog;
import com.elritec.hudroid.highlights.logging.HighlightCreationMixpanelLogger;
import com.elritec.hudroid.highlights.logging.HighlightCreationUsageLogger;
import com.elritec.hudroid.highlights.models.HighlightReel;
import com.elritec.hudroid.highlights.models.SpotShadowData;
import com.elritec.network.interfaces.HudlResponse;

import java.util.List;

/**
 * Presenter impl for use w/ Classic videos
 */
public class CreateHighlightClassicPresenter extends CreateHighlightPresenter {

    /**
     * Factor applied to the start, stop and duration values when they become command fields. For
     * example, a start of 3 becomes 30000.
     */
    private static final int TO_API_TIME = 10000;
    private final String mTeamId;
    private final String mPlaylistId;
    private final String mClipId;
    private final String mAngleName;
    private final String mPath;
    private final long mHighlightedVideoPosition;
    private HighlightCreationClassicUsageLog mHighlightUsageLog;
    private HighlightCreationClassicMixpanelLog mMixpanelLog;
    /**
     * Written on the background thread when the request is built and read in onDestroy. It is
     * still null if createHighlight never ran or its task has not started yet.
     */
    private CreateTrimmedHighlightForAthleteRequest mCurrentClassicRequest;

    /**
     * The team id comes in separately from the bundle object, and the other identifiers are copied
     * from it. Constructing a presenter logs a highlight star, so a second construction logs a
     * second star.
     */
    public CreateHighlightClassicPresenter(CreateHighlightContract.CreateHighlightViewContract view, ClassicHighlightBundleObject bundleObject, String teamId, String userId, String videoId) {
        super(view, userId, videoId);
        this.mPlaylistId = bundleObject.mPlaylistId;
        this.mClipId = bundleObject.mClipId;
        this.mAngleName = bundleObject.mAngleName;
        this.mPath = bundleObject.mVideoUrl;
        this.mHighlightedVideoPosition = bundleObject.mCurrentVideoPosition;

        // The loggers are built after the bundle fields are copied, because both read mClipId, and
        // the usage log also reads the position and the angle.
        mMixpanelLog = new HighlightCreationClassicMixpanelLog(mClipId);
        mMixpanelLog.logHighlightStarred();
        mHighlightUsageLog = new HighlightCreationClassicUsageLog(mClipId,
                mHighlightedVideoPosition, mAngleName);

        mTeamId = teamId;
    }

    @Override
    public boolean hasSpotShadow() {
        // Spot-shadow availability depends only on the privileges of the team id given to the
        // constructor.
        return Privilege.hasSpotShadow(mTeamId);
    }

    @Override
    public HighlightCreationUsageLogger getHighlightCreationUsageLog() {
        return mHighlightUsageLog;
    }

    @Override
    public HighlightCreationMixpanelLogger getHighlightCreationMixpanelLog() {
        return mMixpanelLog;
    }

    @Override
    public String getVideoPath() {
        return mPath;
    }

    @Override
    public long getOriginalVideoPosition() {
        return mHighlightedVideoPosition;
    }

    @Override
    public void createHighlight(final long currentMinPosition, final long currentMaxPosition, final long videoDuration,
                                final Optional<SpotShadowData> spotShadowData) {
        // The spinner is shown on the calling thread before any background work is queued.
        getView().showLoadingSpinner(R.string.highlight_wf_publishing);
        // The background task's handle goes to updateCancellable. The task later replaces it with
        // the handle of the UI-thread result Runnable.
        this.updateCancellable(ThreadManager.runInBackground(createClassicHighlight(mTeamId,
                currentMinPosition, currentMaxPosition, videoDuration, spotShadowData)));

    }

    private Runnable createClassicHighlight(final String teamId, final long currentMinPosition, final long currentMaxPosition,
                                            final long videoDuration, final Optional<SpotShadowData> spotShadowData) {
        return new Runnable() {
            @Override
            public void run() {
                CreateTrimmedHighlightForAthleteRequest request = new CreateTrimmedHighlightForAthleteRequest();
                // Stored before the network call, so onDestroy can report the request even if the
                // response has not arrived.
                mCurrentClassicRequest = request;
                request.teamId = teamId;

                // An absent spot shadow leaves the command's spotShadow null. A present one is
                // sent as its toString() text.
                String spotShadow = spotShadowData.isPresent() ? spotShadowData.get().toString() : null;
                request.highlightCommands = createHighlightCommands(currentMinPosition, currentMaxPosition, videoDuration, spotShadow);

                // execute() is called on the background thread and blocks until the response
                // returns.
                HudlResponse<ClipHighlightFeedback> creationResponse =
                        HudlHttpClient.createTrimmedHighlightForAthlete(getUserId(), request).execute();

                // handleCreateClassicHighlightResponse itself runs here on the background thread.
                // Only the Runnable it returns is run on the UI thread.
                updateCancellable(ThreadManager.runOnUi(handleCreateClassicHighlightResponse(creationResponse, currentMinPosition, currentMaxPosition)));
            }
        };
    }

    private Runnable handleCreateClassicHighlightResponse(HudlResponse<ClipHighlightFeedback> response, long currentMinPosition, long currentMaxPosition) {
        // Success needs both no error and a non-null body. An error that arrives alongside a body
        // still counts as failure.
        boolean success = response.getError() == null && response.getResponse() != null;

        if (success) {
            // Called from the background thread, because the handler method runs before its
            // returned Runnable is posted to the UI.
            getView().logHighlightSaved(currentMinPosition, currentMaxPosition);
            // The next step comes from the inherited continueHighlightProcess, and failure uses
            // the inherited highlightCreationFailure. Each returns a Runnable for runOnUi.
            return continueHighlightProcess();
        } else {
            return highlightCreationFailure();
        }
    }

    @Override
    public void onDestroy() {
        // The sticky event is posted before super.onDestroy. It carries the user id and the last
        // request, which is null if no highlight was started.
        getView().postStickyOnBus(new CreateHighlightCompleteEvent(getUserId(), mCurrentClassicRequest));
        super.onDestroy();
    }

    @Override
    protected Optional<HighlightReel.HighlightReelClip> findHighlightReel(HighlightReel[] highlightsForVideo) {
        // Matches reels against this presenter's clip id through
        // HighlightReel.tryFindNonPremiumClip.
        return HighlightReel.tryFindNonPremiumClip(mClipId, highlightsForVideo);
    }

    /**
     * @param currentMinPosition HL startTime
     * @param maxPosition        HL endTime
     * @param duration           video duration
     * @return List of API command format
     */
    private List<HighlightCommand> createHighlightCommands(long currentMinPosition, long maxPosition, long duration, @Nullable String spotShadowData) {
        // Builds a single command. Long.parseLong throws NumberFormatException if the clip or
        // playlist id is not numeric. For example, min 3, max 8 and duration 20 give start 30000,
        // stop 80000 and duration 200000.
        HighlightCommand hlc = new HighlightCommand();
        hlc.angleName = mAngleName;
        hlc.clipId = Long.parseLong(mClipId);
        hlc.cutupId = Long.parseLong(mPlaylistId);
        hlc.start = currentMinPosition * TO_API_TIME;
        hlc.stop = maxPosition * TO_API_TIME;
        hlc.duration = duration * TO_API_TIME;
        hlc.spotShadow = spotShadowData;

        // Returns a mutable list holding just this one command.
        return Lists.newArrayList(hlc);
    }

    /**
     * Parcelable holder for the Classic clip arguments. The outer presenter reads its private
     * fields directly, which a nested class allows.
     */
    public static class ClassicHighlightBundleObject implements Parcelable {
        private final String mPlaylistId;
        private final String mClipId;
        private final String mAngleName;
        private final String mVideoUrl;
        private final long mCurrentVideoPosition;

        public ClassicHighlightBundleObject(String mPlaylistId, String mClipId, String mAngleName, String mVideoUrl, long mCurrentVideoPosition) {
            this.mPlaylistId = mPlaylistId;
            this.mClipId = mClipId;
            this.mAngleName = mAngleName;
            this.mVideoUrl = mVideoUrl;
            this.mCurrentVideoPosition = mCurrentVideoPosition;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the read order in the Parcel constructor, or the fields come
            // back shifted.
            dest.writeString(this.mPlaylistId);
            dest.writeString(this.mClipId);
            dest.writeString(this.mAngleName);
            dest.writeString(this.mVideoUrl);
            dest.writeLong(this.mCurrentVideoPosition);
        }

        /**
         * Reads the fields back in the exact order writeToParcel wrote them.
         */
        protected ClassicHighlightBundleObject(Parcel in) {
            this.mPlaylistId = in.readString();
            this.mClipId = in.readString();
            this.mAngleName = in.readString();
            this.mVideoUrl = in.readString();
            this.mCurrentVideoPosition = in.readLong();
        }

        /**
         * Android requires this static CREATOR field to rebuild the object from a Parcel.
         */
        public static final Parcelable.Creator<ClassicHighlightBundleObject> CREATOR = new Parcelable.Creator<ClassicHighlightBundleObject>() {
            @Override
            public ClassicHighlightBundleObject createFromParcel(Parcel source) {
                return new ClassicHighlightBundleObject(source);
            }

            @Override
            public ClassicHighlightBundleObject[] newArray(int size) {
                return new ClassicHighlightBundleObject[size];
            }
        };
    }


}
