/*
 * Static factories here return NavDirections objects that name a destination action and carry its
 * arguments. Most factories pass their inputs through to NavGraphDirections. toTimelineFragment
 * instead builds its own ToTimelineFragment, which keeps five named arguments in a map and checks
 * two of them for null. When a NavController navigates with that object, it reads getActionId and
 * then getArguments, which copies the map into a Bundle under the same keys. equals, hashCode and
 * toString all read that same map plus the action id.
 */
package com.elritec.hudroid.feed.reactions;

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

public class WhoReactedFragmentDirections {
  /**
   * The private constructor leaves the class as a holder of static factories only, so no instance
   * of it is ever created.
   */
  private WhoReactedFragmentDirections() {
  }

  /**
   * Each actionGlobal method forwards unchanged to NavGraphDirections, so these destinations are
   * reached from here with the same action ids and argument handling as from NavGraphDirections
   * itself.
   */
  public static NavDirections actionGlobalNavCapture() {
    return NavGraphDirections.actionGlobalNavCapture();
  }

  public static NavDirections actionGlobalNavHighlights() {
    return NavGraphDirections.actionGlobalNavHighlights();
  }

  public static NavDirections actionGlobalNavLibrary() {
    return NavGraphDirections.actionGlobalNavLibrary();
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

  public static NavDirections actionGlobalNavDirectExchanges() {
    return NavGraphDirections.actionGlobalNavDirectExchanges();
  }

  /**
   * The Bundle goes through untouched; this level neither checks nor copies its contents.
   */
  public static NavGraphDirections.ActionGlobalNavMessages actionGlobalNavMessages(Bundle args) {
    return NavGraphDirections.actionGlobalNavMessages(args);
  }

  public static NavGraphDirections.ActionGlobalNavPracticeScripts actionGlobalNavPracticeScripts(
      Bundle args) {
    return NavGraphDirections.actionGlobalNavPracticeScripts(args);
  }

  /**
   * categoryId and seasonId are handed on as given, and any null rule for them lives in
   * NavGraphDirections.ActionGlobalNavVideo.
   */
  public static NavGraphDirections.ActionGlobalNavVideo actionGlobalNavVideo(String categoryId,
      String seasonId) {
    return NavGraphDirections.actionGlobalNavVideo(categoryId, seasonId);
  }

  /**
   * Takes the same five values as toTimelineFragment but returns the global home action, whose id
   * and checks are defined in NavGraphDirections.
   */
  public static NavGraphDirections.ActionGlobalNavHome actionGlobalNavHome(
      TimelineType TimelineType, FeedUserIdDto FeedUserIdDto,
      SingleFeedCardType SingleFeedCardType, String singleFeedContentId, String notFoundErrorMsg) {
    return NavGraphDirections.actionGlobalNavHome(TimelineType, FeedUserIdDto, SingleFeedCardType, singleFeedContentId, notFoundErrorMsg);
  }

  /**
   * TimelineType and SingleFeedCardType must be non-null or IllegalArgumentException is thrown,
   * while FeedUserIdDto, singleFeedContentId and notFoundErrorMsg may be null.
   */
  public static ToTimelineFragment toTimelineFragment(TimelineType TimelineType,
      FeedUserIdDto FeedUserIdDto, SingleFeedCardType SingleFeedCardType, String singleFeedContentId, String notFoundErrorMsg) {
    return new ToTimelineFragment(TimelineType, FeedUserIdDto, SingleFeedCardType, singleFeedContentId, notFoundErrorMsg);
  }

  public static class ToTimelineFragment implements NavDirections {
    /**
     * The string keys here must match the ones used in getArguments and the getters exactly, or
     * lookups come back empty. The constructor puts all five keys and nothing removes them, so
     * every instance holds all five.
     */
    private final HashMap arguments = new HashMap();

    private ToTimelineFragment(TimelineType TimelineType, FeedUserIdDto FeedUserIdDto,
        SingleFeedCardType SingleFeedCardType, String singleFeedContentId, String notFoundErrorMsg) {
      // This check and the SingleFeedCardType check are repeated in the matching setters, so no
      // instance ever holds null under those two keys.
      if (TimelineType == null) {
        throw new IllegalArgumentException("Argument \"TimelineType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("TimelineType", TimelineType);
      // A null FeedUserIdDto is still stored under its key, so getArguments writes an explicit
      // null entry for it rather than leaving it out.
      this.arguments.put("FeedUserIdDto", FeedUserIdDto);
      if (SingleFeedCardType == null) {
        throw new IllegalArgumentException("Argument \"SingleFeedCardType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("SingleFeedCardType", SingleFeedCardType);
      this.arguments.put("singleFeedContentId", singleFeedContentId);
      this.arguments.put("notFoundErrorMsg", notFoundErrorMsg);
    }


    /**
     * Setters overwrite the existing entry and return this, so calls can be chained after
     * toTimelineFragment.
     */
    public ToTimelineFragment setTimelineType(TimelineType TimelineType) {
      if (TimelineType == null) {
        throw new IllegalArgumentException("Argument \"TimelineType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("TimelineType", TimelineType);
      return this;
    }

    /**
     * There is no null check here, unlike setTimelineType and setSingleFeedCardType.
     */
    public ToTimelineFragment setFeedUserIdDto(FeedUserIdDto FeedUserIdDto) {
      this.arguments.put("FeedUserIdDto", FeedUserIdDto);
      return this;
    }

    public ToTimelineFragment setSingleFeedCardType(SingleFeedCardType SingleFeedCardType) {
      if (SingleFeedCardType == null) {
        throw new IllegalArgumentException("Argument \"SingleFeedCardType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("SingleFeedCardType", SingleFeedCardType);
      return this;
    }

    public ToTimelineFragment setSingleFeedContentId(String singleFeedContentId) {
      this.arguments.put("singleFeedContentId", singleFeedContentId);
      return this;
    }

    public ToTimelineFragment setNotFoundErrorMsg(String notFoundErrorMsg) {
      this.arguments.put("notFoundErrorMsg", notFoundErrorMsg);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // A new Bundle is built on each call, so later setter calls do not change a Bundle already
      // handed out.
      Bundle __outBundle = new Bundle();
      if (this.arguments.containsKey("TimelineType")) {
        TimelineType TimelineType = (TimelineType) this.arguments.get("TimelineType");
        // putParcelable is used when the declared type implements Parcelable or the value is null,
        // since casting null yields null. Otherwise putSerializable is used when the type is
        // Serializable. A type that is neither fails here, at navigation time, with
        // UnsupportedOperationException, not at construction.
        if (Parcelable.class.isAssignableFrom(TimelineType.class) || TimelineType == null) {
          __outBundle.putParcelable("TimelineType", (Parcelable) Parcelable.class.cast(TimelineType));
        } else if (Serializable.class.isAssignableFrom(TimelineType.class)) {
          __outBundle.putSerializable("TimelineType", (Serializable) Serializable.class.cast(TimelineType));
        } else {
          throw new UnsupportedOperationException(TimelineType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (this.arguments.containsKey("FeedUserIdDto")) {
        FeedUserIdDto FeedUserIdDto = (FeedUserIdDto) this.arguments.get("FeedUserIdDto");
        // A null FeedUserIdDto always takes the putParcelable branch as a null entry, whatever its
        // type implements.
        if (Parcelable.class.isAssignableFrom(FeedUserIdDto.class) || FeedUserIdDto == null) {
          __outBundle.putParcelable("FeedUserIdDto", (Parcelable) Parcelable.class.cast(FeedUserIdDto));
        } else if (Serializable.class.isAssignableFrom(FeedUserIdDto.class)) {
          __outBundle.putSerializable("FeedUserIdDto", (Serializable) Serializable.class.cast(FeedUserIdDto));
        } else {
          throw new UnsupportedOperationException(FeedUserIdDto.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (this.arguments.containsKey("SingleFeedCardType")) {
        SingleFeedCardType SingleFeedCardType = (SingleFeedCardType) this.arguments.get("SingleFeedCardType");
        if (Parcelable.class.isAssignableFrom(SingleFeedCardType.class) || SingleFeedCardType == null) {
          __outBundle.putParcelable("SingleFeedCardType", (Parcelable) Parcelable.class.cast(SingleFeedCardType));
        } else if (Serializable.class.isAssignableFrom(SingleFeedCardType.class)) {
          __outBundle.putSerializable("SingleFeedCardType", (Serializable) Serializable.class.cast(SingleFeedCardType));
        } else {
          throw new UnsupportedOperationException(SingleFeedCardType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // Strings are written with putString, null included, so the receiver sees the key either
      // way.
      if (this.arguments.containsKey("singleFeedContentId")) {
        __outBundle.putString("singleFeedContentId", (String) this.arguments.get("singleFeedContentId"));
      }
      if (this.arguments.containsKey("notFoundErrorMsg")) {
        __outBundle.putString("notFoundErrorMsg", (String) this.arguments.get("notFoundErrorMsg"));
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // equals and hashCode both include this id, so instances only match when they target the
      // same action.
      return R.id.toTimelineFragment;
    }

    /**
     * Each getter reads straight from the map with a cast. The cast holds because only the typed
     * constructor and setters write to it.
     */
    @SuppressWarnings("unchecked")
    public TimelineType getTimelineType() {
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
      // For each key, presence must match on both sides before the values are compared with
      // equals, and two nulls count as equal. Since every instance holds all five keys, the
      // presence checks always agree between two instances of this class.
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
      // The action id comes last, after all five arguments have matched.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // hashCode folds the five values and the action id with multiplier 31, and a null value
      // counts as 0. For example, if all five values hashed to 0, the running result would be 31^5
      // = 28629151. The last step then gives 887503681 plus the action id, computed in int
      // arithmetic, so large ids can wrap around.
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
      // Output has the form ToTimelineFragment(actionId=<id>){TimelineType=..., ...}. Null
      // arguments print as null.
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
