/*
 * Holds this screen's two arguments, the install card total and the athlete map, plus a boolean
 * flag, in one untyped HashMap keyed by the same strings the fragment uses, and converts them to
 * and from a Bundle or a SavedStateHandle. fromBundle and fromSavedStateHandle require both
 * argument keys, throw when one is missing or the map is null, and store the flag as true when it
 * is absent. Builder assembles a new instance and rejects a null athlete map. toBundle and
 * toSavedStateHandle write the stored keys back out and always include the flag.
 */
package com.elritec.feature.playbook.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;

import java.io.Serializable;
import java.util.HashMap;

public class PlaybookAthletesFragmentArgs {
    /**
     * Keys are the full key strings; values are an Integer total, a HashMap of athletes and a
     * Boolean flag, and Builder fills this map through the private copying constructor.
     */
    private final HashMap arguments = new HashMap();

    /**
     * The total is checked first, so a bundle missing both keys reports the total; each missing
     * key falls through its if to the matching throw at the end.
     */
    public static PlaybookAthletesFragmentArgs fromBundle(Bundle bundle) {
        PlaybookAthletesFragmentArgs playbookAthletesFragmentArgs = new PlaybookAthletesFragmentArgs();
        // Set before any read so the serialized map's value classes can be loaded when the bundle
        // is unpacked.
        bundle.setClassLoader(PlaybookAthletesFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_INSTALL_CARDS_TOTAL")) {
            playbookAthletesFragmentArgs.arguments.put("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_INSTALL_CARDS_TOTAL", Integer.valueOf(bundle.getInt("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_INSTALL_CARDS_TOTAL")));
            if (bundle.containsKey("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES")) {
                if (Parcelable.class.isAssignableFrom(HashMap.class) || Serializable.class.isAssignableFrom(HashMap.class)) {
                    // A LinkedHashMap, as the fragment's newInstance stores, passes this cast
                    // because it extends HashMap; a key present with a null value is rejected just
                    // below.
                    HashMap hashMap = (HashMap) bundle.get("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES");
                    if (hashMap == null) {
                        throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES\" is marked as non-null but was passed a null value.");
                    }
                    playbookAthletesFragmentArgs.arguments.put("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES", hashMap);
                    // A flag stored in the bundle is kept; otherwise TRUE is stored, so the getter
                    // reads true either way unless false was written.
                    if (bundle.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
                        playbookAthletesFragmentArgs.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", Boolean.valueOf(bundle.getBoolean("ANDROID_NAVIGATION_ARCH_COMPONENT")));
                    } else {
                        playbookAthletesFragmentArgs.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", Boolean.TRUE);
                    }
                    return playbookAthletesFragmentArgs;
                }
                throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            throw new IllegalArgumentException("Required argument \"com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES\" is missing and does not have an android:defaultValue");
        }
        throw new IllegalArgumentException("Required argument \"com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_INSTALL_CARDS_TOTAL\" is missing and does not have an android:defaultValue");
    }

    public static PlaybookAthletesFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
        PlaybookAthletesFragmentArgs playbookAthletesFragmentArgs = new PlaybookAthletesFragmentArgs();
        if (savedStateHandle.contains("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_INSTALL_CARDS_TOTAL")) {
            // The stored value must be a non-null Integer; the cast and intValue unbox it before
            // it is re-boxed into the map.
            playbookAthletesFragmentArgs.arguments.put("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_INSTALL_CARDS_TOTAL", Integer.valueOf(((Integer) savedStateHandle.get("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_INSTALL_CARDS_TOTAL")).intValue()));
            if (savedStateHandle.contains("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES")) {
                HashMap hashMap = (HashMap) savedStateHandle.get("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES");
                if (hashMap == null) {
                    throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES\" is marked as non-null but was passed a null value.");
                }
                playbookAthletesFragmentArgs.arguments.put("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES", hashMap);
                if (savedStateHandle.contains("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
                    // Like the total, a stored flag must be a non-null Boolean for the unboxing to
                    // succeed.
                    playbookAthletesFragmentArgs.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", Boolean.valueOf(((Boolean) savedStateHandle.get("ANDROID_NAVIGATION_ARCH_COMPONENT")).booleanValue()));
                } else {
                    playbookAthletesFragmentArgs.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", Boolean.TRUE);
                }
                return playbookAthletesFragmentArgs;
            }
            throw new IllegalArgumentException("Required argument \"com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES\" is missing and does not have an android:defaultValue");
        }
        throw new IllegalArgumentException("Required argument \"com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_INSTALL_CARDS_TOTAL\" is missing and does not have an android:defaultValue");
    }

    private PlaybookAthletesFragmentArgs() {
    }

    /**
     * putAll copies the entries, so later Builder setters do not change an instance already built,
     * though the athlete map object itself is shared.
     */
    private PlaybookAthletesFragmentArgs(HashMap hashMap) {
        this.arguments.putAll(hashMap);
    }

    public HashMap getComHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYATHLETES() {
        // Returns null only if the key was never stored.
        return (HashMap) this.arguments.get("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES");
    }

    public int getComHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYINSTALLCARDSTOTAL() {
        // Every creation path stores the total, including both from methods, the Builder(int,
        // HashMap) constructor and a copy of existing args, so the unboxing here has a value.
        return ((Integer) this.arguments.get("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_INSTALL_CARDS_TOTAL")).intValue();
    }

    public boolean getANDROIDNAVIGATIONARCHCOMPONENT() {
        // An absent value and TRUE both read as true; only an explicitly stored FALSE gives false.
        return !Boolean.FALSE.equals(this.arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT"));
    }

    /**
     * Writes the total as an int. HashMap is Serializable but not Parcelable, so a non-null
     * athlete map goes through putSerializable. The flag is always written, as true when nothing
     * was stored.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_INSTALL_CARDS_TOTAL")) {
            bundle.putInt("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_INSTALL_CARDS_TOTAL", ((Integer) this.arguments.get("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_INSTALL_CARDS_TOTAL")).intValue());
        }
        if (this.arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES")) {
            HashMap hashMap = (HashMap) this.arguments.get("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES");
            if (Parcelable.class.isAssignableFrom(HashMap.class) || hashMap == null) {
                bundle.putParcelable("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES", (Parcelable) Parcelable.class.cast(hashMap));
            } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
                bundle.putSerializable("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES", (Serializable) Serializable.class.cast(hashMap));
            } else {
                throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (this.arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
            bundle.putBoolean("ANDROID_NAVIGATION_ARCH_COMPONENT", ((Boolean) this.arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT")).booleanValue());
        } else {
            bundle.putBoolean("ANDROID_NAVIGATION_ARCH_COMPONENT", true);
        }
        return bundle;
    }

    /**
     * Same key handling as toBundle, but the values go into a new SavedStateHandle, where
     * fromSavedStateHandle can read them back.
     */
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle savedStateHandle = new SavedStateHandle();
        if (this.arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_INSTALL_CARDS_TOTAL")) {
            savedStateHandle.set("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_INSTALL_CARDS_TOTAL", Integer.valueOf(((Integer) this.arguments.get("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_INSTALL_CARDS_TOTAL")).intValue()));
        }
        if (this.arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES")) {
            HashMap hashMap = (HashMap) this.arguments.get("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES");
            if (Parcelable.class.isAssignableFrom(HashMap.class) || hashMap == null) {
                savedStateHandle.set("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES", (Parcelable) Parcelable.class.cast(hashMap));
            } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
                savedStateHandle.set("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES", (Serializable) Serializable.class.cast(hashMap));
            } else {
                throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (this.arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
            savedStateHandle.set("ANDROID_NAVIGATION_ARCH_COMPONENT", Boolean.valueOf(((Boolean) this.arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT")).booleanValue()));
        } else {
            savedStateHandle.set("ANDROID_NAVIGATION_ARCH_COMPONENT", Boolean.TRUE);
        }
        return savedStateHandle;
    }

    /**
     * Two args are equal when both key presence and value match for the total, the athlete map and
     * the flag. The maps are compared by content with Map.equals, and two null maps also count as
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PlaybookAthletesFragmentArgs playbookAthletesFragmentArgs = (PlaybookAthletesFragmentArgs) obj;
        if (this.arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_INSTALL_CARDS_TOTAL") != playbookAthletesFragmentArgs.arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_INSTALL_CARDS_TOTAL") || getComHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYINSTALLCARDSTOTAL() != playbookAthletesFragmentArgs.getComHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYINSTALLCARDSTOTAL() || this.arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES") != playbookAthletesFragmentArgs.arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES")) {
            return false;
        }
        if (getComHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYATHLETES() != null) {
            if (!getComHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYATHLETES().equals(playbookAthletesFragmentArgs.getComHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYATHLETES())) {
                return false;
            }
        } else if (playbookAthletesFragmentArgs.getComHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYATHLETES() != null) {
            return false;
        }
        if (this.arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT") == playbookAthletesFragmentArgs.arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT") && getANDROIDNAVIGATIONARCHCOMPONENT() == playbookAthletesFragmentArgs.getANDROIDNAVIGATIONARCHCOMPONENT()) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the same three values equals compares; for example, total 10, a null map and
        // flag true give ((10 + 31) * 31 + 0) * 31 + 1 = 39402.
        return ((((getComHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYINSTALLCARDSTOTAL() + 31) * 31) + (getComHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYATHLETES() != null ? getComHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYATHLETES().hashCode() : 0)) * 31) + (getANDROIDNAVIGATIONARCHCOMPONENT() ? 1 : 0);
    }

    @Override
    public String toString() {
        return "PlaybookAthletesFragmentArgs{comHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYINSTALLCARDSTOTAL=" + getComHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYINSTALLCARDSTOTAL() + ", comHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYATHLETES=" + getComHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYATHLETES() + ", ANDROIDNAVIGATIONARCHCOMPONENT=" + getANDROIDNAVIGATIONARCHCOMPONENT() + "}";
    }

    /**
     * Keeps its own HashMap so an instance can be adjusted step by step and then turned into args
     * with build.
     */
    public static final class Builder {
        private final HashMap arguments;

        /**
         * Copies the existing entries, so setters on this builder leave the source args untouched.
         */
        public Builder(PlaybookAthletesFragmentArgs playbookAthletesFragmentArgs) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            hashMap.putAll(playbookAthletesFragmentArgs.arguments);
        }

        /**
         * The total goes in first, but a null athlete map throws out of the constructor, so no
         * builder is returned.
         */
        public Builder(int installCardsTotal, HashMap athletes) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            hashMap.put("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_INSTALL_CARDS_TOTAL", Integer.valueOf(installCardsTotal));
            if (athletes != null) {
                hashMap.put("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES", athletes);
                return;
            }
            throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES\" is marked as non-null but was passed a null value.");
        }

        public PlaybookAthletesFragmentArgs build() {
            // The private constructor copies this map, so the builder can keep being changed
            // without affecting args already built.
            return new PlaybookAthletesFragmentArgs(this.arguments);
        }

        public HashMap getComHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYATHLETES() {
            return (HashMap) this.arguments.get("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES");
        }

        public int getComHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYINSTALLCARDSTOTAL() {
            return ((Integer) this.arguments.get("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_INSTALL_CARDS_TOTAL")).intValue();
        }

        public boolean getANDROIDNAVIGATIONARCHCOMPONENT() {
            // Uses the same default as the outer class: anything but an explicit FALSE reads as
            // true.
            return !Boolean.FALSE.equals(this.arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT"));
        }

        public Builder setComHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYINSTALLCARDSTOTAL(int installCardsTotal) {
            this.arguments.put("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_INSTALL_CARDS_TOTAL", Integer.valueOf(installCardsTotal));
            return this;
        }

        /**
         * Unlike the total, the athlete map cannot be set to null; such a call throws and leaves
         * the stored map unchanged.
         */
        public Builder setComHudlFeaturePlaybookUiPlaybookAthletesFragmentKEYATHLETES(HashMap hashMap) {
            if (hashMap != null) {
                this.arguments.put("com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES", hashMap);
                return this;
            }
            throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlaybookAthletesFragment.KEY_ATHLETES\" is marked as non-null but was passed a null value.");
        }

        /**
         * Storing the flag explicitly here replaces the default true that toBundle and
         * toSavedStateHandle would otherwise write.
         */
        public Builder setANDROIDNAVIGATIONARCHCOMPONENT(boolean value) {
            this.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", Boolean.valueOf(value));
            return this;
        }
    }
}
