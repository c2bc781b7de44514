/*
 * Describes one navigation action to the playbook side screen and turns its arguments into a
 * Bundle for the AndroidX Navigation component. The static factory calls the private constructor,
 * which rejects a null play type or null int array and stores all three values in a map under
 * fully qualified string keys. The setters replace entries in that map, and one extra boolean flag
 * is stored only once its setter is called. getArguments copies whichever entries are present into
 * a new Bundle on each call, and getActionId supplies the graph action id. equals and hashCode
 * compare the stored values, with the int array compared by content.
 */
package com.elritec.feature.playbook.summary;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.elritec.base.clients.playbook.models.PlayType;
import com.elritec.feature.playbook.R;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public class PlaybookSummaryFragmentDirections {
  /**
   * Private so that instances come only from the static factory below.
   */
  private PlaybookSummaryFragmentDirections() {
  }

  /**
   * Throws IllegalArgumentException if the play type or the int array is null; the boolean is
   * primitive and needs no check.
   */
  public static ToPlaybookSideFragment toPlaybookSideFragment(PlayType
      comHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYTYPE,
      int[] comHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYCARDCOUNT,
      boolean comHudlFeaturePlaybookUiPlaybookSideFragmentKEYISCOACHORADMIN) {
    return new ToPlaybookSideFragment(comHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYTYPE, comHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYCARDCOUNT, comHudlFeaturePlaybookUiPlaybookSideFragmentKEYISCOACHORADMIN);
  }

  public static class ToPlaybookSideFragment implements NavDirections {
    /**
     * Raw map from Bundle key to value; a missing key means the argument was never set, which
     * after construction can only be the ANDROID_NAVIGATION_ARCH_COMPONENT flag. The raw type is
     * why each member suppresses unchecked warnings.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToPlaybookSideFragment(PlayType comHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYTYPE,
        int[] comHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYCARDCOUNT,
        boolean comHudlFeaturePlaybookUiPlaybookSideFragmentKEYISCOACHORADMIN) {
      // Checked before the put, so the map never holds a null play type.
      if (comHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYTYPE == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE", comHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYTYPE);
      if (comHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYCARDCOUNT == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_CARD_COUNT\" is marked as non-null but was passed a null value.");
      }
      // HashMap keeps the array reference itself, so later changes to the caller's array show up
      // in getArguments and equals.
      this.arguments.put("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_CARD_COUNT", comHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYCARDCOUNT);
      // Stored autoboxed as a Boolean and unboxed again by the getter and getArguments.
      this.arguments.put("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_IS_COACH_OR_ADMIN", comHudlFeaturePlaybookUiPlaybookSideFragmentKEYISCOACHORADMIN);
    }

    @SuppressWarnings("unchecked")
    public ToPlaybookSideFragment setComHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYTYPE(
        PlayType comHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYTYPE) {
      // Same non-null rule as the constructor, so the play-type invariant holds after any call
      // sequence.
      if (comHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYTYPE == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE\" is marked as non-null but was passed a null value.");
      }
      // Overwrites the earlier value and returns this, so setter calls can be chained.
      this.arguments.put("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE", comHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYTYPE);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ToPlaybookSideFragment setComHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYCARDCOUNT(
        int[] comHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYCARDCOUNT) {
      if (comHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYCARDCOUNT == null) {
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_CARD_COUNT\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_CARD_COUNT", comHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYCARDCOUNT);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ToPlaybookSideFragment setComHudlFeaturePlaybookUiPlaybookSideFragmentKEYISCOACHORADMIN(
        boolean comHudlFeaturePlaybookUiPlaybookSideFragmentKEYISCOACHORADMIN) {
      // No null check is possible or needed for a primitive; the value replaces the one set in the
      // constructor.
      this.arguments.put("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_IS_COACH_OR_ADMIN", comHudlFeaturePlaybookUiPlaybookSideFragmentKEYISCOACHORADMIN);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ToPlaybookSideFragment setANDROIDNAVIGATIONARCHCOMPONENT(boolean
        ANDROIDNAVIGATIONARCHCOMPONENT) {
      // Until this runs the key is absent, so the getter reports false and getArguments leaves the
      // flag out of the Bundle.
      this.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", ANDROIDNAVIGATIONARCHCOMPONENT);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      // A fresh Bundle on each call, so changing the returned Bundle does not affect this action.
      Bundle __result = new Bundle();
      if (arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE")) {
        PlayType comHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYTYPE = (PlayType) arguments.get("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE");
        // Picks the Bundle method from PlayType's class: putParcelable if it implements
        // Parcelable, otherwise putSerializable if it is Serializable (every Java enum is),
        // otherwise it throws UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(PlayType.class) || comHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYTYPE == null) {
          __result.putParcelable("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE", Parcelable.class.cast(comHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYTYPE));
        } else if (Serializable.class.isAssignableFrom(PlayType.class)) {
          __result.putSerializable("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE", Serializable.class.cast(comHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYTYPE));
        } else {
          throw new UnsupportedOperationException(PlayType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_CARD_COUNT")) {
        int[] comHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYCARDCOUNT = (int[]) arguments.get("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_CARD_COUNT");
        __result.putIntArray("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_CARD_COUNT", comHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYCARDCOUNT);
      }
      if (arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_IS_COACH_OR_ADMIN")) {
        // Unboxing is safe here because the constructor always stores this key with a non-null
        // Boolean.
        boolean comHudlFeaturePlaybookUiPlaybookSideFragmentKEYISCOACHORADMIN = (boolean) arguments.get("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_IS_COACH_OR_ADMIN");
        __result.putBoolean("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_IS_COACH_OR_ADMIN", comHudlFeaturePlaybookUiPlaybookSideFragmentKEYISCOACHORADMIN);
      }
      if (arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
        boolean ANDROIDNAVIGATIONARCHCOMPONENT = (boolean) arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
        __result.putBoolean("ANDROID_NAVIGATION_ARCH_COMPONENT", ANDROIDNAVIGATIONARCHCOMPONENT);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Navigation looks up this id in the graph to find the destination that receives the Bundle.
      return R.id.toPlaybookSideFragment;
    }

    @SuppressWarnings("unchecked")
    public PlayType getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYTYPE(
        ) {
      return (PlayType) arguments.get("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE");
    }

    @SuppressWarnings("unchecked")
    public int[] getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYCARDCOUNT(
        ) {
      return (int[]) arguments.get("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_CARD_COUNT");
    }

    @SuppressWarnings("unchecked")
    public boolean getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYISCOACHORADMIN(
        ) {
      // Cannot throw on unboxing, because the constructor always puts this key.
      return (boolean) arguments.get("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_IS_COACH_OR_ADMIN");
    }

    @SuppressWarnings("unchecked")
    public boolean getANDROIDNAVIGATIONARCHCOMPONENT() {
      // Falls back to false when the optional flag was never set, so the cast only unboxes a
      // stored value.
      return arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT") && (boolean) arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToPlaybookSideFragment that = (ToPlaybookSideFragment) object;
      // Each argument is compared in two steps, first whether both maps hold the key, then the
      // value itself.
      if (arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE") != that.arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE")) {
        return false;
      }
      if (getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYTYPE() != null ? !getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYTYPE().equals(that.getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYTYPE()) : that.getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYTYPE() != null) {
        return false;
      }
      if (arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_CARD_COUNT") != that.arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_CARD_COUNT")) {
        return false;
      }
      // Arrays.equals compares elements, so two actions holding different arrays with the same
      // contents, e.g. {2, 5} and {2, 5}, are equal.
      if (!Arrays.equals(getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYCARDCOUNT(), that.getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYCARDCOUNT())) {
        return false;
      }
      if (arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_IS_COACH_OR_ADMIN") != that.arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_IS_COACH_OR_ADMIN")) {
        return false;
      }
      if (getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYISCOACHORADMIN() != that.getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYISCOACHORADMIN()) {
        return false;
      }
      if (arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT") != that.arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
        return false;
      }
      // An unset flag and a flag set to false both read as false, but the presence check above
      // already tells them apart.
      if (getANDROIDNAVIGATIONARCHCOMPONENT() != that.getANDROIDNAVIGATIONARCHCOMPONENT()) {
        return false;
      }
      // Always the same constant for this class, so this check never fails once getClass matched.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Combines the fields with the usual 31 multiplier; Arrays.hashCode keeps it consistent with
      // the content-based equals, and each boolean adds 1 or 0.
      int result = 1;
      result = 31 * result + (getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYTYPE() != null ? getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYTYPE().hashCode() : 0);
      result = 31 * result + Arrays.hashCode(getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYCARDCOUNT());
      result = 31 * result + (getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYISCOACHORADMIN() ? 1 : 0);
      result = 31 * result + (getANDROIDNAVIGATIONARCHCOMPONENT() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The int array is concatenated with its default Object string (type and identity hash), not
      // its elements.
      return "ToPlaybookSideFragment(actionId=" + getActionId() + "){"
          + "comHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYTYPE=" + getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYTYPE()
          + ", comHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYCARDCOUNT=" + getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYCARDCOUNT()
          + ", comHudlFeaturePlaybookUiPlaybookSideFragmentKEYISCOACHORADMIN=" + getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYISCOACHORADMIN()
          + ", ANDROIDNAVIGATIONARCHCOMPONENT=" + getANDROIDNAVIGATIONARCHCOMPONENT()
          + "}";
    }
  }
}
