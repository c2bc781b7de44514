/*
 * Builds the navigation requests that a video navigation screen issues through the AndroidX
 * Navigation library. Most static methods forward unchanged to NavGraphDirections for app-wide
 * destinations. toVideoManagerFragment instead creates a ToVideoManagerFragment, which holds
 * thirteen named arguments in one private map. Callers may adjust those arguments through chained
 * setters and then pass the object to navigation, which reads getActionId and then getArguments to
 * turn the map into a Bundle under the same keys. The getters, equals, hashCode and toString all
 * read that same map, so a key string renamed in one place must be renamed in every place it
 * appears.
 */
package com.elritec.hudroid.video.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.models.feed.enums.TimelineType;
import com.elritec.base.models.video.clipdisplay.ClipDisplayInfo;
import com.elritec.hudroid.NavGraphDirections;
import com.elritec.hudroid.R;
import com.elritec.hudroid.capture.models.CaptureClip;
import com.elritec.hudroid.feed.models.enums.SingleFeedCardType;
import com.elritec.hudroid.video.models.BasicVideoPlayerRequest;

import java.io.Serializable;
import java.util.HashMap;

public class VideoNavigationFragmentDirections {
  /**
   * Private, so the class serves only as a holder for its static factory methods and is never
   * instantiated.
   */
  private VideoNavigationFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalNavCapture() {
    // Like the other argument-free global actions below, this returns whatever NavGraphDirections
    // builds, so the destination and its handling are defined there, not here.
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

  @NonNull
  public static NavGraphDirections.ActionGlobalNavHome actionGlobalNavHome(
      @Nullable TimelineType timelineType, @Nullable FeedUserIdDto feedUserIdDto,
      @Nullable SingleFeedCardType singleFeedCardType, @Nullable String singleFeedContentId,
      @Nullable String notFoundErrorMsg) {
    // The five values pass straight through in the same order. singleFeedContentId and
    // notFoundErrorMsg are both String, so swapping them would still compile; keep the order in
    // step with NavGraphDirections.actionGlobalNavHome.
    return NavGraphDirections.actionGlobalNavHome(timelineType, feedUserIdDto, singleFeedCardType, singleFeedContentId, notFoundErrorMsg);
  }

  @NonNull
  public static NavDirections actionGlobalNavLibrary() {
    return NavGraphDirections.actionGlobalNavLibrary();
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalNavMessages actionGlobalNavMessages(@Nullable
      Bundle messageToGroupArgs) {
    // Forwards the optional Bundle as given, so null reaches NavGraphDirections unchanged.
    return NavGraphDirections.actionGlobalNavMessages(messageToGroupArgs);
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

  @NonNull
  public static NavGraphDirections.ActionGlobalNavPracticeScripts actionGlobalNavPracticeScripts(
      @Nullable Bundle practiceScriptsArgs) {
    return NavGraphDirections.actionGlobalNavPracticeScripts(practiceScriptsArgs);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalNavVideo actionGlobalNavVideo(@Nullable String
      categoryId, @Nullable String seasonId) {
    // Both parameters are String and are passed by position, so categoryId must stay first and
    // seasonId second.
    return NavGraphDirections.actionGlobalNavVideo(categoryId, seasonId);
  }

  @NonNull
  public static VideoNavigationFragmentDirections.ToVideoManagerFragment toVideoManagerFragment(
      @Nullable String teamId, @Nullable String playlistId, @Nullable String gameId,
      @Nullable String seasonId, int clipCount, int playMode, @Nullable Parcelable highlightData,
      @Nullable CaptureClip captureClipData, @Nullable ClipDisplayInfo playbookExampleClipData,
      @Nullable BasicVideoPlayerRequest videoPlayerRequestData, @Nullable HashMap logData,
      boolean shouldBlackenBackground, boolean isFromHighlightsManagement) {
    // Passes all thirteen values by position into the private constructor. teamId, playlistId,
    // gameId and seasonId are all String, clipCount and playMode are both int, and the two flags
    // are both boolean. A swap within any of these groups compiles silently, so the order here
    // must match the constructor.
    return new VideoNavigationFragmentDirections.ToVideoManagerFragment(teamId, playlistId, gameId, seasonId, clipCount, playMode, highlightData, captureClipData, playbookExampleClipData, videoPlayerRequestData, logData, shouldBlackenBackground, isFromHighlightsManagement);
  }

  /**
   * NavDirections for the toVideoManagerFragment action. Its whole state is one map from argument
   * name to value: the constructor and setters write to it, and the getters, getArguments, equals,
   * hashCode and toString read from it.
   */
  public static class ToVideoManagerFragment implements NavDirections {
    /**
     * Raw map keyed by argument name. Primitive arguments are stored boxed (int as Integer,
     * boolean as Boolean), and a null argument is stored as a null value, so containsKey stays
     * true even when the value is null.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances come only from toVideoManagerFragment. It puts all thirteen keys
     * whether or not the values are null. No method removes a key, so every later containsKey test
     * on this map is true and the primitive getters never unbox a missing entry.
     */
    private ToVideoManagerFragment(@Nullable String teamId, @Nullable String playlistId,
        @Nullable String gameId, @Nullable String seasonId, int clipCount, int playMode,
        @Nullable Parcelable highlightData, @Nullable CaptureClip captureClipData,
        @Nullable ClipDisplayInfo playbookExampleClipData,
        @Nullable BasicVideoPlayerRequest videoPlayerRequestData, @Nullable HashMap logData,
        boolean shouldBlackenBackground, boolean isFromHighlightsManagement) {
      this.arguments.put("teamId", teamId);
      this.arguments.put("playlistId", playlistId);
      this.arguments.put("gameId", gameId);
      this.arguments.put("seasonId", seasonId);
      // Autoboxed to Integer. getClipCount and getArguments depend on this entry existing, because
      // unboxing a null would throw NullPointerException.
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
    public VideoNavigationFragmentDirections.ToVideoManagerFragment setTeamId(@Nullable String teamId) {
      // Each setter overwrites one entry and returns this so that calls can chain, for example
      // toVideoManagerFragment(...).setPlayMode(2).setClipCount(5). The object stays mutable, so
      // changing it after using it as a hash key changes its hashCode.
      this.arguments.put("teamId", teamId);
      return this;
    }

    @NonNull
    public VideoNavigationFragmentDirections.ToVideoManagerFragment setPlaylistId(
        @Nullable String playlistId) {
      this.arguments.put("playlistId", playlistId);
      return this;
    }

    @NonNull
    public VideoNavigationFragmentDirections.ToVideoManagerFragment setGameId(
        @Nullable String gameId) {
      this.arguments.put("gameId", gameId);
      return this;
    }

    @NonNull
    public VideoNavigationFragmentDirections.ToVideoManagerFragment setSeasonId(
        @Nullable String seasonId) {
      this.arguments.put("seasonId", seasonId);
      return this;
    }

    @NonNull
    public VideoNavigationFragmentDirections.ToVideoManagerFragment setClipCount(int clipCount) {
      this.arguments.put("clipCount", clipCount);
      return this;
    }

    @NonNull
    public VideoNavigationFragmentDirections.ToVideoManagerFragment setPlayMode(int playMode) {
      this.arguments.put("playMode", playMode);
      return this;
    }

    @NonNull
    public VideoNavigationFragmentDirections.ToVideoManagerFragment setHighlightData(
        @Nullable Parcelable highlightData) {
      this.arguments.put("highlightData", highlightData);
      return this;
    }

    @NonNull
    public VideoNavigationFragmentDirections.ToVideoManagerFragment setCaptureClipData(
        @Nullable CaptureClip captureClipData) {
      this.arguments.put("captureClipData", captureClipData);
      return this;
    }

    @NonNull
    public VideoNavigationFragmentDirections.ToVideoManagerFragment setPlaybookExampleClipData(
        @Nullable ClipDisplayInfo playbookExampleClipData) {
      this.arguments.put("playbookExampleClipData", playbookExampleClipData);
      return this;
    }

    @NonNull
    public VideoNavigationFragmentDirections.ToVideoManagerFragment setVideoPlayerRequestData(
        @Nullable BasicVideoPlayerRequest videoPlayerRequestData) {
      this.arguments.put("videoPlayerRequestData", videoPlayerRequestData);
      return this;
    }

    @NonNull
    public VideoNavigationFragmentDirections.ToVideoManagerFragment setLogData(
        @Nullable HashMap logData) {
      // Stores the caller's map reference, not a copy, so later changes to that map show up in
      // getArguments, equals and hashCode.
      this.arguments.put("logData", logData);
      return this;
    }

    @NonNull
    public VideoNavigationFragmentDirections.ToVideoManagerFragment setShouldBlackenBackground(
        boolean shouldBlackenBackground) {
      this.arguments.put("shouldBlackenBackground", shouldBlackenBackground);
      return this;
    }

    @NonNull
    public VideoNavigationFragmentDirections.ToVideoManagerFragment setIsFromHighlightsManagement(
        boolean isFromHighlightsManagement) {
      this.arguments.put("isFromHighlightsManagement", isFromHighlightsManagement);
      return this;
    }

    @Override
    public int getActionId() {
      // Navigation looks up this action id from the current destination, so
      // R.id.toVideoManagerFragment has to be an action reachable from wherever navigate is
      // called.
      return R.id.toVideoManagerFragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      // Builds a fresh Bundle on each call and copies each entry under the same key string the
      // receiving screen uses to read it. The type of each put decides how the value is read back.
      Bundle __result = new Bundle();
      if (arguments.containsKey("teamId")) {
        String teamId = (String) arguments.get("teamId");
        __result.putString("teamId", teamId);
      }
      if (arguments.containsKey("playlistId")) {
        String playlistId = (String) arguments.get("playlistId");
        __result.putString("playlistId", playlistId);
      }
      if (arguments.containsKey("gameId")) {
        String gameId = (String) arguments.get("gameId");
        __result.putString("gameId", gameId);
      }
      if (arguments.containsKey("seasonId")) {
        String seasonId = (String) arguments.get("seasonId");
        __result.putString("seasonId", seasonId);
      }
      if (arguments.containsKey("clipCount")) {
        // Unboxes the stored Integer and writes it with putInt, so the receiver reads a plain int.
        int clipCount = (int) arguments.get("clipCount");
        __result.putInt("clipCount", clipCount);
      }
      if (arguments.containsKey("playMode")) {
        int playMode = (int) arguments.get("playMode");
        __result.putInt("playMode", playMode);
      }
      if (arguments.containsKey("highlightData")) {
        Parcelable highlightData = (Parcelable) arguments.get("highlightData");
        // Parcelable.class.isAssignableFrom(Parcelable.class) is true, so this branch is always
        // taken and the serializable and exception branches are never reached for highlightData. A
        // null value is stored as a null Parcelable.
        if (Parcelable.class.isAssignableFrom(Parcelable.class) || highlightData == null) {
          __result.putParcelable("highlightData", (Parcelable) Parcelable.class.cast(highlightData));
        } else if (Serializable.class.isAssignableFrom(Parcelable.class)) {
          __result.putSerializable("highlightData", (Serializable) Serializable.class.cast(highlightData));
        } else {
          throw new UnsupportedOperationException(Parcelable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("captureClipData")) {
        CaptureClip captureClipData = (CaptureClip) arguments.get("captureClipData");
        // The branch is picked from CaptureClip's declared type. If it implements Parcelable, the
        // value goes in through putParcelable; otherwise, if it is Serializable, through
        // putSerializable; otherwise an UnsupportedOperationException is thrown when the arguments
        // are built. A null value always takes the first branch, because casting null succeeds.
        if (Parcelable.class.isAssignableFrom(CaptureClip.class) || captureClipData == null) {
          __result.putParcelable("captureClipData", (Parcelable) Parcelable.class.cast(captureClipData));
        } else if (Serializable.class.isAssignableFrom(CaptureClip.class)) {
          __result.putSerializable("captureClipData", (Serializable) Serializable.class.cast(captureClipData));
        } else {
          throw new UnsupportedOperationException(CaptureClip.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("playbookExampleClipData")) {
        ClipDisplayInfo playbookExampleClipData = (ClipDisplayInfo) arguments.get("playbookExampleClipData");
        // Same type test as captureClipData, applied to ClipDisplayInfo.
        if (Parcelable.class.isAssignableFrom(ClipDisplayInfo.class) || playbookExampleClipData == null) {
          __result.putParcelable("playbookExampleClipData", (Parcelable) Parcelable.class.cast(playbookExampleClipData));
        } else if (Serializable.class.isAssignableFrom(ClipDisplayInfo.class)) {
          __result.putSerializable("playbookExampleClipData", (Serializable) Serializable.class.cast(playbookExampleClipData));
        } else {
          throw new UnsupportedOperationException(ClipDisplayInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("videoPlayerRequestData")) {
        BasicVideoPlayerRequest videoPlayerRequestData = (BasicVideoPlayerRequest) arguments.get("videoPlayerRequestData");
        // Same type test again, applied to BasicVideoPlayerRequest.
        if (Parcelable.class.isAssignableFrom(BasicVideoPlayerRequest.class) || videoPlayerRequestData == null) {
          __result.putParcelable("videoPlayerRequestData", (Parcelable) Parcelable.class.cast(videoPlayerRequestData));
        } else if (Serializable.class.isAssignableFrom(BasicVideoPlayerRequest.class)) {
          __result.putSerializable("videoPlayerRequestData", (Serializable) Serializable.class.cast(videoPlayerRequestData));
        } else {
          throw new UnsupportedOperationException(BasicVideoPlayerRequest.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("logData")) {
        HashMap logData = (HashMap) arguments.get("logData");
        // HashMap does not implement Parcelable. A null logData is therefore stored through
        // putParcelable, while a non-null one falls to the second test. HashMap implements
        // Serializable, so that map is written with putSerializable, and its keys and values must
        // themselves be serializable when the Bundle gets serialized.
        if (Parcelable.class.isAssignableFrom(HashMap.class) || logData == null) {
          __result.putParcelable("logData", (Parcelable) Parcelable.class.cast(logData));
        } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
          __result.putSerializable("logData", (Serializable) Serializable.class.cast(logData));
        } else {
          throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("shouldBlackenBackground")) {
        // Unboxes the stored Boolean; the entry is present from construction, so this cast cannot
        // meet null.
        boolean shouldBlackenBackground = (boolean) arguments.get("shouldBlackenBackground");
        __result.putBoolean("shouldBlackenBackground", shouldBlackenBackground);
      }
      if (arguments.containsKey("isFromHighlightsManagement")) {
        boolean isFromHighlightsManagement = (boolean) arguments.get("isFromHighlightsManagement");
        __result.putBoolean("isFromHighlightsManagement", isFromHighlightsManagement);
      }
      return __result;
    }

    @Nullable
    public String getTeamId() {
      // Returns the stored value. Since the constructor always stores this key, a null result
      // means the caller passed null or set it to null.
      return (String) arguments.get("teamId");
    }

    @Nullable
    public String getPlaylistId() {
      return (String) arguments.get("playlistId");
    }

    @Nullable
    public String getGameId() {
      return (String) arguments.get("gameId");
    }

    @Nullable
    public String getSeasonId() {
      return (String) arguments.get("seasonId");
    }

    @SuppressWarnings("unchecked")
    public int getClipCount() {
      // Unboxes the stored Integer; the key exists from construction, so this never unboxes null.
      return (int) arguments.get("clipCount");
    }

    @SuppressWarnings("unchecked")
    public int getPlayMode() {
      return (int) arguments.get("playMode");
    }

    @Nullable
    public Parcelable getHighlightData() {
      // Returns the object exactly as stored, typed only as Parcelable, so the caller must cast it
      // to its concrete type.
      return (Parcelable) arguments.get("highlightData");
    }

    @Nullable
    public CaptureClip getCaptureClipData() {
      return (CaptureClip) arguments.get("captureClipData");
    }

    @Nullable
    public ClipDisplayInfo getPlaybookExampleClipData() {
      return (ClipDisplayInfo) arguments.get("playbookExampleClipData");
    }

    @Nullable
    public BasicVideoPlayerRequest getVideoPlayerRequestData() {
      return (BasicVideoPlayerRequest) arguments.get("videoPlayerRequestData");
    }

    @Nullable
    public HashMap getLogData() {
      // Returns the same map instance that was stored, so edits made through it change this
      // object's arguments, equality and hash.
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Uses an exact class comparison rather than instanceof, so an instance of a subclass never
      // equals a ToVideoManagerFragment.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      VideoNavigationFragmentDirections.ToVideoManagerFragment that = (VideoNavigationFragmentDirections.ToVideoManagerFragment) object;
      // For each argument, key presence is compared first and then the value. Presence always
      // matches between two instances, because both carry every key, so the value check decides.
      // Strings and objects use null-safe equals, and primitives use !=.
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
      // Relies on the Parcelable's own equals. If its class keeps Object's identity comparison,
      // two directions holding separately built but identical highlight data are unequal.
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
      // HashMap.equals compares entries, so two distinct maps with the same key-value pairs count
      // as equal here.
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
      // Compared last. getActionId returns the same constant for every instance, so this check
      // never changes the outcome.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Folds the arguments in the same order as equals, using multiplier 31: a null adds 0, and a
      // boolean adds 1 or 0. Int overflow wraps silently. Values equal under equals produce equal
      // hashes as long as each argument type's hashCode agrees with its own equals.
      int result = 1;
      result = 31 * result + (getTeamId() != null ? getTeamId().hashCode() : 0);
      result = 31 * result + (getPlaylistId() != null ? getPlaylistId().hashCode() : 0);
      result = 31 * result + (getGameId() != null ? getGameId().hashCode() : 0);
      result = 31 * result + (getSeasonId() != null ? getSeasonId().hashCode() : 0);
      // Nine more multiplications by 31 follow this line. So, with everything else fixed, raising
      // clipCount by 1 changes the result by 31^9, taken modulo 2^32.
      result = 31 * result + getClipCount();
      result = 31 * result + getPlayMode();
      result = 31 * result + (getHighlightData() != null ? getHighlightData().hashCode() : 0);
      result = 31 * result + (getCaptureClipData() != null ? getCaptureClipData().hashCode() : 0);
      result = 31 * result + (getPlaybookExampleClipData() != null ? getPlaybookExampleClipData().hashCode() : 0);
      result = 31 * result + (getVideoPlayerRequestData() != null ? getVideoPlayerRequestData().hashCode() : 0);
      result = 31 * result + (getLogData() != null ? getLogData().hashCode() : 0);
      result = 31 * result + (getShouldBlackenBackground() ? 1 : 0);
      result = 31 * result + (getIsFromHighlightsManagement() ? 1 : 0);
      // Adds the constant action id last; it shifts every hash by the same amount and so never
      // separates two instances.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Built from the getters, with the action id printed first. Null arguments print as null,
      // object arguments use their own toString, and logData prints its entries through
      // HashMap.toString.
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
