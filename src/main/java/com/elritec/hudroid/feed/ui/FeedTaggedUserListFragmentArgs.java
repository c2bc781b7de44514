/*
 * Holds the three required arguments of the tagged-user list screen and converts them to and from
 * a Bundle and a SavedStateHandle. fromBundle and fromSavedStateHandle read and validate each key,
 * rejecting a missing or null value, and fill the private map. toBundle and toSavedStateHandle
 * write that map back out under the same keys. The nested Builder assembles or edits a set of
 * arguments and copies its map into a new instance on build, so every way of obtaining an instance
 * yields all three values non-null.
 */
package com.elritec.hudroid.feed.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.hudroid.feed.models.enums.FollowOrigin;
import com.elritec.hudroid.feed.models.enums.ProfileOrigin;

import java.io.Serializable;
import java.util.HashMap;

public class FeedTaggedUserListFragmentArgs {
  /**
   * Maps argument names to values; these names are also the Bundle and SavedStateHandle keys.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Left empty for the static readers, which fill the map after construction.
   */
  private FeedTaggedUserListFragmentArgs() {
  }

  /**
   * Used by Builder.build. putAll copies the entries into this instance's own map, so later
   * Builder changes don't reach the built object; the values themselves are shared references, not
   * copies.
   */
  @SuppressWarnings("unchecked")
  private FeedTaggedUserListFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Reads communityContentId, followOrigin and profileOrigin in that order and stops at the first
   * problem. A missing key or a null value throws IllegalArgumentException. A declared type that
   * is neither Parcelable nor Serializable throws UnsupportedOperationException before the value
   * is read. A stored value of the wrong type fails the cast with ClassCastException.
   */
  @SuppressWarnings("unchecked")
  public static FeedTaggedUserListFragmentArgs fromBundle(Bundle bundle) {
    FeedTaggedUserListFragmentArgs __result = new FeedTaggedUserListFragmentArgs();
    // Gives the Bundle this class's loader so that app classes stored inside it can be resolved
    // when values are read.
    bundle.setClassLoader(FeedTaggedUserListFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("communityContentId")) {
      // Tests the declared class, not the stored value, and runs before the read so an unusable
      // type fails with a clear message.
      if (!Parcelable.class.isAssignableFrom(CommunityContentId.class) && !Serializable.class.isAssignableFrom(CommunityContentId.class)) {
        throw new UnsupportedOperationException(CommunityContentId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      CommunityContentId communityContentId = (CommunityContentId) bundle.get("communityContentId");
      if (communityContentId == null) {
        throw new IllegalArgumentException("Argument \"communityContentId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("communityContentId", communityContentId);
    } else {
      throw new IllegalArgumentException("Required argument \"communityContentId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("followOrigin")) {
      if (!Parcelable.class.isAssignableFrom(FollowOrigin.class) && !Serializable.class.isAssignableFrom(FollowOrigin.class)) {
        throw new UnsupportedOperationException(FollowOrigin.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      FollowOrigin followOrigin = (FollowOrigin) bundle.get("followOrigin");
      if (followOrigin == null) {
        throw new IllegalArgumentException("Argument \"followOrigin\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("followOrigin", followOrigin);
    } else {
      throw new IllegalArgumentException("Required argument \"followOrigin\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("profileOrigin")) {
      if (!Parcelable.class.isAssignableFrom(ProfileOrigin.class) && !Serializable.class.isAssignableFrom(ProfileOrigin.class)) {
        throw new UnsupportedOperationException(ProfileOrigin.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      ProfileOrigin profileOrigin = (ProfileOrigin) bundle.get("profileOrigin");
      if (profileOrigin == null) {
        throw new IllegalArgumentException("Argument \"profileOrigin\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("profileOrigin", profileOrigin);
    } else {
      throw new IllegalArgumentException("Required argument \"profileOrigin\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Same rules and order as fromBundle, minus the type check. SavedStateHandle.get returns the
   * stored object, and the assignment casts it to the declared type. A key that is present but
   * holds null is still rejected.
   */
  @SuppressWarnings("unchecked")
  public static FeedTaggedUserListFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    FeedTaggedUserListFragmentArgs __result = new FeedTaggedUserListFragmentArgs();
    if (savedStateHandle.contains("communityContentId")) {
      CommunityContentId communityContentId = savedStateHandle.get("communityContentId");
      if (communityContentId == null) {
        throw new IllegalArgumentException("Argument \"communityContentId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("communityContentId", communityContentId);
    } else {
      throw new IllegalArgumentException("Required argument \"communityContentId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("followOrigin")) {
      FollowOrigin followOrigin = savedStateHandle.get("followOrigin");
      if (followOrigin == null) {
        throw new IllegalArgumentException("Argument \"followOrigin\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("followOrigin", followOrigin);
    } else {
      throw new IllegalArgumentException("Required argument \"followOrigin\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("profileOrigin")) {
      ProfileOrigin profileOrigin = savedStateHandle.get("profileOrigin");
      if (profileOrigin == null) {
        throw new IllegalArgumentException("Argument \"profileOrigin\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("profileOrigin", profileOrigin);
    } else {
      throw new IllegalArgumentException("Required argument \"profileOrigin\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Getters read the map directly; for instances made by the readers or the Builder the value is
   * never null.
   */
  @SuppressWarnings("unchecked")
  public CommunityContentId getCommunityContentId() {
    return (CommunityContentId) arguments.get("communityContentId");
  }

  @SuppressWarnings("unchecked")
  public FollowOrigin getFollowOrigin() {
    return (FollowOrigin) arguments.get("followOrigin");
  }

  @SuppressWarnings("unchecked")
  public ProfileOrigin getProfileOrigin() {
    return (ProfileOrigin) arguments.get("profileOrigin");
  }

  /**
   * Writes each present key with putParcelable when its declared class is Parcelable or the value
   * is null, otherwise with putSerializable when it is Serializable, and throws
   * UnsupportedOperationException if neither. The key names match fromBundle, so fromBundle can
   * read back what this writes.
   */
  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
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
    return __result;
  }

  /**
   * Mirrors toBundle but uses SavedStateHandle.set. The Parcelable or Serializable cast only
   * checks the value's type and passes the same object through.
   */
  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("communityContentId")) {
      CommunityContentId communityContentId = (CommunityContentId) arguments.get("communityContentId");
      if (Parcelable.class.isAssignableFrom(CommunityContentId.class) || communityContentId == null) {
        __result.set("communityContentId", Parcelable.class.cast(communityContentId));
      } else if (Serializable.class.isAssignableFrom(CommunityContentId.class)) {
        __result.set("communityContentId", Serializable.class.cast(communityContentId));
      } else {
        throw new UnsupportedOperationException(CommunityContentId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("followOrigin")) {
      FollowOrigin followOrigin = (FollowOrigin) arguments.get("followOrigin");
      if (Parcelable.class.isAssignableFrom(FollowOrigin.class) || followOrigin == null) {
        __result.set("followOrigin", Parcelable.class.cast(followOrigin));
      } else if (Serializable.class.isAssignableFrom(FollowOrigin.class)) {
        __result.set("followOrigin", Serializable.class.cast(followOrigin));
      } else {
        throw new UnsupportedOperationException(FollowOrigin.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("profileOrigin")) {
      ProfileOrigin profileOrigin = (ProfileOrigin) arguments.get("profileOrigin");
      if (Parcelable.class.isAssignableFrom(ProfileOrigin.class) || profileOrigin == null) {
        __result.set("profileOrigin", Parcelable.class.cast(profileOrigin));
      } else if (Serializable.class.isAssignableFrom(ProfileOrigin.class)) {
        __result.set("profileOrigin", Serializable.class.cast(profileOrigin));
      } else {
        throw new UnsupportedOperationException(ProfileOrigin.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  /**
   * Compares key presence and then values for the three arguments, with two nulls counting as
   * equal. Unlike the directions class, there is no action id to compare.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    FeedTaggedUserListFragmentArgs that = (FeedTaggedUserListFragmentArgs) object;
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
    return true;
  }

  /**
   * Combines the three values in declaration order as 31 * result + h from a start of 1, with null
   * as 0, over the same fields equals compares. Example: hashes 2, 3 and 4 give
   * ((1*31+2)*31+3)*31+4 = 31810.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getCommunityContentId() != null ? getCommunityContentId().hashCode() : 0);
    result = 31 * result + (getFollowOrigin() != null ? getFollowOrigin().hashCode() : 0);
    result = 31 * result + (getProfileOrigin() != null ? getProfileOrigin().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FeedTaggedUserListFragmentArgs{"
        + "communityContentId=" + getCommunityContentId()
        + ", followOrigin=" + getFollowOrigin()
        + ", profileOrigin=" + getProfileOrigin()
        + "}";
  }

  /**
   * Collects arguments in its own map. build copies that map into a new instance, so one Builder
   * can produce several independent argument objects.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of another instance's map, so a caller can change one value without
     * touching the original.
     */
    public Builder(FeedTaggedUserListFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Requires all three values up front and checks each for null before storing it, so build
     * never yields an incomplete set.
     */
    public Builder(CommunityContentId communityContentId, FollowOrigin followOrigin,
        ProfileOrigin profileOrigin) {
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
    }

    @NonNull
    public FeedTaggedUserListFragmentArgs build() {
      FeedTaggedUserListFragmentArgs result = new FeedTaggedUserListFragmentArgs(arguments);
      return result;
    }

    /**
     * Setters replace one value in place, reject null with IllegalArgumentException, and return
     * the Builder for chaining.
     */
    @NonNull
    public Builder setCommunityContentId(@NonNull CommunityContentId communityContentId) {
      if (communityContentId == null) {
        throw new IllegalArgumentException("Argument \"communityContentId\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("communityContentId", communityContentId);
      return this;
    }

    @NonNull
    public Builder setFollowOrigin(@NonNull FollowOrigin followOrigin) {
      if (followOrigin == null) {
        throw new IllegalArgumentException("Argument \"followOrigin\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("followOrigin", followOrigin);
      return this;
    }

    @NonNull
    public Builder setProfileOrigin(@NonNull ProfileOrigin profileOrigin) {
      if (profileOrigin == null) {
        throw new IllegalArgumentException("Argument \"profileOrigin\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profileOrigin", profileOrigin);
      return this;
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
  }
}
