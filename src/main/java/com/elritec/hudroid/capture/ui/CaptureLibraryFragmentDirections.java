/*
 * Supplies the navigation actions that lead away from the capture library screen. Most of them are
 * static factories that forward to NavGraphDirections for app-wide destinations.
 * ToVideoManagerFragment carries the thirteen arguments of the video manager action. A caller gets
 * one from toVideoManagerFragment, may overwrite values with its chained setters, and passes it to
 * the navigation library, which reads getActionId and getArguments. Every argument lives in one
 * private HashMap keyed by the argument names. The getters, getArguments, equals, hashCode and
 * toString all read that map, so a setter call shows up in each of them.
 */
package com.elritec.hudroid.capture.ui;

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

/**
 * Only static factories and one nested action class; callers never hold an instance of the outer
 * class.
 */
public class CaptureLibraryFragmentDirections {
  /**
   * A private constructor stops instantiation, because every useful member is static.
   */
  private CaptureLibraryFragmentDirections() {
  }

  /**
   * Each global action here returns whatever NavGraphDirections returns for the same name, so this
   * screen and the rest of the graph share one definition of these destinations.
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
   * All five values pass through unchanged and in the same order. Nulls are allowed for each of
   * them, and NavGraphDirections decides how they are stored.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalNavHome actionGlobalNavHome(@Nullable TimelineType timelineType,
      @Nullable FeedUserIdDto feedUserIdDto, @Nullable SingleFeedCardType singleFeedCardType, @Nullable String singleFeedContentId,
      @Nullable String notFoundErrorMsg) {
    return NavGraphDirections.actionGlobalNavHome(timelineType, feedUserIdDto, singleFeedCardType, singleFeedContentId, notFoundErrorMsg);
  }

  @NonNull
  public static NavDirections actionGlobalNavLibrary() {
    return NavGraphDirections.actionGlobalNavLibrary();
  }

  /**
   * The Bundle is forwarded as given, null included, instead of being split into typed arguments
   * here.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalNavMessages actionGlobalNavMessages(@Nullable Bundle args) {
    return NavGraphDirections.actionGlobalNavMessages(args);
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
  public static NavGraphDirections.ActionGlobalNavPracticeScripts actionGlobalNavPracticeScripts(@Nullable Bundle args) {
    return NavGraphDirections.actionGlobalNavPracticeScripts(args);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalNavVideo actionGlobalNavVideo(@Nullable String categoryId, @Nullable String seasonId) {
    return NavGraphDirections.actionGlobalNavVideo(categoryId, seasonId);
  }

  /**
   * Every argument must be supplied, even the nullable ones, so no value depends on a default.
   * Each call builds a fresh ToVideoManagerFragment, and later setter calls on it affect no other
   * instance.
   */
  @NonNull
  public static ToVideoManagerFragment toVideoManagerFragment(@Nullable String teamId,
      @Nullable String playlistId, @Nullable String gameId, @Nullable String seasonId, int clipCount,
      int playMode, @Nullable Parcelable highlightData, @Nullable CaptureClip captureClipData,
      @Nullable ClipDisplayInfo playbookExampleClipData, @Nullable BasicVideoPlayerRequest videoPlayerRequestData,
      @Nullable HashMap logData, boolean shouldBlackenBackground, boolean isFromHighlightsManagement) {
    return new ToVideoManagerFragment(teamId, playlistId, gameId, seasonId, clipCount, playMode, highlightData, captureClipData, playbookExampleClipData, videoPlayerRequestData, logData, shouldBlackenBackground, isFromHighlightsManagement);
  }

  /**
   * As a NavDirections, it pairs a fixed action id with the Bundle built from the argument map.
   */
  public static class ToVideoManagerFragment implements NavDirections {
    /**
     * Raw map from argument name to value. The int and boolean arguments are stored boxed as
     * Integer and Boolean, and the typed getters and getArguments cast them back.
     */
    private final HashMap arguments = new HashMap();

    private ToVideoManagerFragment(@Nullable String teamId, @Nullable String playlistId,
        @Nullable String gameId, @Nullable String seasonId, int clipCount, int playMode,
        @Nullable Parcelable highlightData, @Nullable CaptureClip captureClipData,
        @Nullable ClipDisplayInfo playbookExampleClipData, @Nullable BasicVideoPlayerRequest videoPlayerRequestData,
        @Nullable HashMap logData, boolean shouldBlackenBackground, boolean isFromHighlightsManagement) {
      // The constructor stores all thirteen keys, including those whose value is null. That makes
      // containsKey true for every key of every instance, and it is why the primitive getters can
      // always unbox.
      this.arguments.put("teamId", teamId);
      this.arguments.put("playlistId", playlistId);
      this.arguments.put("gameId", gameId);
      this.arguments.put("seasonId", seasonId);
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

    /**
     * Each setter overwrites one key and returns this, so calls chain, for example
     * toVideoManagerFragment(...).setGameId("g").setClipCount(3). Because the key already exists,
     * a setter never changes which keys are present.
     */
    @NonNull
    public ToVideoManagerFragment setTeamId(@Nullable String teamId) {
      this.arguments.put("teamId", teamId);
      return this;
    }

    @NonNull
    public ToVideoManagerFragment setPlaylistId(@Nullable String playlistId) {
      this.arguments.put("playlistId", playlistId);
      return this;
    }

    @NonNull
    public ToVideoManagerFragment setGameId(@Nullable String gameId) {
      this.arguments.put("gameId", gameId);
      return this;
    }

    @NonNull
    public ToVideoManagerFragment setSeasonId(@Nullable String seasonId) {
      this.arguments.put("seasonId", seasonId);
      return this;
    }

    @NonNull
    public ToVideoManagerFragment setClipCount(int clipCount) {
      this.arguments.put("clipCount", clipCount);
      return this;
    }

    @NonNull
    public ToVideoManagerFragment setPlayMode(int playMode) {
      this.arguments.put("playMode", playMode);
      return this;
    }

    @NonNull
    public ToVideoManagerFragment setHighlightData(@Nullable Parcelable highlightData) {
      this.arguments.put("highlightData", highlightData);
      return this;
    }

    @NonNull
    public ToVideoManagerFragment setCaptureClipData(@Nullable CaptureClip captureClipData) {
      this.arguments.put("captureClipData", captureClipData);
      return this;
    }

    @NonNull
    public ToVideoManagerFragment setPlaybookExampleClipData(@Nullable ClipDisplayInfo playbookExampleClipData) {
      this.arguments.put("playbookExampleClipData", playbookExampleClipData);
      return this;
    }

    @NonNull
    public ToVideoManagerFragment setVideoPlayerRequestData(@Nullable BasicVideoPlayerRequest videoPlayerRequestData) {
      this.arguments.put("videoPlayerRequestData", videoPlayerRequestData);
      return this;
    }

    @NonNull
    public ToVideoManagerFragment setLogData(@Nullable HashMap logData) {
      this.arguments.put("logData", logData);
      return this;
    }

    @NonNull
    public ToVideoManagerFragment setShouldBlackenBackground(boolean shouldBlackenBackground) {
      this.arguments.put("shouldBlackenBackground", shouldBlackenBackground);
      return this;
    }

    @NonNull
    public ToVideoManagerFragment setIsFromHighlightsManagement(boolean isFromHighlightsManagement) {
      this.arguments.put("isFromHighlightsManagement", isFromHighlightsManagement);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, so changing a returned Bundle does not touch the map,
      // and later setters are not reflected in Bundles already handed out.
      Bundle __result = new Bundle();
      // Each key is copied only when present in the map. Since the constructor stores every key,
      // all thirteen entries reach the Bundle, each under the same name it has in the map.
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
        // The cast unboxes the Integer placed here by the constructor or by setClipCount, which
        // only ever store ints under this key.
        int clipCount = (int) arguments.get("clipCount");
        __result.putInt("clipCount", clipCount);
      }
      if (arguments.containsKey("playMode")) {
        int playMode = (int) arguments.get("playMode");
        __result.putInt("playMode", playMode);
      }
      if (arguments.containsKey("highlightData")) {
        Parcelable highlightData = (Parcelable) arguments.get("highlightData");
        // The left test compares Parcelable with itself and is always true. highlightData
        // therefore always goes through putParcelable, null included, and the later branches are
        // never reached for this key.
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
        // The branch depends on what CaptureClip implements. If it is Parcelable, or the value is
        // null, putParcelable is used. Otherwise, if it is Serializable, putSerializable is used.
        // A non-null value of a type that is neither makes this method throw
        // UnsupportedOperationException.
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
        // HashMap does not implement Parcelable, so only a null map takes the first branch, stored
        // through putParcelable as null. A non-null map reaches putSerializable because HashMap
        // implements Serializable, so the exception branch cannot run for this key.
        if (Parcelable.class.isAssignableFrom(HashMap.class) || logData == null) {
          __result.putParcelable("logData", (Parcelable) Parcelable.class.cast(logData));
        } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
          __result.putSerializable("logData", (Serializable) Serializable.class.cast(logData));
        } else {
          throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("shouldBlackenBackground")) {
        // The cast unboxes the Boolean stored by the constructor or setter, so the Bundle gets a
        // plain boolean.
        boolean shouldBlackenBackground = (boolean) arguments.get("shouldBlackenBackground");
        __result.putBoolean("shouldBlackenBackground", shouldBlackenBackground);
      }
      if (arguments.containsKey("isFromHighlightsManagement")) {
        boolean isFromHighlightsManagement = (boolean) arguments.get("isFromHighlightsManagement");
        __result.putBoolean("isFromHighlightsManagement", isFromHighlightsManagement);
      }
      // The returned Bundle holds only the keys found in the map, under the same names that the
      // getters use.
      return __result;
    }

    @Override
    public int getActionId() {
      // The id is a constant resource, so every instance of this class reports the same action no
      // matter what arguments it holds.
      return R.id.toVideoManagerFragment;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getTeamId() {
      // Getters read the map at call time, so they reflect the latest setter call rather than the
      // values passed to the constructor.
      return (String) arguments.get("teamId");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getPlaylistId() {
      return (String) arguments.get("playlistId");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getGameId() {
      return (String) arguments.get("gameId");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public String getSeasonId() {
      return (String) arguments.get("seasonId");
    }

    @SuppressWarnings("unchecked")
    public int getClipCount() {
      // The unboxing cast works because the constructor always stores an Integer under this key,
      // and setClipCount can only replace it with another int.
      return (int) arguments.get("clipCount");
    }

    @SuppressWarnings("unchecked")
    public int getPlayMode() {
      return (int) arguments.get("playMode");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public Parcelable getHighlightData() {
      return (Parcelable) arguments.get("highlightData");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public CaptureClip getCaptureClipData() {
      return (CaptureClip) arguments.get("captureClipData");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public ClipDisplayInfo getPlaybookExampleClipData() {
      return (ClipDisplayInfo) arguments.get("playbookExampleClipData");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public BasicVideoPlayerRequest getVideoPlayerRequestData() {
      return (BasicVideoPlayerRequest) arguments.get("videoPlayerRequestData");
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public HashMap getLogData() {
      return (HashMap) arguments.get("logData");
    }

    @SuppressWarnings("unchecked")
    public boolean getShouldBlackenBackground() {
      // The same reasoning as the int getters: a Boolean is always present under this key, so
      // unboxing yields true or false.
      return (boolean) arguments.get("shouldBlackenBackground");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFromHighlightsManagement() {
      return (boolean) arguments.get("isFromHighlightsManagement");
    }

    @Override
    public boolean equals(Object object) {
      // Identity shortcut: the same object is equal to itself without comparing any arguments.
      if (this == object) {
          return true;
      }
      // Comparing getClass means an instance of a subclass never equals an instance of this class,
      // even when every argument matches.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      // Each argument below is checked in two steps: first whether both maps contain the key, then
      // whether the values match.
      ToVideoManagerFragment that = (ToVideoManagerFragment) object;
      // Every instance holds all keys, so these containsKey pairs always agree here. The value
      // comparisons that follow decide the result.
      if (arguments.containsKey("teamId") != that.arguments.containsKey("teamId")) {
        return false;
      }
      // Null-safe comparison: two nulls are equal, a null and a non-null differ, and otherwise
      // String.equals decides. For example, "a" against null returns false at this point.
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
      // Primitive ints are compared with !=, so clip counts 2 and 2 match and 2 and 3 end the
      // comparison with false.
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
      // Equality here rests on the equals method of the stored object's own class. If that class
      // does not override equals, only the same instance matches.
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
      // Two HashMaps are equal when they hold equal entries, regardless of insertion order.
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
      // The action id is compared last. It is the same constant for every instance, so in practice
      // this check never fails.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Folds each argument into a running value with multiplier 31, starting at 1, in the same
      // order as equals, so equal objects give equal hashes. With teamId and playlistId both null,
      // the value goes 1, then 31, then 961. Int overflow wraps silently, which is harmless for a
      // hash.
      int result = 1;
      result = 31 * result + (getTeamId() != null ? getTeamId().hashCode() : 0);
      result = 31 * result + (getPlaylistId() != null ? getPlaylistId().hashCode() : 0);
      result = 31 * result + (getGameId() != null ? getGameId().hashCode() : 0);
      result = 31 * result + (getSeasonId() != null ? getSeasonId().hashCode() : 0);
      // Ints are added as they are, and the booleans further down add 1 for true and 0 for false.
      result = 31 * result + getClipCount();
      result = 31 * result + getPlayMode();
      result = 31 * result + (getHighlightData() != null ? getHighlightData().hashCode() : 0);
      result = 31 * result + (getCaptureClipData() != null ? getCaptureClipData().hashCode() : 0);
      result = 31 * result + (getPlaybookExampleClipData() != null ? getPlaybookExampleClipData().hashCode() : 0);
      result = 31 * result + (getVideoPlayerRequestData() != null ? getVideoPlayerRequestData().hashCode() : 0);
      result = 31 * result + (getLogData() != null ? getLogData().hashCode() : 0);
      result = 31 * result + (getShouldBlackenBackground() ? 1 : 0);
      result = 31 * result + (getIsFromHighlightsManagement() ? 1 : 0);
      // Mixing in the action id keeps the hash consistent with equals, which compares it too.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists every argument through its getter, so null values print as "null" and the output
      // follows the current map contents.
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
