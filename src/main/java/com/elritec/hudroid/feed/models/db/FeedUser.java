/*
 * Local database and Parcelable model of a feed user, built either from a FeedUserDto received
 * from the feed service or from a Parcel, and shown in the UI through the FeedUserDisplay getters.
 * The DTO constructor copies the id, name components, profile images, athlete summary and
 * counters. localId is the row key and the only input to equals and hashCode. Fields written by
 * writeToParcel must be read back by the Parcel constructor in exactly the same order. Athlete
 * details are present only once athleteSummary is set, and several getters fall back to empty
 * values until then.
 */
package com.elritec.hudroid.feed.models.db;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.elritec.base.clients.local_storage.ormlite.DatabaseResource;
import com.elritec.base.models.feed.api.response.FeedImageDto;
import com.elritec.base.models.feed.api.response.FeedUserDto;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.enums.FeedUserType;
import com.elritec.base.models.feed.internal.FeedUserDisplay;
import com.elritec.base.utilities.StringUtils;
import com.elritec.base.utilities.feed.FeedUserStringFormatter;
import com.elritec.hudroid.feed.models.enums.FollowStatus;
import com.elritec.hudroid.feed.util.FeedStringFormatter;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import com.google.common.base.Strings;

@DatabaseTable(tableName = FeedUser.TABLE_NAME)
public class FeedUser extends DatabaseResource<FeedUser, String> implements FeedUserDisplay, Parcelable {

    public static final String TABLE_NAME = "feed_user";

    /**
     * Primary key built by FeedUserIdDto.buildLocalId from the full id DTO; equals and hashCode
     * read it unguarded, so it must be non-null on every instance that is compared or hashed.
     */
    @DatabaseField(columnName = Columns.LOCAL_ID, id = true)
    public String localId;

    @DatabaseField(columnName = Columns.FEED_USER_ID)
    public String feedUserId;

    @DatabaseField(columnName = Columns.TYPE, dataType = DataType.ENUM_STRING)
    public FeedUserType type;

    @DatabaseField(columnName = Columns.NAME_COMPONENTS, dataType = DataType.SERIALIZABLE)
    public HashMap<String, String> nameComponents;

    @DatabaseField(columnName = Columns.PROFILE_IMAGES, dataType = DataType.SERIALIZABLE)
    public ArrayList<FeedImage> profileImages;

    @DatabaseField(columnName = Columns.ATHLETE_SUMMARY, dataType = DataType.SERIALIZABLE)
    public AthleteSummary athleteSummary;

    @DatabaseField(columnName = Columns.FOLLOWERS_COUNT)
    public long followersCount;

    @DatabaseField(columnName = Columns.FRIENDS_COUNT)
    public long friendsCount;

    @DatabaseField(columnName = Columns.DATE_LAST_VIEWED)
    public Date dateLastViewed;

    @DatabaseField(columnName = Columns.UNREAD_NOTIFICATION_COUNT)
    public long unreadNotificationCount;

    @DatabaseField(columnName = Columns.NOTIFICATION_DATE_LAST_VIEWED)
    public Date notificationDateLastViewed;

    @DatabaseField(columnName = Columns.FOLLOW_STATUS, dataType = DataType.ENUM_STRING)
    public FollowStatus followStatus;

    @DatabaseField(columnName = Columns.HOME_TIMELINE_COUNT)
    public long homeTimelineCount;

    @DatabaseField(columnName = Columns.USER_TIMELINE_COUNT)
    public long userTimelineCount;

    /**
     * Lazily built sorted copy of profileImages; it is not persisted or parcelled, and it is never
     * rebuilt once created.
     */
    private List<FeedImage> _sortedImages;

    public FeedUser() {}

    public FeedUser(FeedUserDto dto) {
        // The same id DTO yields localId, feedUserId and type, so feedUserIdDtoFrom can later
        // rebuild that DTO from feedUserId and type.
        localId = FeedUserIdDto.buildLocalId(dto.feedUserId);
        feedUserId = dto.feedUserId.relatedId;
        type = dto.feedUserId.type;
        // Both collections are always created, even when the DTO omits them, so the persisted and
        // parcelled values are empty rather than null.
        nameComponents = new HashMap<>();
        if (dto.nameComponents != null) {
            nameComponents.putAll(dto.nameComponents);
        }
        profileImages = new ArrayList<>();
        if (dto.profileImages != null) {
            for (FeedImageDto image : dto.profileImages) {
                profileImages.add(new FeedImage(image));
            }
        }
        if (dto.athleteSummary != null) {
            athleteSummary = new AthleteSummary(dto.athleteSummary);
        }
        followersCount = dto.followersCount;
        friendsCount = dto.friendsCount;
        dateLastViewed = dto.dateLastViewed;
        unreadNotificationCount = dto.unreadNotificationCount;
        notificationDateLastViewed = dto.notificationDateLastViewed;
        // The follow state always starts as Unknown here, whatever the DTO holds; only
        // setIsFollowed moves it to Followed or NotFollowed.
        followStatus = FollowStatus.Unknown;
        homeTimelineCount = dto.homeTimelineCount;
        userTimelineCount = dto.userTimelineCount;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them; adding, removing or reordering a
     * field in one place without the other shifts every later read.
     */
    public FeedUser(Parcel in) {
        localId = in.readString();
        feedUserId = in.readString();
        type = (FeedUserType) in.readSerializable();
        nameComponents = new HashMap<>();
        // The map holds only strings, so the system class loader is enough to read it back; the
        // image list needs FeedImage's own loader.
        in.readMap(nameComponents, ClassLoader.getSystemClassLoader());
        profileImages = new ArrayList<>();
        in.readList(profileImages, FeedImage.class.getClassLoader());
        athleteSummary = (AthleteSummary) in.readSerializable();
        followersCount = in.readLong();
        friendsCount = in.readLong();
        dateLastViewed = (Date) in.readSerializable();
        unreadNotificationCount = in.readLong();
        notificationDateLastViewed = (Date) in.readSerializable();
        followStatus = (FollowStatus) in.readSerializable();
        homeTimelineCount = in.readLong();
        userTimelineCount = in.readLong();
    }

    public static final Creator<FeedUser> CREATOR = new Creator<FeedUser>() {
        @Override
        public FeedUser createFromParcel(Parcel in) {
            return new FeedUser(in);
        }

        @Override
        public FeedUser[] newArray(int size) {
            return new FeedUser[size];
        }
    };

    public static FeedUserIdDto feedUserIdDtoFrom(FeedUser feedUser) {
        FeedUserIdDto idDto = new FeedUserIdDto();
        idDto.type = feedUser.type;
        idDto.relatedId = feedUser.feedUserId;
        return idDto;
    }

    /**
     * Builds a stub that has only localId set; every other field stays at its default.
     * Notification stores such a stub as its author reference.
     */
    public static FeedUser idInstance(FeedUserIdDto feedUserIdDto) {
        FeedUser result = new FeedUser();
        result.localId = FeedUserIdDto.buildLocalId(feedUserIdDto);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localId);
        dest.writeString(feedUserId);
        dest.writeSerializable(type);
        dest.writeMap(nameComponents);
        dest.writeList(profileImages);
        dest.writeSerializable(athleteSummary);
        dest.writeLong(followersCount);
        dest.writeLong(friendsCount);
        dest.writeSerializable(dateLastViewed);
        dest.writeLong(unreadNotificationCount);
        dest.writeSerializable(notificationDateLastViewed);
        dest.writeSerializable(followStatus);
        dest.writeLong(homeTimelineCount);
        dest.writeLong(userTimelineCount);
    }

    @Override
    public boolean equals(Object other) {
        // Identity is the local id alone, so two instances with different counts or names are
        // still equal when their ids match.
        return other instanceof FeedUser && ((FeedUser) other).localId.equals(localId);
    }

    @Override
    public int hashCode() {
        return localId.hashCode();
    }

    @Override
    public FeedUserIdDto getId() {
        return feedUserIdDtoFrom(this);
    }

    public static class Columns {
        public static final String LOCAL_ID = "local_id";
        public static final String FEED_USER_ID = "feed_user_id";
        public static final String TYPE = "type";
        public static final String NAME_COMPONENTS = "name_components";
        public static final String PROFILE_IMAGES = "profile_images";
        public static final String ATHLETE_SUMMARY = "athlete_summary";
        public static final String FOLLOWERS_COUNT = "followers_count";
        public static final String FRIENDS_COUNT = "friends_count";
        public static final String DATE_LAST_VIEWED = "date_last_viewed";
        public static final String UNREAD_NOTIFICATION_COUNT = "unread_notification_count";
        public static final String NOTIFICATION_DATE_LAST_VIEWED = "notification_date_last_viewed";
        public static final String FOLLOW_STATUS = "follow_status";
        public static final String HOME_TIMELINE_COUNT = "home_timeline_count";
        public static final String USER_TIMELINE_COUNT = "user_timeline_count";
    }

    /* FeedUserDisplay */

    @Override
    public String getInitials() {

        // Keys are chosen by type: "n" for Hudl, "t" for Team, and "f" then "l" for User. Example:
        // a User with "f" = "abc" and "l" = "def" yields "AD"; if only "f" is present, the result
        // is "A".
        if (nameComponents == null) {
            return "";
        }

        String first = null;
        String last = null;

        // Switching on a null enum throws, so type must be set before this is called; any other
        // type value yields an empty string.
        switch (type) {
            case Hudl:
                first = nameComponents.get("n");
                break;
            case Team:
                first = nameComponents.get("t");
                break;
            case User:
                first = nameComponents.get("f");
                last = nameComponents.get("l");
                break;
            default:
                return "";
        }

        String result = "";

        if (!Strings.isNullOrEmpty(first)) {
            result += first.toUpperCase().substring(0, 1);
        }

        if (!Strings.isNullOrEmpty(last)) {
            result += last.toUpperCase().substring(0, 1);
        }

        return result;
    }

    public String getDisplayName() {
        if (nameComponents == null) {
            return "";
        }

        switch (type) {
            case Hudl:
                return nameComponents.get("n");
            case Team:
                return nameComponents.get("t");
            case User:
                // Joins the "f" and "l" values with a space; String.format writes a missing value
                // as the text null.
                return String.format("%s %s", nameComponents.get("f"),
                        nameComponents.get("l"));
        }
        return "";
    }

    @Override
    public String getName() {
        return getDisplayName();
    }

    @Override
    public int getSportId() {
        return -1;
    }

    @Override
    public String getJerseyNumber() {
        if (athleteSummary == null) {
            return "";
        }

        // Returns the jersey as stored, which may be null even when the summary exists.
        return athleteSummary.jersey;
    }

    @Override
    public String getPosition() {
        // Unlike getJerseyNumber, this returns null rather than "" when there is no athlete
        // summary.
        return isHydrated() ? athleteSummary.getFirstPosition() : null;
    }

    @Override
    public String getSchool() {
        // With an athlete summary, the formatter builds the text from school name, city and state;
        // without one, it falls back to the "s" name component, or "" when that component or the
        // map is absent.
        return athleteSummary == null
                ? (nameComponents == null ? "" : StringUtils.nullToEmpty(nameComponents.get("s")))
                : FeedUserStringFormatter
                .getSchoolDisplayString(athleteSummary.schoolName,
                        athleteSummary.city, athleteSummary.state);
    }

    @Override
    public long getFollowersCount() {
        return followersCount;
    }

    @Override
    public void setFollowersCount(long count) {
        followersCount = count;
    }

    @Override
    public void setIsFollowed(boolean isFollowed) {
        followStatus = isFollowed ? FollowStatus.Followed : FollowStatus.NotFollowed;
    }

    public FeedImage getSmallestProfileImage() {
        // Sorts a copy once, ascending by sizeOrdinal, and reuses it on later calls. Example:
        // ordinals 2, 0, 1 give the ordinal-0 image. If profileImages is null, nothing is cached
        // and each call returns null; later edits to profileImages are not seen after the first
        // sort.
        if (_sortedImages == null && profileImages != null) {
            _sortedImages = new ArrayList<>(profileImages);
            Collections.sort(_sortedImages, new Comparator<FeedImage>() {
                @Override
                public int compare(FeedImage lhs, FeedImage rhs) {
                    return Integer.valueOf(lhs.size.sizeOrdinal)
                            .compareTo(rhs.size.sizeOrdinal);
                }
            });
        }
        return _sortedImages == null || _sortedImages.isEmpty() ? null : _sortedImages
                .get(0);
    }

    @Override
    public String getProfileImageUrl() {
        FeedImage feedImage = getSmallestProfileImage();
        return feedImage != null ? feedImage.getUrl() : null;
    }

    public boolean isHydrated() {
        return athleteSummary != null;
    }

    @Override
    public boolean isFollowed() {
        return followStatus == FollowStatus.Followed;
    }

    @Override
    public long getViewsCount() {
        // Counts only highlight views from the athlete summary; without one the count is 0.
        return isHydrated() ? athleteSummary.totalHighlightViews : 0;
    }

    @Override
    public String getClassLevel(Context context) {
        if (athleteSummary == null) {
            return "";
        }

        // The class level is computed from the graduation year against today's calendar, so the
        // same row can give a different result as the years pass.
        return FeedStringFormatter.getClassLevel(context, athleteSummary.graduationYear,
                Calendar.getInstance());
    }
}
