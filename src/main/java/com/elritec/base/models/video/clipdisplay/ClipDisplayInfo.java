/*
 * Carries what one clip needs for display, including its URL, thumbnails, highlight data,
 * breakdown values, original position and angles. It can be passed between Android components as a
 * Parcelable: writeToParcel writes the fields in a fixed order, and the private Parcel constructor
 * reads them back in that same order. From the breakdown data it works out a play number label,
 * and it caches that label in the one mutable field.
 */
package com.elritec.base.models.video.clipdisplay;

import android.os.Parcel;
import android.os.Parcelable;

import com.elritec.base.models.video.clipdisplay.api.response.ClipDisplayAngleResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class ClipDisplayInfo implements Parcelable {
    public final String clipUrl;
    public final String clipSmallThumbnailPath;
    public final String clipLargeThumbnailPath;

    public final ArrayList<Long> highlightedUsers;
    public final boolean isTeamHighlight;
    public final HashMap<String, String> breakdownData;
    public final int originalOrder;
    public final ArrayList<ClipDisplayAngleResponse> clipAngles;

    /**
     * Filled on the first call to getPlayNumberToDisplay. It is not written to the parcel, so a
     * copy rebuilt from a parcel computes the label again.
     */
    private String cachedPlayNumberToDisplay;

    public ClipDisplayInfo(String clipUrl,
                    String clipSmallThumbnailPath,
                    String clipLargeThumbnailPath,
                    ArrayList<Long> highlightedUsers,
                    boolean isTeamHighlight,
                    HashMap<String, String> breakdownData,
                    int originalOrder,
                    ArrayList<ClipDisplayAngleResponse> clipAngles) {

        this.clipUrl = clipUrl;
        this.clipSmallThumbnailPath = clipSmallThumbnailPath;
        this.clipLargeThumbnailPath = clipLargeThumbnailPath;
        this.highlightedUsers = highlightedUsers;
        this.isTeamHighlight = isTeamHighlight;
        this.breakdownData = breakdownData;
        this.originalOrder = originalOrder;
        this.clipAngles = clipAngles;
    }

    /**
     * Reads must follow the exact order and types used in writeToParcel; if the two lists get out
     * of step, later fields are read from the wrong bytes.
     */
    private ClipDisplayInfo(Parcel p) {
        clipUrl = p.readString();
        clipSmallThumbnailPath = p.readString();
        clipLargeThumbnailPath = p.readString();
        highlightedUsers = (ArrayList<Long>) p.readSerializable();
        // The boolean travels as an int, 1 for true and 0 for false, to match writeToParcel.
        isTeamHighlight = p.readInt() == 1;
        breakdownData = (HashMap<String, String>) p.readSerializable();
        originalOrder = p.readInt();
        clipAngles = (ArrayList<ClipDisplayAngleResponse>) p.readSerializable();
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeString(clipUrl);
        p.writeString(clipSmallThumbnailPath);
        p.writeString(clipLargeThumbnailPath);
        p.writeSerializable(highlightedUsers);
        p.writeInt(isTeamHighlight ? 1 : 0);
        p.writeSerializable(breakdownData);
        p.writeInt(originalOrder);
        p.writeSerializable(clipAngles);
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a parcel, by calling
     * the private constructor.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public ClipDisplayInfo createFromParcel(Parcel p) {
            return new ClipDisplayInfo(p);
        }

        @Override
        public ClipDisplayInfo[] newArray(int size) {
            return new ClipDisplayInfo[size];
        }
    };

    /**
     * Returns the first angle's name, or null when there are no angles or the angle list is null.
     */
    public String getFirstAngleName() {
        if (clipAngles != null && !clipAngles.isEmpty()) {
            return clipAngles.get(0).getAngleName();
        }
        return null;
    }

    /**
     * Helper to return play number
     */
    public String getPlayNumberToDisplay() {
        // The label is computed once; later calls return the cached string without checking the
        // breakdown data again.
        if (cachedPlayNumberToDisplay == null) {
            cachedPlayNumberToDisplay = getPlayNumberToDisplayHelper();
            // Splits on a literal dot and keeps the part before it, so a value of "12.5" is shown
            // as "12", while "12" stays as it is.
            String[] splitArray = cachedPlayNumberToDisplay.split("\\.");
            if (splitArray.length > 1) {
                cachedPlayNumberToDisplay = splitArray[0];
            }
        }
        return cachedPlayNumberToDisplay;
    }

    /**
     * Picks the label by priority: "PLAY #", then "POSS #", then "CLIP #" from the breakdown data.
     * If none is present, or there is no breakdown data at all, it uses originalOrder plus one, so
     * an originalOrder of 0 gives "1". The result is never null.
     */
    private String getPlayNumberToDisplayHelper() {
        if (breakdownData == null) {
            return String.valueOf(originalOrder + 1);
        }

        // A key that maps to a null value is treated the same as a missing key, and the next key
        // is tried.
        String playValue = breakdownData.get("PLAY #");
        if (playValue != null) {
            return playValue;
        }

        String possessionValue = breakdownData.get("POSS #");
        if (possessionValue != null) {
            return possessionValue;
        }

        String clipValue = breakdownData.get("CLIP #");
        if (clipValue != null) {
            return clipValue;
        }

        return String.valueOf(originalOrder + 1);
    }
}
