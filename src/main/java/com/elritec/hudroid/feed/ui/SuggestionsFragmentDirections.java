/*
 * Builds the navigation actions available from the suggestions screen, each a NavDirections object
 * that pairs an action id with an argument Bundle. Most static methods pass straight through to
 * NavGraphDirections, so their ids and arguments are defined there. toFeedSearchListFragment
 * carries no arguments. toTimelineFragment returns a ToTimelineFragment: it keeps its five
 * arguments in a map, can be changed through chained setters, and turns them into a fresh Bundle
 * only when getArguments is called by whoever performs the navigation.
 */
package com.elritec.hudroid.feed.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.hudroid.NavGraphDirections;
import com.elritec.hudroid.R;
import com.elritec.hudroid.feed.models.enums.SingleFeedCardType;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds only static factory methods and one nested directions type; no instance state exists at
 * this level.
 */
public class SuggestionsFragmentDirections {
  /**
   * Private so the class cannot be instantiated; callers use the static methods.
   */
  private SuggestionsFragmentDirections() {
  }

  /**
   * The null checks for TimelineType and SingleFeedCardType run inside the ToTimelineFragment
   * constructor, so a null for either throws IllegalArgumentException here, when the directions
   * are built, not later when navigating.
   */
  @NonNull
  public static ToTimelineFragment toTimelineFragment(@NonNull TimelineType TimelineType,
      @Nullable FeedUserIdDto FeedUserIdDto,
      @NonNull SingleFeedCardType SingleFeedCardType, @Nullable String singleFeedContentId,
      @Nullable String notFoundErrorMsg) {
    return new ToTimelineFragment(TimelineType, FeedUserIdDto, SingleFeedCardType, singleFeedContentId, notFoundErrorMsg);
  }

  @NonNull
  public static NavDirections toFeedSearchListFragment() {
    // ActionOnlyNavDirections supplies an empty argument Bundle, so the destination receives no
    // arguments from this action.
    return new ActionOnlyNavDirections(R.id.toFeedSearchListFragment);
  }

  @NonNull
  public static NavDirections actionGlobalNavNotifications() {
    // Pure delegation: the action id and any argument checks live in NavGraphDirections, so
    // changes there take effect here unchanged.
    return NavGraphDirections.actionGlobalNavNotifications();
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalNavMessages actionGlobalNavMessages(
      @NonNull Bundle conversationBundle) {
    return NavGraphDirections.actionGlobalNavMessages(conversationBundle);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalNavPracticeScripts actionGlobalNavPracticeScripts(
      @NonNull Bundle practiceBundle) {
    return NavGraphDirections.actionGlobalNavPracticeScripts(practiceBundle);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalNavVideo actionGlobalNavVideo(@NonNull String categoryId,
      @NonNull String seasonId) {
    return NavGraphDirections.actionGlobalNavVideo(categoryId, seasonId);
  }

  @NonNull
  public static NavDirections actionGlobalNavLibrary() {
    return NavGraphDirections.actionGlobalNavLibrary();
  }

  @NonNull
  public static NavDirections actionGlobalNavPlaybook() {
    return NavGraphDirections.actionGlobalNavPlaybook();
  }

  @NonNull
  public static NavDirections actionGlobalNavPlaybookAthlete() {
    return NavGraphDirections.actionGlobalNavPlaybookAthlete();
  }

  @NonNull
  public static NavDirections actionGlobalNavDirectExchanges() {
    return NavGraphDirections.actionGlobalNavDirectExchanges();
  }

  @NonNull
  public static NavDirections actionGlobalNavHighlights() {
    return NavGraphDirections.actionGlobalNavHighlights();
  }

  @NonNull
  public static NavDirections actionGlobalNavCapture() {
    return NavGraphDirections.actionGlobalNavCapture();
  }

  /**
   * Takes the same five parameters as toTimelineFragment and forwards them unchanged, but the
   * action id and the argument checks come from NavGraphDirections rather than ToTimelineFragment.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalNavHome actionGlobalNavHome(
      @NonNull TimelineType TimelineType, @Nullable FeedUserIdDto FeedUserIdDto,
      @NonNull SingleFeedCardType SingleFeedCardType, @Nullable String singleFeedContentId,
      @Nullable String notFoundErrorMsg) {
    return NavGraphDirections.actionGlobalNavHome(TimelineType, FeedUserIdDto, SingleFeedCardType, singleFeedContentId, notFoundErrorMsg);
  }

  /**
   * Mutable directions object. The same key strings are used by the constructor, the setters,
   * getArguments, the getters, equals and toString, so a key renamed in one place must be renamed
   * in all of them, or that argument silently stops reaching the destination.
   */
  public static class ToTimelineFragment implements NavDirections {
    /**
     * Raw map from Bundle key to value; each getter casts the value back to its type. The
     * constructor puts all five keys and nothing ever removes one, so every containsKey check
     * below is always true for an instance of this class.
     */
    private final HashMap arguments = new HashMap();

    private ToTimelineFragment(@NonNull TimelineType TimelineType,
        @Nullable FeedUserIdDto FeedUserIdDto,
        @NonNull SingleFeedCardType SingleFeedCardType, @Nullable String singleFeedContentId,
        @Nullable String notFoundErrorMsg) {
      // The check comes before the put, so a rejected value never ends up in the map; the
      // exception escapes the constructor and the object is never returned.
      if (TimelineType == null) {
        throw new IllegalArgumentException("Argument \"TimelineType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("TimelineType", TimelineType);
      // Nullable arguments are stored even when null, so the key exists with a null value and
      // getArguments writes an explicit null entry rather than leaving the key out.
      this.arguments.put("FeedUserIdDto", FeedUserIdDto);
      if (SingleFeedCardType == null) {
        throw new IllegalArgumentException("Argument \"SingleFeedCardType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("SingleFeedCardType", SingleFeedCardType);
      this.arguments.put("singleFeedContentId", singleFeedContentId);
      this.arguments.put("notFoundErrorMsg", notFoundErrorMsg);
    }

    /**
     * Setters change this instance and return it for chaining. Because equals and hashCode read
     * the map, changing an instance already held in a hash-based collection breaks lookups.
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

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Each call builds a new Bundle from the current map, so setters called after one
      // getArguments call show up in the next call.
      Bundle __result = new Bundle();
      if (arguments.containsKey("TimelineType")) {
        TimelineType TimelineType = (TimelineType) arguments.get("TimelineType");
        // The choice depends on the declared class, not on the stored value. If the class
        // implements Parcelable, or the value is null, it goes in through putParcelable;
        // otherwise, if the class is Serializable, through putSerializable. Either way, a null
        // value becomes a null entry under the key.
        if (Parcelable.class.isAssignableFrom(TimelineType.class) || TimelineType == null) {
          __result.putParcelable("TimelineType", Parcelable.class.cast(TimelineType));
        } else if (Serializable.class.isAssignableFrom(TimelineType.class)) {
          __result.putSerializable("TimelineType", Serializable.class.cast(TimelineType));
        } else {
          // Because the test is on the class, this branch fails on every call or on none for a
          // given type. When it fails, it fails at navigation time, not at construction.
          throw new UnsupportedOperationException(TimelineType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("FeedUserIdDto")) {
        FeedUserIdDto FeedUserIdDto = (FeedUserIdDto) arguments.get("FeedUserIdDto");
        if (Parcelable.class.isAssignableFrom(FeedUserIdDto.class) || FeedUserIdDto == null) {
          __result.putParcelable("FeedUserIdDto", Parcelable.class.cast(FeedUserIdDto));
        } else if (Serializable.class.isAssignableFrom(FeedUserIdDto.class)) {
          __result.putSerializable("FeedUserIdDto", Serializable.class.cast(FeedUserIdDto));
        } else {
          throw new UnsupportedOperationException(FeedUserIdDto.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("SingleFeedCardType")) {
        SingleFeedCardType SingleFeedCardType = (SingleFeedCardType) arguments.get("SingleFeedCardType");
        if (Parcelable.class.isAssignableFrom(SingleFeedCardType.class) || SingleFeedCardType == null) {
          __result.putParcelable("SingleFeedCardType", Parcelable.class.cast(SingleFeedCardType));
        } else if (Serializable.class.isAssignableFrom(SingleFeedCardType.class)) {
          __result.putSerializable("SingleFeedCardType", Serializable.class.cast(SingleFeedCardType));
        } else {
          throw new UnsupportedOperationException(SingleFeedCardType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("singleFeedContentId")) {
        // Strings go in directly; a null content id becomes a null string entry, which the
        // receiver reads the same as an absent key.
        __result.putString("singleFeedContentId", (String) arguments.get("singleFeedContentId"));
      }
      if (arguments.containsKey("notFoundErrorMsg")) {
        __result.putString("notFoundErrorMsg", (String) arguments.get("notFoundErrorMsg"));
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Used by equals and hashCode as well, so two objects with the same arguments but different
      // action ids are never equal.
      return R.id.toTimelineFragment;
    }

    @NonNull
    public TimelineType getTimelineType() {
      // The @NonNull promise holds because both the constructor and setTimelineType reject null
      // before storing it.
      return (TimelineType) arguments.get("TimelineType");
    }

    @Nullable
    public FeedUserIdDto getFeedUserIdDto() {
      return (FeedUserIdDto) arguments.get("FeedUserIdDto");
    }

    @NonNull
    public SingleFeedCardType getSingleFeedCardType() {
      // Non-null for the same reason as getTimelineType: both writers of this key refuse null.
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
      // Null-safe comparison: two nulls count as equal, and one null against a value does not.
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

    @Override
    public int hashCode() {
      // Folds each argument's hash, with 0 for null, into a running result by multiplying by 31
      // and adding. For example, the first step gives 31 × 1 + h(TimelineType); after all six
      // steps the result is 31^6 plus each hash weighted by a falling power of 31, ending with the
      // action id added once. Arithmetic wraps on int overflow. The hash reads the same fields as
      // equals, so equal objects hash alike.
      int result = 1;
      result = 31 * result + (getTimelineType() != null ? getTimelineType().hashCode() : 0);
      result = 31 * result + (getFeedUserIdDto() != null ? getFeedUserIdDto().hashCode() : 0);
      result = 31 * result + (getSingleFeedCardType() != null ? getSingleFeedCardType().hashCode() : 0);
      result = 31 * result + (getSingleFeedContentId() != null ? getSingleFeedContentId().hashCode() : 0);
      result = 31 * result + (getNotFoundErrorMsg() != null ? getNotFoundErrorMsg().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Built from the getters, so null arguments print as "null". The getters only read the map,
      // so logging an object does not change it.
      return "ToTimelineFragment(actionId=" + getActionId() + "){"
          + "TimelineType=" + getTimelineType()
          + ", FeedUserIdDto=" + getFeedUserIdDto()
          + ", SingleFeedCardType=" + getSingleFeedCardType()
          + ", singleFeedContentId=" + getSingleFeedContentId()
          + ", notFoundErrorMsg=" + getNotFoundErrorMsg()
          + "}";
    }
  }
}
