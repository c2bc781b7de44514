/*
 * Builds navigation requests from the playbook install screen to two destinations, each pairing a
 * fixed action id with typed arguments packed into a Bundle. Static factories take the required
 * values and return a mutable directions object whose constructor rejects null references. Chained
 * setters can then replace those values or add an optional boolean flag. Each directions object
 * keeps its values in a private HashMap under full string keys, and getArguments copies only the
 * keys present into a new Bundle using the put method for each type. equals, hashCode and toString
 * read through the same getters, so two objects holding equal values compare equal.
 */
package com.elritec.feature.playbook.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.elritec.feature.playbook.R;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public class PlaybookInstallFragmentDirections {
  /**
   * Private so the class acts only as a holder for the two static factories and the nested
   * directions types.
   */
  private PlaybookInstallFragmentDirections() {
  }

  /**
   * Accepts any int for the total, including zero or negative, since nothing checks its range. A
   * null map makes the constructor throw IllegalArgumentException at once rather than failing
   * later when the Bundle is built.
   */
  @NonNull
  public static ToPlaybookAthletesFragment toPlaybookAthletesFragment(int installCardsTotal,
                                                                      @NonNull HashMap athletes) {
    return new ToPlaybookAthletesFragment(installCardsTotal, athletes);
  }

  /**
   * The three references are checked in the order install id, group id, card ids, so the first
   * null one is named in the exception message. The selected item is not checked against the array
   * length: with three ids, a value of 5 is stored and passed on unchanged.
   */
  @NonNull
  public static ToPlayCardViewPagerFragment toPlayCardViewPagerFragment(
      @NonNull String comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID,
      @NonNull String comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID,
      @NonNull String[] comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS,
      int comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM) {
    return new ToPlayCardViewPagerFragment(comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID, comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID, comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS, comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM);
  }

  /**
   * Carries a card total, an athletes map and an optional flag. Each instance leaves the factory
   * fully populated and is then changed in place by the setters, so callers sharing one instance
   * also share its changes.
   */
  public static class ToPlaybookAthletesFragment implements NavDirections {
    /**
     * Keys are the exact Bundle keys, so renaming one changes the key the destination receives.
     * Because the map uses raw types, each getter casts on read, and the value stored under a key
     * must match the type its getter casts to.
     */
    private final HashMap arguments = new HashMap();

    /**
     * After construction both required keys are always present, which lets the int getter unbox
     * without a null check.
     */
    private ToPlaybookAthletesFragment(int comHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYINSTALLCARDSTOTAL,
                                       @NonNull HashMap comHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYATHLETES) {
      this.arguments.put("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_INSTALL_CARDS_TOTAL", comHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYINSTALLCARDSTOTAL);
      // The total is stored before this check, but a throw discards the half-built object, so no
      // partial instance escapes the factory.
      if (comHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYATHLETES == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES\" is marked as non-null but was passed a null value.");
      }
      // The map is stored by reference, not copied. Later changes the caller makes to it show up
      // in the getter, in equals and hashCode, and in any Bundle built afterwards.
      this.arguments.put("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES", comHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYATHLETES);
    }

    /**
     * Overwrites the total and returns this so calls can be chained; no range check applies.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ToPlaybookAthletesFragment setComHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYINSTALLCARDSTOTAL(int comHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYINSTALLCARDSTOTAL) {
      this.arguments.put("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_INSTALL_CARDS_TOTAL", comHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYINSTALLCARDSTOTAL);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToPlaybookAthletesFragment setComHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYATHLETES(@NonNull HashMap comHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYATHLETES) {
      // Applies the same null rule as the constructor, so the athletes key can never hold null.
      if (comHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYATHLETES == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES", comHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYATHLETES);
      return this;
    }

    /**
     * Until this is called the flag key is absent, and getArguments then leaves it out of the
     * Bundle entirely instead of writing false.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ToPlaybookAthletesFragment setANDROIDNAVIGATIONARCHCOMPONENT(boolean aNDROIDNAVIGATIONARCHCOMPONENT) {
      this.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", aNDROIDNAVIGATIONARCHCOMPONENT);
      return this;
    }

    /**
     * Builds a new Bundle on each call and skips any key missing from the map instead of writing a
     * default value.
     */
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_INSTALL_CARDS_TOTAL")) {
        int comHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYINSTALLCARDSTOTAL = (int) arguments.get("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_INSTALL_CARDS_TOTAL");
        __result.putInt("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_INSTALL_CARDS_TOTAL", comHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYINSTALLCARDSTOTAL);
      }
      if (arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES")) {
        HashMap comHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYATHLETES = (HashMap) arguments.get("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES");
        // HashMap does not implement Parcelable, so the first test is false. This branch is taken
        // only for a null map, which the constructor and setter never let in.
        if (Parcelable.class.isAssignableFrom(HashMap.class) || comHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYATHLETES == null) {
          __result.putParcelable("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES", Parcelable.class.cast(comHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYATHLETES));
        } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
          // HashMap implements Serializable, so a non-null athletes map always goes into the
          // Bundle through putSerializable.
          __result.putSerializable("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES", Serializable.class.cast(comHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYATHLETES));
        } else {
          throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      // This key appears only after setANDROIDNAVIGATIONARCHCOMPONENT, the only place that stores
      // a Boolean under it, so the cast unboxes a value that is never null.
      if (arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
        boolean aNDROIDNAVIGATIONARCHCOMPONENT = (boolean) arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
        __result.putBoolean("ANDROID_NAVIGATION_ARCH_COMPONENT", aNDROIDNAVIGATIONARCHCOMPONENT);
      }
      return __result;
    }

    /**
     * The Navigation library reads this id together with getArguments to choose the action. The id
     * is one constant per class.
     */
    @Override
    public int getActionId() {
      return R.id.toPlaybookAthletesFragment;
    }

    /**
     * The constructor always stores this key, so the unboxing never meets null.
     */
    @SuppressWarnings("unchecked")
    @SuppressLint("RestrictedApi")
    public int getComHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYINSTALLCARDSTOTAL() {
      return (int) arguments.get("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_INSTALL_CARDS_TOTAL");
    }

    /**
     * Returns the stored map itself, not a copy, so changes made through it alter this object's
     * equality and hash code.
     */
    @SuppressWarnings("unchecked")
    @SuppressLint("RestrictedApi")
    @NonNull
    public HashMap getComHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYATHLETES() {
      return (HashMap) arguments.get("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES");
    }

    /**
     * The stored Boolean is read as is, so this returns false unless
     * setANDROIDNAVIGATIONARCHCOMPONENT was called first.
     */
    @SuppressWarnings("unchecked")
    @SuppressLint("RestrictedApi")
    public boolean getANDROIDNAVIGATIONARCHCOMPONENT() {
      return Boolean.TRUE.equals(arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT"));
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToPlaybookAthletesFragment that = (ToPlaybookAthletesFragment) object;
      // For each key, presence is compared first and then the value through its getter. So an
      // object whose flag was set to false differs from one never given the flag, even though both
      // getters return false.
      if (arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_INSTALL_CARDS_TOTAL") != that.arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_INSTALL_CARDS_TOTAL")) {
        return false;
      }
      if (getComHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYINSTALLCARDSTOTAL() != that.getComHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYINSTALLCARDSTOTAL()) {
        return false;
      }
      if (arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES") != that.arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES")) {
        return false;
      }
      // This is a null-aware comparison. Because null is rejected on input, both sides are
      // non-null here and it reduces to HashMap.equals, which compares entries, not identity.
      if (getComHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYATHLETES() != null ? !getComHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYATHLETES().equals(that.getComHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYATHLETES()) : that.getComHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYATHLETES() != null) {
        return false;
      }
      if (arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT") != that.arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
        return false;
      }
      if (getANDROIDNAVIGATIONARCHCOMPONENT() != that.getANDROIDNAVIGATIONARCHCOMPONENT()) {
        return false;
      }
      // By this point both sides are the same class, and the id is one constant per class, so the
      // stored values decide the result.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Mixes the values that equals compares with the usual multiplier of 31, starting from 1.
      // Flag presence is not mixed in, so the unset and set-to-false cases share a hash while
      // being unequal. Example: a total of 3, an empty athletes map (hash 0), no flag and action
      // id A give ((31+3)*31+0)*31+0 = 32674, then 32674*31 + A = 1012894 + A. The arithmetic
      // wraps on int overflow.
      int result = 1;
      result = 31 * result + (getComHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYINSTALLCARDSTOTAL());
      result = 31 * result + (getComHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYATHLETES() != null ? getComHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYATHLETES().hashCode() : 0);
      // An unset flag counts as false here, matching the getter.
      result = 31 * result + (getANDROIDNAVIGATIONARCHCOMPONENT() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Prints the map through its own toString, so entries appear in HashMap iteration order. An
     * unset flag prints as false.
     */
    @Override
    public String toString() {
      return "ToPlaybookAthletesFragment(actionId=" + getActionId() + "){"
          + "comHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYINSTALLCARDSTOTAL=" + getComHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYINSTALLCARDSTOTAL()
          + ", comHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYATHLETES=" + getComHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYATHLETES()
          + ", ANDROIDNAVIGATIONARCHCOMPONENT=" + getANDROIDNAVIGATIONARCHCOMPONENT()
          + "}";
    }
  }

  /**
   * Carries an install id, a group id, the full list of card ids, the index of the card to show,
   * and the optional flag.
   */
  public static class ToPlayCardViewPagerFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * All four required keys are present after construction. If the group id is null, the
     * exception comes after the install id was put, but the object is never returned.
     */
    private ToPlayCardViewPagerFragment(@NonNull String comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID,
                                        @NonNull String comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID,
                                        @NonNull String[] comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS,
                                        int comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM) {
      if (comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID", comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID);
      if (comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID", comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID);
      if (comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS\" is marked as non-null but was passed a null value.");
      }
      // The array is stored by reference. Changes to its elements after this call show in the
      // getter, in equals and hashCode, and in any Bundle built later.
      this.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS", comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS);
      // The index is stored without any bounds check; an empty id array with index 0 is accepted
      // as is.
      this.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM", comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM);
    }

    /**
     * Same null rule as the constructor; the old install id is overwritten in place.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ToPlayCardViewPagerFragment setComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID(@NonNull String comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID) {
      if (comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID", comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ToPlayCardViewPagerFragment setComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID(@NonNull String comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID) {
      if (comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID", comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID);
      return this;
    }

    /**
     * Replaces only the array reference and leaves the selected index untouched. Swapping a list
     * of 5 ids for one of 2 keeps an index of 4 as is.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ToPlayCardViewPagerFragment setComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS(@NonNull String[] comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS) {
      if (comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS", comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS);
      return this;
    }

    /**
     * Accepts any int, with no comparison against the current id array.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ToPlayCardViewPagerFragment setComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM(int comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM) {
      this.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM", comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM);
      return this;
    }

    /**
     * Until this is called the flag key is absent from the map and from every Bundle built.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ToPlayCardViewPagerFragment setANDROIDNAVIGATIONARCHCOMPONENT(boolean aNDROIDNAVIGATIONARCHCOMPONENT) {
      this.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", aNDROIDNAVIGATIONARCHCOMPONENT);
      return this;
    }

    /**
     * Strings go in through putString, the id array through putStringArray and the index through
     * putInt. Only the flag key can be missing here, because the other four are set at
     * construction.
     */
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID")) {
        String comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID = (String) arguments.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID");
        __result.putString("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID", comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID);
      }
      if (arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID")) {
        String comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID = (String) arguments.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID");
        __result.putString("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID", comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID);
      }
      if (arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS")) {
        String[] comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS = (String[]) arguments.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS");
        __result.putStringArray("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS", comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS);
      }
      if (arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM")) {
        int comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM = (int) arguments.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM");
        __result.putInt("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM", comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM);
      }
      if (arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
        boolean aNDROIDNAVIGATIONARCHCOMPONENT = (boolean) arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
        __result.putBoolean("ANDROID_NAVIGATION_ARCH_COMPONENT", aNDROIDNAVIGATIONARCHCOMPONENT);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.toPlayCardViewPagerFragment;
    }

    /**
     * Never returns null, because the constructor and setter both reject null for this key.
     */
    @SuppressWarnings("unchecked")
    @SuppressLint("RestrictedApi")
    @NonNull
    public String getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID() {
      return (String) arguments.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID");
    }

    @SuppressWarnings("unchecked")
    @SuppressLint("RestrictedApi")
    @NonNull
    public String getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID() {
      return (String) arguments.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID");
    }

    /**
     * Returns the stored array itself, so writing to its elements changes this object's equality
     * and hash code.
     */
    @SuppressWarnings("unchecked")
    @SuppressLint("RestrictedApi")
    @NonNull
    public String[] getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS() {
      return (String[]) arguments.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS");
    }

    /**
     * Always present from construction, so the unboxing never meets null.
     */
    @SuppressWarnings("unchecked")
    @SuppressLint("RestrictedApi")
    public int getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM() {
      return (int) arguments.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM");
    }

    /**
     * Like the other flag getter, this reads the stored Boolean. It returns false unless
     * setANDROIDNAVIGATIONARCHCOMPONENT has been called.
     */
    @SuppressWarnings("unchecked")
    @SuppressLint("RestrictedApi")
    public boolean getANDROIDNAVIGATIONARCHCOMPONENT() {
      return Boolean.TRUE.equals(arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT"));
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToPlayCardViewPagerFragment that = (ToPlayCardViewPagerFragment) object;
      // Uses the same pattern as the other equals: key presence first, then the value. Strings
      // compare by content through String.equals.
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
      // Arrays.equals compares length and then each element with equals. Two distinct arrays
      // holding "a","b" are equal, while "b","a" is not.
      if (!Arrays.equals(getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS(), that.getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS())) {
        return false;
      }
      if (arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM") != that.arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM")) {
        return false;
      }
      // Indices compare as plain ints, so 0 and 1 differ even when both point past the end of an
      // empty array.
      if (getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM() != that.getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM()) {
        return false;
      }
      // As in the athletes class, an unset flag and a flag set to false make objects unequal here
      // even though the next check would pass.
      if (arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT") != that.arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
        return false;
      }
      if (getANDROIDNAVIGATIONARCHCOMPONENT() != that.getANDROIDNAVIGATIONARCHCOMPONENT()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID() != null ? getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID().hashCode() : 0);
      result = 31 * result + (getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID() != null ? getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID().hashCode() : 0);
      // Arrays.hashCode hashes contents rather than array identity, matching Arrays.equals above.
      // Equal objects therefore get equal hashes even when they hold different array instances.
      result = 31 * result + Arrays.hashCode(getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS());
      // The index is added directly. When all other values are equal, indices 1 and 2 give hashes
      // that differ by exactly 1 before the remaining steps multiply by 31.
      result = 31 * result + (getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM());
      // An unset flag counts as false, matching the getter, so presence of the flag does not
      // affect the hash.
      result = 31 * result + (getANDROIDNAVIGATIONARCHCOMPONENT() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * The strings and the index print as their values, and an unset flag prints as false.
     */
    @Override
    public String toString() {
      return "ToPlayCardViewPagerFragment(actionId=" + getActionId() + "){"
          + "comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID=" + getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID()
          + ", comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID=" + getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID()
          + ", comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS=" + getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS()
          + ", comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM=" + getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM()
          + ", ANDROIDNAVIGATIONARCHCOMPONENT=" + getANDROIDNAVIGATIONARCHCOMPONENT()
          + "}";
    }
  }
}
