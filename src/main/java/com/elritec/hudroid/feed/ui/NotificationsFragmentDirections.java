/*
 * Builds the navigation actions that leave the notifications screen, each as a NavDirections value
 * pairing an action id with an argument Bundle. Global actions are forwarded unchanged to
 * NavGraphDirections. The two local actions are nested classes that keep their arguments in a
 * private HashMap keyed by argument name. Constructors and setters validate and fill that map,
 * getArguments turns each entry into a Bundle value, and equals, hashCode and toString read the
 * same map through typed getters, so two actions with the same id and argument values compare
 * equal.
 */
package com.elritec.hudroid.feed.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.enums.HudlLinkType;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.hudroid.NavGraphDirections;
import com.elritec.hudroid.R;
import com.elritec.hudroid.feed.models.enums.SingleFeedCardType;

import java.io.Serializable;
import java.util.HashMap;

public class NotificationsFragmentDirections {
  /**
   * A private constructor leaves the class usable only through its static factory methods.
   */
  private NotificationsFragmentDirections() {
  }

  /**
   * Every argument-free global action simply returns the object NavGraphDirections builds, so the
   * id and arguments match the shared graph exactly.
   */
  @NonNull
  public static NavDirections actionGlobalNavCapture() {
    return NavGraphDirections.actionGlobalNavCapture();
  }

  @NonNull
  public static NavDirections actionGlobalNavDirectExchanges() {
    return NavGraphDirections.actionGlobalNavDirectExchanges();
  }

  @NonNull
  public static NavDirections actionGlobalNavHighlights() {
    return NavGraphDirections.actionGlobalNavHighlights();
  }

  /**
   * Takes the same five parameters as toTimelineFragment below but yields the global home action,
   * passing them straight through without checking any of them here.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalNavHome actionGlobalNavHome(
      @NonNull TimelineType TimelineType, @Nullable FeedUserIdDto FeedUserIdDto,
      @NonNull SingleFeedCardType SingleFeedCardType, @Nullable String singleFeedContentId,
      @Nullable String notFoundErrorMsg) {
    return NavGraphDirections.actionGlobalNavHome(TimelineType, FeedUserIdDto, SingleFeedCardType, singleFeedContentId, notFoundErrorMsg);
  }

  @NonNull
  public static NavDirections actionGlobalNavLibrary() {
    return NavGraphDirections.actionGlobalNavLibrary();
  }

  /**
   * A null argLaunchOptions is passed through as-is; nothing is merged or defaulted at this level.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalNavMessages actionGlobalNavMessages(
      @Nullable Bundle argLaunchOptions) {
    return NavGraphDirections.actionGlobalNavMessages(argLaunchOptions);
  }

  @NonNull
  public static NavDirections actionGlobalNavNotifications() {
    return NavGraphDirections.actionGlobalNavNotifications();
  }

  @NonNull
  public static NavDirections actionGlobalNavPlaybook() {
    return NavGraphDirections.actionGlobalNavPlaybook();
  }

  @NonNull
  public static NavDirections actionGlobalNavPlaybookAthlete() {
    return NavGraphDirections.actionGlobalNavPlaybookAthlete();
  }

  /**
   * The bundle is annotated non-null but is not checked here before being forwarded.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalNavPracticeScripts actionGlobalNavPracticeScripts(
      @NonNull Bundle bundle) {
    return NavGraphDirections.actionGlobalNavPracticeScripts(bundle);
  }

  /**
   * categoryId carries no nullness annotation, and both ids are forwarded without checks.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalNavVideo actionGlobalNavVideo(String categoryId,
      @Nullable String seasonId) {
    return NavGraphDirections.actionGlobalNavVideo(categoryId, seasonId);
  }

  /**
   * A null TimelineType or SingleFeedCardType makes the constructor throw
   * IllegalArgumentException; the other three may be null and are still stored, so all five keys
   * exist on every returned object.
   */
  @NonNull
  public static ToTimelineFragment toTimelineFragment(@NonNull TimelineType TimelineType,
      @Nullable FeedUserIdDto FeedUserIdDto, @NonNull SingleFeedCardType SingleFeedCardType,
      @Nullable String singleFeedContentId, @Nullable String notFoundErrorMsg) {
    return new ToTimelineFragment(TimelineType, FeedUserIdDto, SingleFeedCardType, singleFeedContentId, notFoundErrorMsg);
  }

  /**
   * linkData is kept by reference, not copied, so changes the caller makes to that map afterwards
   * show up in getArguments, equals and hashCode.
   */
  @NonNull
  public static ToVideoWithReactionsFragment toVideoWithReactionsFragment(
      @NonNull HudlLinkType hudlLinkType, @NonNull HashMap linkData) {
    return new ToVideoWithReactionsFragment(hudlLinkType, linkData);
  }

  /**
   * Local action to the timeline screen, carrying a timeline type, an optional user id, a card
   * type, an optional content id and an optional not-found message.
   */
  public static class ToTimelineFragment implements NavDirections {
    /**
     * Maps each argument name to its value. A null value is stored under its key rather than left
     * out, which is why containsKey, not a null test, decides whether getArguments writes an
     * entry.
     */
    private final HashMap arguments = new HashMap();

    private ToTimelineFragment(@NonNull TimelineType TimelineType,
        @Nullable FeedUserIdDto FeedUserIdDto, @NonNull SingleFeedCardType SingleFeedCardType,
        @Nullable String singleFeedContentId, @Nullable String notFoundErrorMsg) {
      // Each check runs before its put; if one throws, the half-filled object is discarded, so a
      // constructed instance never lacks a required key.
      if (TimelineType == null) {
        throw new IllegalArgumentException("Argument \"TimelineType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("TimelineType", TimelineType);
      this.arguments.put("FeedUserIdDto", FeedUserIdDto);
      if (SingleFeedCardType == null) {
        throw new IllegalArgumentException("Argument \"SingleFeedCardType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("SingleFeedCardType", SingleFeedCardType);
      this.arguments.put("singleFeedContentId", singleFeedContentId);
      this.arguments.put("notFoundErrorMsg", notFoundErrorMsg);
    }

    /**
     * Setters return this so calls can be chained; the two required arguments reject null here
     * just as the constructor does.
     */
    @NonNull
    public ToTimelineFragment setTimelineType(@NonNull TimelineType TimelineType) {
      if (TimelineType == null) {
        throw new IllegalArgumentException("Argument \"TimelineType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("TimelineType", TimelineType);
      return this;
    }

    @NonNull
    public ToTimelineFragment setFeedUserIdDto(@Nullable FeedUserIdDto FeedUserIdDto) {
      // Null is accepted and stored, so the key stays present and getArguments later writes a null
      // entry for it.
      this.arguments.put("FeedUserIdDto", FeedUserIdDto);
      return this;
    }

    @NonNull
    public ToTimelineFragment setSingleFeedCardType(
        @NonNull SingleFeedCardType SingleFeedCardType) {
      if (SingleFeedCardType == null) {
        throw new IllegalArgumentException("Argument \"SingleFeedCardType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("SingleFeedCardType", SingleFeedCardType);
      return this;
    }

    @NonNull
    public ToTimelineFragment setSingleFeedContentId(@Nullable String singleFeedContentId) {
      this.arguments.put("singleFeedContentId", singleFeedContentId);
      return this;
    }

    @NonNull
    public ToTimelineFragment setNotFoundErrorMsg(@Nullable String notFoundErrorMsg) {
      this.arguments.put("notFoundErrorMsg", notFoundErrorMsg);
      return this;
    }

    /**
     * A new Bundle is built on every call, so changing the action with a setter afterwards does
     * not alter a Bundle that was already returned.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("TimelineType")) {
        TimelineType TimelineType = (TimelineType) arguments.get("TimelineType");
        // Storage is chosen by the declared type: a Parcelable type uses putParcelable, otherwise
        // a Serializable type uses putSerializable, and a type that is neither throws
        // UnsupportedOperationException. The null test comes first, so a null value always goes to
        // putParcelable whatever the type.
        if (Parcelable.class.isAssignableFrom(TimelineType.class) || TimelineType == null) {
          __outBundle.putParcelable("TimelineType", Parcelable.class.cast(TimelineType));
        } else if (Serializable.class.isAssignableFrom(TimelineType.class)) {
          __outBundle.putSerializable("TimelineType", Serializable.class.cast(TimelineType));
        } else {
          throw new UnsupportedOperationException(TimelineType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("FeedUserIdDto")) {
        FeedUserIdDto FeedUserIdDto = (FeedUserIdDto) arguments.get("FeedUserIdDto");
        // FeedUserIdDto is the one nullable object argument; when it is null it is written as a
        // null Parcelable under its key instead of being omitted.
        if (Parcelable.class.isAssignableFrom(FeedUserIdDto.class) || FeedUserIdDto == null) {
          __outBundle.putParcelable("FeedUserIdDto", Parcelable.class.cast(FeedUserIdDto));
        } else if (Serializable.class.isAssignableFrom(FeedUserIdDto.class)) {
          __outBundle.putSerializable("FeedUserIdDto", Serializable.class.cast(FeedUserIdDto));
        } else {
          throw new UnsupportedOperationException(FeedUserIdDto.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("SingleFeedCardType")) {
        SingleFeedCardType SingleFeedCardType = (SingleFeedCardType) arguments.get("SingleFeedCardType");
        if (Parcelable.class.isAssignableFrom(SingleFeedCardType.class) || SingleFeedCardType == null) {
          __outBundle.putParcelable("SingleFeedCardType", Parcelable.class.cast(SingleFeedCardType));
        } else if (Serializable.class.isAssignableFrom(SingleFeedCardType.class)) {
          __outBundle.putSerializable("SingleFeedCardType", Serializable.class.cast(SingleFeedCardType));
        } else {
          throw new UnsupportedOperationException(SingleFeedCardType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // Both strings are written with putString even when null, so a reader finds the key present
      // with a null value.
      if (arguments.containsKey("singleFeedContentId")) {
        __outBundle.putString("singleFeedContentId", (String) arguments.get("singleFeedContentId"));
      }
      if (arguments.containsKey("notFoundErrorMsg")) {
        __outBundle.putString("notFoundErrorMsg", (String) arguments.get("notFoundErrorMsg"));
      }
      return __outBundle;
    }

    /**
     * Getters cast straight from the map; the NonNull annotations hold only because the
     * constructor and setters refuse null for these two keys.
     */
    @NonNull
    public TimelineType getTimelineType() {
      return (TimelineType) arguments.get("TimelineType");
    }

    @Nullable
    public FeedUserIdDto getFeedUserIdDto() {
      return (FeedUserIdDto) arguments.get("FeedUserIdDto");
    }

    @NonNull
    public SingleFeedCardType getSingleFeedCardType() {
      return (SingleFeedCardType) arguments.get("SingleFeedCardType");
    }

    @Nullable
    public String getSingleFeedContentId() {
      return (String) arguments.get("singleFeedContentId");
    }

    @Nullable
    public String getNotFoundErrorMsg() {
      return (String) arguments.get("notFoundErrorMsg");
    }

    /**
     * This resource id is what the navigation controller looks up to perform the action, and it
     * also takes part in equals and hashCode.
     */
    @Override
    public int getActionId() {
      return R.id.toTimelineFragment;
    }

    /**
     * Each argument is compared first on whether its key is present and then on its value, using
     * equals with null treated as equal only to null; the action id is compared last.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToTimelineFragment that = (ToTimelineFragment) object;
      if (arguments.containsKey("TimelineType") != that.arguments.containsKey("TimelineType")) {
        return false;
      }
      if (getTimelineType() != null ? !getTimelineType().equals(that.getTimelineType()) : that.getTimelineType() != null) {
        return false;
      }
      if (arguments.containsKey("FeedUserIdDto") != that.arguments.containsKey("FeedUserIdDto")) {
        return false;
      }
      if (getFeedUserIdDto() != null ? !getFeedUserIdDto().equals(that.getFeedUserIdDto()) : that.getFeedUserIdDto() != null) {
        return false;
      }
      if (arguments.containsKey("SingleFeedCardType") != that.arguments.containsKey("SingleFeedCardType")) {
        return false;
      }
      if (getSingleFeedCardType() != null ? !getSingleFeedCardType().equals(that.getSingleFeedCardType()) : that.getSingleFeedCardType() != null) {
        return false;
      }
      if (arguments.containsKey("singleFeedContentId") != that.arguments.containsKey("singleFeedContentId")) {
        return false;
      }
      if (getSingleFeedContentId() != null ? !getSingleFeedContentId().equals(that.getSingleFeedContentId()) : that.getSingleFeedContentId() != null) {
        return false;
      }
      if (arguments.containsKey("notFoundErrorMsg") != that.arguments.containsKey("notFoundErrorMsg")) {
        return false;
      }
      if (getNotFoundErrorMsg() != null ? !getNotFoundErrorMsg().equals(that.getNotFoundErrorMsg()) : that.getNotFoundErrorMsg() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Folds the five values and the action id with multiplier 31, counting null as 0, so objects
     * that are equal under equals always hash alike. The int arithmetic wraps silently on
     * overflow.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getTimelineType() != null ? getTimelineType().hashCode() : 0);
      result = 31 * result + (getFeedUserIdDto() != null ? getFeedUserIdDto().hashCode() : 0);
      result = 31 * result + (getSingleFeedCardType() != null ? getSingleFeedCardType().hashCode() : 0);
      result = 31 * result + (getSingleFeedContentId() != null ? getSingleFeedContentId().hashCode() : 0);
      result = 31 * result + (getNotFoundErrorMsg() != null ? getNotFoundErrorMsg().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Null values print as the text null, and each object argument relies on its own toString.
     */
    @Override
    public String toString() {
      return "ToTimelineFragment(actionId=" + getActionId() + "){"
          + "TimelineType=" + getTimelineType()
          + ", FeedUserIdDto=" + getFeedUserIdDto()
          + ", SingleFeedCardType=" + getSingleFeedCardType()
          + ", singleFeedContentId=" + getSingleFeedContentId()
          + ", notFoundErrorMsg=" + getNotFoundErrorMsg()
          + "}";
    }
  }

  /**
   * Local action to the video-with-reactions screen; unlike the timeline action, both of its
   * arguments are required.
   */
  public static class ToVideoWithReactionsFragment implements NavDirections {
    /**
     * Holds the link type and the link data map under their argument names; both keys are always
     * filled because the constructor refuses null for either.
     */
    private final HashMap arguments = new HashMap();

    /**
     * The link type is checked and stored before linkData is checked; a null linkData still
     * throws, and the partly filled object is dropped.
     */
    private ToVideoWithReactionsFragment(@NonNull HudlLinkType hudlLinkType,
        @NonNull HashMap linkData) {
      if (hudlLinkType == null) {
        throw new IllegalArgumentException("Argument \"hudlLinkType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("hudlLinkType", hudlLinkType);
      if (linkData == null) {
        throw new IllegalArgumentException("Argument \"linkData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("linkData", linkData);
    }

    @NonNull
    public ToVideoWithReactionsFragment setHudlLinkType(@NonNull HudlLinkType hudlLinkType) {
      if (hudlLinkType == null) {
        throw new IllegalArgumentException("Argument \"hudlLinkType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("hudlLinkType", hudlLinkType);
      return this;
    }

    /**
     * Replaces the stored map reference with the new map rather than merging the two.
     */
    @NonNull
    public ToVideoWithReactionsFragment setLinkData(@NonNull HashMap linkData) {
      if (linkData == null) {
        throw new IllegalArgumentException("Argument \"linkData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("linkData", linkData);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      // Same type-driven choice as in the timeline action: a Parcelable type goes to
      // putParcelable, otherwise a Serializable type goes to putSerializable, and any other type
      // throws.
      if (arguments.containsKey("hudlLinkType")) {
        HudlLinkType hudlLinkType = (HudlLinkType) arguments.get("hudlLinkType");
        if (Parcelable.class.isAssignableFrom(HudlLinkType.class) || hudlLinkType == null) {
          __outBundle.putParcelable("hudlLinkType", Parcelable.class.cast(hudlLinkType));
        } else if (Serializable.class.isAssignableFrom(HudlLinkType.class)) {
          __outBundle.putSerializable("hudlLinkType", Serializable.class.cast(hudlLinkType));
        } else {
          throw new UnsupportedOperationException(HudlLinkType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("linkData")) {
        HashMap linkData = (HashMap) arguments.get("linkData");
        // java.util.HashMap is Serializable but not Parcelable, so a non-null map always takes the
        // putSerializable branch; its keys and values then need to be serializable themselves once
        // the Bundle is written to a Parcel.
        if (Parcelable.class.isAssignableFrom(HashMap.class) || linkData == null) {
          __outBundle.putParcelable("linkData", Parcelable.class.cast(linkData));
        } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
          __outBundle.putSerializable("linkData", Serializable.class.cast(linkData));
        } else {
          throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    /**
     * Casts straight from the map; the result is non-null only because the constructor and the
     * setter reject null for this key.
     */
    @NonNull
    public HudlLinkType getHudlLinkType() {
      return (HudlLinkType) arguments.get("hudlLinkType");
    }

    /**
     * Returns the very map that was stored, not a copy, so edits made through it change this
     * action.
     */
    @NonNull
    public HashMap getLinkData() {
      return (HashMap) arguments.get("linkData");
    }

    /**
     * Resource id of this action in the navigation graph; it also feeds equals and hashCode.
     */
    @Override
    public int getActionId() {
      return R.id.toVideoWithReactionsFragment;
    }

    /**
     * linkData is compared with HashMap.equals, entry by entry, so two distinct maps holding the
     * same entries count as equal.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToVideoWithReactionsFragment that = (ToVideoWithReactionsFragment) object;
      if (arguments.containsKey("hudlLinkType") != that.arguments.containsKey("hudlLinkType")) {
        return false;
      }
      if (getHudlLinkType() != null ? !getHudlLinkType().equals(that.getHudlLinkType()) : that.getHudlLinkType() != null) {
        return false;
      }
      if (arguments.containsKey("linkData") != that.arguments.containsKey("linkData")) {
        return false;
      }
      if (getLinkData() != null ? !getLinkData().equals(that.getLinkData()) : that.getLinkData() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * With link-type hash h1, map hash h2 and action id a, the fold gives ((1*31 + h1)*31 + h2)*31
     * + a, which expands to 29791 + 961*h1 + 31*h2 + a; for example h1 = 2, h2 = 3 gives 29791 +
     * 1922 + 93 + a = 31806 + a.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getHudlLinkType() != null ? getHudlLinkType().hashCode() : 0);
      result = 31 * result + (getLinkData() != null ? getLinkData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * The map prints through HashMap.toString, so its entries appear in the map's own iteration
     * order, which is not guaranteed to match insertion order.
     */
    @Override
    public String toString() {
      return "ToVideoWithReactionsFragment(actionId=" + getActionId() + "){"
          + "hudlLinkType=" + getHudlLinkType()
          + ", linkData=" + getLinkData()
          + "}";
    }
  }
}
