/*
 * Holds one boolean navigation flag for the play card screen in a key-value map, reads it from a
 * Bundle or SavedStateHandle, and writes it back to either. Every reader and writer uses true when
 * the key is absent, so a missing flag and an explicit true produce the same output. Builder
 * either copies an existing instance's map or starts empty, and build passes its map to the
 * private constructor, which copies the entries. equals, hashCode and toString all read the flag
 * through the getter.
 */
package com.elritec.feature.playbook.ui;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;

import java.util.HashMap;

public class PlayCardFragmentArgs {
  /**
   * Raw map keyed by the flag's string, with boxed Boolean values;
   * "ANDROID_NAVIGATION_ARCH_COMPONENT" is the only key this class uses.
   */
  private final HashMap arguments = new HashMap();

  private PlayCardFragmentArgs() {
  }

  /**
   * Copies the entries, so later changes to the Builder's map do not reach the built instance.
   */
  private PlayCardFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static PlayCardFragmentArgs fromBundle(Bundle bundle) {
    PlayCardFragmentArgs __result = new PlayCardFragmentArgs();
    // Sets the bundle's class loader to this class's loader before any value is read from it.
    bundle.setClassLoader(PlayCardFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
      boolean aNDROIDNAVIGATIONARCHCOMPONENT = bundle.getBoolean("ANDROID_NAVIGATION_ARCH_COMPONENT");
      __result.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", aNDROIDNAVIGATIONARCHCOMPONENT);
    } else {
      // An absent key stores true explicitly, so instances from fromBundle always contain the
      // entry; for example, an empty bundle gives an instance whose toBundle writes true.
      __result.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", true);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static PlayCardFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    PlayCardFragmentArgs __result = new PlayCardFragmentArgs();
    if (savedStateHandle.contains("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
      // The stored value is cast to Boolean and unboxed into a primitive before it is stored.
      boolean aNDROIDNAVIGATIONARCHCOMPONENT = (Boolean) savedStateHandle.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
      __result.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", aNDROIDNAVIGATIONARCHCOMPONENT);
    } else {
      __result.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", true);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getANDROIDNAVIGATIONARCHCOMPONENT() {
    // Instances from fromBundle or fromSavedStateHandle always hold the entry. One built from an
    // empty Builder does not, and reads the default true. hashCode and toString call this getter
    // too.
    return !Boolean.FALSE.equals(arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT"));
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
      // The cast and unbox rely on the map only ever receiving Booleans, from this class or its
      // Builder.
      boolean aNDROIDNAVIGATIONARCHCOMPONENT = (boolean) arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
      __result.putBoolean("ANDROID_NAVIGATION_ARCH_COMPONENT", aNDROIDNAVIGATIONARCHCOMPONENT);
    } else {
      __result.putBoolean("ANDROID_NAVIGATION_ARCH_COMPONENT", true);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
      boolean aNDROIDNAVIGATIONARCHCOMPONENT = (boolean) arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
      __result.set("ANDROID_NAVIGATION_ARCH_COMPONENT", aNDROIDNAVIGATIONARCHCOMPONENT);
    } else {
      __result.set("ANDROID_NAVIGATION_ARCH_COMPONENT", Boolean.TRUE);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PlayCardFragmentArgs that = (PlayCardFragmentArgs) object;
    // Presence is compared before value, so an instance from an empty Builder (no entry, reads
    // true) is not equal to one holding an explicit true, although both getters return true.
    if (arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT") != that.arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
      return false;
    }
    if (getANDROIDNAVIGATIONARCHCOMPONENT() != that.getANDROIDNAVIGATIONARCHCOMPONENT()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The hash depends only on the flag's effective value: 31 * 1 + 1 = 32 for true and 31 for
    // false, so the two unequal cases above share a hash, which equals/hashCode allows.
    result = 31 * result + (getANDROIDNAVIGATIONARCHCOMPONENT() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PlayCardFragmentArgs{"
        + "ANDROIDNAVIGATIONARCHCOMPONENT=" + getANDROIDNAVIGATIONARCHCOMPONENT()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(PlayCardFragmentArgs original) {
      // Copies the original's entries, so setting the flag on this builder leaves the original
      // unchanged.
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    public PlayCardFragmentArgs build() {
      // The constructor copies the builder's map, so the same builder can go on being changed and
      // build further independent instances.
      PlayCardFragmentArgs result = new PlayCardFragmentArgs(arguments);
      return result;
    }

    @SuppressWarnings("unchecked")
    public Builder setANDROIDNAVIGATIONARCHCOMPONENT(boolean aNDROIDNAVIGATIONARCHCOMPONENT) {
      this.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", aNDROIDNAVIGATIONARCHCOMPONENT);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getANDROIDNAVIGATIONARCHCOMPONENT() {
      return !Boolean.FALSE.equals(arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT"));
    }
  }
}
