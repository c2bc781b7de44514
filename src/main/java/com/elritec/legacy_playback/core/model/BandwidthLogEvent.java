/*
 * Holds one bandwidth sample taken during playback (bitrate, elapsed time, bytes downloaded, video
 * position and player state) and carries it across Android Parcel boundaries. The Parcel
 * constructor and writeToParcel must keep the same field order, four longs then one int, or values
 * would be read into the wrong fields.
 */
package com.elritec.legacy_playback.core.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BandwidthLogEvent implements Parcelable {

    private long bitrateSample;
    private long elapsedMs;
    private long downloadedBytes;
    private long currentVideoPosition;
    private int playbackState;


    /**
     * Labels matching the five sample fields, in the order they are stored.
     */
    public enum BandwidthEvent {
        Bitrate,
        ElapsedMs,
        Bytes,
        VideoPosition,
        PlaybackState
    }

    /**
     * The third argument, named downloadedMs, is stored as downloadedBytes.
     */
    public BandwidthLogEvent(
            long bitrate,
            long elapsedMs,
            long downloadedMs,
            long currentVideoPosition,
            int playbackState) {

        this.bitrateSample = bitrate;
        this.elapsedMs = elapsedMs;
        this.downloadedBytes = downloadedMs;
        this.currentVideoPosition = currentVideoPosition;
        this.playbackState = playbackState;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them.
     */
    public BandwidthLogEvent(Parcel in) {
        bitrateSample = in.readLong();
        elapsedMs = in.readLong();
        downloadedBytes = in.readLong();
        currentVideoPosition = in.readLong();
        playbackState = in.readInt();
    }

    /**
     * Required by Parcelable; unmarshalling delegates to the Parcel constructor.
     */
    public static final Creator<BandwidthLogEvent> CREATOR = new Creator<BandwidthLogEvent>() {
        @Override
        public BandwidthLogEvent createFromParcel(Parcel in) {
            return new BandwidthLogEvent(in);
        }

        @Override
        public BandwidthLogEvent[] newArray(int size) {
            return new BandwidthLogEvent[size];
        }
    };

    public long getBitrateSample() {
        return bitrateSample;
    }

    public long getCurrentVideoPosition() {
        return currentVideoPosition;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public long getElapsedMs() {
        return elapsedMs;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    /**
     * State 4 is reported as PLAYING, and any value outside 1 to 5 yields an empty string.
     */
    public String getPlaybackStateString() {
        StringBuilder playbackStateStringBuilder = new StringBuilder();

        switch (playbackState) {
            case 1: // idle
                playbackStateStringBuilder.append("IDLE");
                break;
            case 2: // preparing
                playbackStateStringBuilder.append("PREPARING");
                break;
            case 3: // buffering
                playbackStateStringBuilder.append("BUFFERING");
                break;
            case 4: // ready
                playbackStateStringBuilder.append("PLAYING");
                break;
            case 5: // ended
                playbackStateStringBuilder.append("ENDED");
                break;
        }

        return playbackStateStringBuilder.toString();
    }

    @Override
    public int describeContents() {
        // 0 declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order fixes the layout the Parcel constructor reads back.
        dest.writeLong(bitrateSample);
        dest.writeLong(elapsedMs);
        dest.writeLong(downloadedBytes);
        dest.writeLong(currentVideoPosition);
        dest.writeInt(playbackState);
    }
}
