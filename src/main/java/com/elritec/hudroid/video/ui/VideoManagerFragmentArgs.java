/*
 * Holds the thirteen named values a video-manager screen is opened with, and converts them between
 * an Android Bundle, a SavedStateHandle and an internal map. The values sit in one raw HashMap,
 * keyed by fixed strings. The fromBundle and fromSavedStateHandle factories read every key and
 * throw IllegalArgumentException on the first one that is missing, so any instance they return has
 * all thirteen entries. toBundle and toSavedStateHandle write those entries back under the same
 * strings. The nested Builder fills the same kind of map, either from thirteen constructor
 * parameters or by copying an existing instance, and build() copies that map into a new instance.
 * Equality, hashing and text output read each entry through the typed getters.
 */
package com.elritec.hudroid.video.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;

import com.elritec.base.models.video.clipdisplay.ClipDisplayInfo;
import com.elritec.hudroid.capture.models.CaptureClip;
import com.elritec.hudroid.video.models.BasicVideoPlayerRequest;

import java.io.Serializable;
import java.util.HashMap;

/**
 * No method of this class changes the map after construction. To get a different value, make a new
 * instance with new Builder(args).setX(...).build().
 */
public class VideoManagerFragmentArgs {
  /**
   * Raw map from argument name to value. Primitives are stored boxed as Integer or Boolean, so
   * each int or boolean getter unboxes and would throw NullPointerException if its key were
   * absent. Every path that creates an instance puts all thirteen keys, and that is what keeps
   * those getters from failing.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used only by the two factory methods, which fill the map key by key before returning the
   * instance.
   */
  @SuppressWarnings("unchecked")
  private VideoManagerFragmentArgs() {
  }

  /**
   * Used by Builder.build(). putAll copies the entries into this instance's own map, so later
   * setter calls on the builder do not reach an instance already built. The stored values are the
   * same object references, not copies of them.
   */
  @SuppressWarnings("unchecked")
  private VideoManagerFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Reads all thirteen arguments from a Bundle in a fixed order and returns a new instance holding
   * them. Each key must be present, even if it maps to null. The first absent key stops the method
   * with IllegalArgumentException naming that key, and no partial result is returned.
   */
  @SuppressWarnings("unchecked")
  public static VideoManagerFragmentArgs fromBundle(Bundle bundle) {
    VideoManagerFragmentArgs __result = new VideoManagerFragmentArgs();
    // The Bundle needs a class loader that can find the app's own classes before bundle.get
    // unparcels CaptureClip, ClipDisplayInfo, BasicVideoPlayerRequest or another Parcelable value.
    // Without it, reading those entries can fail to unmarshal.
    bundle.setClassLoader(VideoManagerFragmentArgs.class.getClassLoader());
    // containsKey tests presence only. A key stored with a null value passes this check and the
    // null is kept, because getString returns null for it.
    if (bundle.containsKey("teamId")) {
      String teamId;
      teamId = bundle.getString("teamId");
      __result.arguments.put("teamId", teamId);
    } else {
      // Keys are checked in declaration order, so when several are missing, only the first one is
      // named in the message.
      throw new IllegalArgumentException("Required argument \"teamId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("playlistId")) {
      String playlistId;
      playlistId = bundle.getString("playlistId");
      __result.arguments.put("playlistId", playlistId);
    } else {
      throw new IllegalArgumentException("Required argument \"playlistId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("gameId")) {
      String gameId;
      gameId = bundle.getString("gameId");
      __result.arguments.put("gameId", gameId);
    } else {
      throw new IllegalArgumentException("Required argument \"gameId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("seasonId")) {
      String seasonId;
      seasonId = bundle.getString("seasonId");
      __result.arguments.put("seasonId", seasonId);
    } else {
      throw new IllegalArgumentException("Required argument \"seasonId\" is missing and does not have an android:defaultValue");
    }
    // The two int arguments are read after the four String ids. The order only decides which
    // missing key is reported first.
    if (bundle.containsKey("clipCount")) {
      int clipCount;
      // getInt returns 0 when the key maps to something other than an Integer, so a mistyped
      // clipCount is read as 0 instead of being rejected. Presence was already checked above.
      clipCount = bundle.getInt("clipCount");
      __result.arguments.put("clipCount", clipCount);
    } else {
      throw new IllegalArgumentException("Required argument \"clipCount\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("playMode")) {
      int playMode;
      playMode = bundle.getInt("playMode");
      __result.arguments.put("playMode", playMode);
    } else {
      throw new IllegalArgumentException("Required argument \"playMode\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("highlightData")) {
      Parcelable highlightData;
      // The value is fetched with the untyped bundle.get and cast. An entry of another type ends
      // in ClassCastException, while a null entry is kept as null.
      if (Parcelable.class.isAssignableFrom(Parcelable.class) || Serializable.class.isAssignableFrom(Parcelable.class)) {
        highlightData = (Parcelable) bundle.get("highlightData");
      } else {
        throw new UnsupportedOperationException(Parcelable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("highlightData", highlightData);
    } else {
      throw new IllegalArgumentException("Required argument \"highlightData\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("captureClipData")) {
      CaptureClip captureClipData;
      // The type test decides whether CaptureClip can be carried in a Bundle at all. If the class
      // implemented neither Parcelable nor Serializable, the read would stop with
      // UnsupportedOperationException. The same pattern repeats for the other object-typed
      // arguments below.
      if (Parcelable.class.isAssignableFrom(CaptureClip.class) || Serializable.class.isAssignableFrom(CaptureClip.class)) {
        captureClipData = (CaptureClip) bundle.get("captureClipData");
      } else {
        throw new UnsupportedOperationException(CaptureClip.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("captureClipData", captureClipData);
    } else {
      throw new IllegalArgumentException("Required argument \"captureClipData\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("playbookExampleClipData")) {
      ClipDisplayInfo playbookExampleClipData;
      if (Parcelable.class.isAssignableFrom(ClipDisplayInfo.class) || Serializable.class.isAssignableFrom(ClipDisplayInfo.class)) {
        playbookExampleClipData = (ClipDisplayInfo) bundle.get("playbookExampleClipData");
      } else {
        throw new UnsupportedOperationException(ClipDisplayInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("playbookExampleClipData", playbookExampleClipData);
    } else {
      throw new IllegalArgumentException("Required argument \"playbookExampleClipData\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("videoPlayerRequestData")) {
      BasicVideoPlayerRequest videoPlayerRequestData;
      if (Parcelable.class.isAssignableFrom(BasicVideoPlayerRequest.class) || Serializable.class.isAssignableFrom(BasicVideoPlayerRequest.class)) {
        videoPlayerRequestData = (BasicVideoPlayerRequest) bundle.get("videoPlayerRequestData");
      } else {
        throw new UnsupportedOperationException(BasicVideoPlayerRequest.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("videoPlayerRequestData", videoPlayerRequestData);
    } else {
      throw new IllegalArgumentException("Required argument \"videoPlayerRequestData\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("logData")) {
      HashMap logData;
      // HashMap does not implement Parcelable but does implement Serializable, so the second half
      // of this test is the one that holds. bundle.get then returns the stored map, and its entry
      // types are unchecked because the map is raw.
      if (Parcelable.class.isAssignableFrom(HashMap.class) || Serializable.class.isAssignableFrom(HashMap.class)) {
        logData = (HashMap) bundle.get("logData");
      } else {
        throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("logData", logData);
    } else {
      throw new IllegalArgumentException("Required argument \"logData\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("shouldBlackenBackground")) {
      boolean shouldBlackenBackground;
      // Like getInt above, getBoolean yields false for a value of another type instead of failing.
      shouldBlackenBackground = bundle.getBoolean("shouldBlackenBackground");
      __result.arguments.put("shouldBlackenBackground", shouldBlackenBackground);
    } else {
      throw new IllegalArgumentException("Required argument \"shouldBlackenBackground\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("isFromHighlightsManagement")) {
      boolean isFromHighlightsManagement;
      isFromHighlightsManagement = bundle.getBoolean("isFromHighlightsManagement");
      __result.arguments.put("isFromHighlightsManagement", isFromHighlightsManagement);
    } else {
      throw new IllegalArgumentException("Required argument \"isFromHighlightsManagement\" is missing and does not have an android:defaultValue");
    }
    // Reached only when all thirteen keys were found, so the returned map is complete.
    return __result;
  }

  /**
   * Same contract as fromBundle, but for a SavedStateHandle: each of the thirteen keys must be
   * present, otherwise IllegalArgumentException is thrown. Values are read with get and cast
   * directly, with no Parcelable or Serializable test and no class-loader step.
   */
  @SuppressWarnings("unchecked")
  public static VideoManagerFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    VideoManagerFragmentArgs __result = new VideoManagerFragmentArgs();
    // contains checks presence only, so a key holding null passes and the null is carried into the
    // map.
    if (savedStateHandle.contains("teamId")) {
      String teamId;
      // The cast throws ClassCastException if teamId holds something other than a String. A stored
      // null passes through as null.
      teamId = (String) savedStateHandle.get("teamId");
      __result.arguments.put("teamId", teamId);
    } else {
      throw new IllegalArgumentException("Required argument \"teamId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("playlistId")) {
      String playlistId;
      playlistId = (String) savedStateHandle.get("playlistId");
      __result.arguments.put("playlistId", playlistId);
    } else {
      throw new IllegalArgumentException("Required argument \"playlistId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("gameId")) {
      String gameId;
      gameId = (String) savedStateHandle.get("gameId");
      __result.arguments.put("gameId", gameId);
    } else {
      throw new IllegalArgumentException("Required argument \"gameId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("seasonId")) {
      String seasonId;
      seasonId = (String) savedStateHandle.get("seasonId");
      __result.arguments.put("seasonId", seasonId);
    } else {
      throw new IllegalArgumentException("Required argument \"seasonId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("clipCount")) {
      int clipCount;
      // The Integer cast is unboxed into an int, so clipCount must hold a non-null Integer. A null
      // value here throws NullPointerException, and a value of another type throws
      // ClassCastException.
      clipCount = (Integer) savedStateHandle.get("clipCount");
      __result.arguments.put("clipCount", clipCount);
    } else {
      throw new IllegalArgumentException("Required argument \"clipCount\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("playMode")) {
      int playMode;
      playMode = (Integer) savedStateHandle.get("playMode");
      __result.arguments.put("playMode", playMode);
    } else {
      throw new IllegalArgumentException("Required argument \"playMode\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("highlightData")) {
      Parcelable highlightData;
      // Any Parcelable implementation is accepted. Its concrete class is not checked beyond this
      // cast.
      highlightData = (Parcelable) savedStateHandle.get("highlightData");
      __result.arguments.put("highlightData", highlightData);
    } else {
      throw new IllegalArgumentException("Required argument \"highlightData\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("captureClipData")) {
      CaptureClip captureClipData;
      captureClipData = (CaptureClip) savedStateHandle.get("captureClipData");
      __result.arguments.put("captureClipData", captureClipData);
    } else {
      throw new IllegalArgumentException("Required argument \"captureClipData\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("playbookExampleClipData")) {
      ClipDisplayInfo playbookExampleClipData;
      playbookExampleClipData = (ClipDisplayInfo) savedStateHandle.get("playbookExampleClipData");
      __result.arguments.put("playbookExampleClipData", playbookExampleClipData);
    } else {
      throw new IllegalArgumentException("Required argument \"playbookExampleClipData\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("videoPlayerRequestData")) {
      BasicVideoPlayerRequest videoPlayerRequestData;
      videoPlayerRequestData = (BasicVideoPlayerRequest) savedStateHandle.get("videoPlayerRequestData");
      __result.arguments.put("videoPlayerRequestData", videoPlayerRequestData);
    } else {
      throw new IllegalArgumentException("Required argument \"videoPlayerRequestData\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("logData")) {
      HashMap logData;
      // Any Map stored under logData that is not a HashMap fails this cast with
      // ClassCastException.
      logData = (HashMap) savedStateHandle.get("logData");
      __result.arguments.put("logData", logData);
    } else {
      throw new IllegalArgumentException("Required argument \"logData\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("shouldBlackenBackground")) {
      boolean shouldBlackenBackground;
      // Same unboxing rule as clipCount: the stored value must be a non-null Boolean.
      shouldBlackenBackground = (Boolean) savedStateHandle.get("shouldBlackenBackground");
      __result.arguments.put("shouldBlackenBackground", shouldBlackenBackground);
    } else {
      throw new IllegalArgumentException("Required argument \"shouldBlackenBackground\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("isFromHighlightsManagement")) {
      boolean isFromHighlightsManagement;
      isFromHighlightsManagement = (Boolean) savedStateHandle.get("isFromHighlightsManagement");
      __result.arguments.put("isFromHighlightsManagement", isFromHighlightsManagement);
    } else {
      throw new IllegalArgumentException("Required argument \"isFromHighlightsManagement\" is missing and does not have an android:defaultValue");
    }
    // All thirteen keys were found, so every getter on the result can be called without the map
    // lacking a key.
    return __result;
  }

  /**
   * Typed only as Parcelable, so callers cast to the concrete class they expect.
   */
  @SuppressWarnings("unchecked")
  public Parcelable getHighlightData() {
    return (Parcelable) arguments.get("highlightData");
  }

  @SuppressWarnings("unchecked")
  public CaptureClip getCaptureClipData() {
    return (CaptureClip) arguments.get("captureClipData");
  }

  @SuppressWarnings("unchecked")
  public ClipDisplayInfo getPlaybookExampleClipData() {
    return (ClipDisplayInfo) arguments.get("playbookExampleClipData");
  }

  @SuppressWarnings("unchecked")
  public BasicVideoPlayerRequest getVideoPlayerRequestData() {
    return (BasicVideoPlayerRequest) arguments.get("videoPlayerRequestData");
  }

  /**
   * Returns the held map itself. A caller that edits it changes what this instance holds, and with
   * it what equals, hashCode, toString and toBundle see.
   */
  @SuppressWarnings("unchecked")
  public HashMap getLogData() {
    return (HashMap) arguments.get("logData");
  }

  /**
   * May return null when teamId was supplied as null. The key's presence is guaranteed, but a
   * non-null value is not.
   */
  @SuppressWarnings("unchecked")
  public String getTeamId() {
    return (String) arguments.get("teamId");
  }

  @SuppressWarnings("unchecked")
  public String getPlaylistId() {
    return (String) arguments.get("playlistId");
  }

  @SuppressWarnings("unchecked")
  public String getGameId() {
    return (String) arguments.get("gameId");
  }

  @SuppressWarnings("unchecked")
  public String getSeasonId() {
    return (String) arguments.get("seasonId");
  }

  /**
   * Unboxes the stored Integer. This relies on the invariant that clipCount is always in the map,
   * which every creation path in this class keeps.
   */
  @SuppressWarnings("unchecked")
  public int getClipCount() {
    return (int) arguments.get("clipCount");
  }

  @SuppressWarnings("unchecked")
  public int getPlayMode() {
    return (int) arguments.get("playMode");
  }

  /**
   * Returns the stored Boolean unboxed. The presence rule is the same as for clipCount.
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
   * Builds a fresh Bundle holding every argument present in the map, using the typed put method
   * that matches each value. Because all thirteen keys are always present, the result carries all
   * thirteen entries in the layout fromBundle expects.
   */
  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The containsKey guard skips absent keys instead of writing nulls, so the Bundle never gains
    // a key the map lacks.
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
    // Unboxes the stored Integer before putInt, and fromBundle reads it back with getInt.
    if (arguments.containsKey("clipCount")) {
      int clipCount = (int) arguments.get("clipCount");
      __result.putInt("clipCount", clipCount);
    }
    if (arguments.containsKey("playMode")) {
      int playMode = (int) arguments.get("playMode");
      __result.putInt("playMode", playMode);
    }
    if (arguments.containsKey("highlightData")) {
      Parcelable highlightData = (Parcelable) arguments.get("highlightData");
      // A null value takes the putParcelable branch whatever the declared type, which stores the
      // key with a null value. fromBundle later sees that key as present and reads back null.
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
      // CaptureClip goes in as a Parcelable when its class implements Parcelable, otherwise as a
      // Serializable. The class test runs at runtime, so the choice follows whatever CaptureClip
      // implements.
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
      // For a non-null logData the Parcelable test fails, because HashMap does not implement it,
      // so the map is written with putSerializable. Only a null logData goes through
      // putParcelable. For example, a map of two String entries is stored as a Serializable and
      // restored by fromBundle through bundle.get.
      if (Parcelable.class.isAssignableFrom(HashMap.class) || logData == null) {
        __result.putParcelable("logData", (Parcelable) Parcelable.class.cast(logData));
      } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
        __result.putSerializable("logData", (Serializable) Serializable.class.cast(logData));
      } else {
        throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    // Booleans are written with putBoolean, and fromBundle reads them back with getBoolean.
    if (arguments.containsKey("shouldBlackenBackground")) {
      boolean shouldBlackenBackground = (boolean) arguments.get("shouldBlackenBackground");
      __result.putBoolean("shouldBlackenBackground", shouldBlackenBackground);
    }
    if (arguments.containsKey("isFromHighlightsManagement")) {
      boolean isFromHighlightsManagement = (boolean) arguments.get("isFromHighlightsManagement");
      __result.putBoolean("isFromHighlightsManagement", isFromHighlightsManagement);
    }
    // Each call returns a new Bundle, so changing one does not change this instance's map.
    return __result;
  }

  /**
   * Mirrors toBundle, but writes into a new SavedStateHandle through its generic set. The same
   * keys and the same Parcelable-then-Serializable choice apply, so fromSavedStateHandle can read
   * the result back.
   */
  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("teamId")) {
      String teamId = (String) arguments.get("teamId");
      __result.set("teamId", teamId);
    }
    if (arguments.containsKey("playlistId")) {
      String playlistId = (String) arguments.get("playlistId");
      __result.set("playlistId", playlistId);
    }
    if (arguments.containsKey("gameId")) {
      String gameId = (String) arguments.get("gameId");
      __result.set("gameId", gameId);
    }
    if (arguments.containsKey("seasonId")) {
      String seasonId = (String) arguments.get("seasonId");
      __result.set("seasonId", seasonId);
    }
    // The unboxed int is boxed again when passed to set, since set takes an object.
    if (arguments.containsKey("clipCount")) {
      int clipCount = (int) arguments.get("clipCount");
      __result.set("clipCount", clipCount);
    }
    if (arguments.containsKey("playMode")) {
      int playMode = (int) arguments.get("playMode");
      __result.set("playMode", playMode);
    }
    if (arguments.containsKey("highlightData")) {
      Parcelable highlightData = (Parcelable) arguments.get("highlightData");
      // Class.cast returns null for null, so a null highlightData is stored under its key as null
      // and is not left out.
      if (Parcelable.class.isAssignableFrom(Parcelable.class) || highlightData == null) {
        __result.set("highlightData", (Parcelable) Parcelable.class.cast(highlightData));
      } else if (Serializable.class.isAssignableFrom(Parcelable.class)) {
        __result.set("highlightData", (Serializable) Serializable.class.cast(highlightData));
      } else {
        throw new UnsupportedOperationException(Parcelable.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("captureClipData")) {
      CaptureClip captureClipData = (CaptureClip) arguments.get("captureClipData");
      if (Parcelable.class.isAssignableFrom(CaptureClip.class) || captureClipData == null) {
        __result.set("captureClipData", (Parcelable) Parcelable.class.cast(captureClipData));
      } else if (Serializable.class.isAssignableFrom(CaptureClip.class)) {
        __result.set("captureClipData", (Serializable) Serializable.class.cast(captureClipData));
      } else {
        throw new UnsupportedOperationException(CaptureClip.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("playbookExampleClipData")) {
      ClipDisplayInfo playbookExampleClipData = (ClipDisplayInfo) arguments.get("playbookExampleClipData");
      if (Parcelable.class.isAssignableFrom(ClipDisplayInfo.class) || playbookExampleClipData == null) {
        __result.set("playbookExampleClipData", (Parcelable) Parcelable.class.cast(playbookExampleClipData));
      } else if (Serializable.class.isAssignableFrom(ClipDisplayInfo.class)) {
        __result.set("playbookExampleClipData", (Serializable) Serializable.class.cast(playbookExampleClipData));
      } else {
        throw new UnsupportedOperationException(ClipDisplayInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("videoPlayerRequestData")) {
      BasicVideoPlayerRequest videoPlayerRequestData = (BasicVideoPlayerRequest) arguments.get("videoPlayerRequestData");
      if (Parcelable.class.isAssignableFrom(BasicVideoPlayerRequest.class) || videoPlayerRequestData == null) {
        __result.set("videoPlayerRequestData", (Parcelable) Parcelable.class.cast(videoPlayerRequestData));
      } else if (Serializable.class.isAssignableFrom(BasicVideoPlayerRequest.class)) {
        __result.set("videoPlayerRequestData", (Serializable) Serializable.class.cast(videoPlayerRequestData));
      } else {
        throw new UnsupportedOperationException(BasicVideoPlayerRequest.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("logData")) {
      HashMap logData = (HashMap) arguments.get("logData");
      // As in toBundle, a non-null HashMap fails the Parcelable test and is handed to set as a
      // Serializable.
      if (Parcelable.class.isAssignableFrom(HashMap.class) || logData == null) {
        __result.set("logData", (Parcelable) Parcelable.class.cast(logData));
      } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
        __result.set("logData", (Serializable) Serializable.class.cast(logData));
      } else {
        throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("shouldBlackenBackground")) {
      boolean shouldBlackenBackground = (boolean) arguments.get("shouldBlackenBackground");
      __result.set("shouldBlackenBackground", shouldBlackenBackground);
    }
    if (arguments.containsKey("isFromHighlightsManagement")) {
      boolean isFromHighlightsManagement = (boolean) arguments.get("isFromHighlightsManagement");
      __result.set("isFromHighlightsManagement", isFromHighlightsManagement);
    }
    return __result;
  }

  /**
   * Two instances are equal when, for each of the thirteen keys in turn, both have the key or both
   * lack it, and the values match. The first difference returns false. Object values use their own
   * equals, with null equal only to null. int and boolean values are compared with != after
   * unboxing.
   */
  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    // Comparing getClass instead of using instanceof means an instance of a subclass is never
    // equal to a plain instance, even with the same map.
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    VideoManagerFragmentArgs that = (VideoManagerFragmentArgs) object;
    // Presence is checked before the value because a getter returns null both for an absent key
    // and for a stored null. Without this step the two cases would compare as equal.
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
    // The presence check just above also passes when both sides lack the key, so this unboxing
    // comparison relies on every instance holding clipCount.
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
    // The result depends on the Parcelable's own equals, so whatever that implementation compares
    // decides equality here.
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
    // logData is compared as maps: HashMap.equals matches entry by entry, regardless of insertion
    // order.
    if (getLogData() != null ? !getLogData().equals(that.getLogData()) : that.getLogData() != null) {
      return false;
    }
    if (arguments.containsKey("shouldBlackenBackground") != that.arguments.containsKey("shouldBlackenBackground")) {
      return false;
    }
    // Booleans are compared after unboxing, like the int fields above.
    if (getShouldBlackenBackground() != that.getShouldBlackenBackground()) {
      return false;
    }
    if (arguments.containsKey("isFromHighlightsManagement") != that.arguments.containsKey("isFromHighlightsManagement")) {
      return false;
    }
    if (getIsFromHighlightsManagement() != that.getIsFromHighlightsManagement()) {
      return false;
    }
    // All thirteen keys matched in both presence and value.
    return true;
  }

  /**
   * Folds the thirteen values in the same order equals checks them, so equal instances get equal
   * hashes. Starting from 1, each step multiplies by 31 and adds the next value's hash, with null
   * counting as 0 and int arithmetic wrapping silently on overflow.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getTeamId() != null ? getTeamId().hashCode() : 0);
    result = 31 * result + (getPlaylistId() != null ? getPlaylistId().hashCode() : 0);
    result = 31 * result + (getGameId() != null ? getGameId().hashCode() : 0);
    result = 31 * result + (getSeasonId() != null ? getSeasonId().hashCode() : 0);
    // Worked case: with the four String ids all null, the result so far is 31 to the fourth power,
    // 923521. A clipCount of 2 then makes it 31 * 923521 + 2 = 28629153.
    result = 31 * result + getClipCount();
    result = 31 * result + getPlayMode();
    result = 31 * result + (getHighlightData() != null ? getHighlightData().hashCode() : 0);
    result = 31 * result + (getCaptureClipData() != null ? getCaptureClipData().hashCode() : 0);
    result = 31 * result + (getPlaybookExampleClipData() != null ? getPlaybookExampleClipData().hashCode() : 0);
    result = 31 * result + (getVideoPlayerRequestData() != null ? getVideoPlayerRequestData().hashCode() : 0);
    result = 31 * result + (getLogData() != null ? getLogData().hashCode() : 0);
    // A boolean adds 1 for true and 0 for false.
    result = 31 * result + (getShouldBlackenBackground() ? 1 : 0);
    result = 31 * result + (getIsFromHighlightsManagement() ? 1 : 0);
    return result;
  }

  /**
   * Lists all thirteen values in a fixed order. Null objects print as null and other objects
   * through their own toString, so a logData map appears with its entries.
   */
  @Override
  public String toString() {
    return "VideoManagerFragmentArgs{"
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

  /**
   * Assembles the argument map before an instance exists. Unlike the outer class it has a setter
   * for each argument, and each setter returns the builder so calls can be chained.
   */
  public static final class Builder {
    /**
     * Same key-to-boxed-value layout as the outer map. build() copies it out into each new
     * instance.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Starts from an existing instance's entries. putAll copies the mapping, so setters called on
     * this builder leave the original instance unchanged.
     */
    @SuppressWarnings("unchecked")
    public Builder(VideoManagerFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Takes every argument at once, so a builder from this constructor holds all thirteen keys
     * from the start, and its int and boolean getters never find a key missing. Null is accepted
     * for each object parameter and is stored, not skipped.
     */
    @SuppressWarnings("unchecked")
    public Builder(String teamId, String playlistId, String gameId,
        String seasonId, int clipCount, int playMode, Parcelable highlightData,
        CaptureClip captureClipData, ClipDisplayInfo playbookExampleClipData,
        BasicVideoPlayerRequest videoPlayerRequestData, HashMap logData,
        boolean shouldBlackenBackground, boolean isFromHighlightsManagement) {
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
     * Each call produces a new instance with its own copy of the map. One builder can therefore
     * build several instances, with values changed between calls.
     */
    public VideoManagerFragmentArgs build() {
      VideoManagerFragmentArgs result = new VideoManagerFragmentArgs(arguments);
      return result;
    }

    /**
     * Setters overwrite the previous value under the same key and never remove a key, so the
     * thirteen-key invariant holds after any sequence of calls.
     */
    public Builder setHighlightData(Parcelable highlightData) {
      this.arguments.put("highlightData", highlightData);
      return this;
    }

    public Builder setCaptureClipData(CaptureClip captureClipData) {
      this.arguments.put("captureClipData", captureClipData);
      return this;
    }

    public Builder setPlaybookExampleClipData(ClipDisplayInfo playbookExampleClipData) {
      this.arguments.put("playbookExampleClipData", playbookExampleClipData);
      return this;
    }

    public Builder setVideoPlayerRequestData(BasicVideoPlayerRequest videoPlayerRequestData) {
      this.arguments.put("videoPlayerRequestData", videoPlayerRequestData);
      return this;
    }

    /**
     * Stores the given map reference, so the built instance will hold that same HashMap object,
     * not a copy.
     */
    public Builder setLogData(HashMap logData) {
      this.arguments.put("logData", logData);
      return this;
    }

    /**
     * A null teamId is accepted and stored, and the key stays present. fromBundle and
     * fromSavedStateHandle would later read it back as null without complaint.
     */
    public Builder setTeamId(String teamId) {
      this.arguments.put("teamId", teamId);
      return this;
    }

    public Builder setPlaylistId(String playlistId) {
      this.arguments.put("playlistId", playlistId);
      return this;
    }

    public Builder setGameId(String gameId) {
      this.arguments.put("gameId", gameId);
      return this;
    }

    public Builder setSeasonId(String seasonId) {
      this.arguments.put("seasonId", seasonId);
      return this;
    }

    /**
     * The int is boxed to Integer for storage and unboxed again by the getters.
     */
    public Builder setClipCount(int clipCount) {
      this.arguments.put("clipCount", clipCount);
      return this;
    }

    public Builder setPlayMode(int playMode) {
      this.arguments.put("playMode", playMode);
      return this;
    }

    public Builder setShouldBlackenBackground(boolean shouldBlackenBackground) {
      this.arguments.put("shouldBlackenBackground", shouldBlackenBackground);
      return this;
    }

    public Builder setIsFromHighlightsManagement(boolean isFromHighlightsManagement) {
      this.arguments.put("isFromHighlightsManagement", isFromHighlightsManagement);
      return this;
    }

    /**
     * Builder getters read the values being assembled, so they reflect the latest setter call for
     * each key.
     */
    @SuppressWarnings("unchecked")
    public Parcelable getHighlightData() {
      return (Parcelable) arguments.get("highlightData");
    }

    @SuppressWarnings("unchecked")
    public CaptureClip getCaptureClipData() {
      return (CaptureClip) arguments.get("captureClipData");
    }

    @SuppressWarnings("unchecked")
    public ClipDisplayInfo getPlaybookExampleClipData() {
      return (ClipDisplayInfo) arguments.get("playbookExampleClipData");
    }

    @SuppressWarnings("unchecked")
    public BasicVideoPlayerRequest getVideoPlayerRequestData() {
      return (BasicVideoPlayerRequest) arguments.get("videoPlayerRequestData");
    }

    @SuppressWarnings("unchecked")
    public HashMap getLogData() {
      return (HashMap) arguments.get("logData");
    }

    @SuppressWarnings("unchecked")
    public String getTeamId() {
      return (String) arguments.get("teamId");
    }

    @SuppressWarnings("unchecked")
    public String getPlaylistId() {
      return (String) arguments.get("playlistId");
    }

    @SuppressWarnings("unchecked")
    public String getGameId() {
      return (String) arguments.get("gameId");
    }

    @SuppressWarnings("unchecked")
    public String getSeasonId() {
      return (String) arguments.get("seasonId");
    }

    /**
     * Unboxes like the outer getter. Both builder constructors put clipCount, so the key is always
     * present.
     */
    @SuppressWarnings("unchecked")
    public int getClipCount() {
      return (int) arguments.get("clipCount");
    }

    @SuppressWarnings("unchecked")
    public int getPlayMode() {
      return (int) arguments.get("playMode");
    }

    /**
     * Same unboxing rule as the outer boolean getters, backed by the same presence guarantee.
     */
    @SuppressWarnings("unchecked")
    public boolean getShouldBlackenBackground() {
      return (boolean) arguments.get("shouldBlackenBackground");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsFromHighlightsManagement() {
      return (boolean) arguments.get("isFromHighlightsManagement");
    }
  }
}
