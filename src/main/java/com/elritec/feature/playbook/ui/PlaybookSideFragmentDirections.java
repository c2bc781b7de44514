/*
 * Builds navigation requests from the playbook side screen to two destinations: the all-plays
 * pager and the install screen. Each static factory takes the required values and returns a
 * NavDirections object. That object keeps the values in a private map under fixed string keys.
 * Chained setters can replace those values or add the optional ANDROID_NAVIGATION_ARCH_COMPONENT
 * flag. At navigation time, getActionId selects the action resource and getArguments copies the
 * map into a Bundle, writing only the keys that are present. equals, hashCode and toString read
 * the same map, so two requests built with the same values compare equal.
 */
package com.elritec.feature.playbook.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.elritec.base.clients.playbook.models.PlayType;
import com.elritec.feature.playbook.R;

import java.io.Serializable;
import java.util.HashMap;

public class PlaybookSideFragmentDirections {
  /**
   * Private so the class only holds the two static factories and is never instantiated.
   */
  private PlaybookSideFragmentDirections() {
  }

  /**
   * Starts a request to the all-plays pager; the play type is required, and the constructor
   * rejects a null one with IllegalArgumentException.
   */
  @NonNull
  public static ToPlaybookAllPlaysViewPagerFragment toPlaybookAllPlaysViewPagerFragment(
      @NonNull PlayType comHudlFeaturePlaybookUiPlaybookAllPlaysViewPagerFragmentKEYPLAYTYPE) {
    return new ToPlaybookAllPlaysViewPagerFragment(comHudlFeaturePlaybookUiPlaybookAllPlaysViewPagerFragmentKEYPLAYTYPE);
  }

  /**
   * Starts a request to the install screen with both required values; only the install id is
   * null-checked, because the progress is a primitive int and is stored as given, with no range
   * check.
   */
  @NonNull
  public static ToPlaybookInstallFragment toPlaybookInstallFragment(
      @NonNull String comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID,
      int comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS) {
    return new ToPlaybookInstallFragment(comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID, comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS);
  }

  /**
   * Request to the all-plays pager; it is mutable, since its setters change the map in place and
   * return the same instance for chaining.
   */
  public static class ToPlaybookAllPlaysViewPagerFragment implements NavDirections {
    /**
     * Keys are the full argument names the destination reads; the play type is always present
     * after construction, while the flag is present only after its setter has run.
     */
    private final HashMap arguments = new HashMap();

    private ToPlaybookAllPlaysViewPagerFragment(
        @NonNull PlayType comHudlFeaturePlaybookUiPlaybookAllPlaysViewPagerFragmentKEYPLAYTYPE) {
      if (comHudlFeaturePlaybookUiPlaybookAllPlaysViewPagerFragmentKEYPLAYTYPE == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE", comHudlFeaturePlaybookUiPlaybookAllPlaysViewPagerFragmentKEYPLAYTYPE);
    }

    /**
     * Replaces the play type given to the factory under the same non-null rule, so the key stays
     * present and non-null whatever order the setters run in.
     */
    @NonNull
    public ToPlaybookAllPlaysViewPagerFragment setComHudlFeaturePlaybookUiPlaybookAllPlaysViewPagerFragmentKEYPLAYTYPE(
        @NonNull PlayType comHudlFeaturePlaybookUiPlaybookAllPlaysViewPagerFragmentKEYPLAYTYPE) {
      if (comHudlFeaturePlaybookUiPlaybookAllPlaysViewPagerFragmentKEYPLAYTYPE == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE", comHudlFeaturePlaybookUiPlaybookAllPlaysViewPagerFragmentKEYPLAYTYPE);
      return this;
    }

    /**
     * Optional flag: until this is called the key is absent, getArguments leaves it out of the
     * Bundle, and its getter must not be called.
     */
    @NonNull
    public ToPlaybookAllPlaysViewPagerFragment setANDROIDNAVIGATIONARCHCOMPONENT(boolean ANDROIDNAVIGATIONARCHCOMPONENT) {
      this.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", ANDROIDNAVIGATIONARCHCOMPONENT);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Only keys present in the map are copied, so a destination reading an unset flag finds no
      // entry rather than false.
      Bundle __result = new Bundle();
      if (arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE")) {
        PlayType comHudlFeaturePlaybookUiPlaybookAllPlaysViewPagerFragmentKEYPLAYTYPE = (PlayType) arguments.get("com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE");
        // The play type is stored by the first interface its class implements: Parcelable first,
        // then Serializable, which every Java enum implements; a type with neither makes this call
        // throw. The null branch is never reached through the checked constructor and setter.
        if (Parcelable.class.isAssignableFrom(PlayType.class) || comHudlFeaturePlaybookUiPlaybookAllPlaysViewPagerFragmentKEYPLAYTYPE == null) {
          __result.putParcelable("com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE", Parcelable.class.cast(comHudlFeaturePlaybookUiPlaybookAllPlaysViewPagerFragmentKEYPLAYTYPE));
        } else if (Serializable.class.isAssignableFrom(PlayType.class)) {
          __result.putSerializable("com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE", Serializable.class.cast(comHudlFeaturePlaybookUiPlaybookAllPlaysViewPagerFragmentKEYPLAYTYPE));
        } else {
          throw new UnsupportedOperationException(PlayType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
        boolean ANDROIDNAVIGATIONARCHCOMPONENT = (boolean) arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
        __result.putBoolean("ANDROID_NAVIGATION_ARCH_COMPONENT", ANDROIDNAVIGATIONARCHCOMPONENT);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation action; it also takes part in equals and hashCode.
      return R.id.toPlaybookAllPlaysViewPagerFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public PlayType getComHudlFeaturePlaybookUiPlaybookAllPlaysViewPagerFragmentKEYPLAYTYPE() {
      return (PlayType) arguments.get("com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE");
    }

    @SuppressWarnings("unchecked")
    public boolean getANDROIDNAVIGATIONARCHCOMPONENT() {
      // Unboxes the stored value, so the flag setter must have run first; otherwise the map
      // returns null and the cast throws NullPointerException.
      return (boolean) arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToPlaybookAllPlaysViewPagerFragment that = (ToPlaybookAllPlaysViewPagerFragment) object;
      // Each argument is compared in two steps, key presence first and then the value; the
      // play-type value check is null-aware on both sides.
      if (arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE") != that.arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE")) {
        return false;
      }
      if (getComHudlFeaturePlaybookUiPlaybookAllPlaysViewPagerFragmentKEYPLAYTYPE() != null ? !getComHudlFeaturePlaybookUiPlaybookAllPlaysViewPagerFragmentKEYPLAYTYPE().equals(that.getComHudlFeaturePlaybookUiPlaybookAllPlaysViewPagerFragmentKEYPLAYTYPE()) : that.getComHudlFeaturePlaybookUiPlaybookAllPlaysViewPagerFragmentKEYPLAYTYPE() != null) {
        return false;
      }
      // Because presence is compared before the value, a request whose flag was set to false is
      // not equal to one that never set the flag.
      if (arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT") != that.arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
        return false;
      }
      if (arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT") && getANDROIDNAVIGATIONARCHCOMPONENT() != that.getANDROIDNAVIGATIONARCHCOMPONENT()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Combines the play-type hash, the flag as 1 or 0, and the action id with the usual
      // multiplier of 31. For play-type hash h, no flag and action id a, this gives
      // 31*(31*(31+h)+0)+a = 29791+961h+a, wrapping on int overflow. An unset flag and a false
      // flag both add 0, so requests that equals tells apart can still share a hash, which is
      // allowed.
      int result = 1;
      result = 31 * result + (getComHudlFeaturePlaybookUiPlaybookAllPlaysViewPagerFragmentKEYPLAYTYPE() != null ? getComHudlFeaturePlaybookUiPlaybookAllPlaysViewPagerFragmentKEYPLAYTYPE().hashCode() : 0);
      result = 31 * result + (arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT") && getANDROIDNAVIGATIONARCHCOMPONENT() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Prints null for a flag that was never set, so the output tells an absent flag apart from
      // false.
      return "ToPlaybookAllPlaysViewPagerFragment(actionId=" + getActionId() + "){"
          + "comHudlFeaturePlaybookUiPlaybookAllPlaysViewPagerFragmentKEYPLAYTYPE=" + getComHudlFeaturePlaybookUiPlaybookAllPlaysViewPagerFragmentKEYPLAYTYPE()
          + ", ANDROIDNAVIGATIONARCHCOMPONENT=" + (arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT") ? getANDROIDNAVIGATIONARCHCOMPONENT() : null)
          + "}";
    }
  }

  /**
   * Request to the install screen, holding the install id and progress as required values plus the
   * same optional flag; like the other request, its setters change it in place.
   */
  public static class ToPlaybookInstallFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ToPlaybookInstallFragment(@NonNull String comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID,
        int comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS) {
      if (comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID", comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID);
      // The progress is boxed to an Integer here, so both required keys are present after
      // construction and getArguments writes them in every case.
      this.arguments.put("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ACTIVITY_PROGRESS", comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS);
    }

    @NonNull
    public ToPlaybookInstallFragment setComHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID(
        @NonNull String comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID) {
      // Same non-null rule as the constructor, so the install id stays present and non-null
      // whatever setters are called.
      if (comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID", comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID);
      return this;
    }

    @NonNull
    public ToPlaybookInstallFragment setComHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS(
        int comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS) {
      // Accepts any int, zero and negatives included, and overwrites the value passed to the
      // factory.
      this.arguments.put("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ACTIVITY_PROGRESS", comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS);
      return this;
    }

    @NonNull
    public ToPlaybookInstallFragment setANDROIDNAVIGATIONARCHCOMPONENT(boolean ANDROIDNAVIGATIONARCHCOMPONENT) {
      this.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", ANDROIDNAVIGATIONARCHCOMPONENT);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Writes the id with putString and the progress with putInt under the same keys the map
      // uses, so the destination reads them back with the matching Bundle getters.
      Bundle __result = new Bundle();
      if (arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID")) {
        String comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID = (String) arguments.get("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID");
        __result.putString("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID", comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID);
      }
      if (arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ACTIVITY_PROGRESS")) {
        int comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS = (int) arguments.get("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ACTIVITY_PROGRESS");
        __result.putInt("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ACTIVITY_PROGRESS", comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS);
      }
      if (arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
        boolean ANDROIDNAVIGATIONARCHCOMPONENT = (boolean) arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
        __result.putBoolean("ANDROID_NAVIGATION_ARCH_COMPONENT", ANDROIDNAVIGATIONARCHCOMPONENT);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.toPlaybookInstallFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getComHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID() {
      return (String) arguments.get("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID");
    }

    @SuppressWarnings("unchecked")
    public int getComHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS() {
      // Unboxes the stored Integer; the constructor always stores one, so this lookup does not
      // come back empty.
      return (int) arguments.get("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ACTIVITY_PROGRESS");
    }

    @SuppressWarnings("unchecked")
    public boolean getANDROIDNAVIGATIONARCHCOMPONENT() {
      return (boolean) arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToPlaybookInstallFragment that = (ToPlaybookInstallFragment) object;
      if (arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID") != that.arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ID")) {
        return false;
      }
      if (getComHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID() != null ? !getComHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID().equals(that.getComHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID()) : that.getComHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID() != null) {
        return false;
      }
      if (arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ACTIVITY_PROGRESS") != that.arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookInstallFragment.KEY_INSTALL_ACTIVITY_PROGRESS")) {
        return false;
      }
      // Progress is compared as a plain int with no null check, because construction always stores
      // a value.
      if (getComHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS() != that.getComHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS()) {
        return false;
      }
      if (arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT") != that.arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
        return false;
      }
      if (arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT") && getANDROIDNAVIGATIONARCHCOMPONENT() != that.getANDROIDNAVIGATIONARCHCOMPONENT()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Same scheme as the other request with one extra term for the progress. For id hash s,
      // progress p, flag true and action id a, the result is 31*(31*(31*(31+s)+p)+1)+a.
      int result = 1;
      result = 31 * result + (getComHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID() != null ? getComHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID().hashCode() : 0);
      result = 31 * result + getComHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS();
      result = 31 * result + (arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT") && getANDROIDNAVIGATIONARCHCOMPONENT() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Like the other request, this prints null for a flag that was never set; the id and
      // progress always print, since they are always present.
      return "ToPlaybookInstallFragment(actionId=" + getActionId() + "){"
          + "comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID=" + getComHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLID()
          + ", comHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS=" + getComHudlFeaturePlaybookUiPlaybookInstallFragmentKEYINSTALLACTIVITYPROGRESS()
          + ", ANDROIDNAVIGATIONARCHCOMPONENT=" + (arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT") ? getANDROIDNAVIGATIONARCHCOMPONENT() : null)
          + "}";
    }
  }
}
