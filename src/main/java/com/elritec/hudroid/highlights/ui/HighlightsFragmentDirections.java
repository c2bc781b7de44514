/*
 * Builds the navigation actions that can be taken from the highlights screen: one local action to
 * the video manager destination, and a set of global actions handed straight through to
 * NavGraphDirections. The local action keeps its thirteen arguments in a key-to-value map. Its
 * constructor fills that map completely, and afterwards only its chained setters change it.
 * getArguments turns the map into a fresh Bundle for the navigation library. The typed getters,
 * equals, hashCode and toString all read the same map, so a key name must be spelled the same in
 * every method that uses it.
 */
package com.elritec.hudroid.highlights.ui;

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

public class HighlightsFragmentDirections {
  /**
   * Private and empty, so the class is used only through its static methods.
   */
  private HighlightsFragmentDirections() {
  }

  @NonNull
  public static ToVideoManagerFragment toVideoManagerFragment(@NonNull String teamId,
      @NonNull String playlistId, @NonNull String gameId, @NonNull String seasonId, int clipCount,
      int playMode, @Nullable Parcelable highlightData, @Nullable CaptureClip captureClipData,
      @Nullable ClipDisplayInfo playbookExampleClipData, @Nullable BasicVideoPlayerRequest videoPlayerRequestData,
      @Nullable HashMap logData, boolean shouldBlackenBackground, boolean isFromHighlightsManagement) {
    // Arguments are passed by position, so swapping two of the same type, such as gameId and
    // seasonId or the two booleans, still compiles and sends the wrong values.
    return new ToVideoManagerFragment(teamId, playlistId, gameId, seasonId, clipCount, playMode, highlightData, captureClipData, playbookExampleClipData, videoPlayerRequestData, logData, shouldBlackenBackground, isFromHighlightsManagement);
  }

  @NonNull
  public static NavDirections actionGlobalNavHighlights() {
    // Each global action returns whatever NavGraphDirections builds, so its action id and argument
    // handling are defined there, not in this class.
    return NavGraphDirections.actionGlobalNavHighlights();
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalNavVideo actionGlobalNavVideo(String categoryId,
      @Nullable String seasonId) {
    return NavGraphDirections.actionGlobalNavVideo(categoryId, seasonId);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalNavHome actionGlobalNavHome(@NonNull TimelineType timelineType,
      @NonNull FeedUserIdDto feedUserIdDto, @NonNull SingleFeedCardType singleFeedCardType,
      @Nullable String singleFeedContentId, @Nullable String notFoundErrorMsg) {
    // Unlike most global actions here, which take no arguments, the home action needs its feed
    // arguments up front.
    return NavGraphDirections.actionGlobalNavHome(timelineType, feedUserIdDto, singleFeedCardType, singleFeedContentId, notFoundErrorMsg);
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
  public static NavGraphDirections.ActionGlobalNavMessages actionGlobalNavMessages(@NonNull Bundle startDestinationArgs) {
    // The start destination arguments are handed over as a ready-made Bundle, not as typed values
    // like the local action's arguments.
    return NavGraphDirections.actionGlobalNavMessages(startDestinationArgs);
  }

  @NonNull
  public static NavDirections actionGlobalNavDirectExchanges() {
    return NavGraphDirections.actionGlobalNavDirectExchanges();
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalNavPracticeScripts actionGlobalNavPracticeScripts(
      @NonNull Bundle startDestinationArgs) {
    return NavGraphDirections.actionGlobalNavPracticeScripts(startDestinationArgs);
  }

  @NonNull
  public static NavDirections actionGlobalNavCapture() {
    return NavGraphDirections.actionGlobalNavCapture();
  }

  @NonNull
  public static NavDirections actionGlobalNavLibrary() {
    return NavGraphDirections.actionGlobalNavLibrary();
  }

  @NonNull
  public static NavDirections actionGlobalNavNotifications() {
    return NavGraphDirections.actionGlobalNavNotifications();
  }

  /**
   * A navigation request to the video manager destination. The map is the single store for
   * argument values, and no method removes keys, so each of the thirteen keys is present from
   * construction on.
   */
  public static class ToVideoManagerFragment implements NavDirections {
    /**
     * Raw HashMap with Object values: primitives are stored boxed as Integer or Boolean and read
     * back by casts. A value stored under a key must match the type its getter casts to, or a
     * ClassCastException follows on read.
     */
    private final HashMap arguments = new HashMap();

    private ToVideoManagerFragment(@NonNull String teamId, @NonNull String playlistId,
        @NonNull String gameId, @NonNull String seasonId, int clipCount, int playMode,
        @Nullable Parcelable highlightData, @Nullable CaptureClip captureClipData,
        @Nullable ClipDisplayInfo playbookExampleClipData,
        @Nullable BasicVideoPlayerRequest videoPlayerRequestData, @Nullable HashMap logData,
        boolean shouldBlackenBackground, boolean isFromHighlightsManagement) {
      // Every argument is put even when it is null, so containsKey is true for every key and
      // getArguments writes all thirteen entries to the Bundle.
      this.arguments.put("teamId", teamId);
      this.arguments.put("playlistId", playlistId);
      this.arguments.put("gameId", gameId);
      this.arguments.put("seasonId", seasonId);
      // clipCount is autoboxed to an Integer here, and getClipCount unboxes it again.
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
    public ToVideoManagerFragment setTeamId(@NonNull String teamId) {
      // Each setter replaces the stored value and returns this, so calls chain, as in
      // toVideoManagerFragment(...).setClipCount(5).setPlayMode(1). Setting the same key twice
      // keeps only the last value.
      this.arguments.put("teamId", teamId);
      return this;
    }

    @NonNull
    public ToVideoManagerFragment setPlaylistId(@NonNull String playlistId) {
      this.arguments.put("playlistId", playlistId);
      return this;
    }

    @NonNull
    public ToVideoManagerFragment setGameId(@NonNull String gameId) {
      this.arguments.put("gameId", gameId);
      return this;
    }

    @NonNull
    public ToVideoManagerFragment setSeasonId(@NonNull String seasonId) {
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
      // Accepts null, in which case getArguments writes a null Parcelable under this key.
      this.arguments.put("highlightData", highlightData);
      return this;
    }

    @NonNull
    public ToVideoManagerFragment setCaptureClipData(@Nullable CaptureClip captureClipData) {
      this.arguments.put("captureClipData", captureClipData);
      return this;
    }

    @NonNull
    public ToVideoManagerFragment setPlaybookExampleClipData(
        @Nullable ClipDisplayInfo playbookExampleClipData) {
      this.arguments.put("playbookExampleClipData", playbookExampleClipData);
      return this;
    }

    @NonNull
    public ToVideoManagerFragment setVideoPlayerRequestData(
        @Nullable BasicVideoPlayerRequest videoPlayerRequestData) {
      this.arguments.put("videoPlayerRequestData", videoPlayerRequestData);
      return this;
    }

    @NonNull
    public ToVideoManagerFragment setLogData(@Nullable HashMap logData) {
      // Stores the caller's map itself, not a copy, so later changes to that map show up in
      // getArguments, equals and hashCode.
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

    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Builds a new Bundle on each call, so changing the returned Bundle does not touch this
      // action's stored values.
      Bundle __result = new Bundle();
      // Strings and primitives use the matching typed Bundle putters, under the same key strings
      // as the map.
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
        // Unboxes the stored Integer. If some other type had been stored under this key, the cast
        // would throw.
        int clipCount = (int) arguments.get("clipCount");
        __result.putInt("clipCount", clipCount);
      }
      if (arguments.containsKey("playMode")) {
        int playMode = (int) arguments.get("playMode");
        __result.putInt("playMode", playMode);
      }
      if (arguments.containsKey("highlightData")) {
        Parcelable highlightData = (Parcelable) arguments.get("highlightData");
        // Picks the Bundle putter from the declared type. Parcelable types, and any null value, go
        // through putParcelable; Serializable types go through putSerializable; any other type
        // throws. For highlightData the declared type is Parcelable itself, so the first branch is
        // always taken.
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
        // Which branch runs depends on what CaptureClip itself implements. If it implemented
        // neither interface, a non-null value would throw here.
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
        // HashMap implements Serializable but not Parcelable, so a non-null logData is written
        // with putSerializable. A null logData still takes the first branch and is written as a
        // null Parcelable.
        if (Parcelable.class.isAssignableFrom(HashMap.class) || logData == null) {
          __result.putParcelable("logData", (Parcelable) Parcelable.class.cast(logData));
        } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
          __result.putSerializable("logData", (Serializable) Serializable.class.cast(logData));
        } else {
          throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("shouldBlackenBackground")) {
        // Unboxes the stored Boolean written by the constructor or the setter.
        boolean shouldBlackenBackground = (boolean) arguments.get("shouldBlackenBackground");
        __result.putBoolean("shouldBlackenBackground", shouldBlackenBackground);
      }
      if (arguments.containsKey("isFromHighlightsManagement")) {
        boolean isFromHighlightsManagement = (boolean) arguments.get("isFromHighlightsManagement");
        __result.putBoolean("isFromHighlightsManagement", isFromHighlightsManagement);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Fixed action id. It is also folded into equals and hashCode, so two actions with equal
      // arguments compare equal.
      return R.id.toVideoManagerFragment;
    }

    @NonNull
    public String getTeamId() {
      // Getters read the map directly, so despite @NonNull, a null passed to the constructor or a
      // setter comes back as null.
      return (String) arguments.get("teamId");
    }

    @NonNull
    public String getPlaylistId() {
      return (String) arguments.get("playlistId");
    }

    @NonNull
    public String getGameId() {
      return (String) arguments.get("gameId");
    }

    @NonNull
    public String getSeasonId() {
      return (String) arguments.get("seasonId");
    }

    public int getClipCount() {
      // Unboxing could throw NullPointerException only if the key held null, which the int-typed
      // constructor and setter cannot store.
      return (int) arguments.get("clipCount");
    }

    public int getPlayMode() {
      return (int) arguments.get("playMode");
    }

    @Nullable
    public Parcelable getHighlightData() {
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
      return (HashMap) arguments.get("logData");
    }

    public boolean getShouldBlackenBackground() {
      return (boolean) arguments.get("shouldBlackenBackground");
    }

    public boolean getIsFromHighlightsManagement() {
      return (boolean) arguments.get("isFromHighlightsManagement");
    }

    @Override
    public boolean equals(Object object) {
      // Equality requires the same class, then for each key the same presence and an equal value,
      // and finally the same action id.
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToVideoManagerFragment that = (ToVideoManagerFragment) object;
      // Presence is checked before value, so a missing key and a key holding null are told apart.
      if (arguments.containsKey("teamId") != that.arguments.containsKey("teamId")) {
        return false;
      }
      // Null-safe comparison: two nulls are equal, a null and a non-null are not, and otherwise
      // the value's own equals decides.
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
      // Model values are compared with their own equals, which falls back to identity if their
      // classes do not override it.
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
      // HashMap.equals compares entries, so two distinct maps with the same contents give equal
      // actions.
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

    @Override
    public int hashCode() {
      // Combines every argument and the action id by multiplying by 31 and adding, reading the
      // same getters as equals so the two stay consistent. Null values add 0, and booleans add 1
      // or 0.
      int result = 1;
      // For example, result starts at 1, so a teamId whose hashCode is 7 gives 31 * 1 + 7 = 38,
      // and the next line uses 31 * 38 plus its value. Sums wrap silently on int overflow.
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
      // Reads the values through the getters, so nulls print as "null". The action id comes first,
      // then the arguments in construction order.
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
