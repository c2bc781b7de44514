/*
 * Builds NavDirections values for global navigation actions, where each static factory pairs a
 * fixed action id with the arguments its destination takes. Destinations without arguments get an
 * ActionOnlyNavDirections. The four with arguments get a nested class that records values in a
 * name-keyed map and lets callers change them through chained setters. The map is turned into a
 * Bundle only when getArguments is called. In those classes a key missing from the map differs
 * from a key holding null: equals compares key presence, and getArguments writes defaults only for
 * missing keys.
 */
package com.elritec.hudroid;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.hudroid.feed.models.enums.SingleFeedCardType;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class NavGraphDirections {
  /**
   * Private, so the class is never instantiated and is used only through its static factories.
   */
  private NavGraphDirections() {
  }

  /**
   * Argument-free destinations such as this one wrap only the action id in an
   * ActionOnlyNavDirections, and the other no-argument factories below follow the same pattern.
   */
  public static NavDirections actionGlobalNavCapture() {
    return new ActionOnlyNavDirections(R.id.action_global_nav_capture);
  }

  public static NavDirections actionGlobalNavDirectExchanges() {
    return new ActionOnlyNavDirections(R.id.action_global_nav_direct_exchanges);
  }

  /**
   * TimelineType and SingleFeedCardType must be non-null or the constructor throws
   * IllegalArgumentException. The other three may be null and are still stored, so their keys
   * reach the Bundle.
   */
  public static ActionGlobalNavHome actionGlobalNavHome(@NonNull TimelineType TimelineType,
      FeedUserIdDto FeedUserIdDto, @NonNull SingleFeedCardType SingleFeedCardType,
      String singleFeedContentId, String notFoundErrorMsg) {
    return new ActionGlobalNavHome(TimelineType, FeedUserIdDto, SingleFeedCardType, singleFeedContentId, notFoundErrorMsg);
  }

  public static NavDirections actionGlobalNavHighlights() {
    return new ActionOnlyNavDirections(R.id.action_global_nav_highlights);
  }

  public static NavDirections actionGlobalNavLibrary() {
    return new ActionOnlyNavDirections(R.id.action_global_nav_library);
  }

  /**
   * argLaunchOptions is stored as given, even null. The component name starts unset and gets its
   * default only in getArguments.
   */
  public static ActionGlobalNavMessages actionGlobalNavMessages(Bundle argLaunchOptions) {
    return new ActionGlobalNavMessages(argLaunchOptions);
  }

  public static NavDirections actionGlobalNavNotifications() {
    return new ActionOnlyNavDirections(R.id.action_global_nav_notifications);
  }

  public static NavDirections actionGlobalNavPlaybook() {
    return new ActionOnlyNavDirections(R.id.action_global_nav_playbook);
  }

  /**
   * Same shape as actionGlobalNavMessages: only the launch options are stored, and the component
   * name stays unset.
   */
  public static ActionGlobalNavPracticeScripts actionGlobalNavPracticeScripts(
      Bundle argLaunchOptions) {
    return new ActionGlobalNavPracticeScripts(argLaunchOptions);
  }

  /**
   * Both ids are stored even when null. The scroll flag is left unset and reads as false until
   * setScrollToMobileCapture is called.
   */
  public static ActionGlobalNavVideo actionGlobalNavVideo(String categoryId, String seasonId) {
    return new ActionGlobalNavVideo(categoryId, seasonId);
  }

  public static NavDirections actionGlobalNavPlaybookAthlete() {
    return new ActionOnlyNavDirections(R.id.action_global_nav_playbook_athlete);
  }

  /**
   * Carries the five home-destination arguments. Instances come only from actionGlobalNavHome and
   * are changed in place by the setters.
   */
  public static class ActionGlobalNavHome implements NavDirections {
    /**
     * Raw map from argument name to value. Here the constructor puts all five keys and nothing
     * removes them, so every key is always present, possibly with a null value.
     */
    private final HashMap arguments = new HashMap();

    private ActionGlobalNavHome(@NonNull TimelineType TimelineType, FeedUserIdDto FeedUserIdDto,
        @NonNull SingleFeedCardType SingleFeedCardType, String singleFeedContentId,
        String notFoundErrorMsg) {
      // Checked before any put, so a null TimelineType stops construction before the map is
      // touched.
      if (TimelineType == null) {
        throw new IllegalArgumentException("Argument \"TimelineType\" is marked as non-null but was passed a null value.");
      }
      arguments.put("TimelineType", TimelineType);
      arguments.put("FeedUserIdDto", FeedUserIdDto);
      // Checked after two puts, but a throw here still means the constructor never returns the
      // half-filled object.
      if (SingleFeedCardType == null) {
        throw new IllegalArgumentException("Argument \"SingleFeedCardType\" is marked as non-null but was passed a null value.");
      }
      arguments.put("SingleFeedCardType", SingleFeedCardType);
      arguments.put("singleFeedContentId", singleFeedContentId);
      arguments.put("notFoundErrorMsg", notFoundErrorMsg);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Uses getClass rather than instanceof, so only exact ActionGlobalNavHome instances can be
      // equal.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      ActionGlobalNavHome that = (ActionGlobalNavHome) object;
      // Each argument is compared in two steps: first whether both maps hold the key, then its
      // value using null-safe equals. The action id is compared last.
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
      // Folds each value's hash into result with the multiply-by-31 step, using 0 for null, then
      // adds the action id, with int overflow simply wrapping. Key presence is not hashed, which
      // still agrees with equals because equal objects have equal values.
      int result = 1;
      result = 31 * result + (getTimelineType() != null ? getTimelineType().hashCode() : 0);
      result = 31 * result + (getFeedUserIdDto() != null ? getFeedUserIdDto().hashCode() : 0);
      result = 31 * result + (getSingleFeedCardType() != null ? getSingleFeedCardType().hashCode() : 0);
      result = 31 * result + (getSingleFeedContentId() != null ? getSingleFeedContentId().hashCode() : 0);
      result = 31 * result + (getNotFoundErrorMsg() != null ? getNotFoundErrorMsg().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionGlobalNavHome setTimelineType(@NonNull TimelineType TimelineType) {
      // Same rule as the constructor, so the stored TimelineType can never become null.
      if (TimelineType == null) {
        throw new IllegalArgumentException("Argument \"TimelineType\" is marked as non-null but was passed a null value.");
      }
      arguments.put("TimelineType", TimelineType);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionGlobalNavHome setFeedUserIdDto(FeedUserIdDto FeedUserIdDto) {
      // Null is accepted and replaces any earlier value. The key stays present, so a null still
      // goes into the Bundle.
      arguments.put("FeedUserIdDto", FeedUserIdDto);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionGlobalNavHome setSingleFeedCardType(@NonNull SingleFeedCardType SingleFeedCardType) {
      // Same non-null rule as the constructor applies to SingleFeedCardType.
      if (SingleFeedCardType == null) {
        throw new IllegalArgumentException("Argument \"SingleFeedCardType\" is marked as non-null but was passed a null value.");
      }
      arguments.put("SingleFeedCardType", SingleFeedCardType);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionGlobalNavHome setSingleFeedContentId(String singleFeedContentId) {
      // Null is allowed here, and the same holds for notFoundErrorMsg below.
      arguments.put("singleFeedContentId", singleFeedContentId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionGlobalNavHome setNotFoundErrorMsg(String notFoundErrorMsg) {
      arguments.put("notFoundErrorMsg", notFoundErrorMsg);
      return this;
    }

    @Override
    public int getActionId() {
      // Fixed resource id of the home action. Both equals and hashCode include it.
      return R.id.action_global_nav_home;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      // A new Bundle is built on every call, so a setter called later does not alter a Bundle
      // already returned.
      Bundle __result = new Bundle();
      if (arguments.containsKey("TimelineType")) {
        TimelineType TimelineType = (TimelineType) arguments.get("TimelineType");
        // The branch is chosen by the declared type, not the value. A Parcelable type, or a null
        // value, goes in through putParcelable, where casting null yields null. Otherwise a
        // Serializable type uses putSerializable. Any other type throws
        // UnsupportedOperationException here, when the Bundle is built, not at construction.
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
        // Same type-based choice as for TimelineType, and here a null FeedUserIdDto can actually
        // reach the null branch.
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
        // Same type-based choice again, for the card type.
        if (Parcelable.class.isAssignableFrom(SingleFeedCardType.class) || SingleFeedCardType == null) {
          __result.putParcelable("SingleFeedCardType", Parcelable.class.cast(SingleFeedCardType));
        } else if (Serializable.class.isAssignableFrom(SingleFeedCardType.class)) {
          __result.putSerializable("SingleFeedCardType", Serializable.class.cast(SingleFeedCardType));
        } else {
          throw new UnsupportedOperationException(SingleFeedCardType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("singleFeedContentId")) {
        // Strings go in directly, and a stored null is written as a null value under the key.
        __result.putString("singleFeedContentId", (String) arguments.get("singleFeedContentId"));
      }
      if (arguments.containsKey("notFoundErrorMsg")) {
        __result.putString("notFoundErrorMsg", (String) arguments.get("notFoundErrorMsg"));
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public TimelineType getTimelineType() {
      // Plain cast of the stored value, which cannot be null because both the constructor and the
      // setter reject null.
      return (TimelineType) arguments.get("TimelineType");
    }

    @SuppressWarnings("unchecked")
    public FeedUserIdDto getFeedUserIdDto() {
      // Returns null when null was passed to the factory or setter.
      return (FeedUserIdDto) arguments.get("FeedUserIdDto");
    }

    @SuppressWarnings("unchecked")
    @NonNull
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
    public String toString() {
      // Reads every argument through its getter, so null values print as null.
      return "ActionGlobalNavHome(actionId=" + getActionId() + "){"
          + "TimelineType=" + getTimelineType()
          + ", FeedUserIdDto=" + getFeedUserIdDto()
          + ", SingleFeedCardType=" + getSingleFeedCardType()
          + ", singleFeedContentId=" + getSingleFeedContentId()
          + ", notFoundErrorMsg=" + getNotFoundErrorMsg()
          + "}";
    }
  }

  /**
   * Carries the component name and launch options for the messages action. The component name is
   * absent from the map until setArgComponentName is called.
   */
  public static class ActionGlobalNavMessages implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Puts only arg_launch_options. Leaving arg_component_name absent is what makes getArguments
     * supply the default.
     */
    private ActionGlobalNavMessages(Bundle argLaunchOptions) {
      arguments.put("arg_launch_options", argLaunchOptions);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      ActionGlobalNavMessages that = (ActionGlobalNavMessages) object;
      // Key presence counts: an instance whose component name was explicitly set to Messaging is
      // not equal to one left unset, although both yield the same Bundle contents.
      if (arguments.containsKey("arg_component_name") != that.arguments.containsKey("arg_component_name")) {
        return false;
      }
      if (getArgComponentName() != null ? !getArgComponentName().equals(that.getArgComponentName()) : that.getArgComponentName() != null) {
        return false;
      }
      if (arguments.containsKey("arg_launch_options") != that.arguments.containsKey("arg_launch_options")) {
        return false;
      }
      if (getArgLaunchOptions() != null ? !getArgLaunchOptions().equals(that.getArgLaunchOptions()) : that.getArgLaunchOptions() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // An unset component name contributes 0, and a set one is never null because the setter
      // rejects null.
      result = 31 * result + (getArgComponentName() != null ? getArgComponentName().hashCode() : 0);
      result = 31 * result + (getArgLaunchOptions() != null ? getArgLaunchOptions().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionGlobalNavMessages setArgComponentName(@NonNull String argComponentName) {
      // Once present, the component name is always a non-null string.
      if (argComponentName == null) {
        throw new IllegalArgumentException("Argument \"arg_component_name\" is marked as non-null but was passed a null value.");
      }
      arguments.put("arg_component_name", argComponentName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionGlobalNavMessages setArgLaunchOptions(Bundle argLaunchOptions) {
      // Null is allowed and replaces the value given to the factory.
      arguments.put("arg_launch_options", argLaunchOptions);
      return this;
    }

    @Override
    public int getActionId() {
      // Fixed resource id of the messages action.
      return R.id.action_global_nav_messages;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("arg_component_name")) {
        __result.putString("arg_component_name", (String) arguments.get("arg_component_name"));
      } else {
        // The default is written to the Bundle only, not stored in the map.
        __result.putString("arg_component_name", "Messaging");
      }
      if (arguments.containsKey("arg_launch_options")) {
        Bundle argLaunchOptions = (Bundle) arguments.get("arg_launch_options");
        // Bundle implements Parcelable, so the launch options, including a null, go in through
        // putParcelable.
        if (Parcelable.class.isAssignableFrom(Bundle.class) || argLaunchOptions == null) {
          __result.putParcelable("arg_launch_options", Parcelable.class.cast(argLaunchOptions));
        } else if (Serializable.class.isAssignableFrom(Bundle.class)) {
          __result.putSerializable("arg_launch_options", Serializable.class.cast(argLaunchOptions));
        } else {
          throw new UnsupportedOperationException(Bundle.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getArgComponentName() {
      // Reads the map directly, so it returns null until setArgComponentName runs, even though
      // getArguments substitutes Messaging.
      return (String) arguments.get("arg_component_name");
    }

    @SuppressWarnings("unchecked")
    public Bundle getArgLaunchOptions() {
      return (Bundle) arguments.get("arg_launch_options");
    }

    @Override
    public String toString() {
      // The component name prints as null when unset, not as its Bundle default.
      return "ActionGlobalNavMessages(actionId=" + getActionId() + "){"
          + "argComponentName=" + getArgComponentName()
          + ", argLaunchOptions=" + getArgLaunchOptions()
          + "}";
    }
  }

  /**
   * Same structure as ActionGlobalNavMessages, with its own action id and Practice Scripts as the
   * default component name.
   */
  public static class ActionGlobalNavPracticeScripts implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionGlobalNavPracticeScripts(Bundle argLaunchOptions) {
      // Leaves arg_component_name absent, exactly as the messages action does.
      arguments.put("arg_launch_options", argLaunchOptions);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      ActionGlobalNavPracticeScripts that = (ActionGlobalNavPracticeScripts) object;
      // Key presence is compared before values, so explicitly setting Practice Scripts makes an
      // instance unequal to an unset one.
      if (arguments.containsKey("arg_component_name") != that.arguments.containsKey("arg_component_name")) {
        return false;
      }
      if (getArgComponentName() != null ? !getArgComponentName().equals(that.getArgComponentName()) : that.getArgComponentName() != null) {
        return false;
      }
      if (arguments.containsKey("arg_launch_options") != that.arguments.containsKey("arg_launch_options")) {
        return false;
      }
      if (getArgLaunchOptions() != null ? !getArgLaunchOptions().equals(that.getArgLaunchOptions()) : that.getArgLaunchOptions() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // An unset component name hashes as 0.
      result = 31 * result + (getArgComponentName() != null ? getArgComponentName().hashCode() : 0);
      result = 31 * result + (getArgLaunchOptions() != null ? getArgLaunchOptions().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionGlobalNavPracticeScripts setArgComponentName(@NonNull String argComponentName) {
      // Null is rejected, so a present component name is always a string.
      if (argComponentName == null) {
        throw new IllegalArgumentException("Argument \"arg_component_name\" is marked as non-null but was passed a null value.");
      }
      arguments.put("arg_component_name", argComponentName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionGlobalNavPracticeScripts setArgLaunchOptions(Bundle argLaunchOptions) {
      // Null is allowed and overwrites the factory's value.
      arguments.put("arg_launch_options", argLaunchOptions);
      return this;
    }

    @Override
    public int getActionId() {
      // Fixed resource id of the practice-scripts action.
      return R.id.action_global_nav_practice_scripts;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("arg_component_name")) {
        __result.putString("arg_component_name", (String) arguments.get("arg_component_name"));
      } else {
        // The default goes into the Bundle only, and the map keeps the key absent.
        __result.putString("arg_component_name", "Practice Scripts");
      }
      if (arguments.containsKey("arg_launch_options")) {
        Bundle argLaunchOptions = (Bundle) arguments.get("arg_launch_options");
        // Bundle implements Parcelable, so this always uses putParcelable, null included.
        if (Parcelable.class.isAssignableFrom(Bundle.class) || argLaunchOptions == null) {
          __result.putParcelable("arg_launch_options", Parcelable.class.cast(argLaunchOptions));
        } else if (Serializable.class.isAssignableFrom(Bundle.class)) {
          __result.putSerializable("arg_launch_options", Serializable.class.cast(argLaunchOptions));
        } else {
          throw new UnsupportedOperationException(Bundle.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getArgComponentName() {
      // Returns null while unset, because the default exists only in getArguments.
      return (String) arguments.get("arg_component_name");
    }

    @SuppressWarnings("unchecked")
    public Bundle getArgLaunchOptions() {
      return (Bundle) arguments.get("arg_launch_options");
    }

    @Override
    public String toString() {
      return "ActionGlobalNavPracticeScripts(actionId=" + getActionId() + "){"
          + "argComponentName=" + getArgComponentName()
          + ", argLaunchOptions=" + getArgLaunchOptions()
          + "}";
    }
  }

  /**
   * Carries two optional string ids and an optional scroll flag. The ids are always present as
   * keys, while the flag is present only after its setter runs.
   */
  public static class ActionGlobalNavVideo implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionGlobalNavVideo(String categoryId, String seasonId) {
      // Both ids are stored even if null, so their keys are always written to the Bundle.
      arguments.put("categoryId", categoryId);
      arguments.put("seasonId", seasonId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }

      ActionGlobalNavVideo that = (ActionGlobalNavVideo) object;
      if (arguments.containsKey("categoryId") != that.arguments.containsKey("categoryId")) {
        return false;
      }
      if (getCategoryId() != null ? !getCategoryId().equals(that.getCategoryId()) : that.getCategoryId() != null) {
        return false;
      }
      if (arguments.containsKey("seasonId") != that.arguments.containsKey("seasonId")) {
        return false;
      }
      if (getSeasonId() != null ? !getSeasonId().equals(that.getSeasonId()) : that.getSeasonId() != null) {
        return false;
      }
      // The flag is compared by presence and by value. An instance never set and one set to false
      // both read false, yet they are not equal.
      if (arguments.containsKey("scrollToMobileCapture") != that.arguments.containsKey("scrollToMobileCapture")) {
        return false;
      }
      if (getScrollToMobileCapture() != that.getScrollToMobileCapture()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Example with both ids null and the flag false: 1 becomes 31, then 961, then 29791, then
      // 29791 * 31 + actionId. A true flag makes the final result 31 larger.
      int result = 1;
      result = 31 * result + (getCategoryId() != null ? getCategoryId().hashCode() : 0);
      result = 31 * result + (getSeasonId() != null ? getSeasonId().hashCode() : 0);
      result = 31 * result + (getScrollToMobileCapture() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionGlobalNavVideo setCategoryId(String categoryId) {
      arguments.put("categoryId", categoryId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionGlobalNavVideo setSeasonId(String seasonId) {
      arguments.put("seasonId", seasonId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionGlobalNavVideo setScrollToMobileCapture(boolean scrollToMobileCapture) {
      // The primitive is boxed into a Boolean, so once this key is present its value is never
      // null.
      arguments.put("scrollToMobileCapture", scrollToMobileCapture);
      return this;
    }

    @Override
    public int getActionId() {
      // Fixed resource id of the video action.
      return R.id.action_global_nav_video;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("categoryId")) {
        // A null id is written as a null string under its key.
        __result.putString("categoryId", (String) arguments.get("categoryId"));
      }
      if (arguments.containsKey("seasonId")) {
        __result.putString("seasonId", (String) arguments.get("seasonId"));
      }
      if (arguments.containsKey("scrollToMobileCapture")) {
        // The cast unboxes the stored Boolean. It cannot be null here because only
        // setScrollToMobileCapture writes this key, and it does so from a primitive.
        __result.putBoolean("scrollToMobileCapture", (boolean) arguments.get("scrollToMobileCapture"));
      } else {
        // An unset flag is written as false, so the Bundle always holds this key.
        __result.putBoolean("scrollToMobileCapture", false);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public String getCategoryId() {
      return (String) arguments.get("categoryId");
    }

    @SuppressWarnings("unchecked")
    public String getSeasonId() {
      return (String) arguments.get("seasonId");
    }

    @SuppressWarnings("unchecked")
    public boolean getScrollToMobileCapture() {
      // Unset means the default value, false
      Boolean scrollToMobileCapture = (Boolean) arguments.get("scrollToMobileCapture");
      return scrollToMobileCapture != null && scrollToMobileCapture;
    }

    @Override
    public String toString() {
      // Prints the flag through its getter, so an unset flag shows as false.
      return "ActionGlobalNavVideo(actionId=" + getActionId() + "){"
          + "categoryId=" + getCategoryId()
          + ", seasonId=" + getSeasonId()
          + ", scrollToMobileCapture=" + getScrollToMobileCapture()
          + "}";
    }
  }
}
