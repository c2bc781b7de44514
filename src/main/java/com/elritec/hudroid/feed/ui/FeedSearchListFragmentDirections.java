/*
 * Supplies the navigation actions reachable from the feed search list screen. Most static methods
 * forward straight to NavGraphDirections, so graph-wide destinations can be reached through this
 * class; only toTimelineFragment builds its own action. ToTimelineFragment keeps its five
 * arguments in one key-value map. The constructor fills that map completely, and chained setters
 * change it in place. getArguments turns the map into the Bundle that navigation receives, and
 * getActionId names the action, so the map keys become the Bundle keys.
 */
package com.elritec.hudroid.feed.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.hudroid.NavGraphDirections;
import com.elritec.hudroid.R;
import com.elritec.hudroid.feed.models.enums.SingleFeedCardType;

import java.io.Serializable;
import java.util.HashMap;

public class FeedSearchListFragmentDirections {
  /**
   * Private, so the class only serves as a holder of static factory methods.
   */
  private FeedSearchListFragmentDirections() {
  }

  /**
   * Forwarding methods like this one return whatever NavGraphDirections builds, so graph-wide
   * actions are reachable from this screen's directions class.
   */
  public static NavDirections actionGlobalNavCapture() {
    return NavGraphDirections.actionGlobalNavCapture();
  }

  public static NavDirections actionGlobalNavDirectExchanges() {
    return NavGraphDirections.actionGlobalNavDirectExchanges();
  }

  public static NavDirections actionGlobalNavHighlights() {
    return NavGraphDirections.actionGlobalNavHighlights();
  }

  /**
   * Passes all five timeline arguments through unchanged; this method does no null checks of its
   * own.
   */
  public static NavGraphDirections.ActionGlobalNavHome actionGlobalNavHome(
      TimelineType timelineType, FeedUserIdDto feedUserIdDto, SingleFeedCardType SingleFeedCardType,
      String singleFeedContentId, String notFoundErrorMsg) {
    return NavGraphDirections.actionGlobalNavHome(timelineType, feedUserIdDto, SingleFeedCardType, singleFeedContentId, notFoundErrorMsg);
  }

  public static NavDirections actionGlobalNavLibrary() {
    return NavGraphDirections.actionGlobalNavLibrary();
  }

  /**
   * The launch-options Bundle is handed on as is; no keys are read here.
   */
  public static NavGraphDirections.ActionGlobalNavMessages actionGlobalNavMessages(Bundle argLaunchOptions) {
    return NavGraphDirections.actionGlobalNavMessages(argLaunchOptions);
  }

  public static NavDirections actionGlobalNavNotifications() {
    return NavGraphDirections.actionGlobalNavNotifications();
  }

  public static NavDirections actionGlobalNavPlaybook() {
    return NavGraphDirections.actionGlobalNavPlaybook();
  }

  public static NavDirections actionGlobalNavPlaybookAthlete() {
    return NavGraphDirections.actionGlobalNavPlaybookAthlete();
  }

  public static NavGraphDirections.ActionGlobalNavPracticeScripts actionGlobalNavPracticeScripts(Bundle bundle) {
    return NavGraphDirections.actionGlobalNavPracticeScripts(bundle);
  }

  /**
   * Both ids are passed on unchanged and are not checked here.
   */
  public static NavGraphDirections.ActionGlobalNavVideo actionGlobalNavVideo(String categoryId,
      String seasonId) {
    return NavGraphDirections.actionGlobalNavVideo(categoryId, seasonId);
  }

  public static ToTimelineFragment toTimelineFragment(TimelineType timelineType,
      @Nullable FeedUserIdDto feedUserIdDto, SingleFeedCardType SingleFeedCardType,
      @Nullable String singleFeedContentId, @Nullable String notFoundErrorMsg) {
    return new ToTimelineFragment(timelineType, feedUserIdDto, SingleFeedCardType, singleFeedContentId, notFoundErrorMsg);
  }

  public static class ToTimelineFragment implements NavDirections {
    /**
     * Raw map from argument name to value. The constructor writes every key, so containsKey is
     * true for all five keys on any instance, even when the stored value is null.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Null checks are interleaved with the puts, so a null SingleFeedCardType throws only after
     * the first two entries are written; the exception then discards the half-built object.
     */
    private ToTimelineFragment(TimelineType timelineType, @Nullable FeedUserIdDto feedUserIdDto,
        SingleFeedCardType SingleFeedCardType, @Nullable String singleFeedContentId,
        @Nullable String notFoundErrorMsg) {
      if (timelineType == null) {
        throw new IllegalArgumentException("Argument \"TimelineType\" is marked as non-null but was passed a null value.");
      }
      // These strings become the Bundle keys, so their exact spelling, including the mixed
      // capitalisation, must match whatever reads the Bundle.
      this.arguments.put("TimelineType", timelineType);
      this.arguments.put("FeedUserIdDto", feedUserIdDto);
      if (SingleFeedCardType == null) {
        throw new IllegalArgumentException("Argument \"SingleFeedCardType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("SingleFeedCardType", SingleFeedCardType);
      // Null ids and messages are stored as explicit null entries rather than left out, which
      // keeps them present in the Bundle and in equals.
      this.arguments.put("singleFeedContentId", singleFeedContentId);
      this.arguments.put("notFoundErrorMsg", notFoundErrorMsg);
    }

    /**
     * Setters mutate this instance and return it so calls can be chained; the same non-null rule
     * as the constructor applies here.
     */
    @SuppressWarnings("unchecked")
    public ToTimelineFragment setTimelineType(TimelineType timelineType) {
      if (timelineType == null) {
        throw new IllegalArgumentException("Argument \"TimelineType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("TimelineType", timelineType);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ToTimelineFragment setFeedUserIdDto(@Nullable FeedUserIdDto feedUserIdDto) {
      this.arguments.put("FeedUserIdDto", feedUserIdDto);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ToTimelineFragment setSingleFeedCardType(SingleFeedCardType singleFeedCardType) {
      if (singleFeedCardType == null) {
        throw new IllegalArgumentException("Argument \"SingleFeedCardType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("SingleFeedCardType", singleFeedCardType);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ToTimelineFragment setSingleFeedContentId(@Nullable String singleFeedContentId) {
      this.arguments.put("singleFeedContentId", singleFeedContentId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ToTimelineFragment setNotFoundErrorMsg(@Nullable String notFoundErrorMsg) {
      this.arguments.put("notFoundErrorMsg", notFoundErrorMsg);
      return this;
    }

    /**
     * Identifies the navigation action in R; equals and hashCode include this value too.
     */
    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      return R.id.toTimelineFragment;
    }

    /**
     * Builds a fresh Bundle from the map on each call. An object-typed argument goes through
     * putParcelable when its declared class is Parcelable or the value is null, and otherwise
     * through putSerializable if the class is Serializable. A class that is neither throws
     * UnsupportedOperationException. The choice rests on the declared class, not the runtime
     * value.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outResult = new Bundle();
      if (arguments.containsKey("TimelineType")) {
        TimelineType timelineType = (TimelineType) arguments.get("TimelineType");
        // A null value takes the putParcelable path whatever its type, so the key is still present
        // in the Bundle with a null value.
        if (Parcelable.class.isAssignableFrom(TimelineType.class) || timelineType == null) {
          __outResult.putParcelable("TimelineType", Parcelable.class.cast(timelineType));
        } else if (Serializable.class.isAssignableFrom(TimelineType.class)) {
          __outResult.putSerializable("TimelineType", Serializable.class.cast(timelineType));
        } else {
          throw new UnsupportedOperationException(TimelineType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("FeedUserIdDto")) {
        FeedUserIdDto feedUserIdDto = (FeedUserIdDto) arguments.get("FeedUserIdDto");
        if (Parcelable.class.isAssignableFrom(FeedUserIdDto.class) || feedUserIdDto == null) {
          __outResult.putParcelable("FeedUserIdDto", Parcelable.class.cast(feedUserIdDto));
        } else if (Serializable.class.isAssignableFrom(FeedUserIdDto.class)) {
          __outResult.putSerializable("FeedUserIdDto", Serializable.class.cast(feedUserIdDto));
        } else {
          throw new UnsupportedOperationException(FeedUserIdDto.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("SingleFeedCardType")) {
        SingleFeedCardType singleFeedCardType = (SingleFeedCardType) arguments.get("SingleFeedCardType");
        if (Parcelable.class.isAssignableFrom(SingleFeedCardType.class) || singleFeedCardType == null) {
          __outResult.putParcelable("SingleFeedCardType", Parcelable.class.cast(singleFeedCardType));
        } else if (Serializable.class.isAssignableFrom(SingleFeedCardType.class)) {
          __outResult.putSerializable("SingleFeedCardType", Serializable.class.cast(singleFeedCardType));
        } else {
          throw new UnsupportedOperationException(SingleFeedCardType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // Strings need no type dispatch; a null is written as a null String entry.
      if (arguments.containsKey("singleFeedContentId")) {
        __outResult.putString("singleFeedContentId", (String) arguments.get("singleFeedContentId"));
      }
      if (arguments.containsKey("notFoundErrorMsg")) {
        __outResult.putString("notFoundErrorMsg", (String) arguments.get("notFoundErrorMsg"));
      }
      return __outResult;
    }

    /**
     * Getters return the raw map value. TimelineType and SingleFeedCardType are never null here,
     * because the constructor and setters reject null.
     */
    @SuppressWarnings("unchecked")
    public TimelineType getTimelineType() {
      return (TimelineType) arguments.get("TimelineType");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public FeedUserIdDto getFeedUserIdDto() {
      return (FeedUserIdDto) arguments.get("FeedUserIdDto");
    }

    @SuppressWarnings("unchecked")
    public SingleFeedCardType getSingleFeedCardType() {
      return (SingleFeedCardType) arguments.get("SingleFeedCardType");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getSingleFeedContentId() {
      return (String) arguments.get("singleFeedContentId");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getNotFoundErrorMsg() {
      return (String) arguments.get("notFoundErrorMsg");
    }

    /**
     * Two actions are equal when each key's presence and value match and they share the action id.
     * Because the constructor writes all keys, the presence checks always agree for instances
     * built here.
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
      // Null-aware comparison: two nulls count as equal, and one null against a value does not.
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
     * Folds the five values and then the action id in a fixed order as result = 31 * result + h,
     * counting null as 0; int overflow simply wraps. It uses the same fields as equals, so equal
     * actions hash alike. Example: starting from 1, a first hash of 5 gives 31 * 1 + 5 = 36 before
     * the next field is added.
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
     * Meant for logging; each value prints through its own toString, with null shown as "null".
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
}
