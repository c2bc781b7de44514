/*
 * Builds the navigation requests that lead away from the timeline screen. Each static method does
 * one of three things: it creates a nested NavDirections holder, it forwards to NavGraphDirections
 * for a global action, or it wraps a bare action id in ActionOnlyNavDirections. Each holder keeps
 * its values in a private HashMap keyed by argument name and rejects null for required arguments
 * in both its constructor and its setters. Its getArguments copies every stored entry into a fresh
 * Bundle, choosing putString, putInt, putBoolean, putParcelable or putSerializable from the
 * declared type. A caller builds a holder, optionally chains setters, and hands it to a
 * NavController, which reads getActionId and getArguments.
 */
package com.elritec.hudroid.feed.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.elritec.base.models.community.logging.LogBaseCommContentProperties;
import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.base.models.video.clipdisplay.ClipDisplayInfo;
import com.elritec.hudroid.NavGraphDirections;
import com.elritec.hudroid.R;
import com.elritec.hudroid.capture.models.CaptureClip;
import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.hudroid.feed.models.db.FeedContent;
import com.elritec.hudroid.feed.models.enums.FollowOrigin;
import com.elritec.hudroid.feed.models.enums.ProfileOrigin;
import com.elritec.hudroid.feed.models.enums.SingleFeedCardType;
import com.elritec.hudroid.feed.ui.FeedUserListFragment.DisplayMode;
import com.elritec.hudroid.video.models.BasicVideoPlayerRequest;
import com.elritec.legacy_playback.ui.deprecated.external.VideoPlayerContent;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds only static factory methods. The holders it returns are mutable value objects whose
 * setters return this. Each call to getArguments builds a new Bundle, so a setter called after a
 * Bundle was taken changes the holder but not that earlier Bundle.
 */
public class TimelineFragmentDirections {
  /**
   * The private constructor means no instance of this class can exist; every member a caller uses
   * is static or a nested class.
   */
  private TimelineFragmentDirections() {
  }

  /**
   * Passes all five values straight to the private constructor. That constructor throws
   * IllegalArgumentException if TimelineType or SingleFeedCardType is null. The other three may be
   * null and are still stored as keys, so they reach the Bundle as null entries rather than being
   * left out.
   */
  @NonNull
  public static ToTimelineFragment toTimelineFragment(@NonNull TimelineType TimelineType,
      @Nullable FeedUserIdDto FeedUserIdDto, @NonNull SingleFeedCardType SingleFeedCardType,
      @Nullable String singleFeedContentId, @Nullable String notFoundErrorMsg) {
    return new ToTimelineFragment(TimelineType, FeedUserIdDto, SingleFeedCardType, singleFeedContentId, notFoundErrorMsg);
  }

  /**
   * Both arguments are required. A null for either one makes the constructor throw
   * IllegalArgumentException, so no holder is returned.
   */
  @NonNull
  public static ToImmersiveFeedFragment toImmersiveFeedFragment(
      @NonNull CommunityContentId communityContentId,
      @NonNull LogBaseCommContentProperties parentProps) {
    return new ToImmersiveFeedFragment(communityContentId, parentProps);
  }

  /**
   * The five object arguments are required and are checked one by one in the constructor. position
   * is a primitive int, so it can never be null, and any value, including a negative one, is
   * stored unchanged.
   */
  @NonNull
  public static ToFeedFullscreenBasicPlayer toFeedFullscreenBasicPlayer(
      @NonNull VideoPlayerContent videoPlayerContent, @NonNull CommunityContentId contentId,
      @NonNull FeedContent feedContent, int position, @NonNull TimelineType timelineType,
      @NonNull FeedUserIdDto feedUserId) {
    return new ToFeedFullscreenBasicPlayer(videoPlayerContent, contentId, feedContent, position, timelineType, feedUserId);
  }

  /**
   * displayMode is required and feedUserId may be null. A null feedUserId is still stored under
   * its key, so getArguments writes it to the Bundle as a null entry through putParcelable.
   */
  @NonNull
  public static ToFeedUserListFragment toFeedUserListFragment(
      @NonNull DisplayMode displayMode, @Nullable FeedUserIdDto feedUserId) {
    return new ToFeedUserListFragment(displayMode, feedUserId);
  }

  /**
   * All four arguments are required. reactionsCount is a raw HashMap, so nothing here checks the
   * types of its keys or values; any map the caller builds is accepted as it stands.
   */
  @NonNull
  public static ToWhoReactedFragment toWhoReactedFragment(
      @NonNull CommunityContentId communityContentId, @NonNull FollowOrigin followOrigin,
      @NonNull ProfileOrigin profileOrigin, @NonNull HashMap reactionsCount) {
    return new ToWhoReactedFragment(communityContentId, followOrigin, profileOrigin, reactionsCount);
  }

  /**
   * Takes the same five arguments, with the same nullability, as toTimelineFragment. The request
   * object comes from NavGraphDirections, though, so its action id and Bundle layout are defined
   * there rather than by ToTimelineFragment.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalNavHome actionGlobalNavHome(
      @NonNull TimelineType TimelineType, @Nullable FeedUserIdDto FeedUserIdDto,
      @NonNull SingleFeedCardType SingleFeedCardType, @Nullable String singleFeedContentId,
      @Nullable String notFoundErrorMsg) {
    return NavGraphDirections.actionGlobalNavHome(TimelineType, FeedUserIdDto, SingleFeedCardType, singleFeedContentId, notFoundErrorMsg);
  }

  /**
   * For a global action that has no arguments, this returns whatever NavGraphDirections gives
   * back, typed as plain NavDirections. A caller can use only getActionId and getArguments on the
   * result.
   */
  @NonNull
  public static NavDirections actionGlobalNavPlaybook() {
    return NavGraphDirections.actionGlobalNavPlaybook();
  }

  @NonNull
  public static NavDirections actionGlobalNavPlaybookAthlete() {
    return NavGraphDirections.actionGlobalNavPlaybookAthlete();
  }

  /**
   * Forwards both ids unchanged to NavGraphDirections, which builds the request and decides how
   * the two strings are laid out in its Bundle.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalNavVideo actionGlobalNavVideo(
      @NonNull String categoryId, @NonNull String seasonId) {
    return NavGraphDirections.actionGlobalNavVideo(categoryId, seasonId);
  }

  @NonNull
  public static NavDirections actionGlobalNavLibrary() {
    return NavGraphDirections.actionGlobalNavLibrary();
  }

  @NonNull
  public static NavDirections actionGlobalNavHighlights() {
    return NavGraphDirections.actionGlobalNavHighlights();
  }

  /**
   * argLaunchOptions is a whole Bundle, passed through to NavGraphDirections unchanged. The
   * annotation allows null.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalNavPracticeScripts actionGlobalNavPracticeScripts(
      @Nullable Bundle argLaunchOptions) {
    return NavGraphDirections.actionGlobalNavPracticeScripts(argLaunchOptions);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalNavMessages actionGlobalNavMessages(
      @Nullable Bundle argLaunchOptions) {
    return NavGraphDirections.actionGlobalNavMessages(argLaunchOptions);
  }

  @NonNull
  public static NavDirections actionGlobalNavCapture() {
    return NavGraphDirections.actionGlobalNavCapture();
  }

  @NonNull
  public static NavDirections actionGlobalNavDirectExchanges() {
    return NavGraphDirections.actionGlobalNavDirectExchanges();
  }

  @NonNull
  public static NavDirections actionGlobalNavNotifications() {
    return NavGraphDirections.actionGlobalNavNotifications();
  }

  /**
   * ActionOnlyNavDirections carries only the action id and returns an empty Bundle from
   * getArguments, so the destination receives no arguments from this request.
   */
  @NonNull
  public static NavDirections toSuggestionsFragment() {
    return new ActionOnlyNavDirections(R.id.toSuggestionsFragment);
  }

  /**
   * url must not be null. An empty string passes the null check and is stored as it stands,
   * because nothing here parses or validates the text.
   */
  @NonNull
  public static ToBasicWebViewFragment toBasicWebViewFragment(@NonNull String url) {
    return new ToBasicWebViewFragment(url);
  }

  /**
   * Both strings are required. They are kept under two separate keys, and nothing in this class
   * joins the suffix to any base address.
   */
  @NonNull
  public static ToHudlLinkWebViewFragment toHudlLinkWebViewFragment(
      @NonNull String urlSuffix, @NonNull String feedLinkTeamId) {
    return new ToHudlLinkWebViewFragment(urlSuffix, feedLinkTeamId);
  }

  /**
   * Nothing is null-checked here or in the constructor. The two ints and two booleans are boxed
   * into the map, so all thirteen keys are present from the moment the holder is built.
   */
  @NonNull
  public static ToVideoManagerFragment toVideoManagerFragment(@Nullable String teamId,
      @Nullable String playlistId, @Nullable String gameId, @Nullable String seasonId, int clipCount,
      int playMode, @Nullable Parcelable highlightData, @Nullable CaptureClip captureClipData,
      @Nullable ClipDisplayInfo playbookExampleClipData,
      @Nullable BasicVideoPlayerRequest videoPlayerRequestData, @Nullable HashMap logData,
      boolean shouldBlackenBackground, boolean isFromHighlightsManagement) {
    return new ToVideoManagerFragment(teamId, playlistId, gameId, seasonId, clipCount, playMode, highlightData, captureClipData, playbookExampleClipData, videoPlayerRequestData, logData, shouldBlackenBackground, isFromHighlightsManagement);
  }

  /**
   * Built the same way as toSuggestionsFragment. No holder class is needed because this action
   * takes no arguments.
   */
  @NonNull
  public static NavDirections toAthleteManageProfileWebViewFragment() {
    return new ActionOnlyNavDirections(R.id.toAthleteManageProfileWebViewFragment);
  }

  /**
   * Carries the five timeline arguments for R.id.toTimelineFragment. The map is the single store
   * behind the getters, getArguments, equals, hashCode and toString, so one setter call changes
   * what all of them report.
   */
  public static class ToTimelineFragment implements NavDirections {
    /**
     * Raw HashMap keyed by argument name. These key strings must match the keys the receiving
     * screen reads from the Bundle, and case matters: this class uses "TimelineType", while
     * ToFeedFullscreenBasicPlayer uses lower-case "timelineType".
     */
    private final HashMap arguments = new HashMap();

    /**
     * The null checks are interleaved with the puts, in argument order. If SingleFeedCardType is
     * null, the exception comes after two entries are already stored, but the partly built object
     * is never returned to anyone.
     */
    private ToTimelineFragment(@NonNull TimelineType TimelineType,
        @Nullable FeedUserIdDto FeedUserIdDto, @NonNull SingleFeedCardType SingleFeedCardType,
        @Nullable String singleFeedContentId, @Nullable String notFoundErrorMsg) {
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
     * Checks before writing, so a rejected null leaves the earlier TimelineType in place.
     * Returning this lets calls chain, for example
     * toTimelineFragment(...).setSingleFeedContentId(id).setNotFoundErrorMsg(msg).
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public ToTimelineFragment setTimelineType(@NonNull TimelineType TimelineType) {
      if (TimelineType == null) {
        throw new IllegalArgumentException("Argument \"TimelineType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("TimelineType", TimelineType);
      return this;
    }

    /**
     * Accepts null and overwrites any earlier value. The key stays present, so getArguments still
     * writes a FeedUserIdDto entry, holding null.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public ToTimelineFragment setFeedUserIdDto(@Nullable FeedUserIdDto FeedUserIdDto) {
      this.arguments.put("FeedUserIdDto", FeedUserIdDto);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToTimelineFragment setSingleFeedCardType(
        @NonNull SingleFeedCardType SingleFeedCardType) {
      if (SingleFeedCardType == null) {
        throw new IllegalArgumentException("Argument \"SingleFeedCardType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("SingleFeedCardType", SingleFeedCardType);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToTimelineFragment setSingleFeedContentId(@Nullable String singleFeedContentId) {
      this.arguments.put("singleFeedContentId", singleFeedContentId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToTimelineFragment setNotFoundErrorMsg(@Nullable String notFoundErrorMsg) {
      this.arguments.put("notFoundErrorMsg", notFoundErrorMsg);
      return this;
    }

    /**
     * Builds a new Bundle from the current map on every call. A key is written only when the map
     * contains it; because the constructor stores all five, all five are always written.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("TimelineType")) {
        TimelineType TimelineType = (TimelineType) arguments.get("TimelineType");
        // The Bundle method is chosen by the declared class, not by the runtime object. A
        // Parcelable type goes through putParcelable; otherwise a Serializable type goes through
        // putSerializable. A null value always takes the putParcelable branch and is stored as a
        // null entry. A type that is neither throws UnsupportedOperationException here, when
        // navigation reads the arguments, not when the holder is built.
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
      // Strings need no type test: putString takes the value directly, null included.
      if (arguments.containsKey("singleFeedContentId")) {
        __result.putString("singleFeedContentId", (String) arguments.get("singleFeedContentId"));
      }
      if (arguments.containsKey("notFoundErrorMsg")) {
        __result.putString("notFoundErrorMsg", (String) arguments.get("notFoundErrorMsg"));
      }
      return __result;
    }

    /**
     * Fixed resource id of this navigation action. equals and hashCode both fold it in, even
     * though every instance of this class returns the same id.
     */
    @Override
    @IdRes
    public int getActionId() {
      return R.id.toTimelineFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public TimelineType getTimelineType() {
      return (TimelineType) arguments.get("TimelineType");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public FeedUserIdDto getFeedUserIdDto() {
      return (FeedUserIdDto) arguments.get("FeedUserIdDto");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SingleFeedCardType getSingleFeedCardType() {
      return (SingleFeedCardType) arguments.get("SingleFeedCardType");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getSingleFeedContentId() {
      return (String) arguments.get("singleFeedContentId");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getNotFoundErrorMsg() {
      return (String) arguments.get("notFoundErrorMsg");
    }

    /**
     * Compares two instances of exactly the same class, key by key. It first checks that the key
     * is present on both sides, then compares the values with a null-safe equals, and finally
     * compares the action id. Every key is stored by the constructor, so the presence checks
     * always agree and the result depends only on the values.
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
      // FeedUserIdDto may be null here. Two nulls count as equal; a null on one side and a value
      // on the other do not.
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
     * Folds the values with a multiplier of 31, in the same order that equals compares them, using
     * 0 for null, so two equal holders give the same hash. When FeedUserIdDto, singleFeedContentId
     * and notFoundErrorMsg are all null, those three steps only multiply the running result by 31.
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
     * Reads each value through its getter and prints it with that value's own toString. A null
     * prints as the text null.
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
   * Carries a content id and a logging-properties object for R.id.toImmersiveFeedFragment. Both
   * are required by the constructor and by both setters, so neither getter can return null.
   */
  public static class ToImmersiveFeedFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * If communityContentId is null, the check fires before anything is stored. If only
     * parentProps is null, the content id has already been stored, but construction still fails
     * and no holder is returned.
     */
    private ToImmersiveFeedFragment(@NonNull CommunityContentId communityContentId,
        @NonNull LogBaseCommContentProperties parentProps) {
      if (communityContentId == null) {
        throw new IllegalArgumentException("Argument \"communityContentId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("communityContentId", communityContentId);
      if (parentProps == null) {
        throw new IllegalArgumentException("Argument \"parentProps\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parentProps", parentProps);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToImmersiveFeedFragment setCommunityContentId(
        @NonNull CommunityContentId communityContentId) {
      if (communityContentId == null) {
        throw new IllegalArgumentException("Argument \"communityContentId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("communityContentId", communityContentId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToImmersiveFeedFragment setParentProps(
        @NonNull LogBaseCommContentProperties parentProps) {
      if (parentProps == null) {
        throw new IllegalArgumentException("Argument \"parentProps\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("parentProps", parentProps);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("communityContentId")) {
        CommunityContentId communityContentId = (CommunityContentId) arguments.get("communityContentId");
        // Each value follows the same declared-type rule as in ToTimelineFragment. A class that
        // implements neither Parcelable nor Serializable makes getArguments throw
        // UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(CommunityContentId.class) || communityContentId == null) {
          __result.putParcelable("communityContentId", Parcelable.class.cast(communityContentId));
        } else if (Serializable.class.isAssignableFrom(CommunityContentId.class)) {
          __result.putSerializable("communityContentId", Serializable.class.cast(communityContentId));
        } else {
          throw new UnsupportedOperationException(CommunityContentId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("parentProps")) {
        LogBaseCommContentProperties parentProps = (LogBaseCommContentProperties) arguments.get("parentProps");
        if (Parcelable.class.isAssignableFrom(LogBaseCommContentProperties.class) || parentProps == null) {
          __result.putParcelable("parentProps", Parcelable.class.cast(parentProps));
        } else if (Serializable.class.isAssignableFrom(LogBaseCommContentProperties.class)) {
          __result.putSerializable("parentProps", Serializable.class.cast(parentProps));
        } else {
          throw new UnsupportedOperationException(LogBaseCommContentProperties.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.toImmersiveFeedFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public CommunityContentId getCommunityContentId() {
      return (CommunityContentId) arguments.get("communityContentId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public LogBaseCommContentProperties getParentProps() {
      return (LogBaseCommContentProperties) arguments.get("parentProps");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToImmersiveFeedFragment that = (ToImmersiveFeedFragment) object;
      if (arguments.containsKey("communityContentId") != that.arguments.containsKey("communityContentId")) {
        return false;
      }
      if (getCommunityContentId() != null ? !getCommunityContentId().equals(that.getCommunityContentId()) : that.getCommunityContentId() != null) {
        return false;
      }
      // parentProps takes part in equality, so two requests for the same content that carry
      // different logging properties are not equal.
      if (arguments.containsKey("parentProps") != that.arguments.containsKey("parentProps")) {
        return false;
      }
      if (getParentProps() != null ? !getParentProps().equals(that.getParentProps()) : that.getParentProps() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * The fold works out to result = 31*(31*(31 + h1) + h2) + actionId, where h1 is the content
     * id's hash and h2 is the hash of parentProps.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getCommunityContentId() != null ? getCommunityContentId().hashCode() : 0);
      result = 31 * result + (getParentProps() != null ? getParentProps().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToImmersiveFeedFragment(actionId=" + getActionId() + "){"
          + "communityContentId=" + getCommunityContentId()
          + ", parentProps=" + getParentProps()
          + "}";
    }
  }

  /**
   * Carries six values for R.id.toFeedFullscreenBasicPlayer. The five objects are required and
   * position is a primitive, so once construction succeeds, no getter returns null.
   */
  public static class ToFeedFullscreenBasicPlayer implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToFeedFullscreenBasicPlayer(@NonNull VideoPlayerContent videoPlayerContent,
        @NonNull CommunityContentId contentId, @NonNull FeedContent feedContent, int position,
        @NonNull TimelineType timelineType, @NonNull FeedUserIdDto feedUserId) {
      if (videoPlayerContent == null) {
        throw new IllegalArgumentException("Argument \"videoPlayerContent\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("videoPlayerContent", videoPlayerContent);
      if (contentId == null) {
        throw new IllegalArgumentException("Argument \"contentId \" is marked as non-null but was passed a null value.");
      }
      // The content id is stored under "contentId " with a trailing space. The constructor, the
      // setter, getArguments, the getter and equals all use this exact string, so a screen reading
      // the Bundle must use the same string; a lookup of "contentId" without the space returns no
      // value.
      this.arguments.put("contentId ", contentId);
      if (feedContent == null) {
        throw new IllegalArgumentException("Argument \"feedContent\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("feedContent", feedContent);
      // position is autoboxed to an Integer. The constructor always stores it, so the unboxing
      // done in getPosition and getArguments never meets null.
      this.arguments.put("position", position);
      if (timelineType == null) {
        throw new IllegalArgumentException("Argument \"timelineType\" is marked as non-null but was passed a null value.");
      }
      // This key is lower-case "timelineType". It is a different Bundle key from the
      // "TimelineType" that ToTimelineFragment writes.
      this.arguments.put("timelineType", timelineType);
      if (feedUserId == null) {
        throw new IllegalArgumentException("Argument \"feedUserId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("feedUserId", feedUserId);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToFeedFullscreenBasicPlayer setVideoPlayerContent(
        @NonNull VideoPlayerContent videoPlayerContent) {
      if (videoPlayerContent == null) {
        throw new IllegalArgumentException("Argument \"videoPlayerContent\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("videoPlayerContent", videoPlayerContent);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToFeedFullscreenBasicPlayer setContentId(@NonNull CommunityContentId contentId) {
      if (contentId == null) {
        throw new IllegalArgumentException("Argument \"contentId \" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("contentId ", contentId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToFeedFullscreenBasicPlayer setFeedContent(@NonNull FeedContent feedContent) {
      if (feedContent == null) {
        throw new IllegalArgumentException("Argument \"feedContent\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("feedContent", feedContent);
      return this;
    }

    /**
     * There is no range check. Any int, including -1 or an index past the end of a list, is stored
     * as given.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public ToFeedFullscreenBasicPlayer setPosition(int position) {
      this.arguments.put("position", position);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToFeedFullscreenBasicPlayer setTimelineType(@NonNull TimelineType timelineType) {
      if (timelineType == null) {
        throw new IllegalArgumentException("Argument \"timelineType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("timelineType", timelineType);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToFeedFullscreenBasicPlayer setFeedUserId(@NonNull FeedUserIdDto feedUserId) {
      if (feedUserId == null) {
        throw new IllegalArgumentException("Argument \"feedUserId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("feedUserId", feedUserId);
      return this;
    }

    /**
     * Writes six entries: the five objects go through the declared-type rule, and position goes
     * through putInt. The content id keeps its trailing-space key in the Bundle as well.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("videoPlayerContent")) {
        VideoPlayerContent videoPlayerContent = (VideoPlayerContent) arguments.get("videoPlayerContent");
        if (Parcelable.class.isAssignableFrom(VideoPlayerContent.class) || videoPlayerContent == null) {
          __result.putParcelable("videoPlayerContent", Parcelable.class.cast(videoPlayerContent));
        } else if (Serializable.class.isAssignableFrom(VideoPlayerContent.class)) {
          __result.putSerializable("videoPlayerContent", Serializable.class.cast(videoPlayerContent));
        } else {
          throw new UnsupportedOperationException(VideoPlayerContent.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("contentId ")) {
        CommunityContentId contentId = (CommunityContentId) arguments.get("contentId ");
        if (Parcelable.class.isAssignableFrom(CommunityContentId.class) || contentId == null) {
          __result.putParcelable("contentId ", Parcelable.class.cast(contentId));
        } else if (Serializable.class.isAssignableFrom(CommunityContentId.class)) {
          __result.putSerializable("contentId ", Serializable.class.cast(contentId));
        } else {
          throw new UnsupportedOperationException(CommunityContentId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("feedContent")) {
        FeedContent feedContent = (FeedContent) arguments.get("feedContent");
        if (Parcelable.class.isAssignableFrom(FeedContent.class) || feedContent == null) {
          __result.putParcelable("feedContent", Parcelable.class.cast(feedContent));
        } else if (Serializable.class.isAssignableFrom(FeedContent.class)) {
          __result.putSerializable("feedContent", Serializable.class.cast(feedContent));
        } else {
          throw new UnsupportedOperationException(FeedContent.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("position")) {
        // Casting the Object to int unboxes the stored Integer. This is safe because the key is
        // always present and never holds null.
        __result.putInt("position", (int) arguments.get("position"));
      }
      if (arguments.containsKey("timelineType")) {
        TimelineType timelineType = (TimelineType) arguments.get("timelineType");
        if (Parcelable.class.isAssignableFrom(TimelineType.class) || timelineType == null) {
          __result.putParcelable("timelineType", Parcelable.class.cast(timelineType));
        } else if (Serializable.class.isAssignableFrom(TimelineType.class)) {
          __result.putSerializable("timelineType", Serializable.class.cast(timelineType));
        } else {
          throw new UnsupportedOperationException(TimelineType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("feedUserId")) {
        FeedUserIdDto feedUserId = (FeedUserIdDto) arguments.get("feedUserId");
        if (Parcelable.class.isAssignableFrom(FeedUserIdDto.class) || feedUserId == null) {
          __result.putParcelable("feedUserId", Parcelable.class.cast(feedUserId));
        } else if (Serializable.class.isAssignableFrom(FeedUserIdDto.class)) {
          __result.putSerializable("feedUserId", Serializable.class.cast(feedUserId));
        } else {
          throw new UnsupportedOperationException(FeedUserIdDto.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.toFeedFullscreenBasicPlayer;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public VideoPlayerContent getVideoPlayerContent() {
      return (VideoPlayerContent) arguments.get("videoPlayerContent");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public CommunityContentId getContentId() {
      return (CommunityContentId) arguments.get("contentId ");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FeedContent getFeedContent() {
      return (FeedContent) arguments.get("feedContent");
    }

    @SuppressWarnings("unchecked")
    public int getPosition() {
      return (int) arguments.get("position");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public TimelineType getTimelineType() {
      return (TimelineType) arguments.get("timelineType");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FeedUserIdDto getFeedUserId() {
      return (FeedUserIdDto) arguments.get("feedUserId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToFeedFullscreenBasicPlayer that = (ToFeedFullscreenBasicPlayer) object;
      if (arguments.containsKey("videoPlayerContent") != that.arguments.containsKey("videoPlayerContent")) {
        return false;
      }
      if (getVideoPlayerContent() != null ? !getVideoPlayerContent().equals(that.getVideoPlayerContent()) : that.getVideoPlayerContent() != null) {
        return false;
      }
      if (arguments.containsKey("contentId ") != that.arguments.containsKey("contentId ")) {
        return false;
      }
      if (getContentId() != null ? !getContentId().equals(that.getContentId()) : that.getContentId() != null) {
        return false;
      }
      if (arguments.containsKey("feedContent") != that.arguments.containsKey("feedContent")) {
        return false;
      }
      if (getFeedContent() != null ? !getFeedContent().equals(that.getFeedContent()) : that.getFeedContent() != null) {
        return false;
      }
      if (arguments.containsKey("position") != that.arguments.containsKey("position")) {
        return false;
      }
      // position compares as a primitive int, so it needs no null handling, unlike the object
      // values around it.
      if (getPosition() != that.getPosition()) {
        return false;
      }
      if (arguments.containsKey("timelineType") != that.arguments.containsKey("timelineType")) {
        return false;
      }
      if (getTimelineType() != null ? !getTimelineType().equals(that.getTimelineType()) : that.getTimelineType() != null) {
        return false;
      }
      if (arguments.containsKey("feedUserId") != that.arguments.containsKey("feedUserId")) {
        return false;
      }
      if (getFeedUserId() != null ? !getFeedUserId().equals(that.getFeedUserId()) : that.getFeedUserId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * position adds its raw int value. For example, if each object hash were 0 and position were
     * 3, the first four steps give 31, 961, 29791, and then 29791*31+3 = 923524, before
     * timelineType, feedUserId and the action id are folded in.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getVideoPlayerContent() != null ? getVideoPlayerContent().hashCode() : 0);
      result = 31 * result + (getContentId() != null ? getContentId().hashCode() : 0);
      result = 31 * result + (getFeedContent() != null ? getFeedContent().hashCode() : 0);
      result = 31 * result + getPosition();
      result = 31 * result + (getTimelineType() != null ? getTimelineType().hashCode() : 0);
      result = 31 * result + (getFeedUserId() != null ? getFeedUserId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The label prints contentId without the trailing space. This affects only the text; the map
      // key keeps its space.
      return "ToFeedFullscreenBasicPlayer(actionId=" + getActionId() + "){"
          + "videoPlayerContent=" + getVideoPlayerContent()
          + ", contentId=" + getContentId()
          + ", feedContent=" + getFeedContent()
          + ", position=" + getPosition()
          + ", timelineType=" + getTimelineType()
          + ", feedUserId=" + getFeedUserId()
          + "}";
    }
  }

  /**
   * Carries a required display mode and an optional user id for R.id.toFeedUserListFragment.
   */
  public static class ToFeedUserListFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToFeedUserListFragment(@NonNull DisplayMode displayMode,
        @Nullable FeedUserIdDto feedUserId) {
      if (displayMode == null) {
        throw new IllegalArgumentException("Argument \"displayMode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("displayMode", displayMode);
      // A null feedUserId is stored as a real entry rather than left out, so containsKey stays
      // true and the Bundle gets a null value under this key.
      this.arguments.put("feedUserId", feedUserId);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToFeedUserListFragment setDisplayMode(@NonNull DisplayMode displayMode) {
      if (displayMode == null) {
        throw new IllegalArgumentException("Argument \"displayMode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("displayMode", displayMode);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToFeedUserListFragment setFeedUserId(@Nullable FeedUserIdDto feedUserId) {
      this.arguments.put("feedUserId", feedUserId);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // DisplayMode is the nested type imported from FeedUserListFragment. It goes through the
      // same Parcelable-or-Serializable test as every other object argument.
      if (arguments.containsKey("displayMode")) {
        DisplayMode displayMode = (DisplayMode) arguments.get("displayMode");
        if (Parcelable.class.isAssignableFrom(DisplayMode.class) || displayMode == null) {
          __result.putParcelable("displayMode", Parcelable.class.cast(displayMode));
        } else if (Serializable.class.isAssignableFrom(DisplayMode.class)) {
          __result.putSerializable("displayMode", Serializable.class.cast(displayMode));
        } else {
          throw new UnsupportedOperationException(DisplayMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("feedUserId")) {
        FeedUserIdDto feedUserId = (FeedUserIdDto) arguments.get("feedUserId");
        if (Parcelable.class.isAssignableFrom(FeedUserIdDto.class) || feedUserId == null) {
          __result.putParcelable("feedUserId", Parcelable.class.cast(feedUserId));
        } else if (Serializable.class.isAssignableFrom(FeedUserIdDto.class)) {
          __result.putSerializable("feedUserId", Serializable.class.cast(feedUserId));
        } else {
          throw new UnsupportedOperationException(FeedUserIdDto.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.toFeedUserListFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public DisplayMode getDisplayMode() {
      return (DisplayMode) arguments.get("displayMode");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public FeedUserIdDto getFeedUserId() {
      return (FeedUserIdDto) arguments.get("feedUserId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToFeedUserListFragment that = (ToFeedUserListFragment) object;
      if (arguments.containsKey("displayMode") != that.arguments.containsKey("displayMode")) {
        return false;
      }
      if (getDisplayMode() != null ? !getDisplayMode().equals(that.getDisplayMode()) : that.getDisplayMode() != null) {
        return false;
      }
      if (arguments.containsKey("feedUserId") != that.arguments.containsKey("feedUserId")) {
        return false;
      }
      if (getFeedUserId() != null ? !getFeedUserId().equals(that.getFeedUserId()) : that.getFeedUserId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * The result is 31*(31*(31 + hash of displayMode) + hash of feedUserId, or 0 if it is null) +
     * actionId.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getDisplayMode() != null ? getDisplayMode().hashCode() : 0);
      result = 31 * result + (getFeedUserId() != null ? getFeedUserId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToFeedUserListFragment(actionId=" + getActionId() + "){"
          + "displayMode=" + getDisplayMode()
          + ", feedUserId=" + getFeedUserId()
          + "}";
    }
  }

  /**
   * Carries four required values for R.id.toWhoReactedFragment. The reactions map is a raw
   * HashMap, so the compiler checks neither its key types nor its value types.
   */
  public static class ToWhoReactedFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToWhoReactedFragment(@NonNull CommunityContentId communityContentId,
        @NonNull FollowOrigin followOrigin, @NonNull ProfileOrigin profileOrigin,
        @NonNull HashMap reactionsCount) {
      if (communityContentId == null) {
        throw new IllegalArgumentException("Argument \"communityContentId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("communityContentId", communityContentId);
      if (followOrigin == null) {
        throw new IllegalArgumentException("Argument \"followOrigin\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("followOrigin", followOrigin);
      if (profileOrigin == null) {
        throw new IllegalArgumentException("Argument \"profileOrigin\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profileOrigin", profileOrigin);
      if (reactionsCount == null) {
        throw new IllegalArgumentException("Argument \"reactionsCount\" is marked as non-null but was passed a null value.");
      }
      // The map is stored by reference. Later changes the caller makes to its own map show up in
      // getReactionsCount, equals and hashCode of this holder.
      this.arguments.put("reactionsCount", reactionsCount);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToWhoReactedFragment setCommunityContentId(
        @NonNull CommunityContentId communityContentId) {
      if (communityContentId == null) {
        throw new IllegalArgumentException("Argument \"communityContentId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("communityContentId", communityContentId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToWhoReactedFragment setFollowOrigin(@NonNull FollowOrigin followOrigin) {
      if (followOrigin == null) {
        throw new IllegalArgumentException("Argument \"followOrigin\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("followOrigin", followOrigin);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToWhoReactedFragment setProfileOrigin(@NonNull ProfileOrigin profileOrigin) {
      if (profileOrigin == null) {
        throw new IllegalArgumentException("Argument \"profileOrigin\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profileOrigin", profileOrigin);
      return this;
    }

    /**
     * Like the constructor, this rejects null but accepts an empty map. An empty map is stored and
     * written to the Bundle like any other.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public ToWhoReactedFragment setReactionsCount(@NonNull HashMap reactionsCount) {
      if (reactionsCount == null) {
        throw new IllegalArgumentException("Argument \"reactionsCount\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("reactionsCount", reactionsCount);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("communityContentId")) {
        CommunityContentId communityContentId = (CommunityContentId) arguments.get("communityContentId");
        if (Parcelable.class.isAssignableFrom(CommunityContentId.class) || communityContentId == null) {
          __result.putParcelable("communityContentId", Parcelable.class.cast(communityContentId));
        } else if (Serializable.class.isAssignableFrom(CommunityContentId.class)) {
          __result.putSerializable("communityContentId", Serializable.class.cast(communityContentId));
        } else {
          throw new UnsupportedOperationException(CommunityContentId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("followOrigin")) {
        FollowOrigin followOrigin = (FollowOrigin) arguments.get("followOrigin");
        if (Parcelable.class.isAssignableFrom(FollowOrigin.class) || followOrigin == null) {
          __result.putParcelable("followOrigin", Parcelable.class.cast(followOrigin));
        } else if (Serializable.class.isAssignableFrom(FollowOrigin.class)) {
          __result.putSerializable("followOrigin", Serializable.class.cast(followOrigin));
        } else {
          throw new UnsupportedOperationException(FollowOrigin.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("profileOrigin")) {
        ProfileOrigin profileOrigin = (ProfileOrigin) arguments.get("profileOrigin");
        if (Parcelable.class.isAssignableFrom(ProfileOrigin.class) || profileOrigin == null) {
          __result.putParcelable("profileOrigin", Parcelable.class.cast(profileOrigin));
        } else if (Serializable.class.isAssignableFrom(ProfileOrigin.class)) {
          __result.putSerializable("profileOrigin", Serializable.class.cast(profileOrigin));
        } else {
          throw new UnsupportedOperationException(ProfileOrigin.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("reactionsCount")) {
        HashMap reactionsCount = (HashMap) arguments.get("reactionsCount");
        // HashMap does not implement Parcelable but does implement Serializable. A non-null map
        // therefore always takes the putSerializable branch, and the UnsupportedOperationException
        // branch cannot be reached for it.
        if (Parcelable.class.isAssignableFrom(HashMap.class) || reactionsCount == null) {
          __result.putParcelable("reactionsCount", Parcelable.class.cast(reactionsCount));
        } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
          __result.putSerializable("reactionsCount", Serializable.class.cast(reactionsCount));
        } else {
          throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.toWhoReactedFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public CommunityContentId getCommunityContentId() {
      return (CommunityContentId) arguments.get("communityContentId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public FollowOrigin getFollowOrigin() {
      return (FollowOrigin) arguments.get("followOrigin");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ProfileOrigin getProfileOrigin() {
      return (ProfileOrigin) arguments.get("profileOrigin");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public HashMap getReactionsCount() {
      return (HashMap) arguments.get("reactionsCount");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToWhoReactedFragment that = (ToWhoReactedFragment) object;
      if (arguments.containsKey("communityContentId") != that.arguments.containsKey("communityContentId")) {
        return false;
      }
      if (getCommunityContentId() != null ? !getCommunityContentId().equals(that.getCommunityContentId()) : that.getCommunityContentId() != null) {
        return false;
      }
      if (arguments.containsKey("followOrigin") != that.arguments.containsKey("followOrigin")) {
        return false;
      }
      if (getFollowOrigin() != null ? !getFollowOrigin().equals(that.getFollowOrigin()) : that.getFollowOrigin() != null) {
        return false;
      }
      if (arguments.containsKey("profileOrigin") != that.arguments.containsKey("profileOrigin")) {
        return false;
      }
      if (getProfileOrigin() != null ? !getProfileOrigin().equals(that.getProfileOrigin()) : that.getProfileOrigin() != null) {
        return false;
      }
      if (arguments.containsKey("reactionsCount") != that.arguments.containsKey("reactionsCount")) {
        return false;
      }
      // Map equality follows HashMap.equals: the two maps must have the same keys with equal
      // values, whatever order the entries were inserted in.
      if (getReactionsCount() != null ? !getReactionsCount().equals(that.getReactionsCount()) : that.getReactionsCount() != null) {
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
      result = 31 * result + (getCommunityContentId() != null ? getCommunityContentId().hashCode() : 0);
      result = 31 * result + (getFollowOrigin() != null ? getFollowOrigin().hashCode() : 0);
      result = 31 * result + (getProfileOrigin() != null ? getProfileOrigin().hashCode() : 0);
      // HashMap.hashCode sums the hashes of its entries, so this holder's hash changes whenever
      // the stored map changes. A holder kept in a hashed collection must not have its map altered
      // afterwards.
      result = 31 * result + (getReactionsCount() != null ? getReactionsCount().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToWhoReactedFragment(actionId=" + getActionId() + "){"
          + "communityContentId=" + getCommunityContentId()
          + ", followOrigin=" + getFollowOrigin()
          + ", profileOrigin=" + getProfileOrigin()
          + ", reactionsCount=" + getReactionsCount()
          + "}";
    }
  }

  /**
   * Carries one required url string for R.id.toBasicWebViewFragment.
   */
  public static class ToBasicWebViewFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToBasicWebViewFragment(@NonNull String url) {
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToBasicWebViewFragment setUrl(@NonNull String url) {
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("url")) {
        // The url is written with putString exactly as stored; nothing here parses, trims or
        // validates it.
        __result.putString("url", (String) arguments.get("url"));
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.toBasicWebViewFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUrl() {
      return (String) arguments.get("url");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToBasicWebViewFragment that = (ToBasicWebViewFragment) object;
      if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
        return false;
      }
      if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * With url "a", whose hash is 97, the first step gives 31*1+97 = 128 and the second gives
     * 128*31 + actionId = 3968 + actionId.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToBasicWebViewFragment(actionId=" + getActionId() + "){"
          + "url=" + getUrl()
          + "}";
    }
  }

  /**
   * Carries two required strings for R.id.toHudlLinkWebViewFragment. They stay in two separate
   * Bundle entries.
   */
  public static class ToHudlLinkWebViewFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * urlSuffix is checked first. If only feedLinkTeamId is null, urlSuffix has already been
     * stored when the exception is thrown, but the holder is discarded.
     */
    private ToHudlLinkWebViewFragment(@NonNull String urlSuffix,
        @NonNull String feedLinkTeamId) {
      if (urlSuffix == null) {
        throw new IllegalArgumentException("Argument \"urlSuffix\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("urlSuffix", urlSuffix);
      if (feedLinkTeamId == null) {
        throw new IllegalArgumentException("Argument \"feedLinkTeamId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("feedLinkTeamId", feedLinkTeamId);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToHudlLinkWebViewFragment setUrlSuffix(@NonNull String urlSuffix) {
      if (urlSuffix == null) {
        throw new IllegalArgumentException("Argument \"urlSuffix\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("urlSuffix", urlSuffix);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToHudlLinkWebViewFragment setFeedLinkTeamId(@NonNull String feedLinkTeamId) {
      if (feedLinkTeamId == null) {
        throw new IllegalArgumentException("Argument \"feedLinkTeamId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("feedLinkTeamId", feedLinkTeamId);
      return this;
    }

    /**
     * Both values are strings, so they go straight through putString with no type test.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("urlSuffix")) {
        __result.putString("urlSuffix", (String) arguments.get("urlSuffix"));
      }
      if (arguments.containsKey("feedLinkTeamId")) {
        __result.putString("feedLinkTeamId", (String) arguments.get("feedLinkTeamId"));
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.toHudlLinkWebViewFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getUrlSuffix() {
      return (String) arguments.get("urlSuffix");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getFeedLinkTeamId() {
      return (String) arguments.get("feedLinkTeamId");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToHudlLinkWebViewFragment that = (ToHudlLinkWebViewFragment) object;
      if (arguments.containsKey("urlSuffix") != that.arguments.containsKey("urlSuffix")) {
        return false;
      }
      if (getUrlSuffix() != null ? !getUrlSuffix().equals(that.getUrlSuffix()) : that.getUrlSuffix() != null) {
        return false;
      }
      if (arguments.containsKey("feedLinkTeamId") != that.arguments.containsKey("feedLinkTeamId")) {
        return false;
      }
      if (getFeedLinkTeamId() != null ? !getFeedLinkTeamId().equals(that.getFeedLinkTeamId()) : that.getFeedLinkTeamId() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * urlSuffix folds in before feedLinkTeamId. Swapping the two strings between the fields
     * therefore usually changes the hash, because the first one is multiplied by 31 an extra time.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getUrlSuffix() != null ? getUrlSuffix().hashCode() : 0);
      result = 31 * result + (getFeedLinkTeamId() != null ? getFeedLinkTeamId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ToHudlLinkWebViewFragment(actionId=" + getActionId() + "){"
          + "urlSuffix=" + getUrlSuffix()
          + ", feedLinkTeamId=" + getFeedLinkTeamId()
          + "}";
    }
  }

  /**
   * Carries thirteen values for R.id.toVideoManagerFragment. No constructor or setter rejects any
   * of them, so every combination, all nulls included, builds a holder and a Bundle.
   */
  public static class ToVideoManagerFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToVideoManagerFragment(@Nullable String teamId, @Nullable String playlistId,
        @Nullable String gameId, @Nullable String seasonId, int clipCount, int playMode,
        @Nullable Parcelable highlightData, @Nullable CaptureClip captureClipData,
        @Nullable ClipDisplayInfo playbookExampleClipData,
        @Nullable BasicVideoPlayerRequest videoPlayerRequestData, @Nullable HashMap logData,
        boolean shouldBlackenBackground, boolean isFromHighlightsManagement) {
      // Each key is stored even when its value is null. That keeps containsKey true for all
      // thirteen keys and makes getArguments write every one of them.
      this.arguments.put("teamId", teamId);
      this.arguments.put("playlistId", playlistId);
      this.arguments.put("gameId", gameId);
      this.arguments.put("seasonId", seasonId);
      // The ints and booleans are autoboxed. Because they are always stored, the unboxing getters
      // for them cannot throw NullPointerException.
      this.arguments.put("clipCount", clipCount);
      this.arguments.put("playMode", playMode);
      this.arguments.put("highlightData", highlightData);
      this.arguments.put("captureClipData", captureClipData);
      this.arguments.put("playbookExampleClipData", playbookExampleClipData);
      this.arguments.put("videoPlayerRequestData", videoPlayerRequestData);
      this.arguments.put("logData", logData);
      this.arguments.put("shouldBlackenBackground", shouldBlackenBackground);
      this.arguments.put("isFromHighlightsManagement", isFromHighlightsManagement);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToVideoManagerFragment setTeamId(@Nullable String teamId) {
      this.arguments.put("teamId", teamId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToVideoManagerFragment setPlaylistId(@Nullable String playlistId) {
      this.arguments.put("playlistId", playlistId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToVideoManagerFragment setGameId(@Nullable String gameId) {
      this.arguments.put("gameId", gameId);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToVideoManagerFragment setSeasonId(@Nullable String seasonId) {
      this.arguments.put("seasonId", seasonId);
      return this;
    }

    /**
     * There is no range check: zero and negative counts are stored unchanged.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public ToVideoManagerFragment setClipCount(int clipCount) {
      this.arguments.put("clipCount", clipCount);
      return this;
    }

    /**
     * Any int is accepted. This holder defines no named constants or bounds for playMode.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public ToVideoManagerFragment setPlayMode(int playMode) {
      this.arguments.put("playMode", playMode);
      return this;
    }

    /**
     * The parameter is declared as plain Parcelable, so any Parcelable implementation is accepted
     * and kept as its own runtime class.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public ToVideoManagerFragment setHighlightData(@Nullable Parcelable highlightData) {
      this.arguments.put("highlightData", highlightData);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToVideoManagerFragment setCaptureClipData(@Nullable CaptureClip captureClipData) {
      this.arguments.put("captureClipData", captureClipData);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToVideoManagerFragment setPlaybookExampleClipData(
        @Nullable ClipDisplayInfo playbookExampleClipData) {
      this.arguments.put("playbookExampleClipData", playbookExampleClipData);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToVideoManagerFragment setVideoPlayerRequestData(
        @Nullable BasicVideoPlayerRequest videoPlayerRequestData) {
      this.arguments.put("videoPlayerRequestData", videoPlayerRequestData);
      return this;
    }

    /**
     * logData may be null or any raw HashMap. It is stored by reference, like reactionsCount in
     * ToWhoReactedFragment.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public ToVideoManagerFragment setLogData(@Nullable HashMap logData) {
      this.arguments.put("logData", logData);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToVideoManagerFragment setShouldBlackenBackground(boolean shouldBlackenBackground) {
      this.arguments.put("shouldBlackenBackground", shouldBlackenBackground);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ToVideoManagerFragment setIsFromHighlightsManagement(
        boolean isFromHighlightsManagement) {
      this.arguments.put("isFromHighlightsManagement", isFromHighlightsManagement);
      return this;
    }

    /**
     * Strings go through putString, the two ints through putInt and the two booleans through
     * putBoolean. The five object values go through the declared-type rule.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("teamId")) {
        __result.putString("teamId", (String) arguments.get("teamId"));
      }
      if (arguments.containsKey("playlistId")) {
        __result.putString("playlistId", (String) arguments.get("playlistId"));
      }
      if (arguments.containsKey("gameId")) {
        __result.putString("gameId", (String) arguments.get("gameId"));
      }
      if (arguments.containsKey("seasonId")) {
        __result.putString("seasonId", (String) arguments.get("seasonId"));
      }
      if (arguments.containsKey("clipCount")) {
        __result.putInt("clipCount", (int) arguments.get("clipCount"));
      }
      if (arguments.containsKey("playMode")) {
        __result.putInt("playMode", (int) arguments.get("playMode"));
      }
      if (arguments.containsKey("highlightData")) {
        Parcelable highlightData = (Parcelable) arguments.get("highlightData");
        // The test compares Parcelable with itself, so it is always true. highlightData always
        // goes through putParcelable, null or not, and the two later branches are never taken.
        if (Parcelable.class.isAssignableFrom(Parcelable.class) || highlightData == null) {
          __result.putParcelable("highlightData", (Parcelable) Parcelable.class.cast(highlightData));
        } else if (Serializable.class.isAssignableFrom(Parcelable.class)) {
          __result.putSerializable("highlightData", Serializable.class.cast(highlightData));
        } else {
          throw new UnsupportedOperationException(Parcelable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("captureClipData")) {
        CaptureClip captureClipData = (CaptureClip) arguments.get("captureClipData");
        if (Parcelable.class.isAssignableFrom(CaptureClip.class) || captureClipData == null) {
          __result.putParcelable("captureClipData", Parcelable.class.cast(captureClipData));
        } else if (Serializable.class.isAssignableFrom(CaptureClip.class)) {
          __result.putSerializable("captureClipData", Serializable.class.cast(captureClipData));
        } else {
          throw new UnsupportedOperationException(CaptureClip.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("playbookExampleClipData")) {
        ClipDisplayInfo playbookExampleClipData = (ClipDisplayInfo) arguments.get("playbookExampleClipData");
        if (Parcelable.class.isAssignableFrom(ClipDisplayInfo.class) || playbookExampleClipData == null) {
          __result.putParcelable("playbookExampleClipData", Parcelable.class.cast(playbookExampleClipData));
        } else if (Serializable.class.isAssignableFrom(ClipDisplayInfo.class)) {
          __result.putSerializable("playbookExampleClipData", Serializable.class.cast(playbookExampleClipData));
        } else {
          throw new UnsupportedOperationException(ClipDisplayInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("videoPlayerRequestData")) {
        BasicVideoPlayerRequest videoPlayerRequestData = (BasicVideoPlayerRequest) arguments.get("videoPlayerRequestData");
        if (Parcelable.class.isAssignableFrom(BasicVideoPlayerRequest.class) || videoPlayerRequestData == null) {
          __result.putParcelable("videoPlayerRequestData", Parcelable.class.cast(videoPlayerRequestData));
        } else if (Serializable.class.isAssignableFrom(BasicVideoPlayerRequest.class)) {
          __result.putSerializable("videoPlayerRequestData", Serializable.class.cast(videoPlayerRequestData));
        } else {
          throw new UnsupportedOperationException(BasicVideoPlayerRequest.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("logData")) {
        HashMap logData = (HashMap) arguments.get("logData");
        // HashMap is Serializable but not Parcelable, so a non-null logData is written with
        // putSerializable and a null one with putParcelable.
        if (Parcelable.class.isAssignableFrom(HashMap.class) || logData == null) {
          __result.putParcelable("logData", Parcelable.class.cast(logData));
        } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
          __result.putSerializable("logData", Serializable.class.cast(logData));
        } else {
          throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("shouldBlackenBackground")) {
        // Casting to boolean unboxes the stored Boolean, which the constructor always sets.
        __result.putBoolean("shouldBlackenBackground", (boolean) arguments.get("shouldBlackenBackground"));
      }
      if (arguments.containsKey("isFromHighlightsManagement")) {
        __result.putBoolean("isFromHighlightsManagement", (boolean) arguments.get("isFromHighlightsManagement"));
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.toVideoManagerFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getTeamId() {
      return (String) arguments.get("teamId");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getPlaylistId() {
      return (String) arguments.get("playlistId");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getGameId() {
      return (String) arguments.get("gameId");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getSeasonId() {
      return (String) arguments.get("seasonId");
    }

    @SuppressWarnings("unchecked")
    public int getClipCount() {
      return (int) arguments.get("clipCount");
    }

    @SuppressWarnings("unchecked")
    public int getPlayMode() {
      return (int) arguments.get("playMode");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public Parcelable getHighlightData() {
      return (Parcelable) arguments.get("highlightData");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public CaptureClip getCaptureClipData() {
      return (CaptureClip) arguments.get("captureClipData");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public ClipDisplayInfo getPlaybookExampleClipData() {
      return (ClipDisplayInfo) arguments.get("playbookExampleClipData");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public BasicVideoPlayerRequest getVideoPlayerRequestData() {
      return (BasicVideoPlayerRequest) arguments.get("videoPlayerRequestData");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public HashMap getLogData() {
      return (HashMap) arguments.get("logData");
    }

    @SuppressWarnings("unchecked")
    public boolean getShouldBlackenBackground() {
      return (boolean) arguments.get("shouldBlackenBackground");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFromHighlightsManagement() {
      return (boolean) arguments.get("isFromHighlightsManagement");
    }

    /**
     * Ints and booleans are compared with !=, and objects with a null-safe equals. Since every key
     * is present on both sides, two holders are equal exactly when all thirteen values and the
     * action id match.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToVideoManagerFragment that = (ToVideoManagerFragment) object;
      if (arguments.containsKey("teamId") != that.arguments.containsKey("teamId")) {
        return false;
      }
      if (getTeamId() != null ? !getTeamId().equals(that.getTeamId()) : that.getTeamId() != null) {
        return false;
      }
      if (arguments.containsKey("playlistId") != that.arguments.containsKey("playlistId")) {
        return false;
      }
      if (getPlaylistId() != null ? !getPlaylistId().equals(that.getPlaylistId()) : that.getPlaylistId() != null) {
        return false;
      }
      if (arguments.containsKey("gameId") != that.arguments.containsKey("gameId")) {
        return false;
      }
      if (getGameId() != null ? !getGameId().equals(that.getGameId()) : that.getGameId() != null) {
        return false;
      }
      if (arguments.containsKey("seasonId") != that.arguments.containsKey("seasonId")) {
        return false;
      }
      if (getSeasonId() != null ? !getSeasonId().equals(that.getSeasonId()) : that.getSeasonId() != null) {
        return false;
      }
      if (arguments.containsKey("clipCount") != that.arguments.containsKey("clipCount")) {
        return false;
      }
      if (getClipCount() != that.getClipCount()) {
        return false;
      }
      if (arguments.containsKey("playMode") != that.arguments.containsKey("playMode")) {
        return false;
      }
      if (getPlayMode() != that.getPlayMode()) {
        return false;
      }
      if (arguments.containsKey("highlightData") != that.arguments.containsKey("highlightData")) {
        return false;
      }
      if (getHighlightData() != null ? !getHighlightData().equals(that.getHighlightData()) : that.getHighlightData() != null) {
        return false;
      }
      if (arguments.containsKey("captureClipData") != that.arguments.containsKey("captureClipData")) {
        return false;
      }
      if (getCaptureClipData() != null ? !getCaptureClipData().equals(that.getCaptureClipData()) : that.getCaptureClipData() != null) {
        return false;
      }
      if (arguments.containsKey("playbookExampleClipData") != that.arguments.containsKey("playbookExampleClipData")) {
        return false;
      }
      if (getPlaybookExampleClipData() != null ? !getPlaybookExampleClipData().equals(that.getPlaybookExampleClipData()) : that.getPlaybookExampleClipData() != null) {
        return false;
      }
      if (arguments.containsKey("videoPlayerRequestData") != that.arguments.containsKey("videoPlayerRequestData")) {
        return false;
      }
      if (getVideoPlayerRequestData() != null ? !getVideoPlayerRequestData().equals(that.getVideoPlayerRequestData()) : that.getVideoPlayerRequestData() != null) {
        return false;
      }
      if (arguments.containsKey("logData") != that.arguments.containsKey("logData")) {
        return false;
      }
      if (getLogData() != null ? !getLogData().equals(that.getLogData()) : that.getLogData() != null) {
        return false;
      }
      if (arguments.containsKey("shouldBlackenBackground") != that.arguments.containsKey("shouldBlackenBackground")) {
        return false;
      }
      if (getShouldBlackenBackground() != that.getShouldBlackenBackground()) {
        return false;
      }
      if (arguments.containsKey("isFromHighlightsManagement") != that.arguments.containsKey("isFromHighlightsManagement")) {
        return false;
      }
      if (getIsFromHighlightsManagement() != that.getIsFromHighlightsManagement()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * A boolean adds 1 for true and 0 for false, an int adds its raw value, and a null object adds
     * 0. Swapping the two flag values changes the hash, because each step multiplies the running
     * result by 31 before adding.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getTeamId() != null ? getTeamId().hashCode() : 0);
      result = 31 * result + (getPlaylistId() != null ? getPlaylistId().hashCode() : 0);
      result = 31 * result + (getGameId() != null ? getGameId().hashCode() : 0);
      result = 31 * result + (getSeasonId() != null ? getSeasonId().hashCode() : 0);
      result = 31 * result + getClipCount();
      result = 31 * result + getPlayMode();
      result = 31 * result + (getHighlightData() != null ? getHighlightData().hashCode() : 0);
      result = 31 * result + (getCaptureClipData() != null ? getCaptureClipData().hashCode() : 0);
      result = 31 * result + (getPlaybookExampleClipData() != null ? getPlaybookExampleClipData().hashCode() : 0);
      result = 31 * result + (getVideoPlayerRequestData() != null ? getVideoPlayerRequestData().hashCode() : 0);
      result = 31 * result + (getLogData() != null ? getLogData().hashCode() : 0);
      result = 31 * result + (getShouldBlackenBackground() ? 1 : 0);
      result = 31 * result + (getIsFromHighlightsManagement() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints all thirteen values through their own toString, so a large logData map or
      // highlightData object appears in full in the output.
      return "ToVideoManagerFragment(actionId=" + getActionId() + "){"
          + "teamId=" + getTeamId()
          + ", playlistId=" + getPlaylistId()
          + ", gameId=" + getGameId()
          + ", seasonId=" + getSeasonId()
          + ", clipCount=" + getClipCount()
          + ", playMode=" + getPlayMode()
          + ", highlightData=" + getHighlightData()
          + ", captureClipData=" + getCaptureClipData()
          + ", playbookExampleClipData=" + getPlaybookExampleClipData()
          + ", videoPlayerRequestData=" + getVideoPlayerRequestData()
          + ", logData=" + getLogData()
          + ", shouldBlackenBackground=" + getShouldBlackenBackground()
          + ", isFromHighlightsManagement=" + getIsFromHighlightsManagement()
          + "}";
    }
  }
}
