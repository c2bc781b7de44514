/*
 * Builds navigation actions that leave the all-plays pager screen, each as a NavDirections value
 * holding the action's resource id and its arguments. Callers get an action from one of the two
 * static factories, may change it through chained setters, and pass it to the navigation library,
 * which reads getActionId and getArguments. Each action keeps its values in a private HashMap
 * keyed by the destination's argument names. getArguments puts the entries that are present into a
 * fresh Bundle, using the typed put call that fits each value. Required arguments are checked for
 * null at construction and in their setters, while the ANDROID_NAVIGATION_ARCH_COMPONENT flag is
 * optional and absent until set.
 */
package com.elritec.feature.playbook.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.elritec.feature.playbook.R;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public class PlaybookAllPlaysViewPagerFragmentDirections {
  /**
   * The constructor is private and empty, so the class is never instantiated; it only holds the
   * static factories and the two action types.
   */
  private PlaybookAllPlaysViewPagerFragmentDirections() {
  }

  /**
   * Needs the one required argument of the variations action; the constructor rejects a null map
   * with IllegalArgumentException before any object is returned.
   */
  public static ToPlayVariationsFragment toPlayVariationsFragment(
      HashMap comHudlFeaturePlaybookUiPlayVariationsFragmentKEYPLAYCARDNAMEIDS) {
    return new ToPlayVariationsFragment(comHudlFeaturePlaybookUiPlayVariationsFragmentKEYPLAYCARDNAMEIDS);
  }

  /**
   * Takes the four arguments of the card pager action in the order the constructor stores them;
   * the three references must be non-null, while the int selected item accepts any value, negative
   * ones included.
   */
  public static ToPlayCardViewPagerFragment toPlayCardViewPagerFragment(
      String comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID,
      String comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID,
      String[] comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS,
      int comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM) {
    return new ToPlayCardViewPagerFragment(comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID, comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID, comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS, comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM);
  }

  /**
   * Action toward the variations screen, carrying one required map argument and the optional flag.
   * Instances are mutable through setters that return this, so equals and hashCode reflect the
   * values held at the time they are called.
   */
  public static class ToPlayVariationsFragment implements NavDirections {
    /**
     * Raw map from argument key to boxed value. The map key is present from the end of the
     * constructor on, and the flag key only after its setter runs; the containsKey checks
     * elsewhere tell these cases apart.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Private, so the static factory is the only way to build one; the null check runs before the
     * put, so a rejected call never produces an object.
     */
    @SuppressWarnings("unchecked")
    private ToPlayVariationsFragment(
        HashMap comHudlFeaturePlaybookUiPlayVariationsFragmentKEYPLAYCARDNAMEIDS) {
      if (comHudlFeaturePlaybookUiPlayVariationsFragmentKEYPLAYCARDNAMEIDS == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS", comHudlFeaturePlaybookUiPlayVariationsFragmentKEYPLAYCARDNAMEIDS);
    }

    /**
     * Replaces the stored map under the same key with the same null rule as the constructor, so
     * the required entry can never be set to null through this class.
     */
    @SuppressWarnings("unchecked")
    public ToPlayVariationsFragment setComHudlFeaturePlaybookUiPlayVariationsFragmentKEYPLAYCARDNAMEIDS(
        HashMap comHudlFeaturePlaybookUiPlayVariationsFragmentKEYPLAYCARDNAMEIDS) {
      if (comHudlFeaturePlaybookUiPlayVariationsFragmentKEYPLAYCARDNAMEIDS == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS", comHudlFeaturePlaybookUiPlayVariationsFragmentKEYPLAYCARDNAMEIDS);
      return this;
    }

    /**
     * Stores the flag boxed as a Boolean; after this call the key is present even when the value
     * is false, which changes the getArguments output and equals but not hashCode.
     */
    public ToPlayVariationsFragment setANDROIDNAVIGATIONARCHCOMPONENT(
        boolean aNDROIDNAVIGATIONARCHCOMPONENT) {
      this.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", aNDROIDNAVIGATIONARCHCOMPONENT);
      return this;
    }

    /**
     * Builds a new Bundle on each call from only the keys present in the map, so an unset flag is
     * left out rather than written as false.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS")) {
        HashMap comHudlFeaturePlaybookUiPlayVariationsFragmentKEYPLAYCARDNAMEIDS = (HashMap) arguments.get("com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS");
        // HashMap implements Serializable but not Parcelable, so a non-null map takes the
        // putSerializable branch; the first condition would send a null value to putParcelable,
        // but the constructor and setter keep the value non-null.
        if (Parcelable.class.isAssignableFrom(HashMap.class) || comHudlFeaturePlaybookUiPlayVariationsFragmentKEYPLAYCARDNAMEIDS == null) {
          __result.putParcelable("com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS", Parcelable.class.cast(comHudlFeaturePlaybookUiPlayVariationsFragmentKEYPLAYCARDNAMEIDS));
        } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
          __result.putSerializable("com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS", Serializable.class.cast(comHudlFeaturePlaybookUiPlayVariationsFragmentKEYPLAYCARDNAMEIDS));
        } else {
          throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
        // The cast unboxes the stored Boolean; it cannot meet null here because the setter takes a
        // primitive boolean.
        boolean aNDROIDNAVIGATIONARCHCOMPONENT = (boolean) arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
        __result.putBoolean("ANDROID_NAVIGATION_ARCH_COMPONENT", aNDROIDNAVIGATIONARCHCOMPONENT);
      }
      return __result;
    }

    /**
     * Returns a constant resource id, so two instances of this class always agree on it.
     */
    @Override
    public int getActionId() {
      return R.id.toPlayVariationsFragment;
    }

    /**
     * Returns the stored map itself, which is never null once constructed because the constructor
     * and setter reject null.
     */
    @SuppressWarnings("unchecked")
    public HashMap getComHudlFeaturePlaybookUiPlayVariationsFragmentKEYPLAYCARDNAMEIDS() {
      return (HashMap) arguments.get("com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS");
    }

    /**
     * The flag has no default. If setANDROIDNAVIGATIONARCHCOMPONENT was never called, it reads
     * as false, as getArguments leaves it out. equals, hashCode and toString call this getter.
     */
    public boolean getANDROIDNAVIGATIONARCHCOMPONENT() {
      return arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT") && (boolean) arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
    }

    /**
     * Two actions are equal only when each argument has the same presence and the same value; the
     * map is compared with HashMap.equals, so maps with equal entries match regardless of
     * insertion order.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToPlayVariationsFragment that = (ToPlayVariationsFragment) object;
      if (arguments.containsKey("com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS") != that.arguments.containsKey("com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS")) {
        return false;
      }
      if (getComHudlFeaturePlaybookUiPlayVariationsFragmentKEYPLAYCARDNAMEIDS() != null ? !getComHudlFeaturePlaybookUiPlayVariationsFragmentKEYPLAYCARDNAMEIDS().equals(that.getComHudlFeaturePlaybookUiPlayVariationsFragmentKEYPLAYCARDNAMEIDS()) : that.getComHudlFeaturePlaybookUiPlayVariationsFragmentKEYPLAYCARDNAMEIDS() != null) {
        return false;
      }
      // Presence is compared before value, so an action whose flag was set to false is not equal
      // to one whose flag was never set, even though both getters return false.
      if (arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT") != that.arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
        return false;
      }
      if (getANDROIDNAVIGATIONARCHCOMPONENT() != that.getANDROIDNAVIGATIONARCHCOMPONENT()) {
        return false;
      }
      // Both objects passed the getClass check and getActionId returns a constant, so this
      // comparison never fails for this class.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    /**
     * Each term is added and then multiplied by 31 for every later term. With an empty map (hash
     * 0) and the flag unset, result goes 1, then 31, then 961, then 29791 plus the action id,
     * wrapping on int overflow. An unset flag and a false flag both add 0, so the two unequal
     * actions described in equals share a hash, which the equals and hashCode contract allows.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getComHudlFeaturePlaybookUiPlayVariationsFragmentKEYPLAYCARDNAMEIDS() != null ? getComHudlFeaturePlaybookUiPlayVariationsFragmentKEYPLAYCARDNAMEIDS().hashCode() : 0);
      result = 31 * result + (getANDROIDNAVIGATIONARCHCOMPONENT() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Reads through the getters, so an unset flag prints as false and cannot be told apart from
     * one set to false.
     */
    @Override
    public String toString() {
      return "ToPlayVariationsFragment(actionId=" + getActionId() + "){"
          + "comHudlFeaturePlaybookUiPlayVariationsFragmentKEYPLAYCARDNAMEIDS=" + getComHudlFeaturePlaybookUiPlayVariationsFragmentKEYPLAYCARDNAMEIDS()
          + ", ANDROIDNAVIGATIONARCHCOMPONENT=" + getANDROIDNAVIGATIONARCHCOMPONENT()
          + "}";
    }
  }

  /**
   * Action toward the card pager screen, carrying an install id, a group id, the full array of
   * card ids and the selected position, plus the optional flag.
   */
  public static class ToPlayCardViewPagerFragment implements NavDirections {
    /**
     * Holds the four constructor arguments from construction on, since nothing removes entries;
     * only the flag key can be missing.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Checks and stores the arguments in parameter order, so the first null argument decides which
     * IllegalArgumentException message is thrown; the object is then discarded and never reaches
     * the caller.
     */
    private ToPlayCardViewPagerFragment(String comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID,
        String comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID,
        String[] comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS,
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
      this.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS", comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS);
      // Stored without checks and boxed as an Integer; no relation to the length of the id array
      // is enforced here, so an index past the array passes through unchanged.
      this.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM", comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM);
    }

    /**
     * Uses the same null rule as the constructor; the chained return lets several setters follow
     * one factory call.
     */
    public ToPlayCardViewPagerFragment setComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID(
        String comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID) {
      if (comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID", comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID);
      return this;
    }

    public ToPlayCardViewPagerFragment setComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID(
        String comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID) {
      if (comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID", comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID);
      return this;
    }

    /**
     * Stores the array reference that was passed in, so later writes by the caller to that array
     * show through the getters, equals and hashCode of this action.
     */
    public ToPlayCardViewPagerFragment setComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS(
        String[] comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS) {
      if (comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS", comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS);
      return this;
    }

    /**
     * Accepts any int; no null check is needed because the parameter is primitive.
     */
    public ToPlayCardViewPagerFragment setComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM(
        int comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM) {
      this.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM", comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM);
      return this;
    }

    /**
     * Once this is called, the flag key is present even for false, so getArguments writes it and
     * equals treats it as set.
     */
    public ToPlayCardViewPagerFragment setANDROIDNAVIGATIONARCHCOMPONENT(
        boolean aNDROIDNAVIGATIONARCHCOMPONENT) {
      this.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", aNDROIDNAVIGATIONARCHCOMPONENT);
      return this;
    }

    /**
     * Uses typed Bundle puts (putString, putStringArray, putInt and putBoolean) that match each
     * value's declared type, so the Bundle entries keep the String, String[], int and boolean
     * types.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // This branch and the next three are always taken, because the constructor stores all four
      // keys; only the flag branch depends on a setter call.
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
     * The cast unboxes the stored Integer and cannot meet null, because the constructor stores
     * this key and nothing removes it.
     */
    @SuppressWarnings("unchecked")
    public int getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM() {
      return (int) arguments.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM");
    }

    @SuppressWarnings("unchecked")
    public boolean getANDROIDNAVIGATIONARCHCOMPONENT() {
      return arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT") && (boolean) arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
    }

    /**
     * Compares presence and then value for each argument in turn and stops at the first mismatch;
     * the string ids use String.equals and the selected item uses int comparison.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToPlayCardViewPagerFragment that = (ToPlayCardViewPagerFragment) object;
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
      // Arrays are compared by content, as hashCode hashes the contents.
      if (!Arrays.equals(getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS(), that.getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS())) {
        return false;
      }
      if (arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM") != that.arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM")) {
        return false;
      }
      // A different selected position alone makes two actions unequal, for example two pager
      // actions on the same id array opened at position 0 and at position 3.
      if (getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM() != that.getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM()) {
        return false;
      }
      // As in the variations action, a flag set to false and a flag never set count as different
      // here.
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

    /**
     * Follows equals field by field. Each term is multiplied by 31 once for every later term, so
     * the selected item ends up weighted by 961 and the flag by 31. Moving the selected item from
     * 2 to 3 raises the hash by exactly 961, wrapping on int overflow.
     */
    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID() != null ? getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID().hashCode() : 0);
      result = 31 * result + (getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID() != null ? getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID().hashCode() : 0);
      // Arrays.hashCode hashes the elements in order, so two distinct arrays holding the same ids
      // give the same term, in step with Arrays.equals in equals.
      result = 31 * result + Arrays.hashCode(getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS());
      result = 31 * result + getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM();
      result = 31 * result + (getANDROIDNAVIGATIONARCHCOMPONENT() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Builds the text through the getters in the order hashCode uses; as in the other action, an
     * unset flag prints as false.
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
