/*
 * Holds the two navigation arguments of the messaging screen, a component name and a
 * launch-options Bundle, in one untyped map keyed by the argument names. fromBundle and
 * fromSavedStateHandle read them in: a missing component name becomes "Messaging", and missing
 * launch options are rejected. toBundle and toSavedStateHandle write the values back under the
 * same keys. Builder assembles an instance in code, starting either from launch options or from a
 * copy of an existing instance. equals, hashCode and toString all go through the map, so they see
 * exactly what was stored.
 */
package com.elritec.hudroid.messaging;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import java.io.Serializable;
import java.util.HashMap;

public class MessagingReactFragmentArgs {
  /**
   * Keys are the argument names. A key can be absent, and the writers and equals treat an absent
   * key differently from a key that holds null.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Leaves the map empty. Only the two static readers use this constructor, and both fill both
   * keys before returning, or else throw.
   */
  private MessagingReactFragmentArgs() {
  }

  /**
   * Used by Builder.build. putAll copies the entries, so later set calls on the builder do not
   * reach an instance already built.
   */
  private MessagingReactFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static MessagingReactFragmentArgs fromBundle(Bundle bundle) {
    MessagingReactFragmentArgs __result = new MessagingReactFragmentArgs();
    // Set before any value is read, so that Parcelable values stored in the bundle are rebuilt
    // with this app's class loader.
    bundle.setClassLoader(MessagingReactFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("arg_component_name")) {
      String argComponentName;
      argComponentName = bundle.getString("arg_component_name");
      // The key is present but holds null. A null name is an error, while an absent name falls
      // back to the default below.
      if (argComponentName == null) {
        throw new IllegalArgumentException("Argument \"arg_component_name\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("arg_component_name", argComponentName);
    } else {
      __result.arguments.put("arg_component_name", "Messaging");
    }
    if (bundle.containsKey("arg_launch_options")) {
      Bundle argLaunchOptions;
      // Bundle implements Parcelable, so this test passes and the stored value is cast straight to
      // Bundle. A null under the key is accepted, and a value of another type makes the cast throw
      // ClassCastException.
      if (Parcelable.class.isAssignableFrom(Bundle.class) || Serializable.class.isAssignableFrom(Bundle.class)) {
        argLaunchOptions = (Bundle) bundle.get("arg_launch_options");
      } else {
        throw new UnsupportedOperationException(Bundle.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("arg_launch_options", argLaunchOptions);
    } else {
      // Launch options have no default, so an incoming bundle without this key fails here.
      throw new IllegalArgumentException("Required argument \"arg_launch_options\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static MessagingReactFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    // Values in a SavedStateHandle are already objects, so no class loader is set and each value
    // comes back through a plain generic get.
    MessagingReactFragmentArgs __result = new MessagingReactFragmentArgs();
    if (savedStateHandle.contains("arg_component_name")) {
      String argComponentName;
      argComponentName = savedStateHandle.get("arg_component_name");
      if (argComponentName == null) {
        throw new IllegalArgumentException("Argument \"arg_component_name\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("arg_component_name", argComponentName);
    } else {
      __result.arguments.put("arg_component_name", "Messaging");
    }
    if (savedStateHandle.contains("arg_launch_options")) {
      Bundle argLaunchOptions;
      // Unlike the name, a null launch-options value is stored without complaint.
      argLaunchOptions = savedStateHandle.get("arg_launch_options");
      __result.arguments.put("arg_launch_options", argLaunchOptions);
    } else {
      throw new IllegalArgumentException("Required argument \"arg_launch_options\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @SuppressLint({"UncheckedCast", "BoxingTypeConversion"})
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // An instance built by Builder without setArgComponentName has no name key. In that case this
    // writes "Messaging", even though getArgComponentName returns null on that same instance.
    if (this.arguments.containsKey("arg_component_name")) {
      String argComponentName = (String) this.arguments.get("arg_component_name");
      __result.putString("arg_component_name", argComponentName);
    } else {
      __result.putString("arg_component_name", "Messaging");
    }
    // If the key is absent, nothing is written, and the resulting bundle would then fail in
    // fromBundle.
    if (this.arguments.containsKey("arg_launch_options")) {
      Bundle argLaunchOptions = (Bundle) this.arguments.get("arg_launch_options");
      // Bundle implements Parcelable, so the value, null included, is stored with putParcelable.
      // The branches below apply only to types that are not Parcelable.
      if (Parcelable.class.isAssignableFrom(Bundle.class) || argLaunchOptions == null) {
        __result.putParcelable("arg_launch_options", (Parcelable) Parcelable.class.cast(argLaunchOptions));
      } else if (Serializable.class.isAssignableFrom(Bundle.class)) {
        __result.putSerializable("arg_launch_options", (Serializable) Serializable.class.cast(argLaunchOptions));
      } else {
        throw new UnsupportedOperationException(Bundle.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @SuppressLint({"UncheckedCast", "BoxingTypeConversion"})
  public SavedStateHandle toSavedStateHandle() {
    // Writes the same keys and values as toBundle, so fromSavedStateHandle reads back the same
    // values, with the name defaulted if it was absent.
    SavedStateHandle __result = new SavedStateHandle();
    if (this.arguments.containsKey("arg_component_name")) {
      String argComponentName = (String) this.arguments.get("arg_component_name");
      __result.set("arg_component_name", argComponentName);
    } else {
      __result.set("arg_component_name", "Messaging");
    }
    if (this.arguments.containsKey("arg_launch_options")) {
      Bundle argLaunchOptions = (Bundle) this.arguments.get("arg_launch_options");
      if (Parcelable.class.isAssignableFrom(Bundle.class) || argLaunchOptions == null) {
        __result.set("arg_launch_options", (Parcelable) Parcelable.class.cast(argLaunchOptions));
      } else if (Serializable.class.isAssignableFrom(Bundle.class)) {
        __result.set("arg_launch_options", (Serializable) Serializable.class.cast(argLaunchOptions));
      } else {
        throw new UnsupportedOperationException(Bundle.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getArgComponentName() {
    // Returns null when the name key is absent. That happens only for instances built through
    // Builder without a name ever being set.
    return (String) arguments.get("arg_component_name");
  }

  @SuppressWarnings("unchecked")
  public Bundle getArgLaunchOptions() {
    return (Bundle) arguments.get("arg_launch_options");
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    // Combines the two values in the usual 31-based way and counts null as 0. With both values
    // null, the result is 31 * (31 * 1 + 0) + 0 = 961. An absent key and a null value hash alike.
    int result = 1;
    result = 31 * result + (getArgComponentName() != null ? getArgComponentName().hashCode() : 0);
    result = 31 * result + (getArgLaunchOptions() != null ? getArgLaunchOptions().hashCode() : 0);
    return result;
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
    MessagingReactFragmentArgs that = (MessagingReactFragmentArgs) object;
    // An absent key and a key holding null count as different. So an instance from Builder with no
    // name never equals one from fromBundle, which always stores a name.
    if (arguments.containsKey("arg_component_name") != that.arguments.containsKey("arg_component_name")) {
      return false;
    }
    if (getArgComponentName() != null ? !getArgComponentName().equals(that.getArgComponentName()) : that.getArgComponentName() != null) {
      return false;
    }
    if (arguments.containsKey("arg_launch_options") != that.arguments.containsKey("arg_launch_options")) {
      return false;
    }
    // Launch options are compared with Bundle.equals, and two nulls count as equal.
    if (getArgLaunchOptions() != null ? !getArgLaunchOptions().equals(that.getArgLaunchOptions()) : that.getArgLaunchOptions() != null) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    // Unset values print as null.
    return "MessagingReactFragmentArgs{"
        + "argComponentName=" + getArgComponentName()
        + ", argLaunchOptions=" + getArgLaunchOptions()
        + "}";
  }

  /**
   * Mutable staging map. build copies it into a new instance, so one builder can produce several
   * independent instances.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(MessagingReactFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(Bundle argLaunchOptions) {
      this.arguments.put("arg_launch_options", argLaunchOptions);
    }

    @SuppressWarnings("unchecked")
    public MessagingReactFragmentArgs build() {
      MessagingReactFragmentArgs result = new MessagingReactFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setArgComponentName(@NonNull String argComponentName) {
      // @NonNull is only a static hint, so the null check is repeated at run time.
      if (argComponentName == null) {
        throw new IllegalArgumentException("Argument \"arg_component_name\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("arg_component_name", argComponentName);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setArgLaunchOptions(Bundle argLaunchOptions) {
      this.arguments.put("arg_launch_options", argLaunchOptions);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public String getArgComponentName() {
      return (String) arguments.get("arg_component_name");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public Bundle getArgLaunchOptions() {
      return (Bundle) arguments.get("arg_launch_options");
    }
  }
}
