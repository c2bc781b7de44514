/*
 * Holds the three navigation arguments of the playbook install screen: a required non-null install
 * id string, a required int progress value, and a boolean stored under
 * ANDROID_NAVIGATION_ARCH_COMPONENT that defaults to true. Values come in through fromBundle,
 * fromSavedStateHandle or the nested Builder. They are kept by full key in one private map and go
 * out through the typed getters, toBundle or toSavedStateHandle. Both readers return instances
 * with all three keys set. A built instance may lack the flag, which the getter and both writers
 * then treat as true.
 */
package com.elritec.feature.playbook.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import java.util.HashMap;

public class PlaybookInstallFragmentArgs {
  /**
   * Raw map keyed by the full argument key strings, holding a String, a boxed Integer and a boxed
   * Boolean; the getters cast these back, so a value of another type under a key would fail at the
   * cast rather than here.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Reads all three arguments from a bundle, checking them in a fixed order. A missing id or
   * progress throws IllegalArgumentException before any later key is read, so a bundle lacking
   * both reports only the id.
   */
  @SuppressWarnings("unchecked")
  public static PlaybookInstallFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PlaybookInstallFragmentArgs args = new PlaybookInstallFragmentArgs();
    // The class loader is set on the bundle before any get call reads from it.
    bundle.setClassLoader(PlaybookInstallFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID")) {
      String comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID;
      comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID = bundle.getString("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID");
      // A present key with a null string counts as an error, separate from a missing key, so the
      // getter can keep its non-null contract.
      if (comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID\" is marked as non-null but was passed a null value.");
      }
      args.arguments.put("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID", comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID);
    } else {
      throw new IllegalArgumentException("Required argument \"com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID\" is missing and does not have an android:defaultValue");
    }
    // Progress has no default: getInt would return 0 for an absent key, so the containsKey check
    // is what turns absence into an exception instead of a silent 0.
    if (bundle.containsKey("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ACTIVITY_PROGRESS")) {
      int comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS;
      comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS = bundle.getInt("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ACTIVITY_PROGRESS");
      args.arguments.put("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ACTIVITY_PROGRESS", comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS);
    } else {
      throw new IllegalArgumentException("Required argument \"com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ACTIVITY_PROGRESS\" is missing and does not have an android:defaultValue");
    }
    // The flag is optional; when absent, true is stored explicitly, so an instance made here
    // always holds all three keys.
    if (bundle.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
      boolean ANDROIDNAVIGATIONARCHCOMPONENT;
      ANDROIDNAVIGATIONARCHCOMPONENT = bundle.getBoolean("ANDROID_NAVIGATION_ARCH_COMPONENT");
      args.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", ANDROIDNAVIGATIONARCHCOMPONENT);
    } else {
      args.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", true);
    }
    return args;
  }

  /**
   * Same checks and defaults as fromBundle, reading from a SavedStateHandle, with no class loader
   * step.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public static PlaybookInstallFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PlaybookInstallFragmentArgs args = new PlaybookInstallFragmentArgs();
    if (savedStateHandle.contains("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID")) {
      String comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID;
      comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID = savedStateHandle.get("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID");
      if (comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID\" is marked as non-null but was passed a null value.");
      }
      args.arguments.put("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID", comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID);
    } else {
      throw new IllegalArgumentException("Required argument \"com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ACTIVITY_PROGRESS")) {
      int comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS;
      // The stored value is unboxed to int here, so it must be an Integer.
      comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS = savedStateHandle.get("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ACTIVITY_PROGRESS");
      args.arguments.put("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ACTIVITY_PROGRESS", comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS);
    } else {
      throw new IllegalArgumentException("Required argument \"com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ACTIVITY_PROGRESS\" is missing and does not have an android:defaultValue");
    }
    // As in fromBundle, a missing flag is stored as true rather than left out.
    if (savedStateHandle.contains("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
      boolean ANDROIDNAVIGATIONARCHCOMPONENT;
      ANDROIDNAVIGATIONARCHCOMPONENT = savedStateHandle.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
      args.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", ANDROIDNAVIGATIONARCHCOMPONENT);
    } else {
      args.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", true);
    }
    return args;
  }

  /**
   * No null check here; a non-null result relies on every path that fills the map having rejected
   * a null id.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public String getComHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID() {
    return (String) arguments.get("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID");
  }

  /**
   * Unboxes the stored Integer; the factories and both Builder constructors always set this key.
   */
  @SuppressWarnings("unchecked")
  public int getComHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS() {
    return (int) arguments.get("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ACTIVITY_PROGRESS");
  }

  /**
   * Returns true for an absent key, matching the default the readers and writers apply.
   */
  @SuppressWarnings("unchecked")
  public boolean getANDROIDNAVIGATIONARCHCOMPONENT() {
    if (!arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
      return true;
    }
    return (boolean) arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
  }

  /**
   * Writes the id and progress only when their keys are present. The flag is always written, as
   * true when absent, so reading the result back with fromBundle yields an equal instance.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID")) {
      String comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID = (String) arguments.get("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID");
      __outBundle.putString("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID", comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID);
    }
    if (arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ACTIVITY_PROGRESS")) {
      int comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS = (int) arguments.get("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ACTIVITY_PROGRESS");
      __outBundle.putInt("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ACTIVITY_PROGRESS", comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS);
    }
    // The else branch writes true, so a flag never set on a Builder still appears in the bundle.
    if (arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
      boolean ANDROIDNAVIGATIONARCHCOMPONENT = (boolean) arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
      __outBundle.putBoolean("ANDROID_NAVIGATION_ARCH_COMPONENT", ANDROIDNAVIGATIONARCHCOMPONENT);
    } else {
      __outBundle.putBoolean("ANDROID_NAVIGATION_ARCH_COMPONENT", true);
    }
    return __outBundle;
  }

  /**
   * Mirrors toBundle key for key, setting values on a new SavedStateHandle so fromSavedStateHandle
   * can read them back.
   */
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __outSavedStateHandle = new SavedStateHandle();
    if (arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID")) {
      String comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID = (String) arguments.get("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID");
      __outSavedStateHandle.set("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID", comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID);
    }
    if (arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ACTIVITY_PROGRESS")) {
      int comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS = (int) arguments.get("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ACTIVITY_PROGRESS");
      __outSavedStateHandle.set("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ACTIVITY_PROGRESS", comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS);
    }
    if (arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
      boolean ANDROIDNAVIGATIONARCHCOMPONENT = (boolean) arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
      __outSavedStateHandle.set("ANDROID_NAVIGATION_ARCH_COMPONENT", ANDROIDNAVIGATIONARCHCOMPONENT);
    } else {
      __outSavedStateHandle.set("ANDROID_NAVIGATION_ARCH_COMPONENT", true);
    }
    return __outSavedStateHandle;
  }

  /**
   * Equal when both are this class and, for each of the three keys in turn, key presence matches
   * and the getter values match.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return  false;
    }
    PlaybookInstallFragmentArgs that = (PlaybookInstallFragmentArgs) object;
    // Presence is compared before values; because the flag getter defaults to true, two instances
    // with an equal id and progress still differ if only one stores the flag.
    if (arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID") != that.arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID")) {
        return false;
    }
    if (getComHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID() != null ? !getComHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID().equals(that.getComHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID()) : that.getComHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID() != null) {
        return false;
    }
    if (arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ACTIVITY_PROGRESS") != that.arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ACTIVITY_PROGRESS")) {
        return false;
    }
    // Progress is compared as primitive ints, so boxed Integer identity plays no part.
    if (getComHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS() != that.getComHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS()) {
        return false;
    }
    if (arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT") != that.arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
        return false;
    }
    if (getANDROIDNAVIGATIONARCHCOMPONENT() != that.getANDROIDNAVIGATIONARCHCOMPONENT()) {
        return false;
    }
    return true;
  }

  /**
   * Combines the three getter values with multiplier 31 starting from 1. Example: id "a" (hash
   * 97), progress 5, flag true gives 31*1+97=128, then 31*128+5=3973, then 31*3973+1=123164.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getComHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID() != null ? getComHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID().hashCode() : 0);
    // The int is added directly; wraparound on overflow still gives a stable hash.
    result = 31 * result + getComHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS();
    result = 31 * result + (getANDROIDNAVIGATIONARCHCOMPONENT() ? 1 : 0);
    return result;
  }

  /**
   * Formats the getter values, so an absent flag prints as true.
   */
  @Override
  public String toString() {
    return "PlaybookInstallFragmentArgs{"
        + "comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID=" + getComHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID()
        + ", comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS=" + getComHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS()
        + ", ANDROIDNAVIGATIONARCHCOMPONENT=" + getANDROIDNAVIGATIONARCHCOMPONENT()
        + "}";
  }

  /**
   * Reached only through the two static readers, which fill the map themselves.
   */
  private PlaybookInstallFragmentArgs() {
  }

  /**
   * Copies the entries rather than keeping the given map, so later setter calls on the Builder do
   * not change an instance it has already built.
   */
  private PlaybookInstallFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Mutable assembler for an instance; its own map is copied into each built instance.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Starts from another instance's entries; the copy is shallow, and its values are an immutable
     * String and boxed primitives.
     */
    @SuppressWarnings("unchecked")
    public Builder(@NonNull PlaybookInstallFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Sets the two required arguments up front and leaves the flag unset, so it reads as true
     * until setANDROIDNAVIGATIONARCHCOMPONENT is called.
     */
    public Builder(@NonNull String comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID,
        int comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS) {
      if (comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID", comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID);
      this.arguments.put("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ACTIVITY_PROGRESS", comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS);
    }

    /**
     * Each call returns a new instance holding a snapshot of the current entries, so build can be
     * called again after further setters.
     */
    @NonNull
    public PlaybookInstallFragmentArgs build() {
      PlaybookInstallFragmentArgs result = new PlaybookInstallFragmentArgs(arguments);
      return result;
    }

    /**
     * Rejects null with the same message the readers use, so the id stays non-null wherever it was
     * set.
     */
    @NonNull
    public Builder setComHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID(@NonNull String comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID) {
      if (comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID", comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID);
      return this;
    }

    /**
     * Accepts any int value, including negatives and zero; no range check is made.
     */
    @NonNull
    public Builder setComHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS(
        int comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS) {
      this.arguments.put("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ACTIVITY_PROGRESS", comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS);
      return this;
    }

    /**
     * Stores the value explicitly, so toBundle writes it as given instead of the default true.
     */
    @NonNull
    public Builder setANDROIDNAVIGATIONARCHCOMPONENT(boolean ANDROIDNAVIGATIONARCHCOMPONENT) {
      this.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", ANDROIDNAVIGATIONARCHCOMPONENT);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getComHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID() {
      return (String) arguments.get("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID");
    }

    /**
     * Unboxes the stored Integer; both constructors set this key, the copy constructor through the
     * original's map.
     */
    @SuppressWarnings("unchecked")
    public int getComHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS() {
      return (int) arguments.get("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ACTIVITY_PROGRESS");
    }

    /**
     * Same default of true as the outer getter, so the Builder reports what build would produce.
     */
    @SuppressWarnings("unchecked")
    public boolean getANDROIDNAVIGATIONARCHCOMPONENT() {
      if (!arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
        return true;
      }
      return (boolean) arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
    }
  }
}
