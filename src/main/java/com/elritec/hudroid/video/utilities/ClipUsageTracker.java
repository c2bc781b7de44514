/*
 * Tracks how long a clip is watched and reports the seconds, with clip and playlist ids, to the
 * video API. The inherited threads count seconds while startTracking is in effect. clipPaused,
 * clipResumed and startWatchingNewClip switch that flag, and clipRepeated raises a repeat count
 * that shouldTrackUsage checks each second. Ids come from WatchingClipChangedEvent on the
 * EventBus. The constructor registers for it and destroy unregisters, so destroy must be called to
 * release the tracker.
 */
package com.elritec.hudroid.video.utilities;

import android.text.TextUtils;

import com.elritec.base.clients.api.rest.VideoApiClient;
import com.elritec.base.di.Injections;
import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.core.session.SessionManager;
import com.elritec.hudroid.core.utilities.ConfigurationUtility;
import com.elritec.hudroid.video.events.WatchingClipChangedEvent;
import com.elritec.logging.Hudlog;

import de.greenrobot.event.EventBus;

public class ClipUsageTracker extends UsageTracker {
    private static final int MAX_CLIP_REPEATS = 5;

    private static final String TAG = "Hudl-ClipUsageTracker";

    /**
     * Static, so it is already set when the superclass field initializer calls
     * getUsageTrackingUpdateIntervalMillis during construction; an instance field would still read
     * 0 at that point.
     */
    private static final int UPDATE_INTERVAL = ConfigurationUtility.getClipUsageTrackIntervalMilliseconds();

    private String mClipId;

    private int mLastClipRepeats;

    private String mPlaylistId;


    public ClipUsageTracker() {
        super(Injections.get(SessionManager.class).getUser());
        Injections.get(EventBus.class).register(this);
        Hudlog.d(TAG, "ClipUsageTracker() created.");
    }


    public void clipPaused() {
        Hudlog.d(TAG, "ClipUsageTracker.clipPaused()");
        this.stopTracking();
    }


    public void clipRepeated() {
        this.mLastClipRepeats++;
        Hudlog.d(TAG, "ClipUsageTracker.clipRepeated() -> total clip repeats = " + mLastClipRepeats);
    }


    public void clipResumed() {
        Hudlog.d(TAG, "ClipUsageTracker.clipResumed()");
        this.startTracking();
    }


    @Override
    public void destroy() {
        super.destroy();
        Injections.get(EventBus.class).unregister(this);
        Hudlog.d(TAG, "ClipUsageTracker() destroyed.");
    }


    @Override
    public int getUsageTrackingUpdateIntervalMillis() {
        return UPDATE_INTERVAL;
    }


    public void onEvent(WatchingClipChangedEvent event){
        mClipId = event.clipId;
        // Null or empty ids become "0", so the non-empty check in postUsage still lets the post
        // through.
        if(mClipId == null || TextUtils.isEmpty(mClipId)) {
            mClipId = "0";
        }

        mPlaylistId = event.playlistId;
        if(mPlaylistId == null || TextUtils.isEmpty(mPlaylistId)) {
            mPlaylistId = "0";
        }
    }


    @Override
    public void postUsage(final int secondsWatched) {
        if (!StringUtils.isEmpty(mClipId) && !StringUtils.isEmpty(mPlaylistId)) {
            Hudlog.i(TAG, "postUsage(): Clip=" + mClipId + ", Playlist=" + mPlaylistId + ", secondsWatched=" + secondsWatched);

            final VideoApiClient videoApiClient = Injections.get(VideoApiClient.class);
            videoApiClient.postClipView(mClipId, mPlaylistId, secondsWatched).enqueue(null, null);
        }
    }


    @Override
    public boolean shouldTrackUsage() {
        // Counting stops after the sixth repeat: five calls to clipRepeated leave 5, which is
        // still tracked, and a sixth gives 6.
        return (this.mLastClipRepeats <= MAX_CLIP_REPEATS);
    }


    public void startWatchingNewClip() {
        Hudlog.d(TAG, "ClipUsageTracker.startWatchingNewClip()");
        this.startTracking();
        // Resets the repeat count so a new clip is tracked again from zero repeats.
        this.mLastClipRepeats = 0;
    }
}
