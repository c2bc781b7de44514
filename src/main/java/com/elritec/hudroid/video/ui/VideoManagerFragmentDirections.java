/*
 * Builds navigation actions from the video manager screen: the same global actions reached through
 * NavGraphDirections, plus ToVideoManagerFragment, which opens the video manager with thirteen
 * arguments. The factory hands every argument to a private constructor that stores them in a
 * key-to-value map. Fluent setters overwrite entries, getters cast them back, and getArguments
 * copies the map into a Bundle using the type-specific put call for each key. equals, hashCode and
 * toString read the same map through the getters, so two actions are equal when every stored value
 * and the action ID match.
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

public class VideoManagerFragmentDirections {
  /**
   * Private so only the static factories are used.
   */
  private VideoManagerFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalNavDirectExchanges() {
    return NavGraphDirections.actionGlobalNavDirectExchanges();
  }

  /**
   * All five nullable arguments are forwarded in order. The last two are both Strings, so swapping
   * them compiles but mixes the content ID with the error message.
   */
  @NonNull
  public static NavGraphDirections.ActionGlobalNavHome actionGlobalNavHome(@Nullable TimelineType timelineType,
      @Nullable FeedUserIdDto feedUserIdDto, @Nullable SingleFeedCardType singleFeedCardType,
      @Nullable String singleFeedContentId, @Nullable String notFoundErrorMsg) {
    return NavGraphDirections.actionGlobalNavHome(timelineType, feedUserIdDto, singleFeedCardType, singleFeedContentId, notFoundErrorMsg);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalNavMessages actionGlobalNavMessages(
      @Nullable Bundle extraInformation) {
    return NavGraphDirections.actionGlobalNavMessages(extraInformation);
  }

  public static NavDirections actionGlobalNavLibrary() {
    return NavGraphDirections.actionGlobalNavLibrary();
  }

  public static NavDirections actionGlobalNavPlaybook() {
    return NavGraphDirections.actionGlobalNavPlaybook();
  }

  public static NavDirections actionGlobalNavPlaybookAthlete() {
    return NavGraphDirections.actionGlobalNavPlaybookAthlete();
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalNavPracticeScripts actionGlobalNavPracticeScripts(
      @Nullable Bundle extraInformation) {
    return NavGraphDirections.actionGlobalNavPracticeScripts(extraInformation);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalNavVideo actionGlobalNavVideo(@Nullable String categoryId,
      @Nullable String seasonId) {
    return NavGraphDirections.actionGlobalNavVideo(categoryId, seasonId);
  }

  public static NavDirections actionGlobalNavCapture() {
    return NavGraphDirections.actionGlobalNavCapture();
  }

  public static NavDirections actionGlobalNavHighlights() {
    return NavGraphDirections.actionGlobalNavHighlights();
  }

  public static NavDirections actionGlobalNavNotifications() {
    return NavGraphDirections.actionGlobalNavNotifications();
  }

  /**
   * Every parameter must be supplied because the constructor stores all thirteen. clipCount and
   * playMode are primitives, so they cannot be left unset. Pass null for object arguments that do
   * not apply; they still reach the Bundle as null entries.
   */
  @NonNull
  public static ToVideoManagerFragment toVideoManagerFragment(@Nullable String teamId,
      @Nullable String playListId, @Nullable String gameId, @Nullable String seasonId,
      int clipCount, int playMode, @Nullable Parcelable highlightData,
      @Nullable CaptureClip captureClipData,
      @Nullable ClipDisplayInfo playbookExampleClipData,
      @Nullable BasicVideoPlayerRequest videoPlayerRequest, @Nullable HashMap logData,
      boolean shouldBlackenBackground, boolean isFromHighlightsManagement) {
    return new ToVideoManagerFragment(teamId, playListId, gameId, seasonId, clipCount, playMode, highlightData, captureClipData, playbookExampleClipData, videoPlayerRequest, logData, shouldBlackenBackground, isFromHighlightsManagement);
  }

  /**
   * Carries the arguments for opening the video manager. It stays mutable through its setters, so
   * a caller can adjust values after the factory call and before getArguments is read.
   */
  public static class ToVideoManagerFragment implements NavDirections {
    /**
     * Raw map keyed by the Bundle key names. Ints and booleans are autoboxed to Integer and
     * Boolean. Entries are only ever put and never removed, so every key is present after
     * construction.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private so instances come only from toVideoManagerFragment. It puts all thirteen keys even
     * when a value is null, which is why every containsKey check in this class succeeds.
     */
    private ToVideoManagerFragment(@Nullable String teamId, @Nullable String playListId,
        @Nullable String gameId, @Nullable String seasonId, int clipCount, int playMode,
        @Nullable Parcelable highlightData, @Nullable CaptureClip captureClipData,
        @Nullable ClipDisplayInfo playbookExampleClipData,
        @Nullable BasicVideoPlayerRequest videoPlayerRequest, @Nullable HashMap logData,
        boolean shouldBlackenBackground, boolean isFromHighlightsManagement) {
      // These keys must match the ones used by getArguments, the setters and the getters; a
      // mismatch would drop or misread a value.
      arguments.put("teamId", teamId);
      // The parameter is playListId, but the key is playlistId, the spelling every other member
      // uses.
      arguments.put("playlistId", playListId);
      arguments.put("gameId", gameId);
      arguments.put("seasonId", seasonId);
      // Stored as a boxed Integer; getClipCount and getArguments unbox it again.
      arguments.put("clipCount", clipCount);
      arguments.put("playMode", playMode);
      arguments.put("highlightData", highlightData);
      arguments.put("captureClipData", captureClipData);
      arguments.put("playbookExampleClipData", playbookExampleClipData);
      // Stored under videoPlayerRequestData rather than under the parameter's name.
      arguments.put("videoPlayerRequestData", videoPlayerRequest);
      arguments.put("logData", logData);
      arguments.put("shouldBlackenBackground", shouldBlackenBackground);
      arguments.put("isFromHighlightsManagement", isFromHighlightsManagement);
    }

    /**
     * Copies each entry into a Bundle with the putter for its type: putString for IDs, putInt for
     * the count and mode, putBoolean for flags, and putParcelable or putSerializable for objects.
     */
    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Starts empty and is filled one key at a time. Because the constructor stores every key,
      // each containsKey test below passes.
      Bundle __result = new Bundle();
      if (arguments.containsKey("teamId")) {
        // A null teamId is kept as a null String entry, not skipped.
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
        // Unboxes the stored Integer. It is never null here, because only int values are put under
        // this key.
        int clipCount = (int) arguments.get("clipCount");
        __result.putInt("clipCount", clipCount);
      }
      if (arguments.containsKey("playMode")) {
        int playMode = (int) arguments.get("playMode");
        __result.putInt("playMode", playMode);
      }
      if (arguments.containsKey("highlightData")) {
        Parcelable highlightData = (Parcelable) arguments.get("highlightData");
        // The first condition is true for any highlightData, so the value, null included, is
        // always stored with putParcelable.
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
        // Takes the Parcelable path when CaptureClip implements Parcelable or the value is null,
        // and the Serializable path otherwise. If CaptureClip is neither, any non-null value makes
        // this method throw. A null value always goes through putParcelable.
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
        // Same choice as for captureClipData, decided by whether ClipDisplayInfo implements
        // Parcelable or Serializable.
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
        // Same choice again, decided by whether BasicVideoPlayerRequest implements Parcelable or
        // Serializable.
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
        // HashMap implements Serializable but not Parcelable, so a non-null map is stored with
        // putSerializable and a null one with putParcelable. Either way, the key ends up mapped to
        // the value or to null.
        if (Parcelable.class.isAssignableFrom(HashMap.class) || logData == null) {
          __result.putParcelable("logData", (Parcelable) Parcelable.class.cast(logData));
        } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
          __result.putSerializable("logData", (Serializable) Serializable.class.cast(logData));
        } else {
          throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("shouldBlackenBackground")) {
        // Unboxes the stored Boolean, which the constructor always puts.
        boolean shouldBlackenBackground = (boolean) arguments.get("shouldBlackenBackground");
        __result.putBoolean("shouldBlackenBackground", shouldBlackenBackground);
      }
      if (arguments.containsKey("isFromHighlightsManagement")) {
        boolean isFromHighlightsManagement = (boolean) arguments.get("isFromHighlightsManagement");
        __result.putBoolean("isFromHighlightsManagement", isFromHighlightsManagement);
      }
      // A new Bundle is built on each call, so later setter calls show up only in Bundles built
      // afterwards.
      return __result;
    }

    @Override
    public int getActionId() {
      // Fixed resource ID for this action. equals and hashCode include it, though it is the same
      // for every instance of this class.
      return R.id.toVideoManagerFragment;
    }

    /**
     * Each setter overwrites one entry and returns this so calls can be chained, for example
     * toVideoManagerFragment(...).setClipCount(5).setPlayMode(1). The new values appear in the
     * next getArguments call.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ToVideoManagerFragment setTeamId(@Nullable String teamId) {
      this.arguments.put("teamId", teamId);
      return this;
    }

    /**
     * Writes the playlistId key, the same one the constructor fills from playListId.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ToVideoManagerFragment setPlaylistId(@Nullable String playlistId) {
      this.arguments.put("playlistId", playlistId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToVideoManagerFragment setGameId(@Nullable String gameId) {
      this.arguments.put("gameId", gameId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToVideoManagerFragment setSeasonId(@Nullable String seasonId) {
      this.arguments.put("seasonId", seasonId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToVideoManagerFragment setClipCount(int clipCount) {
      this.arguments.put("clipCount", clipCount);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToVideoManagerFragment setPlayMode(int playMode) {
      this.arguments.put("playMode", playMode);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToVideoManagerFragment setHighlightData(@Nullable Parcelable highlightData) {
      this.arguments.put("highlightData", highlightData);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToVideoManagerFragment setCaptureClipData(@Nullable CaptureClip captureClipData) {
      this.arguments.put("captureClipData", captureClipData);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToVideoManagerFragment setPlaybookExampleClipData(@Nullable
        ClipDisplayInfo playbookExampleClipData) {
      this.arguments.put("playbookExampleClipData", playbookExampleClipData);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToVideoManagerFragment setVideoPlayerRequestData(@Nullable
        BasicVideoPlayerRequest videoPlayerRequestData) {
      this.arguments.put("videoPlayerRequestData", videoPlayerRequestData);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToVideoManagerFragment setLogData(@Nullable HashMap logData) {
      this.arguments.put("logData", logData);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToVideoManagerFragment setShouldBlackenBackground(boolean shouldBlackenBackground) {
      this.arguments.put("shouldBlackenBackground", shouldBlackenBackground);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToVideoManagerFragment setIsFromHighlightsManagement(boolean
        isFromHighlightsManagement) {
      this.arguments.put("isFromHighlightsManagement", isFromHighlightsManagement);
      return this;
    }

    /**
     * Getters cast the stored Object back to its declared type, and a null entry comes back as
     * null.
     */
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

    /**
     * Unboxing works because the constructor always puts an int under clipCount; a missing or null
     * entry would throw NullPointerException here.
     */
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

    /**
     * Like the int getters, this unboxes a Boolean that the constructor always stores.
     */
    @SuppressWarnings("unchecked")
    public boolean getShouldBlackenBackground() {
      return (boolean) arguments.get("shouldBlackenBackground");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFromHighlightsManagement() {
      return (boolean) arguments.get("isFromHighlightsManagement");
    }

    /**
     * Compares argument by argument and stops at the first difference. For each key it first
     * checks that both maps hold it, then compares values: equals for objects, where null equals
     * only null, and == for ints and booleans.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // Uses getClass rather than instanceof, so only instances of exactly the same class can be
      // equal.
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
      // HashMap.equals compares entries, so two separate maps with the same contents count as
      // equal.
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
      // Starts at 1 and folds in each argument as 31 * result + hash, using 0 for null and 1 or 0
      // for booleans. It follows the same fields as equals, so equal actions hash equally.
      // Example: with teamId and playlistId both null, result goes 1, then 31, then 961 before
      // gameId is added. int overflow wraps around as usual in Java.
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
      // HashMap.hashCode is built from entry hashes, which matches the content-based comparison in
      // equals.
      result = 31 * result + (getLogData() != null ? getLogData().hashCode() : 0);
      result = 31 * result + (getShouldBlackenBackground() ? 1 : 0);
      result = 31 * result + (getIsFromHighlightsManagement() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Lists the action ID and then every argument through the getters. Null values print as
      // null, and objects use their own toString.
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
