/*
 * Carries the two inputs of the user list screen between a Bundle or SavedStateHandle and typed
 * getters: a required, non-null display mode and a required but nullable feed user id. fromBundle
 * and fromSavedStateHandle read and validate both keys, while toBundle and toSavedStateHandle
 * write them back under the same names. Builder assembles an instance in code, either from scratch
 * or by copying an existing one. A built instance has no setters, so its values stay fixed.
 */
package com.elritec.hudroid.feed.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.hudroid.feed.ui.FeedUserListFragment.DisplayMode;

import java.io.Serializable;
import java.util.HashMap;

public class FeedUserListFragmentArgs {
  /**
   * Every instance has both keys and a non-null displayMode: the empty constructor is used only by
   * the two from methods, which throw unless both keys are found, and the map constructor is fed
   * only by Builder, whose constructors and setter keep the same rule.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private FeedUserListFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private FeedUserListFragmentArgs(HashMap argumentsMap) {
    // Copies the entries, so later Builder setter calls do not reach args already built; the value
    // objects themselves are shared.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static FeedUserListFragmentArgs fromBundle(Bundle bundle) {
    FeedUserListFragmentArgs __result = new FeedUserListFragmentArgs();
    // The class loader is set before any read so that Parcelable or Serializable values of app
    // classes can be restored from a parcelled Bundle.
    bundle.setClassLoader(FeedUserListFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("displayMode")) {
      // This test depends only on the declared type, so it passes or fails the same way on every
      // call; it runs only when the key is present.
      if (!Parcelable.class.isAssignableFrom(DisplayMode.class) && !Serializable.class.isAssignableFrom(DisplayMode.class)) {
        throw new UnsupportedOperationException(DisplayMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      @SuppressWarnings("unchecked")
      DisplayMode displayMode = (DisplayMode) bundle.get("displayMode");
      // A present key holding null is rejected for displayMode, and a missing key fails below with
      // a different message; feedUserId, by contrast, accepts a present null.
      if (displayMode == null) {
        throw new IllegalArgumentException("Argument \"displayMode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("displayMode", displayMode);
    } else {
      throw new IllegalArgumentException("Required argument \"displayMode\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("feedUserId")) {
      if (!Parcelable.class.isAssignableFrom(FeedUserIdDto.class) && !Serializable.class.isAssignableFrom(FeedUserIdDto.class)) {
        throw new UnsupportedOperationException(FeedUserIdDto.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      @SuppressWarnings("unchecked")
      FeedUserIdDto feedUserId = (FeedUserIdDto) bundle.get("feedUserId");
      __result.arguments.put("feedUserId", feedUserId);
    } else {
      throw new IllegalArgumentException("Required argument \"feedUserId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static FeedUserListFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    FeedUserListFragmentArgs __result = new FeedUserListFragmentArgs();
    // Applies the same key and null rules as fromBundle, without the class loader step and without
    // the Parcelable or Serializable check.
    if (savedStateHandle.contains("displayMode")) {
      @SuppressWarnings("unchecked")
      DisplayMode displayMode = (DisplayMode) savedStateHandle.get("displayMode");
      if (displayMode == null) {
        throw new IllegalArgumentException("Argument \"displayMode\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("displayMode", displayMode);
    } else {
      throw new IllegalArgumentException("Required argument \"displayMode\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("feedUserId")) {
      @SuppressWarnings("unchecked")
      FeedUserIdDto feedUserId = (FeedUserIdDto) savedStateHandle.get("feedUserId");
      __result.arguments.put("feedUserId", feedUserId);
    } else {
      throw new IllegalArgumentException("Required argument \"feedUserId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public DisplayMode getDisplayMode() {
    return (DisplayMode) arguments.get("displayMode");
  }

  @SuppressWarnings("unchecked")
  public FeedUserIdDto getFeedUserId() {
    return (FeedUserIdDto) arguments.get("feedUserId");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    // Writes each value with putParcelable when the declared type is Parcelable or the value is
    // null, and with putSerializable otherwise. A Bundle from here therefore passes fromBundle
    // again, and a null feedUserId comes back as a present key holding null.
    Bundle __result = new Bundle();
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

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    // Uses the same branch choice as toBundle; the casts only change the static type of the value
    // passed to set.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("displayMode")) {
      DisplayMode displayMode = (DisplayMode) arguments.get("displayMode");
      if (Parcelable.class.isAssignableFrom(DisplayMode.class) || displayMode == null) {
        __result.set("displayMode", Parcelable.class.cast(displayMode));
      } else if (Serializable.class.isAssignableFrom(DisplayMode.class)) {
        __result.set("displayMode", Serializable.class.cast(displayMode));
      } else {
        throw new UnsupportedOperationException(DisplayMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("feedUserId")) {
      FeedUserIdDto feedUserId = (FeedUserIdDto) arguments.get("feedUserId");
      if (Parcelable.class.isAssignableFrom(FeedUserIdDto.class) || feedUserId == null) {
        __result.set("feedUserId", Parcelable.class.cast(feedUserId));
      } else if (Serializable.class.isAssignableFrom(FeedUserIdDto.class)) {
        __result.set("feedUserId", Serializable.class.cast(feedUserId));
      } else {
        throw new UnsupportedOperationException(FeedUserIdDto.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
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
    FeedUserListFragmentArgs that = (FeedUserListFragmentArgs) object;
    // Compares key presence and then value for each argument; given the invariant on the map both
    // keys are always present, so in practice this reduces to value equality.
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
    return true;
  }

  @Override
  public int hashCode() {
    // With h1 the hash of displayMode and h2 that of feedUserId, each 0 for null, the result is
    // 961 + 31·h1 + h2; for example h1 = 2 and h2 = 5 gives 1028.
    int result = 1;
    result = 31 * result + (getDisplayMode() != null ? getDisplayMode().hashCode() : 0);
    result = 31 * result + (getFeedUserId() != null ? getFeedUserId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FeedUserListFragmentArgs{"
        + "displayMode=" + getDisplayMode()
        + ", feedUserId=" + getFeedUserId()
        + "}";
  }

  /**
   * Start either from an existing args object or from both values; build can be called more than
   * once, and each call yields args with their own copy of the map.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(FeedUserListFragmentArgs original) {
      // Reads the original's private map directly, so the copy starts with both keys, and later
      // setters leave the original untouched.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(DisplayMode displayMode, FeedUserIdDto feedUserId) {
      // displayMode must be non-null here, as in fromBundle, while feedUserId may be null.
      if (displayMode == null) {
        throw new IllegalArgumentException("Argument \"displayMode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("displayMode", displayMode);
      this.arguments.put("feedUserId", feedUserId);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public FeedUserListFragmentArgs build() {
      FeedUserListFragmentArgs result = new FeedUserListFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setDisplayMode(@NonNull DisplayMode displayMode) {
      // The @NonNull annotation only informs tools; this runtime check is what actually stops a
      // null.
      if (displayMode == null) {
        throw new IllegalArgumentException("Argument \"displayMode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("displayMode", displayMode);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setFeedUserId(FeedUserIdDto feedUserId) {
      this.arguments.put("feedUserId", feedUserId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public DisplayMode getDisplayMode() {
      // Never null for a Builder, because both constructors and the setter reject null, and a
      // copied map already holds a non-null value.
      return (DisplayMode) arguments.get("displayMode");
    }

    @SuppressWarnings("unchecked")
    public FeedUserIdDto getFeedUserId() {
      return (FeedUserIdDto) arguments.get("feedUserId");
    }
  }
}
