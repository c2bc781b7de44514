/*
 * Holds the navigation arguments for a video screen: two required string ids (categoryId,
 * seasonId) and an optional scrollToMobileCapture flag that defaults to false, all kept in one map
 * keyed by those names. Instances come from fromBundle or fromSavedStateHandle, which reject a
 * missing id with IllegalArgumentException, or from the nested Builder. toBundle and
 * toSavedStateHandle write the same keys back out, and equals, hashCode and toString read the
 * values through the getters.
 */
package com.elritec.hudroid.video.ui;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;

import java.util.HashMap;

public class VideoNavigationFragmentArgs {
  /**
   * Only state of the instance, read by the getters, both converters and equals; holds String
   * (possibly null) for the ids and Boolean for the flag.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Private, so callers obtain instances only through the two factories or the Builder.
   */
  private VideoNavigationFragmentArgs() {
  }

  /**
   * Copies the entries into this instance's own map, so later changes to the source map do not
   * reach it.
   */
  private VideoNavigationFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings({"unchecked", "deprecation", "Unchecked"})
  public static VideoNavigationFragmentArgs fromBundle(Bundle bundle) {
    VideoNavigationFragmentArgs __result = new VideoNavigationFragmentArgs();
    // Set before any read so values are unparceled with this class's loader.
    bundle.setClassLoader(VideoNavigationFragmentArgs.class.getClassLoader());
    // Only key presence is checked; a key present with a null value is accepted and stored as
    // null.
    if (bundle.containsKey("categoryId")) {
      String categoryId;
      categoryId = bundle.getString("categoryId");
      __result.arguments.put("categoryId", categoryId);
    } else {
      // Both ids are mandatory, so a bundle lacking either cannot produce an instance.
      throw new IllegalArgumentException("Required argument \"categoryId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("seasonId")) {
      String seasonId;
      seasonId = bundle.getString("seasonId");
      __result.arguments.put("seasonId", seasonId);
    } else {
      throw new IllegalArgumentException("Required argument \"seasonId\" is missing and does not have an android:defaultValue");
    }
    // The flag is optional; when it is absent, false is stored, so after this factory the map
    // always contains all three keys.
    if (bundle.containsKey("scrollToMobileCapture")) {
      boolean scrollToMobileCapture;
      scrollToMobileCapture = bundle.getBoolean("scrollToMobileCapture");
      __result.arguments.put("scrollToMobileCapture", scrollToMobileCapture);
    } else {
      __result.arguments.put("scrollToMobileCapture", false);
    }
    return __result;
  }

  @SuppressWarnings({"unchecked", "deprecation", "Unchecked"})
  public static VideoNavigationFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    VideoNavigationFragmentArgs __result = new VideoNavigationFragmentArgs();
    // Same rules as fromBundle, reading from the SavedStateHandle and casting each stored value.
    if (savedStateHandle.contains("categoryId")) {
      String categoryId;
      categoryId = (String) savedStateHandle.get("categoryId");
      __result.arguments.put("categoryId", categoryId);
    } else {
      throw new IllegalArgumentException("Required argument \"categoryId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("seasonId")) {
      String seasonId;
      seasonId = (String) savedStateHandle.get("seasonId");
      __result.arguments.put("seasonId", seasonId);
    } else {
      throw new IllegalArgumentException("Required argument \"seasonId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("scrollToMobileCapture")) {
      boolean scrollToMobileCapture;
      scrollToMobileCapture = (Boolean) savedStateHandle.get("scrollToMobileCapture");
      __result.arguments.put("scrollToMobileCapture", scrollToMobileCapture);
    } else {
      __result.arguments.put("scrollToMobileCapture", false);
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

  @SuppressWarnings({"unchecked", "deprecation", "Unchecked"})
  public boolean getScrollToMobileCapture() {
    // Unboxes the stored Boolean.
    return (boolean) arguments.get("scrollToMobileCapture");
  }

  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // The ids are copied only when present in the map, so an absent id stays absent in the bundle
    // rather than becoming null.
    if (arguments.containsKey("categoryId")) {
      String categoryId = (String) arguments.get("categoryId");
      __result.putString("categoryId", categoryId);
    }
    if (arguments.containsKey("seasonId")) {
      String seasonId = (String) arguments.get("seasonId");
      __result.putString("seasonId", seasonId);
    }
    if (arguments.containsKey("scrollToMobileCapture")) {
      boolean scrollToMobileCapture = (boolean) arguments.get("scrollToMobileCapture");
      __result.putBoolean("scrollToMobileCapture", scrollToMobileCapture);
    } else {
      __result.putBoolean("scrollToMobileCapture", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("categoryId")) {
      String categoryId = (String) arguments.get("categoryId");
      __result.set("categoryId", categoryId);
    }
    if (arguments.containsKey("seasonId")) {
      String seasonId = (String) arguments.get("seasonId");
      __result.set("seasonId", seasonId);
    }
    // Mirrors toBundle: ids only if present, flag always, defaulting to false.
    if (arguments.containsKey("scrollToMobileCapture")) {
      boolean scrollToMobileCapture = (boolean) arguments.get("scrollToMobileCapture");
      __result.set("scrollToMobileCapture", scrollToMobileCapture);
    } else {
      __result.set("scrollToMobileCapture", false);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    VideoNavigationFragmentArgs that = (VideoNavigationFragmentArgs) object;
    // Presence is compared separately from value, so an id mapped to null is not equal to a
    // missing id even though both getters return null.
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
    if (arguments.containsKey("scrollToMobileCapture") != that.arguments.containsKey("scrollToMobileCapture")) {
      return false;
    }
    if (getScrollToMobileCapture() != that.getScrollToMobileCapture()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Standard 31-multiplier combination; with both ids null and the flag true it gives 1 → 31 →
    // 961 → 961*31+1 = 29792.
    result = 31 * result + (getCategoryId() != null ? getCategoryId().hashCode() : 0);
    result = 31 * result + (getSeasonId() != null ? getSeasonId().hashCode() : 0);
    result = 31 * result + (getScrollToMobileCapture() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "VideoNavigationFragmentArgs{"
        + "categoryId=" + getCategoryId()
        + ", seasonId=" + getSeasonId()
        + ", scrollToMobileCapture=" + getScrollToMobileCapture()
        + "}";
  }

  /**
   * Mutable counterpart used to create or modify arguments; it keeps its own map and hands a copy
   * to each built instance.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("deprecation")
    public Builder(VideoNavigationFragmentArgs original) {
      // Copies the original's entries, so setters here never change the original instance.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("deprecation")
    public Builder(String categoryId, String seasonId) {
      this.arguments.put("categoryId", categoryId);
      this.arguments.put("seasonId", seasonId);
    }

    public VideoNavigationFragmentArgs build() {
      // The constructor copies the map, so the builder can keep being changed or reused without
      // affecting instances already built.
      VideoNavigationFragmentArgs result = new VideoNavigationFragmentArgs(arguments);
      return result;
    }

    public Builder setCategoryId(String categoryId) {
      this.arguments.put("categoryId", categoryId);
      return this;
    }

    public Builder setSeasonId(String seasonId) {
      this.arguments.put("seasonId", seasonId);
      return this;
    }

    /**
     * Each setter overwrites any earlier value for its key and returns this for chaining.
     */
    public Builder setScrollToMobileCapture(boolean scrollToMobileCapture) {
      this.arguments.put("scrollToMobileCapture", scrollToMobileCapture);
      return this;
    }

    @SuppressWarnings({"unchecked", "Unchecked"})
    public String getCategoryId() {
      return (String) arguments.get("categoryId");
    }

    @SuppressWarnings({"unchecked", "Unchecked"})
    public String getSeasonId() {
      return (String) arguments.get("seasonId");
    }

    @SuppressWarnings({"unchecked", "deprecation", "Unchecked"})
    public boolean getScrollToMobileCapture() {
      // Reads the flag from the builder's map the same way the outer getter does.
      return (boolean) arguments.get("scrollToMobileCapture");
    }
  }
}
