/*
 * Describes the navigation action from the pager screen to the single play card screen. The static
 * factory returns an action with no flag set, setANDROIDNAVIGATIONARCHCOMPONENT records the flag,
 * and getArguments turns it into the Bundle that goes with the action's resource id from
 * getActionId. An unset flag is written as true.
 */
package com.elritec.feature.playbook.ui;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.elritec.feature.playbook.R;

import java.util.HashMap;

public class PlayCardViewPagerFragmentDirections {
  /**
   * The private constructor allows no instances; only the static factory is used.
   */
  private PlayCardViewPagerFragmentDirections() {
  }

  public static ActionPlayCardViewPagerFragmentToPlayCardFragment actionPlayCardViewPagerFragmentToPlayCardFragment(
      ) {
    return new ActionPlayCardViewPagerFragmentToPlayCardFragment();
  }

  public static class ActionPlayCardViewPagerFragmentToPlayCardFragment implements NavDirections {
    /**
     * Raw map holding at most the one flag, with a boxed Boolean value.
     */
    private final HashMap arguments = new HashMap();

    private ActionPlayCardViewPagerFragmentToPlayCardFragment() {
    }

    @SuppressWarnings("unchecked")
    public ActionPlayCardViewPagerFragmentToPlayCardFragment setANDROIDNAVIGATIONARCHCOMPONENT(
        boolean aNDROIDNAVIGATIONARCHCOMPONENT) {
      this.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", aNDROIDNAVIGATIONARCHCOMPONENT);
      // Returns this so calls can be chained onto the factory result.
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The bundle always contains the key, so the receiving side sees true both when the flag is
      // unset and when it is set to true.
      if (arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
        boolean aNDROIDNAVIGATIONARCHCOMPONENT = (boolean) arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
        __result.putBoolean("ANDROID_NAVIGATION_ARCH_COMPONENT", aNDROIDNAVIGATIONARCHCOMPONENT);
      } else {
        __result.putBoolean("ANDROID_NAVIGATION_ARCH_COMPONENT", true);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_playCardViewPagerFragment_to_playCardFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getANDROIDNAVIGATIONARCHCOMPONENT() {
      // An unset flag reads as true, matching getArguments. equals, hashCode and toString all
      // reach this getter.
      if (!arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
        return true;
      }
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
      ActionPlayCardViewPagerFragmentToPlayCardFragment that = (ActionPlayCardViewPagerFragmentToPlayCardFragment) object;
      // Presence is compared first, so an action never set and one set to true are unequal,
      // although both read true and produce the same bundle.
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
      result = 31 * result + (getANDROIDNAVIGATIONARCHCOMPONENT() ? 1 : 0);
      // For an action reading true: 31 * 1 + 1 = 32, then 32 * 31 plus the action id.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPlayCardViewPagerFragmentToPlayCardFragment(actionId=" + getActionId() + "){"
          + "ANDROIDNAVIGATIONARCHCOMPONENT=" + getANDROIDNAVIGATIONARCHCOMPONENT()
          + "}";
    }
  }
}
