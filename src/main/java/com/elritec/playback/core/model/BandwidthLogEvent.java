/*
 * Holds one bandwidth sample taken during playback (bitrate, elapsed time, bytes downloaded, video
 * position and player state) and carries it across Android Parcels. The Parcel constructor reads
 * the fields in the exact order writeToParcel writes them, so both must change together.
 */
package com.elritec.playback.core.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Container object to store logging events.
 */
public class BandwidthLogEvent implements Parcelable {

    private long bitrateSample;
    private long elapsedMs;
    private long downloadedBytes;
    private long currentVideoPosition;
    private int playbackState;

    /**
     * Keys naming each of the five sampled values.
     */
    public enum BandwidthEvent {
        Bitrate,
        ElapsedMs,
        Bytes,
        VideoPosition,
        PlaybackState
    }

    public BandwidthLogEvent(long bitrateSample, long elapsedMs, long downloadedBytes,
                             long currentVideoPosition, int playbackState) {
        this.bitrateSample = bitrateSample;
        this.elapsedMs = elapsedMs;
        this.downloadedBytes = downloadedBytes;
        this.currentVideoPosition = currentVideoPosition;
        this.playbackState = playbackState;
    }

    /* Parcelable logic */

    public static final Parcelable.Creator<BandwidthLogEvent> CREATOR = new Parcelable.Creator<BandwidthLogEvent>() {
        public BandwidthLogEvent createFromParcel(Parcel pc) {
            return new BandwidthLogEvent(pc);
        }

        public BandwidthLogEvent[] newArray(int size) {
            return new BandwidthLogEvent[size];
        }
    };

    /**
     * Reads four longs, then one int, matching the order written in writeToParcel; reordering
     * either side silently swaps values between fields.
     */
    public BandwidthLogEvent(Parcel parcel) {
        bitrateSample = parcel.readLong();
        elapsedMs = parcel.readLong();
        downloadedBytes = parcel.readLong();
        currentVideoPosition = parcel.readLong();
        playbackState = parcel.readInt();
    }

    public long getBitrateSample() {
        return bitrateSample;
    }

    public long getElapsedMs() {
        return elapsedMs;
    }

    public long getCurrentVideoPosition() {
        return currentVideoPosition;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    /**
     * Maps the state codes 1 to 5 to labels, so 3 gives BUFFERING; any other code, such as 0,
     * matches no case and yields an empty string.
     */
    public String getPlaybackStateString() {
        StringBuilder sb = new StringBuilder();

        switch (playbackState) {
            case 1:
                sb.append("IDLE");
                break;
            case 2:
                sb.append("PREPARING");
                break;
            case 3:
                sb.append("BUFFERING");
                break;
            case 4:
                sb.append("PLAYING");
                break;
            case 5:
                sb.append("ENDED");
                break;
        }

        return sb.toString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are stored, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here defines the layout read back by the Parcel constructor.
        dest.writeLong(bitrateSample);
        dest.writeLong(elapsedMs);
        dest.writeLong(downloadedBytes);
        dest.writeLong(currentVideoPosition);
        dest.writeInt(playbackState);
    }
}
