/*
 * Holds the four values a who-reacted screen is opened with: a content id, a follow origin, a
 * profile origin and a map of reaction counts. They are kept in one string-keyed map and moved to
 * and from a Bundle or a SavedStateHandle. fromBundle and fromSavedStateHandle read the keys in a
 * fixed order and throw IllegalArgumentException on the first one that is missing or null, so any
 * instance they return holds all four. toBundle and toSavedStateHandle write back under the same
 * key strings the readers look up. The nested Builder applies the same non-null rule and hands its
 * map to the private constructor; equals, hashCode and toString all read through the getters.
 */
package com.elritec.hudroid.feed.reactions;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;

import com.elritec.hudroid.feed.models.db.CommunityContentId;
import com.elritec.hudroid.feed.models.enums.FollowOrigin;
import com.elritec.hudroid.feed.models.enums.ProfileOrigin;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Both constructors are private, so instances come only from the two static readers or from
 * Builder.build.
 */
public class WhoReactedFragmentArgs {
  /**
   * Raw map keyed by the argument names, with values cast back by the getters. A value of the
   * wrong type under a key would show up as a ClassCastException in a getter, not when it is
   * stored.
   */
  private final HashMap arguments = new HashMap();

  @NonNull
  @SuppressWarnings("unchecked")
  public static WhoReactedFragmentArgs fromBundle(@NonNull Bundle bundle) {
    WhoReactedFragmentArgs __result = new WhoReactedFragmentArgs();
    // The Bundle needs the app's class loader before it is read, or unparcelling the app's own
    // Parcelable types can fail with a ClassNotFoundException.
    bundle.setClassLoader(WhoReactedFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("communityContentId")) {
      CommunityContentId communityContentId;
      // The test is on the declared class, not the stored value, so it gives the same answer on
      // every call. When it passes, bundle.get returns whatever object sits under the key, and the
      // cast throws ClassCastException if that object is of another type.
      if (Parcelable.class.isAssignableFrom(CommunityContentId.class) || Serializable.class.isAssignableFrom(CommunityContentId.class)) {
        communityContentId = (CommunityContentId) bundle.get("communityContentId");
      } else {
        throw new UnsupportedOperationException(CommunityContentId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that exists but maps to null is rejected like a missing key, only with a different
      // message.
      if (communityContentId == null) {
        throw new IllegalArgumentException("Argument \"communityContentId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("communityContentId", communityContentId);
    } else {
      throw new IllegalArgumentException("Required argument \"communityContentId\" is missing and does not have an android:defaultValue");
    }
    // Keys are checked one after another and the first failure ends the call, so a Bundle missing
    // both followOrigin and profileOrigin reports only followOrigin.
    if (bundle.containsKey("followOrigin")) {
      FollowOrigin followOrigin;
      if (Parcelable.class.isAssignableFrom(FollowOrigin.class) || Serializable.class.isAssignableFrom(FollowOrigin.class)) {
        followOrigin = (FollowOrigin) bundle.get("followOrigin");
      } else {
        throw new UnsupportedOperationException(FollowOrigin.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (followOrigin == null) {
        throw new IllegalArgumentException("Argument \"followOrigin\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("followOrigin", followOrigin);
    } else {
      throw new IllegalArgumentException("Required argument \"followOrigin\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("profileOrigin")) {
      ProfileOrigin profileOrigin;
      if (Parcelable.class.isAssignableFrom(ProfileOrigin.class) || Serializable.class.isAssignableFrom(ProfileOrigin.class)) {
        profileOrigin = (ProfileOrigin) bundle.get("profileOrigin");
      } else {
        throw new UnsupportedOperationException(ProfileOrigin.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (profileOrigin == null) {
        throw new IllegalArgumentException("Argument \"profileOrigin\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("profileOrigin", profileOrigin);
    } else {
      throw new IllegalArgumentException("Required argument \"profileOrigin\" is missing and does not have an android:defaultValue");
    }
    // HashMap implements Serializable, so this branch is taken. The map comes back raw, with no
    // check on the types of its keys or counts.
    if (bundle.containsKey("reactionsCount")) {
      HashMap reactionsCount;
      if (Parcelable.class.isAssignableFrom(HashMap.class) || Serializable.class.isAssignableFrom(HashMap.class)) {
        reactionsCount = (HashMap) bundle.get("reactionsCount");
      } else {
        throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (reactionsCount == null) {
        throw new IllegalArgumentException("Argument \"reactionsCount\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("reactionsCount", reactionsCount);
    } else {
      throw new IllegalArgumentException("Required argument \"reactionsCount\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static WhoReactedFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    WhoReactedFragmentArgs __result = new WhoReactedFragmentArgs();
    // SavedStateHandle keeps objects as they were set, so no class loader or
    // Parcelable/Serializable test is done here; only presence and null are checked, in the same
    // order as fromBundle.
    if (savedStateHandle.contains("communityContentId")) {
      CommunityContentId communityContentId;
      communityContentId = (CommunityContentId) savedStateHandle.get("communityContentId");
      if (communityContentId == null) {
        throw new IllegalArgumentException("Argument \"communityContentId\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("communityContentId", communityContentId);
    } else {
      throw new IllegalArgumentException("Required argument \"communityContentId\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("followOrigin")) {
      FollowOrigin followOrigin;
      followOrigin = (FollowOrigin) savedStateHandle.get("followOrigin");
      if (followOrigin == null) {
        throw new IllegalArgumentException("Argument \"followOrigin\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("followOrigin", followOrigin);
    } else {
      throw new IllegalArgumentException("Required argument \"followOrigin\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("profileOrigin")) {
      ProfileOrigin profileOrigin;
      profileOrigin = (ProfileOrigin) savedStateHandle.get("profileOrigin");
      if (profileOrigin == null) {
        throw new IllegalArgumentException("Argument \"profileOrigin\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("profileOrigin", profileOrigin);
    } else {
      throw new IllegalArgumentException("Required argument \"profileOrigin\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("reactionsCount")) {
      HashMap reactionsCount;
      reactionsCount = (HashMap) savedStateHandle.get("reactionsCount");
      if (reactionsCount == null) {
        throw new IllegalArgumentException("Argument \"reactionsCount\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("reactionsCount", reactionsCount);
    } else {
      throw new IllegalArgumentException("Required argument \"reactionsCount\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(@Nullable Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    WhoReactedFragmentArgs that = (WhoReactedFragmentArgs) object;
    // Presence is compared separately because a getter returns null both for an absent key and for
    // a key mapped to null, so the value comparison alone could not tell those two apart.
    if (arguments.containsKey("communityContentId") != that.arguments.containsKey("communityContentId")) {
      return false;
    }
    // Values are compared with equals, with two nulls counting as a match.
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
    // HashMap.equals compares entries, so two distinct maps holding the same counts make the
    // arguments equal.
    if (getReactionsCount() != null ? !getReactionsCount().equals(that.getReactionsCount()) : that.getReactionsCount() != null) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public CommunityContentId getCommunityContentId() {
    return (CommunityContentId) arguments.get("communityContentId");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public FollowOrigin getFollowOrigin() {
    return (FollowOrigin) arguments.get("followOrigin");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public ProfileOrigin getProfileOrigin() {
    return (ProfileOrigin) arguments.get("profileOrigin");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public HashMap getReactionsCount() {
    // Hands back the stored map itself, so changes made through the returned map change what
    // equals, hashCode and toBundle see.
    return (HashMap) arguments.get("reactionsCount");
  }

  @Override
  public int hashCode() {
    // Folds the four value hashes with multiplier 31, reading the same getters as equals so equal
    // objects hash alike. With every value hashing to 0 the result goes 1, 31, 961, 29791, 923521;
    // int overflow wraps without error.
    int result = 1;
    result = 31 * result + (getCommunityContentId() != null ? getCommunityContentId().hashCode() : 0);
    result = 31 * result + (getFollowOrigin() != null ? getFollowOrigin().hashCode() : 0);
    result = 31 * result + (getProfileOrigin() != null ? getProfileOrigin().hashCode() : 0);
    result = 31 * result + (getReactionsCount() != null ? getReactionsCount().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Absent keys are skipped, so the Bundle carries only the keys present in the map.
    if (arguments.containsKey("communityContentId")) {
      CommunityContentId communityContentId = (CommunityContentId) arguments.get("communityContentId");
      // Parcelable is chosen over Serializable when a class implements both. A null value also
      // takes this branch, because null passes Class.cast for any type.
      if (Parcelable.class.isAssignableFrom(CommunityContentId.class) || communityContentId == null) {
        __result.putParcelable("communityContentId", (Parcelable) Parcelable.class.cast(communityContentId));
      } else if (Serializable.class.isAssignableFrom(CommunityContentId.class)) {
        __result.putSerializable("communityContentId", (Serializable) Serializable.class.cast(communityContentId));
      } else {
        throw new UnsupportedOperationException(CommunityContentId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("followOrigin")) {
      FollowOrigin followOrigin = (FollowOrigin) arguments.get("followOrigin");
      if (Parcelable.class.isAssignableFrom(FollowOrigin.class) || followOrigin == null) {
        __result.putParcelable("followOrigin", (Parcelable) Parcelable.class.cast(followOrigin));
      } else if (Serializable.class.isAssignableFrom(FollowOrigin.class)) {
        __result.putSerializable("followOrigin", (Serializable) Serializable.class.cast(followOrigin));
      } else {
        throw new UnsupportedOperationException(FollowOrigin.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("profileOrigin")) {
      ProfileOrigin profileOrigin = (ProfileOrigin) arguments.get("profileOrigin");
      if (Parcelable.class.isAssignableFrom(ProfileOrigin.class) || profileOrigin == null) {
        __result.putParcelable("profileOrigin", (Parcelable) Parcelable.class.cast(profileOrigin));
      } else if (Serializable.class.isAssignableFrom(ProfileOrigin.class)) {
        __result.putSerializable("profileOrigin", (Serializable) Serializable.class.cast(profileOrigin));
      } else {
        throw new UnsupportedOperationException(ProfileOrigin.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("reactionsCount")) {
      HashMap reactionsCount = (HashMap) arguments.get("reactionsCount");
      // HashMap is not Parcelable, so a non-null map falls through to putSerializable.
      if (Parcelable.class.isAssignableFrom(HashMap.class) || reactionsCount == null) {
        __result.putParcelable("reactionsCount", (Parcelable) Parcelable.class.cast(reactionsCount));
      } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
        __result.putSerializable("reactionsCount", (Serializable) Serializable.class.cast(reactionsCount));
      } else {
        throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle key by key. SavedStateHandle.set accepts either kind of value, so the casts
    // only change the static type passed to it.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("communityContentId")) {
      CommunityContentId communityContentId = (CommunityContentId) arguments.get("communityContentId");
      if (Parcelable.class.isAssignableFrom(CommunityContentId.class) || communityContentId == null) {
        __result.set("communityContentId", (Parcelable) Parcelable.class.cast(communityContentId));
      } else if (Serializable.class.isAssignableFrom(CommunityContentId.class)) {
        __result.set("communityContentId", (Serializable) Serializable.class.cast(communityContentId));
      } else {
        throw new UnsupportedOperationException(CommunityContentId.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("followOrigin")) {
      FollowOrigin followOrigin = (FollowOrigin) arguments.get("followOrigin");
      if (Parcelable.class.isAssignableFrom(FollowOrigin.class) || followOrigin == null) {
        __result.set("followOrigin", (Parcelable) Parcelable.class.cast(followOrigin));
      } else if (Serializable.class.isAssignableFrom(FollowOrigin.class)) {
        __result.set("followOrigin", (Serializable) Serializable.class.cast(followOrigin));
      } else {
        throw new UnsupportedOperationException(FollowOrigin.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("profileOrigin")) {
      ProfileOrigin profileOrigin = (ProfileOrigin) arguments.get("profileOrigin");
      if (Parcelable.class.isAssignableFrom(ProfileOrigin.class) || profileOrigin == null) {
        __result.set("profileOrigin", (Parcelable) Parcelable.class.cast(profileOrigin));
      } else if (Serializable.class.isAssignableFrom(ProfileOrigin.class)) {
        __result.set("profileOrigin", (Serializable) Serializable.class.cast(profileOrigin));
      } else {
        throw new UnsupportedOperationException(ProfileOrigin.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("reactionsCount")) {
      HashMap reactionsCount = (HashMap) arguments.get("reactionsCount");
      if (Parcelable.class.isAssignableFrom(HashMap.class) || reactionsCount == null) {
        __result.set("reactionsCount", (Parcelable) Parcelable.class.cast(reactionsCount));
      } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
        __result.set("reactionsCount", (Serializable) Serializable.class.cast(reactionsCount));
      } else {
        throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    // Values are printed through their own toString; an absent key prints as "null".
    return "WhoReactedFragmentArgs{"
        + "communityContentId=" + getCommunityContentId()
        + ", followOrigin=" + getFollowOrigin()
        + ", profileOrigin=" + getProfileOrigin()
        + ", reactionsCount=" + getReactionsCount()
        + "}";
  }

  private WhoReactedFragmentArgs() {
  }

  /**
   * putAll copies the entries, so later Builder changes do not reach an instance already built.
   * The value objects themselves, such as the reactionsCount map, are shared rather than copied.
   */
  private WhoReactedFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Builds an instance with all four values set, either from scratch or starting from an existing
   * instance.
   */
  public static final class Builder {
    /**
     * Builder's own map, handed to the new instance's map on each build.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's entries so the builder can be edited without changing the original;
     * the value objects are still shared.
     */
    public Builder(WhoReactedFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Each argument is checked and stored before the next is looked at; a null throws at once, so
     * no builder is returned with a partial map.
     */
    public Builder(CommunityContentId communityContentId, FollowOrigin followOrigin,
        ProfileOrigin profileOrigin, HashMap reactionsCount) {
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
      this.arguments.put("reactionsCount", reactionsCount);
    }

    @NonNull
    public WhoReactedFragmentArgs build() {
      // Every call makes a separate instance from the map as it stands, so one builder can produce
      // several instances, each reflecting the setters called before it.
      WhoReactedFragmentArgs result = new WhoReactedFragmentArgs(arguments);
      return result;
    }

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

    @NonNull
    public Builder setReactionsCount(@NonNull HashMap reactionsCount) {
      if (reactionsCount == null) {
        throw new IllegalArgumentException("Argument \"reactionsCount\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("reactionsCount", reactionsCount);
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

    @SuppressWarnings("unchecked")
    @NonNull
    public HashMap getReactionsCount() {
      // Returns the stored map itself; changes made through it reach any instance built
      // afterwards.
      return (HashMap) arguments.get("reactionsCount");
    }
  }
}
