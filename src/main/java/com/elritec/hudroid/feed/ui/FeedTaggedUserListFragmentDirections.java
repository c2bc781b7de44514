/*
 * Supplies the navigation actions available from the tagged-user list screen. Every factory except
 * toTimelineFragment forwards its arguments unchanged to the same-named NavGraphDirections method,
 * so those destinations and their argument rules are defined there. toTimelineFragment builds a
 * ToTimelineFragment, which keeps five arguments in a map keyed by argument name and lets callers
 * change them through chained setters. On getArguments it copies that map into a Bundle under the
 * same keys, and getActionId supplies the action resource, the two parts an androidx NavController
 * reads from any NavDirections.
 */
package com.elritec.hudroid.feed.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.hudroid.NavGraphDirections;
import com.elritec.hudroid.R;
import com.elritec.hudroid.feed.models.enums.SingleFeedCardType;

import java.io.Serializable;
import java.util.HashMap;

public class FeedTaggedUserListFragmentDirections {
  /**
   * The private constructor leaves only the static factories as the way to use the class.
   */
  private FeedTaggedUserListFragmentDirections() {
  }

  /**
   * Takes the same five arguments as toTimelineFragment but returns the graph-wide home action, so
   * the null rules applied are those of NavGraphDirections, not the checks in ToTimelineFragment.
   */
  public static NavGraphDirections.ActionGlobalNavHome actionGlobalNavHome(TimelineType TimelineType,
      FeedUserIdDto FeedUserIdDto, SingleFeedCardType SingleFeedCardType, String singleFeedContentId,
      String notFoundErrorMsg) {
    return NavGraphDirections.actionGlobalNavHome(TimelineType, FeedUserIdDto, SingleFeedCardType, singleFeedContentId, notFoundErrorMsg);
  }

  /**
   * Throws IllegalArgumentException when TimelineType or SingleFeedCardType is null;
   * FeedUserIdDto, singleFeedContentId and notFoundErrorMsg may be null.
   */
  public static ToTimelineFragment toTimelineFragment(TimelineType TimelineType,
      FeedUserIdDto FeedUserIdDto, SingleFeedCardType SingleFeedCardType, String singleFeedContentId,
      String notFoundErrorMsg) {
    return new ToTimelineFragment(TimelineType, FeedUserIdDto, SingleFeedCardType, singleFeedContentId, notFoundErrorMsg);
  }

  public static NavDirections actionGlobalNavLibrary() {
    return NavGraphDirections.actionGlobalNavLibrary();
  }

  public static NavDirections actionGlobalNavHighlights() {
    return NavGraphDirections.actionGlobalNavHighlights();
  }

  public static NavDirections actionGlobalNavDirectExchanges() {
    return NavGraphDirections.actionGlobalNavDirectExchanges();
  }

  public static NavDirections actionGlobalNavCapture() {
    return NavGraphDirections.actionGlobalNavCapture();
  }

  /**
   * The Bundle is passed on as given; nothing here adds keys to it or reads it.
   */
  public static NavGraphDirections.ActionGlobalNavMessages actionGlobalNavMessages(Bundle args) {
    return NavGraphDirections.actionGlobalNavMessages(args);
  }

  public static NavDirections actionGlobalNavNotifications() {
    return NavGraphDirections.actionGlobalNavNotifications();
  }

  public static NavGraphDirections.ActionGlobalNavPracticeScripts actionGlobalNavPracticeScripts(Bundle args) {
    return NavGraphDirections.actionGlobalNavPracticeScripts(args);
  }

  public static NavDirections actionGlobalNavPlaybook() {
    return NavGraphDirections.actionGlobalNavPlaybook();
  }

  public static NavDirections actionGlobalNavPlaybookAthlete() {
    return NavGraphDirections.actionGlobalNavPlaybookAthlete();
  }

  /**
   * Both ids are forwarded in the same order without any check here.
   */
  public static NavGraphDirections.ActionGlobalNavVideo actionGlobalNavVideo(String categoryId, String seasonId) {
    return NavGraphDirections.actionGlobalNavVideo(categoryId, seasonId);
  }

  /**
   * Holds the arguments of the toTimelineFragment action. After construction the map always has
   * all five keys, because the constructor puts each one and the setters only overwrite, so every
   * containsKey test in getArguments and equals is true for instances made here.
   */
  public static class ToTimelineFragment implements NavDirections {
    /**
     * Raw map from argument name to value; put, get and the Bundle writes must use the same key
     * strings, since a getter with a mismatched key just returns null.
     */
    private final HashMap arguments = new HashMap();

    private ToTimelineFragment(TimelineType TimelineType, FeedUserIdDto FeedUserIdDto,
        SingleFeedCardType SingleFeedCardType, String singleFeedContentId, String notFoundErrorMsg) {
      // TimelineType is rejected before anything is stored, while SingleFeedCardType is checked
      // only after the first two puts; either way the exception leaves the constructor, so no
      // half-filled object is ever returned.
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

    @SuppressWarnings("unchecked")
    public ToTimelineFragment setTimelineType(TimelineType TimelineType) {
      if (TimelineType == null) {
        throw new IllegalArgumentException("Argument \"TimelineType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("TimelineType", TimelineType);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ToTimelineFragment setFeedUserIdDto(FeedUserIdDto FeedUserIdDto) {
      this.arguments.put("FeedUserIdDto", FeedUserIdDto);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ToTimelineFragment setSingleFeedCardType(SingleFeedCardType SingleFeedCardType) {
      if (SingleFeedCardType == null) {
        throw new IllegalArgumentException("Argument \"SingleFeedCardType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("SingleFeedCardType", SingleFeedCardType);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ToTimelineFragment setSingleFeedContentId(String singleFeedContentId) {
      this.arguments.put("singleFeedContentId", singleFeedContentId);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ToTimelineFragment setNotFoundErrorMsg(String notFoundErrorMsg) {
      this.arguments.put("notFoundErrorMsg", notFoundErrorMsg);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getActionId() {
      // The action resource id is fixed per class and also takes part in equals and hashCode.
      return R.id.toTimelineFragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // A fresh Bundle is built on each call, so changing it afterwards does not alter this
      // object's map.
      Bundle __result = new Bundle();
      if (arguments.containsKey("TimelineType")) {
        TimelineType TimelineType = (TimelineType) arguments.get("TimelineType");
        // The Bundle method is chosen from the declared type, not the runtime value: a Parcelable
        // type uses putParcelable, otherwise a Serializable type uses putSerializable. A null
        // value always takes the putParcelable branch, which stores null under the key so the key
        // stays present. A non-null value of a type that is neither makes the call throw
        // UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(TimelineType.class) || TimelineType == null) {
          __result.putParcelable("TimelineType", Parcelable.class.cast(TimelineType));
        } else if (Serializable.class.isAssignableFrom(TimelineType.class)) {
          __result.putSerializable("TimelineType", Serializable.class.cast(TimelineType));
        } else {
          throw new UnsupportedOperationException(TimelineType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("FeedUserIdDto")) {
        FeedUserIdDto FeedUserIdDto = (FeedUserIdDto) arguments.get("FeedUserIdDto");
        // Same rule as for TimelineType; FeedUserIdDto is the one non-String argument here that
        // may legitimately be null.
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
        // Strings go in with putString, null included, so the key is present even when the value
        // is null.
        __result.putString("singleFeedContentId", (String) arguments.get("singleFeedContentId"));
      }
      if (arguments.containsKey("notFoundErrorMsg")) {
        __result.putString("notFoundErrorMsg", (String) arguments.get("notFoundErrorMsg"));
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public TimelineType getTimelineType() {
      // Getters read the map directly, so they reflect the latest setter call; a value of the
      // wrong type would fail here with ClassCastException.
      return (TimelineType) arguments.get("TimelineType");
    }

    @SuppressWarnings("unchecked")
    public FeedUserIdDto getFeedUserIdDto() {
      return (FeedUserIdDto) arguments.get("FeedUserIdDto");
    }

    @SuppressWarnings("unchecked")
    public SingleFeedCardType getSingleFeedCardType() {
      return (SingleFeedCardType) arguments.get("SingleFeedCardType");
    }

    @SuppressWarnings("unchecked")
    public String getSingleFeedContentId() {
      return (String) arguments.get("singleFeedContentId");
    }

    @SuppressWarnings("unchecked")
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
      // Two directions are equal only when each key is present in both or in neither, each value
      // matches by equals with null equal only to null, and the action ids agree; the presence
      // test keeps an absent key apart from a key mapped to null.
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

    @Override
    public int hashCode() {
      // Folds the five values in a fixed order with multiplier 31, null counting as 0, then adds
      // the action id; int arithmetic wraps on overflow. With value hashes a to e and id n the
      // result is 31^6 + 31^5·a + 31^4·b + 31^3·c + 31^2·d + 31·e + n, and it uses only what
      // equals compares, so equal objects hash equally.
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
      // Reads every value through the getters, so a null argument prints as "null".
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
