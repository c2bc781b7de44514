/*
 * Carries a feed item's image URL, creator name, subject and text as four strings that can be
 * passed through an Android Parcel. The FeedItem constructor fills them from the item,
 * writeToParcel writes them out, and CREATOR rebuilds an instance through the private Parcel
 * constructor.
 */
package com.elritec.hudroid.home.activityfeed.models;

import android.os.Parcel;
import android.os.Parcelable;

public class FeedItemMessage implements Parcelable {
    public String imageUrl;
    public String user;
    public String subject;
    public String message;

    public FeedItemMessage () {

    }

    public FeedItemMessage(FeedItem feedItem) {
        imageUrl = feedItem.imageSource;
        user = feedItem.creatorName;
        subject = feedItem.getAsMessageSubject();
        message = feedItem.getAsMessageText();
    }

    public static Creator<FeedItemMessage> CREATOR = new Creator<FeedItemMessage>() {
        @Override
        public FeedItemMessage createFromParcel(Parcel parcel) {
            return new FeedItemMessage(parcel);
        }

        @Override
        public FeedItemMessage[] newArray(int i) {
            return new FeedItemMessage[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(imageUrl);
        parcel.writeString(user);
        parcel.writeString(subject);
        parcel.writeString(message);
    }

    /**
     * Reads must follow the write order exactly (imageUrl, user, subject, message), because a
     * Parcel holds no field names. Swapping two lines would silently put values in the wrong
     * fields.
     */
    private FeedItemMessage(Parcel parcel) {
        this.imageUrl = parcel.readString();
        this.user = parcel.readString();
        this.subject = parcel.readString();
        this.message = parcel.readString();

    }
}
