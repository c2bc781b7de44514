/*
 * Carries the arguments a screen receives: an install id, a group id, a String array of play card
 * ids, a selected item index, and an optional boolean stored under
 * ANDROID_NAVIGATION_ARCH_COMPONENT. Instances come from fromBundle, fromSavedStateHandle or the
 * nested Builder. All three keep every value in one map keyed by full string keys. toBundle and
 * toSavedStateHandle write those same keys back out, so a value stored by one side can be read by
 * the other. equals and hashCode compare field by field, and the array is compared by its
 * contents.
 */
package com.elritec.feature.playbook.ui;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;

import java.util.Arrays;
import java.util.HashMap;

public class PlayCardViewPagerFragmentArgs {
  /**
   * Raw map whose values are String, String[], Integer or Boolean, depending on the key; every
   * getter and writer casts on read, so a value of the wrong type here surfaces later as a
   * ClassCastException rather than at insertion.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Starts empty; only the two static factories use it, and they fill the required keys or throw
   * before returning.
   */
  private PlayCardViewPagerFragmentArgs() {
  }

  /**
   * Used by Builder.build; putAll copies the entries, so setters called on the Builder afterwards
   * do not change an instance already built, though the String[] itself is the same array object,
   * not a clone.
   */
  private PlayCardViewPagerFragmentArgs(HashMap map) {
    arguments.putAll(map);
  }

  /**
   * Reads the four required keys in a fixed order and throws IllegalArgumentException at the first
   * one that is absent or null, so a bundle missing both ids reports only the install id. The flag
   * is the only optional value.
   */
  public static PlayCardViewPagerFragmentArgs fromBundle(Bundle bundle) {
    PlayCardViewPagerFragmentArgs __result = new PlayCardViewPagerFragmentArgs();
    // Set before any read so the bundle unparcels its contents with this class's loader.
    bundle.setClassLoader(PlayCardViewPagerFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID")) {
      String installId;
      installId = bundle.getString("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID");
      // A key that is present but mapped to null is rejected the same way as a missing key;
      // getString returns null in both that case and a type mismatch.
      if (installId == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID", installId);
    } else {
      throw new IllegalArgumentException("Required argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID")) {
      String groupId;
      groupId = bundle.getString("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID");
      if (groupId == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID", groupId);
    } else {
      throw new IllegalArgumentException("Required argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS")) {
      String[] allPlaycardIds;
      // An empty array passes this check; only null is refused, so callers downstream may receive
      // zero ids.
      allPlaycardIds = bundle.getStringArray("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS");
      if (allPlaycardIds == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS", allPlaycardIds);
    } else {
      throw new IllegalArgumentException("Required argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM")) {
      int selectedItem;
      // Only presence is checked; Bundle.getInt returns 0 when the stored value is not an int. No
      // range check ties the index to the array length, so 5 with a three-element array is
      // accepted unchanged.
      selectedItem = bundle.getInt("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM");
      __result.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM", selectedItem);
    } else {
      throw new IllegalArgumentException("Required argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM\" is missing and does not have an android:defaultValue");
    }
    // When the key is absent, true is stored explicitly, so every instance made here has the flag
    // key present.
    if (bundle.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
      boolean AndroidNavigationArchComponent;
      AndroidNavigationArchComponent = bundle.getBoolean("ANDROID_NAVIGATION_ARCH_COMPONENT");
      __result.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", AndroidNavigationArchComponent);
    } else {
      __result.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", true);
    }
    return __result;
  }

  /**
   * Same rules and order as fromBundle, but it reads typed values from a SavedStateHandle with
   * casts instead of typed getters.
   */
  public static PlayCardViewPagerFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    PlayCardViewPagerFragmentArgs __result = new PlayCardViewPagerFragmentArgs();
    if (savedStateHandle.contains("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID")) {
      String installId;
      // A value of another type makes this cast throw ClassCastException instead of the
      // IllegalArgumentException used for null.
      installId = (String)savedStateHandle.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID");
      if (installId == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID", installId);
    } else {
      throw new IllegalArgumentException("Required argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID")) {
      String groupId;
      groupId = (String)savedStateHandle.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID");
      if (groupId == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID", groupId);
    } else {
      throw new IllegalArgumentException("Required argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS")) {
      String[] allPlaycardIds;
      allPlaycardIds = (String[])savedStateHandle.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS");
      if (allPlaycardIds == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS", allPlaycardIds);
    } else {
      throw new IllegalArgumentException("Required argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM")) {
      int selectedItem;
      // Unboxes an Integer: a null stored under the key throws NullPointerException here, because
      // nothing checks for null before the cast.
      selectedItem = (int)savedStateHandle.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM");
      __result.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM", selectedItem);
    } else {
      throw new IllegalArgumentException("Required argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
      boolean AndroidNavigationArchComponent;
      // Unboxes a Boolean the same way, so a null stored under this key also throws
      // NullPointerException.
      AndroidNavigationArchComponent = (boolean)savedStateHandle.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
      __result.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", AndroidNavigationArchComponent);
    } else {
      __result.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", true);
    }
    return __result;
  }

  /**
   * Returns the install id; instances from the factories or the Builder always have it, so this
   * does not return null for them.
   */
  public String getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID() {
    return (String) arguments.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID");
  }

  public String getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID() {
    return (String) arguments.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID");
  }

  /**
   * Returns the stored array itself, not a copy, so changes a caller makes to its elements are
   * seen by this instance, by equals and by hashCode.
   */
  public String[] getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS() {
    return (String[]) arguments.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS");
  }

  /**
   * Unboxes without a null check; every way of creating an instance stores this key, so the lookup
   * always finds it.
   */
  public int getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM() {
    return (int) arguments.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM");
  }

  /**
   * Falls back to true when the key is missing, which happens only for instances built from the
   * four-argument Builder without a call to the flag setter.
   */
  @SuppressWarnings("unchecked")
  public boolean getANDROIDNAVIGATIONARCHCOMPONENT() {
    Object value = arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
    return value == null ? true : (boolean) value;
  }

  /**
   * Compares key presence and value for each field in turn and returns false at the first
   * difference. Because presence counts, an instance built without the flag differs from one
   * holding an explicit true, even though both getters report true.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PlayCardViewPagerFragmentArgs that = (PlayCardViewPagerFragmentArgs) object;
    if (arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID") != that.arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID")) {
      return false;
    }
    if (getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID() != null ? !getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID().equals(that.getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID()) : that.getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID() != null) {
      return false;
    }
    if (arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID") != that.arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID")) {
      return false;
    }
    if (getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID() != null ? !getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID().equals(that.getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID()) : that.getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID() != null) {
      return false;
    }
    if (arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS") != that.arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS")) {
      return false;
    }
    // Arrays.equals compares element by element, so two separate arrays holding the same ids in
    // the same order count as equal; the same ids in a different order do not.
    if (!Arrays.equals(getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS(), that.getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS())) {
      return false;
    }
    if (arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM") != that.arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM")) {
      return false;
    }
    // Plain int comparison; both sides were unboxed by the getter.
    if (getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM() != that.getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM()) {
      return false;
    }
    if (arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT") != that.arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
      return false;
    }
    // Reached only when both sides have the key, or both lack it, so the getter's default applies
    // to both alike.
    if (getANDROIDNAVIGATIONARCHCOMPONENT() != that.getANDROIDNAVIGATIONARCHCOMPONENT()) {
      return false;
    }
    return true;
  }

  /**
   * Folds the fields with multiplier 31 starting from 1, matching the fields equals compares.
   * Example: install "a" (97), group "b" (98), array {"c"} (Arrays.hashCode 130), index 2, flag
   * true gives 128, 4066, 126176, 3911458, then 121255199.
   */
  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID() != null ? getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID().hashCode() : 0);
    result = 31 * result + (getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID() != null ? getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID().hashCode() : 0);
    // Hashes the array's contents, not its identity, so it stays consistent with the Arrays.equals
    // check in equals.
    result = 31 * result + java.util.Arrays.hashCode(getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS());
    result = 31 * result + getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM();
    // Uses the getter's value, so a missing flag hashes as true (1) even though equals treats a
    // missing flag as different; equal objects still get equal hashes.
    result = 31 * result + (getANDROIDNAVIGATIONARCHCOMPONENT() ? 1 : 0);
    return result;
  }

  /**
   * The array is concatenated directly, so it prints as the array object's default string rather
   * than its ids.
   */
  @Override
  public String toString() {
    return "PlayCardViewPagerFragmentArgs{"
        + "comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID=" + getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID()
        + ", comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID=" + getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID()
        + ", comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS=" + getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS()
        + ", comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM=" + getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM()
        + ", ANDROIDNAVIGATIONARCHCOMPONENT=" + getANDROIDNAVIGATIONARCHCOMPONENT()
        + "}";
  }

  /**
   * Writes each key only if the map holds it, using the typed putter that fromBundle reads back
   * with, so a bundle from here passes fromBundle for any instance with all four required keys.
   */
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID")) {
      String installId = (String) arguments.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID");
      __result.putString("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID", installId);
    }
    if (arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID")) {
      String groupId = (String) arguments.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID");
      __result.putString("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID", groupId);
    }
    if (arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS")) {
      String[] allPlaycardIds = (String[]) arguments.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS");
      __result.putStringArray("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS", allPlaycardIds);
    }
    if (arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM")) {
      int selectedItem = (int) arguments.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM");
      __result.putInt("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM", selectedItem);
    }
    // The flag is always written, defaulting to true, so reading the bundle back yields an
    // instance that holds the key even when this one lacked it.
    if (arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
      boolean AndroidNavigationArchComponent = (boolean) arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
      __result.putBoolean("ANDROID_NAVIGATION_ARCH_COMPONENT", AndroidNavigationArchComponent);
    } else {
    __result.putBoolean("ANDROID_NAVIGATION_ARCH_COMPONENT", true);
    }
    return __result;
  }

  /**
   * Mirrors toBundle key for key, including the true default for the flag, so fromSavedStateHandle
   * can read the handle back.
   */
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID")) {
      String installId = (String) arguments.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID");
      __result.set("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID", installId);
    }
    if (arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID")) {
      String groupId = (String) arguments.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID");
      __result.set("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID", groupId);
    }
    if (arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS")) {
      String[] allPlaycardIds = (String[]) arguments.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS");
      __result.set("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS", allPlaycardIds);
    }
    if (arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM")) {
      int selectedItem = (int) arguments.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM");
      __result.set("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM", selectedItem);
    }
    if (arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
      boolean AndroidNavigationArchComponent = (boolean) arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
      __result.set("ANDROID_NAVIGATION_ARCH_COMPONENT", AndroidNavigationArchComponent);
    } else {
      __result.set("ANDROID_NAVIGATION_ARCH_COMPONENT", true);
    }
    return __result;
  }

  /**
   * Collects arguments in its own map and hands a copy to the private constructor on build.
   * Required values are checked for null in the constructor and in each setter, so a built
   * instance never holds a null id or array.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the map entries of an existing instance, including whether the flag key is present,
     * so the copy can be changed with setters without affecting the source.
     */
    public Builder(PlayCardViewPagerFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Checks and stores the three reference arguments in order, throwing on the first null. The
     * flag key is not stored here, so it stays absent unless setANDROIDNAVIGATIONARCHCOMPONENT is
     * called.
     */
    public Builder(String installId, String groupId,
        String[] allPlaycardIds, int selectedItem) {
      if (installId == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID", installId);
      if (groupId == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID", groupId);
      if (allPlaycardIds == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS", allPlaycardIds);
      // The int is autoboxed to Integer, which is the type the Args getters and toBundle cast it
      // back to.
      this.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM", selectedItem);
    }

    /**
     * Can be called repeatedly; each call copies the current map into a new instance.
     */
    public PlayCardViewPagerFragmentArgs build() {
      PlayCardViewPagerFragmentArgs result = new PlayCardViewPagerFragmentArgs(arguments);
      return result;
    }

    /**
     * Replaces the install id; null is refused with the same message the factories use, so the
     * non-null rule holds after any sequence of setters.
     */
    public Builder setComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID(String installId) {
      if (installId == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID", installId);
      return this;
    }

    public Builder setComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID(String groupId) {
      if (groupId == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID", groupId);
      return this;
    }

    /**
     * Stores the caller's array reference directly; an empty array is accepted.
     */
    public Builder setComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS(String[] allPlaycardIds) {
      if (allPlaycardIds == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS", allPlaycardIds);
      return this;
    }

    /**
     * Accepts any int, negative values included, with no check against the array length.
     */
    public Builder setComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM(int selectedItem) {
      this.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM", selectedItem);
      return this;
    }

    /**
     * After this call the built instance holds the flag key, which changes how equals treats it,
     * even when the value passed is true.
     */
    public Builder setANDROIDNAVIGATIONARCHCOMPONENT(boolean AndroidNavigationArchComponent) {
      this.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", AndroidNavigationArchComponent);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID() {
      return (String) arguments.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID");
    }

    @SuppressWarnings("unchecked")
    public String getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID() {
      return (String) arguments.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID");
    }

    @SuppressWarnings("unchecked")
    public String[] getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS() {
      return (String[]) arguments.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS");
    }

    /**
     * Unboxes without a null check; both constructors store this key, so the lookup always finds
     * it.
     */
    @SuppressWarnings("unchecked")
    public int getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM() {
      return (int) arguments.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM");
    }

    /**
     * Same default as the Args getter: true when the flag was never set on this Builder or on the
     * instance it copied.
     */
    @SuppressWarnings("unchecked")
    public boolean getANDROIDNAVIGATIONARCHCOMPONENT() {
      Object value = arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
      return value == null ? true : (boolean) value;
    }
  }
}
