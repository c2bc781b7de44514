/*
 * Carries the arguments of one screen: a required, non-null HashMap stored under one long string
 * key and a boolean flag under another key that reads as true when absent. Values come in through
 * fromBundle, fromSavedStateHandle or the Builder, all of which fill a private HashMap. They go
 * out through toBundle, toSavedStateHandle and the getters. The readers and the Builder reject a
 * missing or null map with IllegalArgumentException, so every instance they yield holds one.
 * Equality and hashing depend on both values and on whether the flag key is present.
 */
package com.elritec.feature.playbook.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Holds this fragment's arguments in one map: a required, non-null map of play card name ids and a
 * boolean flag that defaults to true. It converts them to and from a Bundle and a SavedStateHandle.
 */
public class PlayVariationsFragmentArgs {
    /**
     * Backing store keyed by the two argument strings, with the map value kept by reference and
     * the flag as a Boolean. Instances have no setters, so only the Builder produces changed
     * copies.
     */
    private final HashMap arguments;

    /**
     * Starts empty, and the static readers fill it.
     */
    private PlayVariationsFragmentArgs() {
        this.arguments = new HashMap();
    }

    /**
     * Copies the Builder's entries so later Builder calls do not change this instance; the stored
     * map value is shared, not cloned.
     */
    private PlayVariationsFragmentArgs(HashMap hashMap) {
        HashMap arguments = new HashMap();
        this.arguments = arguments;
        arguments.putAll(hashMap);
    }

    public static PlayVariationsFragmentArgs fromBundle(Bundle bundle) {
        PlayVariationsFragmentArgs playVariationsFragmentArgs = new PlayVariationsFragmentArgs();
        // Set before any read so that the serialized HashMap value is deserialized with this
        // class's loader.
        bundle.setClassLoader(PlayVariationsFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS")) {
            throw new IllegalArgumentException("Required argument \"com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS\" is missing and does not have an android:defaultValue");
        } else if (Parcelable.class.isAssignableFrom(HashMap.class) || Serializable.class.isAssignableFrom(HashMap.class)) {
            // HashMap implements Serializable, so the guard above passes and the final
            // UnsupportedOperationException is not reached for this type. A key that is present
            // with a null value falls through to the null-value exception.
            HashMap hashMap = (HashMap) bundle.get("com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS");
            if (hashMap != null) {
                playVariationsFragmentArgs.arguments.put("com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS", hashMap);
                // The flag is optional and defaults to true here. An instance read by this method
                // therefore always holds the flag key, which equals compares.
                if (bundle.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
                    playVariationsFragmentArgs.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", Boolean.valueOf(bundle.getBoolean("ANDROID_NAVIGATION_ARCH_COMPONENT")));
                } else {
                    playVariationsFragmentArgs.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", true);
                }
                return playVariationsFragmentArgs;
            }
            throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS\" is marked as non-null but was passed a null value.");
        } else {
            throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
    }

    public static PlayVariationsFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
        PlayVariationsFragmentArgs playVariationsFragmentArgs = new PlayVariationsFragmentArgs();
        // Same checks and defaults as fromBundle, read through the handle's contains and get; no
        // class loader step is needed.
        if (!savedStateHandle.contains("com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS")) {
            throw new IllegalArgumentException("Required argument \"com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS\" is missing and does not have an android:defaultValue");
        }
        HashMap hashMap = (HashMap) savedStateHandle.get("com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS");
        if (hashMap != null) {
            playVariationsFragmentArgs.arguments.put("com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS", hashMap);
            if (savedStateHandle.contains("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
                playVariationsFragmentArgs.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", Boolean.valueOf(((Boolean) savedStateHandle.get("ANDROID_NAVIGATION_ARCH_COMPONENT")).booleanValue()));
            } else {
                playVariationsFragmentArgs.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", true);
            }
            return playVariationsFragmentArgs;
        }
        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS\" is marked as non-null but was passed a null value.");
    }

    /**
     * Compares key presence first, then values. For example, two instances each holding an equal
     * map and the flag false are equal, while flag true against flag false is not.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PlayVariationsFragmentArgs playVariationsFragmentArgs = (PlayVariationsFragmentArgs) obj;
        // The map getter can return null only when the key is absent. This presence check runs
        // first, so the null branches below only match two instances that both lack the key.
        if (this.arguments.containsKey("com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS") != playVariationsFragmentArgs.arguments.containsKey("com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS")) {
            return false;
        }
        if (getComHudlFeaturePlaybookUiPlayVariationsFragmentKEYPLAYCARDNAMEIDS() != null) {
            // Delegates to HashMap.equals, which compares entries, so two distinct maps with the
            // same contents count as equal.
            if (!getComHudlFeaturePlaybookUiPlayVariationsFragmentKEYPLAYCARDNAMEIDS().equals(playVariationsFragmentArgs.getComHudlFeaturePlaybookUiPlayVariationsFragmentKEYPLAYCARDNAMEIDS())) {
                return false;
            }
        } else if (playVariationsFragmentArgs.getComHudlFeaturePlaybookUiPlayVariationsFragmentKEYPLAYCARDNAMEIDS() != null) {
            return false;
        }
        // Presence matters even though the getter defaults to true. An instance from
        // Builder(HashMap).build() with the flag never set is not equal to one from fromBundle
        // with the same map, although both getters return true.
        if (this.arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT") != playVariationsFragmentArgs.arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
            return false;
        }
        return getANDROIDNAVIGATIONARCHCOMPONENT() == playVariationsFragmentArgs.getANDROIDNAVIGATIONARCHCOMPONENT();
    }

    /**
     * A missing flag reads as its default, true. hashCode, equals and toString all go through this
     * getter.
     */
    public boolean getANDROIDNAVIGATIONARCHCOMPONENT() {
        return !Boolean.FALSE.equals(this.arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT"));
    }

    public HashMap getComHudlFeaturePlaybookUiPlayVariationsFragmentKEYPLAYCARDNAMEIDS() {
        return (HashMap) this.arguments.get("com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS");
    }

    /**
     * Folds the map hash and the flag into one int. An empty HashMap hashes to 0, so with the flag
     * true the result is (0 + 31) * 31 + 1 = 962, and with it false it is 961. A missing flag
     * hashes like true.
     */
    public int hashCode() {
        return (((getComHudlFeaturePlaybookUiPlayVariationsFragmentKEYPLAYCARDNAMEIDS() != null ? getComHudlFeaturePlaybookUiPlayVariationsFragmentKEYPLAYCARDNAMEIDS().hashCode() : 0) + 31) * 31) + (getANDROIDNAVIGATIONARCHCOMPONENT() ? 1 : 0);
    }

    /**
     * Writes into a fresh Bundle that fromBundle can read back. The map is written only if its key
     * is present, and the flag is always written.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS")) {
            HashMap hashMap = (HashMap) this.arguments.get("com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS");
            // HashMap is not Parcelable, so a non-null map takes the putSerializable branch. A
            // null map would go to putParcelable as null.
            if (!Parcelable.class.isAssignableFrom(HashMap.class) && hashMap != null) {
                if (Serializable.class.isAssignableFrom(HashMap.class)) {
                    bundle.putSerializable("com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS", (Serializable) Serializable.class.cast(hashMap));
                } else {
                    throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                bundle.putParcelable("com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS", (Parcelable) Parcelable.class.cast(hashMap));
            }
        }
        // A missing flag is written as true. This makes fromBundle(toBundle()) hold the flag key
        // even when this instance did not.
        if (this.arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
            bundle.putBoolean("ANDROID_NAVIGATION_ARCH_COMPONENT", ((Boolean) this.arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT")).booleanValue());
        } else {
            bundle.putBoolean("ANDROID_NAVIGATION_ARCH_COMPONENT", true);
        }
        return bundle;
    }

    /**
     * Same routing as toBundle, but into a new SavedStateHandle that fromSavedStateHandle can read
     * back.
     */
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle savedStateHandle = new SavedStateHandle();
        if (this.arguments.containsKey("com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS")) {
            HashMap hashMap = (HashMap) this.arguments.get("com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS");
            if (!Parcelable.class.isAssignableFrom(HashMap.class) && hashMap != null) {
                if (Serializable.class.isAssignableFrom(HashMap.class)) {
                    savedStateHandle.set("com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS", (Serializable) Serializable.class.cast(hashMap));
                } else {
                    throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                savedStateHandle.set("com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS", (Parcelable) Parcelable.class.cast(hashMap));
            }
        }
        if (this.arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
            savedStateHandle.set("ANDROID_NAVIGATION_ARCH_COMPONENT", ((Boolean) this.arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT")).booleanValue());
        } else {
            savedStateHandle.set("ANDROID_NAVIGATION_ARCH_COMPONENT", true);
        }
        return savedStateHandle;
    }

    /**
     * Reads through the getters, so a missing flag prints as true.
     */
    public String toString() {
        return "PlayVariationsFragmentArgs{comHudlFeaturePlaybookUiPlayVariationsFragmentKEYPLAYCARDNAMEIDS=" + getComHudlFeaturePlaybookUiPlayVariationsFragmentKEYPLAYCARDNAMEIDS() + ", ANDROIDNAVIGATIONARCHCOMPONENT=" + getANDROIDNAVIGATIONARCHCOMPONENT() + "}";
    }

    /**
     * Mutable staging map for building instances. Each setter returns this so calls can be chained
     * before build.
     */
    public static final class Builder {
        private final HashMap arguments;

        /**
         * Starts from a shallow copy of an existing instance's entries, including whether the flag
         * key is present.
         */
        public Builder(PlayVariationsFragmentArgs playVariationsFragmentArgs) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            hashMap.putAll(playVariationsFragmentArgs.arguments);
        }

        /**
         * The map is required and must be non-null. The flag is left unset, so it reads as true
         * until setANDROIDNAVIGATIONARCHCOMPONENT is called.
         */
        public Builder(HashMap hashMap) {
            HashMap arguments = new HashMap();
            this.arguments = arguments;
            if (hashMap != null) {
                arguments.put("com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS", hashMap);
                return;
            }
            throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS\" is marked as non-null but was passed a null value.");
        }

        /**
         * Each call returns a new instance with its own copy of the current entries, so the
         * Builder can be changed and built again.
         */
        public PlayVariationsFragmentArgs build() {
            return new PlayVariationsFragmentArgs(this.arguments);
        }

        public boolean getANDROIDNAVIGATIONARCHCOMPONENT() {
            return !Boolean.FALSE.equals(this.arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT"));
        }

        public HashMap getComHudlFeaturePlaybookUiPlayVariationsFragmentKEYPLAYCARDNAMEIDS() {
            return (HashMap) this.arguments.get("com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS");
        }

        /**
         * Stores the flag explicitly, so the built instance holds the flag key even when the value
         * is true.
         */
        public Builder setANDROIDNAVIGATIONARCHCOMPONENT(boolean value) {
            this.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", Boolean.valueOf(value));
            return this;
        }

        /**
         * Replaces the required map. A null map is rejected here, as in the constructor, so build
         * never sees a null map value.
         */
        public Builder setComHudlFeaturePlaybookUiPlayVariationsFragmentKEYPLAYCARDNAMEIDS(HashMap hashMap) {
            if (hashMap != null) {
                this.arguments.put("com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS", hashMap);
                return this;
            }
            throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlayVariationsFragment.KEY_PLAYCARD_NAME_IDS\" is marked as non-null but was passed a null value.");
        }
    }
}
