/*
 * Builds the navigation request that opens the play card pager with an install id, a group id, an
 * array of play card ids and a selected position. The static factory passes these to a private
 * constructor that rejects null strings or arrays and stores each value in one map, under the same
 * keys the outgoing Bundle uses. Chained setters can replace any value afterwards. getArguments
 * copies the map into a Bundle and writes the navigation flag as true unless a setter stored
 * false. equals and hashCode read the same map so that two requests with the same content compare
 * equal.
 */
package com.elritec.feature.playbook.ui;

import android.os.Bundle;

import com.elritec.feature.playbook.R;

import java.util.Arrays;
import java.util.HashMap;

import androidx.navigation.NavDirections;

/**
 * Holds no state; the static factory is its only entry point, and the private constructor keeps it
 * from being instantiated.
 */
public class PlayVariationsFragmentDirections {
    private PlayVariationsFragmentDirections() {}

    /**
     * Forwards all four values to the private constructor, so a null install id, group id or id
     * array fails here with IllegalArgumentException; the selected position is an int and is never
     * checked.
     */
    public static ToPlayCardViewPagerFragment toPlayCardViewPagerFragment(String comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID, String comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID, String[] comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS,
            int comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM) {
        return new ToPlayCardViewPagerFragment(comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID, comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID, comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS, comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM);
    }

    /**
     * Each instance owns its argument map, and getActionId names the destination, so the
     * navigation action and its Bundle always travel together.
     */
    public static class ToPlayCardViewPagerFragment implements NavDirections {
        /**
         * Keys are the Bundle keys, and values are String, String[], Integer or Boolean; the
         * constructor always fills the four page keys, while the flag key is present only after
         * setANDROIDNAVIGATIONARCHCOMPONENT has been called.
         */
        private final HashMap arguments = new HashMap();

        /**
         * For each argument, first compares whether the key is present and then the value, and
         * finally compares the action id, so equal instances produce identical Bundles.
         */
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object != null && getClass() == object.getClass()) {
                ToPlayCardViewPagerFragment toPlayCardViewPagerFragment = (ToPlayCardViewPagerFragment) object;
                if (this.arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID") != toPlayCardViewPagerFragment.arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID")) {
                    return false;
                }
                if (getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID() == null ? toPlayCardViewPagerFragment.getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID() != null : !getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID().equals(toPlayCardViewPagerFragment.getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID())) {
                    return false;
                }
                if (this.arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID") != toPlayCardViewPagerFragment.arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID")) {
                    return false;
                }
                if (getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID() == null ? toPlayCardViewPagerFragment.getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID() != null : !getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID().equals(toPlayCardViewPagerFragment.getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID())) {
                    return false;
                }
                if (this.arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS") != toPlayCardViewPagerFragment.arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS")) {
                    return false;
                }
                // Arrays are compared by content with Arrays.equals. Two instances built from
                // separate arrays holding the same ids are equal, and hashCode gives them the same
                // value.
                if (getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS() == null ? toPlayCardViewPagerFragment.getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS() != null : !Arrays.equals(getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS(), toPlayCardViewPagerFragment.getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS())) {
                    return false;
                }
                if (this.arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM") != toPlayCardViewPagerFragment.arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM")) {
                    return false;
                }
                // Compares unboxed ints; the getter cannot hit a null here because the constructor
                // always stores the selected position.
                if (getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM() != toPlayCardViewPagerFragment.getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM()) {
                    return false;
                }
                // Presence is checked on its own because the getter turns a missing flag into
                // true: an instance whose flag was explicitly set to true is not equal to one that
                // never set it, although both produce true in the Bundle and share a hash code.
                if (this.arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT") != toPlayCardViewPagerFragment.arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
                    return false;
                }
                if (getANDROIDNAVIGATIONARCHCOMPONENT() != toPlayCardViewPagerFragment.getANDROIDNAVIGATIONARCHCOMPONENT()) {
                    return false;
                }
                if (getActionId() != toPlayCardViewPagerFragment.getActionId()) {
                    return false;
                }
                return true;
            }
            return false;
        }

        /**
         * A missing key and Boolean.TRUE both give true; only a stored Boolean.FALSE gives false.
         */
        public boolean getANDROIDNAVIGATIONARCHCOMPONENT() {
            return !Boolean.FALSE.equals(this.arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT"));
        }

        public int getActionId() {
            return R.id.toPlayCardViewPagerFragment;
        }

        /**
         * Creates a new Bundle on every call and copies only the keys that are present; since the
         * constructor fills all four page keys, those always appear.
         */
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID")) {
                bundle.putString("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID", (String) this.arguments.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID"));
            }
            if (this.arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID")) {
                bundle.putString("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID", (String) this.arguments.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID"));
            }
            if (this.arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS")) {
                bundle.putStringArray("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS", (String[]) this.arguments.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS"));
            }
            if (this.arguments.containsKey("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM")) {
                bundle.putInt("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM", ((Integer) this.arguments.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM")).intValue());
            }
            if (this.arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
                bundle.putBoolean("ANDROID_NAVIGATION_ARCH_COMPONENT", ((Boolean) this.arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT")).booleanValue());
            } else {
                // When no setter has stored the flag, the receiving side still finds it set to
                // true, which matches what the getter reports.
                bundle.putBoolean("ANDROID_NAVIGATION_ARCH_COMPONENT", true);
            }
            return bundle;
        }

        /**
         * Returns the array the caller passed in, not a copy, so changing its elements afterwards
         * also changes what equals, hashCode and getArguments see.
         */
        public String[] getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS() {
            return (String[]) this.arguments.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS");
        }

        public String getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID() {
            return (String) this.arguments.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID");
        }

        public String getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID() {
            return (String) this.arguments.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID");
        }

        /**
         * Unboxes the stored Integer; this is safe because the constructor always puts this key.
         */
        public int getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM() {
            return ((Integer) this.arguments.get("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM")).intValue();
        }

        /**
         * Multiplies by 31 over the same values that equals compares, with a null string counting
         * as 0, the array hashed by content and the flag counted as 1 or 0; for example, null ids,
         * an empty array, position 0 and the flag true give 31*31*31*31*31*31 + 1*31 + actionId,
         * with int overflow wrapping silently.
         */
        public int hashCode() {
            return ((((((((((31 + (getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID() != null ? getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID().hashCode() : 0)) * 31) + (getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID() != null ? getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID().hashCode() : 0)) * 31) + Arrays.hashCode(getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS())) * 31) + getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM()) * 31) + (getANDROIDNAVIGATIONARCHCOMPONENT() ? 1 : 0)) * 31) + getActionId();
        }

        /**
         * Returns this so calls can be chained; once called, the flag key is present, which equals
         * takes into account.
         */
        public ToPlayCardViewPagerFragment setANDROIDNAVIGATIONARCHCOMPONENT(boolean aNDROIDNAVIGATIONARCHCOMPONENT) {
            this.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", Boolean.valueOf(aNDROIDNAVIGATIONARCHCOMPONENT));
            return this;
        }

        /**
         * A null array throws IllegalArgumentException and leaves the earlier array in place, so
         * the getter never returns null.
         */
        public ToPlayCardViewPagerFragment setComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS(String[] comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS) {
            if (comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS != null) {
                this.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS", comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS);
                return this;
            }
            throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS\" is marked as non-null but was passed a null value.");
        }

        /**
         * Same rule as the array setter: null throws and the previous group id stays.
         */
        public ToPlayCardViewPagerFragment setComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID(String comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID) {
            if (comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID != null) {
                this.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID", comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID);
                return this;
            }
            throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID\" is marked as non-null but was passed a null value.");
        }

        /**
         * Null throws IllegalArgumentException and the stored install id is left unchanged.
         */
        public ToPlayCardViewPagerFragment setComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID(String comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID) {
            if (comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID != null) {
                this.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID", comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID);
                return this;
            }
            throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID\" is marked as non-null but was passed a null value.");
        }

        /**
         * Any int is accepted, including negatives or values beyond the array length; no range is
         * enforced here.
         */
        public ToPlayCardViewPagerFragment setComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM(int comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM) {
            this.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM", Integer.valueOf(comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM));
            return this;
        }

        /**
         * The id array is passed to StringBuilder.append(Object), so it prints as the array's type
         * and identity hash rather than its elements.
         */
        public String toString() {
            StringBuilder r = new StringBuilder("ToPlayCardViewPagerFragment(actionId=");
            r.append(getActionId());
            r.append("){comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID=");
            r.append(getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID());
            r.append(", comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID=");
            r.append(getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID());
            r.append(", comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS=");
            r.append(getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS());
            r.append(", comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM=");
            r.append(getComHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM());
            r.append(", ANDROIDNAVIGATIONARCHCOMPONENT=");
            r.append(getANDROIDNAVIGATIONARCHCOMPONENT());
            r.append("}");
            return r.toString();
        }

        /**
         * Checks the install id, then the group id, then the array; the first null found decides
         * which exception message is thrown, and the position is stored only after all three
         * checks pass.
         */
        private ToPlayCardViewPagerFragment(String comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID, String comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID, String[] comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS, int comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM) {
            if (comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID != null) {
                this.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID", comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYINSTALLID);
                if (comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID != null) {
                    this.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID", comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYGROUPID);
                    if (comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS != null) {
                        this.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS", comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYALLPLAYCARDIDS);
                        this.arguments.put("com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_SELECTED_ITEM", Integer.valueOf(comHudlFeaturePlaybookUiPlayCardViewPagerFragmentKEYSELECTEDITEM));
                        return;
                    }
                    throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_ALL_PLAYCARD_IDS\" is marked as non-null but was passed a null value.");
                }
                throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_GROUP_ID\" is marked as non-null but was passed a null value.");
            }
            throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlayCardViewPagerFragment.KEY_INSTALL_ID\" is marked as non-null but was passed a null value.");
        }
    }
}
