/*
 * Builds navigation requests for the capture recorder screen: one local action to the capture
 * library, one action to the video manager that carries arguments, and a set of global actions
 * forwarded to NavGraphDirections. Each factory returns a NavDirections object that a caller hands
 * to the Navigation library, which reads the action id and then the argument Bundle.
 * ToVideoManagerFragment keeps its thirteen arguments in a private map filled by its constructor.
 * Its fluent setters overwrite entries, and the values become typed Bundle entries only when
 * getArguments is called. Its equality, hash and text form all come from the same map plus the
 * action id.
 */
package com.elritec.hudroid.capture.ui;

import android.os.Bundle;
import android.os.Parcelable;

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

import androidx.annotation.CheckResult;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class CaptureRecorderFragmentDirections {
  /**
   * Private so the class serves only as a holder of static factory methods and is never
   * instantiated.
   */
  private CaptureRecorderFragmentDirections() {
  }

  /**
   * @return A {@link NavDirections}
   */
  @NonNull
  public static NavDirections toCaptureLibraryFragment() {
    // ActionOnlyNavDirections carries the action id with an empty argument Bundle, so the capture
    // library destination receives no values from this screen.
    return new ActionOnlyNavDirections(R.id.toCaptureLibraryFragment);
  }

  /**
   * Returns the builder rather than a Bundle, so callers can still adjust single values with the
   * setters before navigating. The annotation flags a call whose result is discarded, since
   * nothing navigates until the object is passed on.
   */
  @NonNull
  @CheckResult
  public static ToVideoManagerFragment toVideoManagerFragment(
      @Nullable String teamId, @Nullable String playlistId, @Nullable String gameId,
      @Nullable String seasonId, int clipCount, int playMode, @NonNull Parcelable highlightData,
      @NonNull CaptureClip captureClipData, @NonNull ClipDisplayInfo playbookExampleClipData,
      @NonNull BasicVideoPlayerRequest videoPlayerRequestData, @NonNull HashMap logData,
      boolean shouldBlackenBackground, boolean isFromHighlightsManagement) {
    // Every argument is forwarded by position, so the order here must match the private
    // constructor's parameter order. The @NonNull parameters are not checked at runtime, and a
    // null goes straight into the map.
    return new ToVideoManagerFragment(teamId, playlistId, gameId, seasonId, clipCount, playMode, highlightData, captureClipData, playbookExampleClipData, videoPlayerRequestData, logData, shouldBlackenBackground, isFromHighlightsManagement);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.ActionGlobalNavMessages actionGlobalNavMessages(@Nullable Bundle navExtras) {
    // The global actions below are forwarded unchanged to NavGraphDirections, so this screen
    // reaches shared destinations through the same objects any other screen would get. Nullable
    // Bundles such as navExtras pass through as given, null included.
    return NavGraphDirections.actionGlobalNavMessages(navExtras);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.ActionGlobalNavPracticeScripts actionGlobalNavPracticeScripts(
      @Nullable Bundle args) {
    return NavGraphDirections.actionGlobalNavPracticeScripts(args);
  }

  @NonNull
  public static NavGraphDirections.ActionGlobalNavHome actionGlobalNavHome(@NonNull final TimelineType timelineType,
      @Nullable final FeedUserIdDto feedUserIdDto, @Nullable final SingleFeedCardType singleFeedCardType,
      @Nullable final String singleFeedContentId, @Nullable final String notFoundErrorMsg) {
    // All five values pass through unchanged; the timeline type is the only one marked non-null.
    return NavGraphDirections.actionGlobalNavHome(timelineType, feedUserIdDto, singleFeedCardType, singleFeedContentId, notFoundErrorMsg);
  }

  @NonNull
  @CheckResult
  public static NavGraphDirections.ActionGlobalNavVideo actionGlobalNavVideo(@Nullable String categoryId,
      @Nullable String seasonId) {
    return NavGraphDirections.actionGlobalNavVideo(categoryId, seasonId);
  }

  @NonNull
  @CheckResult
  public static NavDirections actionGlobalNavDirectExchanges() {
    // Global actions without parameters return the plain NavDirections type, since there are no
    // arguments to expose or adjust.
    return NavGraphDirections.actionGlobalNavDirectExchanges();
  }

  @NonNull
  @CheckResult
  public static NavDirections actionGlobalNavPlaybook() {
    return NavGraphDirections.actionGlobalNavPlaybook();
  }

  @NonNull
  @CheckResult
  public static NavDirections actionGlobalNavPlaybookAthlete() {
    return NavGraphDirections.actionGlobalNavPlaybookAthlete();
  }

  @NonNull
  @CheckResult
  public static NavDirections actionGlobalNavLibrary() {
    return NavGraphDirections.actionGlobalNavLibrary();
  }

  @NonNull
  @CheckResult
  public static NavDirections actionGlobalNavCapture() {
    return NavGraphDirections.actionGlobalNavCapture();
  }

  @NonNull
  @CheckResult
  public static NavDirections actionGlobalNavNotifications() {
    return NavGraphDirections.actionGlobalNavNotifications();
  }

  @NonNull
  @CheckResult
  public static NavDirections actionGlobalNavHighlights() {
    return NavGraphDirections.actionGlobalNavHighlights();
  }

  /**
   * Navigation request to the video manager. It stores its arguments as boxed values in a map and
   * implements NavDirections, so NavController can read its action id and Bundle. Instances can be
   * changed through the setters, so equality and hash change after any setter call.
   */
  public static class ToVideoManagerFragment implements NavDirections {
    /**
     * Raw map from argument name to value. The key strings are reused verbatim as Bundle keys in
     * getArguments and in the getters, so a key renamed in one place but not the others would lose
     * the value. Ints and booleans are stored boxed.
     */
    private final HashMap arguments = new HashMap();

    private ToVideoManagerFragment(@Nullable String teamId, @Nullable String playlistId,
        @Nullable String gameId, @Nullable String seasonId, int clipCount, int playMode,
        @NonNull Parcelable highlightData, @NonNull CaptureClip captureClipData,
        @NonNull ClipDisplayInfo playbookExampleClipData,
        @NonNull BasicVideoPlayerRequest videoPlayerRequestData, @NonNull HashMap logData,
        boolean shouldBlackenBackground, boolean isFromHighlightsManagement) {
      // The constructor puts all thirteen keys, and nothing in this class removes a key. As a
      // result every containsKey check below is true for any instance, and the unboxing getters
      // never meet a missing entry.
      arguments.put("teamId", teamId);
      arguments.put("playlistId", playlistId);
      arguments.put("gameId", gameId);
      arguments.put("seasonId", seasonId);
      arguments.put("clipCount", clipCount);
      arguments.put("playMode", playMode);
      arguments.put("highlightData", highlightData);
      arguments.put("captureClipData", captureClipData);
      arguments.put("playbookExampleClipData", playbookExampleClipData);
      arguments.put("videoPlayerRequestData", videoPlayerRequestData);
      arguments.put("logData", logData);
      arguments.put("shouldBlackenBackground", shouldBlackenBackground);
      arguments.put("isFromHighlightsManagement", isFromHighlightsManagement);
    }

    @NonNull
    public ToVideoManagerFragment setTeamId(@Nullable String value) {
      // Setters replace the stored value and return this so calls can be chained, e.g.
      // toVideoManagerFragment(...).setClipCount(3).setPlayMode(1). A later call to the same
      // setter simply overwrites the earlier value.
      arguments.put("teamId", value);
      return this;
    }

    @NonNull
    public ToVideoManagerFragment setPlaylistId(@Nullable String value) {
      arguments.put("playlistId", value);
      return this;
    }

    @NonNull
    public ToVideoManagerFragment setGameId(@Nullable String value) {
      arguments.put("gameId", value);
      return this;
    }

    @NonNull
    public ToVideoManagerFragment setSeasonId(@Nullable String value) {
      arguments.put("seasonId", value);
      return this;
    }

    @NonNull
    public ToVideoManagerFragment setClipCount(int value) {
      // Autoboxed to Integer; getClipCount and getArguments cast it back to int, so the stored
      // type must stay Integer for those casts to succeed.
      arguments.put("clipCount", value);
      return this;
    }

    @NonNull
    public ToVideoManagerFragment setPlayMode(int value) {
      arguments.put("playMode", value);
      return this;
    }

    @NonNull
    public ToVideoManagerFragment setHighlightData(@NonNull Parcelable value) {
      arguments.put("highlightData", value);
      return this;
    }

    @NonNull
    public ToVideoManagerFragment setCaptureClipData(@NonNull CaptureClip value) {
      arguments.put("captureClipData", value);
      return this;
    }

    @NonNull
    public ToVideoManagerFragment setPlaybookExampleClipData(
        @NonNull ClipDisplayInfo value) {
      arguments.put("playbookExampleClipData", value);
      return this;
    }

    @NonNull
    public ToVideoManagerFragment setVideoPlayerRequestData(
        @NonNull BasicVideoPlayerRequest value) {
      arguments.put("videoPlayerRequestData", value);
      return this;
    }

    @NonNull
    public ToVideoManagerFragment setLogData(@NonNull HashMap value) {
      arguments.put("logData", value);
      return this;
    }

    @NonNull
    public ToVideoManagerFragment setShouldBlackenBackground(boolean value) {
      arguments.put("shouldBlackenBackground", value);
      return this;
    }

    @NonNull
    public ToVideoManagerFragment setIsFromHighlightsManagement(boolean value) {
      arguments.put("isFromHighlightsManagement", value);
      return this;
    }

    @Override
    @IdRes
    public int getActionId() {
      // Fixed for every instance; it is the action the NavController looks up, whatever the
      // argument values are.
      return R.id.toVideoManagerFragment;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // A fresh Bundle is built on each call, so changes made through setters after one call show
      // up in the next.
      Bundle __result = new Bundle();
      if (arguments.containsKey("teamId")) {
        String teamId = (String) arguments.get("teamId");
        // String arguments go in with putString, including null, which the destination reads back
        // as null.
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
        // Unboxing cast; because the constructor always stores a value and setClipCount takes a
        // primitive int, this never meets null.
        int clipCount = (int) arguments.get("clipCount");
        __result.putInt("clipCount", clipCount);
      }
      if (arguments.containsKey("playMode")) {
        int playMode = (int) arguments.get("playMode");
        __result.putInt("playMode", playMode);
      }
      if (arguments.containsKey("highlightData")) {
        Parcelable highlightData = (Parcelable) arguments.get("highlightData");
        // The check tests the declared class, not the runtime object, and Parcelable is assignable
        // to itself. So highlightData always takes the putParcelable branch, null included.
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
        // Which branch runs depends on whether CaptureClip implements Parcelable or Serializable.
        // A null value goes to putParcelable whichever interface the class has. If the class
        // implemented neither, the map would still accept it but this call would throw.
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
        // Same rule as above, decided by the interfaces ClipDisplayInfo implements; the Parcelable
        // test wins when a class implements both.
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
        // HashMap is not Parcelable but is Serializable. A non-null logData is therefore stored
        // with putSerializable, while a null one matches the first condition and is stored with
        // putParcelable as null.
        if (Parcelable.class.isAssignableFrom(HashMap.class) || logData == null) {
          __result.putParcelable("logData", (Parcelable) Parcelable.class.cast(logData));
        } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
          __result.putSerializable("logData", (Serializable) Serializable.class.cast(logData));
        } else {
          throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("shouldBlackenBackground")) {
        boolean shouldBlackenBackground = (boolean) arguments.get("shouldBlackenBackground");
        // Booleans use putBoolean directly, with no interface check.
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
      // Reference getters cast and return the stored value as is, so a null passed to the
      // constructor or a setter comes back as null.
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

    public int getClipCount() {
      // Would throw NullPointerException on unboxing if the entry were null; setClipCount accepts
      // only an int, so this class never stores a null here.
      return (int) arguments.get("clipCount");
    }

    public int getPlayMode() {
      return (int) arguments.get("playMode");
    }

    @NonNull
    public Parcelable getHighlightData() {
      // Returns the stored reference itself, so changes made to the returned object are seen by
      // later getArguments, equals and hashCode calls.
      return (Parcelable) arguments.get("highlightData");
    }

    @NonNull
    public CaptureClip getCaptureClipData() {
      return (CaptureClip) arguments.get("captureClipData");
    }

    @NonNull
    public ClipDisplayInfo getPlaybookExampleClipData() {
      return (ClipDisplayInfo) arguments.get("playbookExampleClipData");
    }

    @NonNull
    public BasicVideoPlayerRequest getVideoPlayerRequestData() {
      return (BasicVideoPlayerRequest) arguments.get("videoPlayerRequestData");
    }

    @NonNull
    public HashMap getLogData() {
      // Same raw map type as was passed in; the stored reference is returned directly.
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
      if (this == object) {
          return true;
      }
      // Comparing getClass rather than using instanceof means an instance of a subclass never
      // equals a ToVideoManagerFragment.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToVideoManagerFragment that = (ToVideoManagerFragment) object;
      // Each argument is compared twice: first for presence in the map, then for value with a
      // null-safe equals. Since every instance holds all keys, the presence checks always agree
      // and the value checks decide.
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
      // Primitive arguments are compared with != after unboxing.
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
      // HashMap equality compares entries, so two different maps with the same contents count as
      // equal here.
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
      // Action id is checked last. It is the same constant for every instance, so this comparison
      // never returns false between two objects of this class.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Uses the 31-multiplier combination over the same fields that equals compares, in the same
      // order, so equal objects hash equally. Null references add 0, and booleans add 1 for true
      // and 0 for false. For instance, with all other fields unchanged, switching
      // isFromHighlightsManagement from false to true raises the result by 31, because that term
      // is multiplied by 31 once more before the action id is added. The arithmetic wraps on int
      // overflow.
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
      // Builds the text from the getters, so null strings print as "null" and the nested objects
      // print with their own toString.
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
