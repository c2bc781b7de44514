/*
 * Carries one event ID across Parcels as a single string and exposes it as logging properties.
 */
package com.elritec.hudroid.highlighteditor.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

import com.google.common.collect.Maps;

public class V3Meta implements Parcelable {
    public V3Meta(String eventId) {
        this.eventId = eventId;
    }

    public V3Meta(Parcel in) {
        eventId = in.readString();
    }

    /**
     * Leaves eventId null.
     */
    public V3Meta() {
    }

    public String eventId;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds a fresh HashMap on each call with a single "Event" entry. A null eventId is stored as
     * a null value, which HashMap permits.
     */
    public Map<String, String> getLoggingProperties() {
        Map<String, String> properties = Maps.newHashMap();
        properties.put("Event", eventId);

        return properties;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eventId);
    }

    public static final Parcelable.Creator<V3Meta> CREATOR = new Parcelable.Creator<V3Meta>() {
        @Override
        public V3Meta createFromParcel(Parcel in) {
            return new V3Meta(in);
        }

        @Override
        public V3Meta[] newArray(int size) {
            return new V3Meta[size];
        }
    };
}
