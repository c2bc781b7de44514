/*
 * Carries the four arguments handed to PlaybookSideFragment in one string-keyed map, and moves
 * them between that map, an Android Bundle and a SavedStateHandle. The arguments are a PlayType,
 * an int array of card counts, a coach-or-admin flag and a navigation flag. The two static
 * factories read and validate an incoming container. They throw IllegalArgumentException for a
 * missing required key or a null reference value, and default the navigation flag to true.
 * toBundle and toSavedStateHandle write back under the very same keys, so values survive a round
 * trip. Builder fills its own map and hands it to the private constructor, which copies it into
 * the new instance.
 */
package com.elritec.feature.playbook.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;

import com.elritec.base.clients.playbook.models.PlayType;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

public class PlaybookSideFragmentArgs {
    /**
     * Keyed by the same full key strings used in the Bundle and SavedStateHandle, so reading and
     * writing need no renaming. Every instance produced by the factories or by Builder.build holds
     * all four keys, which the unboxing getters below depend on.
     */
    private final HashMap arguments = new HashMap();

    /**
     * Starts empty; only the factories use it, and they fill the map key by key before returning.
     */
    private PlaybookSideFragmentArgs() {
    }

    /**
     * Copies entries into this instance's own map, so later puts on the builder's map do not reach
     * an already built instance. The int array itself is shared, not cloned.
     */
    private PlaybookSideFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    /**
     * Checks the three required keys in a fixed order: play type, card count, coach-or-admin. A
     * bundle missing all three therefore reports the play type key. The navigation flag is
     * optional and falls back to true.
     */
    public static PlaybookSideFragmentArgs fromBundle(Bundle bundle) {
        PlaybookSideFragmentArgs args = new PlaybookSideFragmentArgs();
        // Sets the class loader so that a Parcelable or Serializable PlayType stored in the bundle
        // can be resolved by this class's loader when it is read back.
        bundle.setClassLoader(PlaybookSideFragmentArgs.class.getClassLoader());
        PlayType playType;
        if (bundle.containsKey("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE")) {
            // Fails fast with UnsupportedOperationException if PlayType is neither Parcelable nor
            // Serializable. Enums pass this check because every Java enum is Serializable.
            if ((!Parcelable.class.isAssignableFrom(PlayType.class) && !Serializable.class.isAssignableFrom(PlayType.class))) {
                throw new UnsupportedOperationException(PlayType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }

            // bundle.get returns Object, so the cast to PlayType throws ClassCastException if a
            // different type was stored under the key.
            playType = (PlayType)bundle.get("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE");
            if (playType == null) {
                throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE\" is marked as non-null but was passed a null value.");
            }

            args.arguments.put("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE", playType);
        } else {
            throw new IllegalArgumentException("Required argument \"com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE\" is missing and does not have an android:defaultValue");
        }

        if (bundle.containsKey("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_CARD_COUNT")) {
            // The key can be present with a null value, which containsKey alone does not catch;
            // the null check below turns that into an IllegalArgumentException.
            int[] playCardCount = bundle.getIntArray("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_CARD_COUNT");
            if (playCardCount == null) {
                throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_CARD_COUNT\" is marked as non-null but was passed a null value.");
            }

            args.arguments.put("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_CARD_COUNT", playCardCount);
        } else {
            throw new IllegalArgumentException("Required argument \"com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_CARD_COUNT\" is missing and does not have an android:defaultValue");
        }

        if (bundle.containsKey("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_IS_COACH_OR_ADMIN")) {
            // Primitive flags need no null check here: getBoolean yields a primitive, returning
            // false when the stored value is not a boolean.
            boolean isCoachOrAdmin = bundle.getBoolean("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_IS_COACH_OR_ADMIN");
            args.arguments.put("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_IS_COACH_OR_ADMIN", isCoachOrAdmin);
        } else {
            throw new IllegalArgumentException("Required argument \"com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_IS_COACH_OR_ADMIN\" is missing and does not have an android:defaultValue");
        }

        // Unlike the three keys above, this one never throws when absent; the value true is stored
        // instead, matching the defaults in toBundle and Builder.
        if (bundle.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
            boolean navigationArchComponent = bundle.getBoolean("ANDROID_NAVIGATION_ARCH_COMPONENT");
            args.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", navigationArchComponent);
        } else {
            args.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", true);
        }

        return args;
    }

    /**
     * Mirrors fromBundle with the same key order and the same exceptions, except that it has no
     * Parcelable/Serializable check. SavedStateHandle returns stored objects as-is, so only casts
     * are needed.
     */
    public static PlaybookSideFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
        PlaybookSideFragmentArgs args = new PlaybookSideFragmentArgs();
        if (savedStateHandle.contains("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE")) {
            PlayType playType = (PlayType)savedStateHandle.get("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE");
            if (playType == null) {
                throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE\" is marked as non-null but was passed a null value.");
            }

            args.arguments.put("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE", playType);
        } else {
            throw new IllegalArgumentException("Required argument \"com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE\" is missing and does not have an android:defaultValue");
        }

        if (savedStateHandle.contains("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_CARD_COUNT")) {
            int[] playCardCount = (int[])savedStateHandle.get("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_CARD_COUNT");
            if (playCardCount == null) {
                throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_CARD_COUNT\" is marked as non-null but was passed a null value.");
            }

            args.arguments.put("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_CARD_COUNT", playCardCount);
        } else {
            throw new IllegalArgumentException("Required argument \"com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_CARD_COUNT\" is missing and does not have an android:defaultValue");
        }

        if (savedStateHandle.contains("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_IS_COACH_OR_ADMIN")) {
            // The cast unboxes the stored Boolean into a primitive; there is no explicit null
            // check for the boolean keys as there is for the reference-typed ones.
            boolean isCoachOrAdmin = (Boolean)savedStateHandle.get("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_IS_COACH_OR_ADMIN");
            args.arguments.put("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_IS_COACH_OR_ADMIN", isCoachOrAdmin);
        } else {
            throw new IllegalArgumentException("Required argument \"com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_IS_COACH_OR_ADMIN\" is missing and does not have an android:defaultValue");
        }

        if (savedStateHandle.contains("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
            boolean navigationArchComponent = (Boolean)savedStateHandle.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
            args.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", navigationArchComponent);
        } else {
            args.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", true);
        }

        return args;
    }

    /**
     * For each key it compares presence first and then the value, so two instances are equal only
     * when all four arguments match.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            PlaybookSideFragmentArgs that = (PlaybookSideFragmentArgs)object;
            if (this.arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE") != that.arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE")) {
                return false;
            } else if (this.getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYTYPE() != null ? !this.getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYTYPE().equals(that.getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYTYPE()) : that.getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYTYPE() != null) {
                return false;
            } else if (this.arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_CARD_COUNT") != that.arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_CARD_COUNT")) {
                return false;
            } else if (!Arrays.equals(this.getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYCARDCOUNT(), that.getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYCARDCOUNT())) {
                return false;
            } else if (this.arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_IS_COACH_OR_ADMIN") != that.arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_IS_COACH_OR_ADMIN")) {
                return false;
            } else if (this.getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYISCOACHORADMIN() != that.getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYISCOACHORADMIN()) {
                return false;
            } else if (this.arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT") != that.arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
                return false;
            } else {
                return this.getANDROIDNAVIGATIONARCHCOMPONENT() == that.getANDROIDNAVIGATIONARCHCOMPONENT();
            }
        } else {
            return false;
        }
    }

    /**
     * Unboxing a missing key would throw NullPointerException. However, every instance from the
     * factories or the builder stores this key, so the getter always has a value.
     */
    public boolean getANDROIDNAVIGATIONARCHCOMPONENT() {
        return (Boolean)this.arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
    }

    public boolean getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYISCOACHORADMIN() {
        return (Boolean)this.arguments.get("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_IS_COACH_OR_ADMIN");
    }

    /**
     * Returns the stored array itself, so writes through the result change this instance's state
     * and its hash code.
     */
    public int[] getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYCARDCOUNT() {
        return (int[])this.arguments.get("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_CARD_COUNT");
    }

    public PlayType getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYTYPE() {
        return (PlayType)this.arguments.get("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE");
    }

    /**
     * Combines the fields with the usual multiply-by-31 scheme, matching equals by hashing the
     * array by content and each boolean as 1 or 0. For example, with both flags true and a running
     * value R after the array, the result is 31*(31*R+1)+1 = 961*R+32.
     */
    public int hashCode() {
        int result = 1;
        result = 31 * result + (this.getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYTYPE() != null ? this.getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYTYPE().hashCode() : 0);
        result = 31 * result + Arrays.hashCode(this.getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYCARDCOUNT());
        result = 31 * result + (this.getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYISCOACHORADMIN() ? 1 : 0);
        result = 31 * result + (this.getANDROIDNAVIGATIONARCHCOMPONENT() ? 1 : 0);
        return result;
    }

    /**
     * Writes each argument back under its original key, so fromBundle on the result rebuilds an
     * equal instance.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        PlayType playType;
        if (this.arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE")) {
            playType = (PlayType)this.arguments.get("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE");
            // A null play type takes the Parcelable branch, and putParcelable stores null.
            // Otherwise PlayType's own type decides between putParcelable and putSerializable.
            if (Parcelable.class.isAssignableFrom(PlayType.class) || playType == null) {
                bundle.putParcelable("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE", (Parcelable)Parcelable.class.cast(playType));
            } else {
                // Same guard as in fromBundle: only a Serializable type, which includes any enum,
                // may take the putSerializable path.
                if (!Serializable.class.isAssignableFrom(PlayType.class)) {
                    throw new UnsupportedOperationException(PlayType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

                bundle.putSerializable("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE", (Serializable)Serializable.class.cast(playType));
            }
        }

        if (this.arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_CARD_COUNT")) {
            int[] playCardCount = (int[])this.arguments.get("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_CARD_COUNT");
            bundle.putIntArray("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_CARD_COUNT", playCardCount);
        }

        if (this.arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_IS_COACH_OR_ADMIN")) {
            boolean isCoachOrAdmin = (Boolean)this.arguments.get("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_IS_COACH_OR_ADMIN");
            bundle.putBoolean("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_IS_COACH_OR_ADMIN", isCoachOrAdmin);
        }

        if (this.arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
            boolean navigationArchComponent = (Boolean)this.arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
            bundle.putBoolean("ANDROID_NAVIGATION_ARCH_COMPONENT", navigationArchComponent);
        } else {
            // Keeps the default of true even for a map that lacks the flag, so a reader of this
            // bundle never falls back to getBoolean's false.
            bundle.putBoolean("ANDROID_NAVIGATION_ARCH_COMPONENT", true);
        }

        return bundle;
    }

    /**
     * Same branching and defaults as toBundle, but stores values directly with set on a new
     * SavedStateHandle, ready for fromSavedStateHandle.
     */
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle savedStateHandle = new SavedStateHandle();
        PlayType playType;
        if (this.arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE")) {
            playType = (PlayType)this.arguments.get("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE");
            if (Parcelable.class.isAssignableFrom(PlayType.class) || playType == null) {
                savedStateHandle.set("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE", (Parcelable)Parcelable.class.cast(playType));
            } else {
                if (!Serializable.class.isAssignableFrom(PlayType.class)) {
                    throw new UnsupportedOperationException(PlayType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }

                savedStateHandle.set("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE", (Serializable)Serializable.class.cast(playType));
            }
        }

        if (this.arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_CARD_COUNT")) {
            int[] playCardCount = (int[])this.arguments.get("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_CARD_COUNT");
            savedStateHandle.set("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_CARD_COUNT", playCardCount);
        }

        if (this.arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_IS_COACH_OR_ADMIN")) {
            boolean isCoachOrAdmin = (Boolean)this.arguments.get("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_IS_COACH_OR_ADMIN");
            savedStateHandle.set("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_IS_COACH_OR_ADMIN", isCoachOrAdmin);
        }

        if (this.arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
            boolean navigationArchComponent = (Boolean)this.arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
            savedStateHandle.set("ANDROID_NAVIGATION_ARCH_COMPONENT", navigationArchComponent);
        } else {
            savedStateHandle.set("ANDROID_NAVIGATION_ARCH_COMPONENT", true);
        }

        return savedStateHandle;
    }

    /**
     * The card-count array is concatenated directly, so the output shows the array's default
     * type-and-hash text, not its elements.
     */
    public String toString() {
        return "PlaybookSideFragmentArgs{comHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYTYPE=" + this.getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYTYPE() + ", comHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYCARDCOUNT=" + this.getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYCARDCOUNT() + ", comHudlFeaturePlaybookUiPlaybookSideFragmentKEYISCOACHORADMIN=" + this.getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYISCOACHORADMIN() + ", ANDROIDNAVIGATIONARCHCOMPONENT=" + this.getANDROIDNAVIGATIONARCHCOMPONENT() + "}";
    }

    /**
     * Collects arguments in its own map and applies the same non-null rules to PlayType and the
     * card-count array as the factories do.
     */
    public static final class Builder {
        private final HashMap arguments;

        /**
         * Starts from a copy of another instance's map, so setters change only the builder and
         * never the original. The int array is still the same object, though.
         */
        public Builder(PlaybookSideFragmentArgs original) {
            this.arguments = new HashMap();
            this.arguments.putAll(original.arguments);
        }

        /**
         * The three required arguments are taken up front, so any builder made this way yields a
         * complete instance from build.
         */
        public Builder(PlayType playType, int[] playCardCount, boolean isCoachOrAdmin) {
            this.arguments = new HashMap();
            if (playType == null) {
                throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE", playType);
                if (playCardCount == null) {
                    throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_CARD_COUNT\" is marked as non-null but was passed a null value.");
                } else {
                    this.arguments.put("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_CARD_COUNT", playCardCount);
                    // The navigation flag starts at its default of true here. Its setter can
                    // change it.
                    this.arguments.put("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_IS_COACH_OR_ADMIN", isCoachOrAdmin);
                    this.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", true);
                }
            }
        }

        /**
         * Each call produces a new instance with its own map copy; further setter calls on the
         * builder do not affect instances already built.
         */
        public PlaybookSideFragmentArgs build() {
            return new PlaybookSideFragmentArgs(this.arguments);
        }

        public boolean getANDROIDNAVIGATIONARCHCOMPONENT() {
            return (Boolean)this.arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
        }

        public boolean getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYISCOACHORADMIN() {
            return (Boolean)this.arguments.get("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_IS_COACH_OR_ADMIN");
        }

        public int[] getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYCARDCOUNT() {
            return (int[])this.arguments.get("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_CARD_COUNT");
        }

        public PlayType getComHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYTYPE() {
            return (PlayType)this.arguments.get("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE");
        }

        /**
         * No validation is needed because a primitive boolean cannot be null. The builder returns
         * itself so calls can be chained.
         */
        public PlaybookSideFragmentArgs.Builder setANDROIDNAVIGATIONARCHCOMPONENT(boolean navigationArchComponent) {
            this.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", navigationArchComponent);
            return this;
        }

        public PlaybookSideFragmentArgs.Builder setComHudlFeaturePlaybookUiPlaybookSideFragmentKEYISCOACHORADMIN(boolean isCoachOrAdmin) {
            this.arguments.put("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_IS_COACH_OR_ADMIN", isCoachOrAdmin);
            return this;
        }

        /**
         * Rejects null before storing, so the built instance keeps the non-null rule that
         * fromBundle enforces.
         */
        public PlaybookSideFragmentArgs.Builder setComHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYCARDCOUNT(int[] playCardCount) {
            if (playCardCount == null) {
                throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_CARD_COUNT\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_CARD_COUNT", playCardCount);
                return this;
            }
        }

        /**
         * Same non-null rule as the constructor; replacing the play type leaves the other entries
         * untouched.
         */
        public PlaybookSideFragmentArgs.Builder setComHudlFeaturePlaybookUiPlaybookSideFragmentKEYPLAYTYPE(PlayType playType) {
            if (playType == null) {
                throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("com.elritec.feature.playbook.ui.PlaybookSideFragment.KEY_PLAY_TYPE", playType);
                return this;
            }
        }
    }
}
