/*
 * Holds the arguments of a play-type view pager screen in a string-keyed map and converts them to
 * and from a Bundle or a SavedStateHandle. fromBundle and fromSavedStateHandle require a non-null
 * PlayType under the play-type key and always store the navigation flag, using true when it is
 * absent. toBundle and toSavedStateHandle write the same two keys back out. The Builder fills its
 * own map, either from a PlayType or by copying an existing instance, and build copies that map
 * into a new instance. Both getters read straight from the map, so the flag reads true whenever it
 * was never set.
 */
package com.elritec.feature.playbook.ui;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;

import com.elritec.base.clients.playbook.models.PlayType;

import java.io.Serializable;
import java.util.HashMap;

public class PlaybookAllPlaysViewPagerFragmentArgs {
    /**
     * Raw map keyed by the full argument names, holding a PlayType under the play-type key and a
     * Boolean under the navigation key. The shown code only fills it while an instance is being
     * created.
     */
    private final HashMap arguments = new HashMap();

    private PlaybookAllPlaysViewPagerFragmentArgs() {
    }

    /**
     * Copies the given map, so later changes to a Builder's map do not reach an instance it
     * already built.
     */
    private PlaybookAllPlaysViewPagerFragmentArgs(HashMap hashMap) {
        this.arguments.putAll(hashMap);
    }

    @NonNull
    public static PlaybookAllPlaysViewPagerFragmentArgs fromBundle(@NonNull Bundle bundle) {
        PlaybookAllPlaysViewPagerFragmentArgs playbookAllPlaysViewPagerFragmentArgs = new PlaybookAllPlaysViewPagerFragmentArgs();
        // The class loader is set before reading so the Bundle can rebuild the PlayType value
        // using this class's loader.
        bundle.setClassLoader(PlaybookAllPlaysViewPagerFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE")) {
            // This check runs before the read. PlayType must be Parcelable or Serializable, with
            // enums counting as Serializable, or an UnsupportedOperationException is thrown even
            // though the key is present.
            if (!Parcelable.class.isAssignableFrom(PlayType.class) && !Serializable.class.isAssignableFrom(PlayType.class)) throw new UnsupportedOperationException(PlayType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            PlayType playType = (PlayType)bundle.get("com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE");
            // A key that is present but holds null is rejected like a missing key, only with a
            // different message.
            if (playType == null) throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE\" is marked as non-null but was passed a null value.");
            playbookAllPlaysViewPagerFragmentArgs.arguments.put("com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE", playType);
            // When the flag is absent it is stored as true rather than left out, so instances
            // built here always hold both keys.
            if (bundle.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
                boolean navigationArchComponent = bundle.getBoolean("ANDROID_NAVIGATION_ARCH_COMPONENT");
                playbookAllPlaysViewPagerFragmentArgs.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", navigationArchComponent);
                return playbookAllPlaysViewPagerFragmentArgs;
            }
            playbookAllPlaysViewPagerFragmentArgs.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", true);
            return playbookAllPlaysViewPagerFragmentArgs;
        }
        // Reached only when the play-type key is missing, because that argument has no default to
        // fall back on.
        throw new IllegalArgumentException("Required argument \"com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE\" is missing and does not have an android:defaultValue");
    }

    @NonNull
    public static PlaybookAllPlaysViewPagerFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        PlaybookAllPlaysViewPagerFragmentArgs playbookAllPlaysViewPagerFragmentArgs = new PlaybookAllPlaysViewPagerFragmentArgs();
        if (savedStateHandle.contains("com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE")) {
            // Unlike fromBundle, this path makes no Parcelable or Serializable check before
            // reading the value.
            PlayType playType = (PlayType)savedStateHandle.get("com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE");
            if (playType == null) throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE\" is marked as non-null but was passed a null value.");
            playbookAllPlaysViewPagerFragmentArgs.arguments.put("com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE", playType);
            if (savedStateHandle.contains("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
                boolean navigationArchComponent = (Boolean)savedStateHandle.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
                playbookAllPlaysViewPagerFragmentArgs.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", navigationArchComponent);
                return playbookAllPlaysViewPagerFragmentArgs;
            }
            playbookAllPlaysViewPagerFragmentArgs.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", true);
            return playbookAllPlaysViewPagerFragmentArgs;
        }
        throw new IllegalArgumentException("Required argument \"com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE\" is missing and does not have an android:defaultValue");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) return false;
        // Compares exact classes, so an instance of a subclass never equals this one.
        if (this.getClass() != object.getClass()) return false;
        object = (PlaybookAllPlaysViewPagerFragmentArgs)object;
        if (this.arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE") != ((PlaybookAllPlaysViewPagerFragmentArgs)object).arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE")) {
            return false;
        }
        if (this.getComHudlFeaturePlaybookUiPlaybookAllPlaysViewPagerFragmentKEYPLAYTYPE() != null ? !this.getComHudlFeaturePlaybookUiPlaybookAllPlaysViewPagerFragmentKEYPLAYTYPE().equals(((PlaybookAllPlaysViewPagerFragmentArgs)object).getComHudlFeaturePlaybookUiPlaybookAllPlaysViewPagerFragmentKEYPLAYTYPE()) : ((PlaybookAllPlaysViewPagerFragmentArgs)object).getComHudlFeaturePlaybookUiPlaybookAllPlaysViewPagerFragmentKEYPLAYTYPE() != null) {
            return false;
        }
        // Key presence is compared as well as the value. An instance whose map lacks the flag,
        // such as one from a Builder that never set it, is not equal to one holding true, even
        // though both getters return true and their hash codes match.
        if (this.arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT") != ((PlaybookAllPlaysViewPagerFragmentArgs)object).arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
            return false;
        }
        if (this.getANDROIDNAVIGATIONARCHCOMPONENT() != ((PlaybookAllPlaysViewPagerFragmentArgs)object).getANDROIDNAVIGATIONARCHCOMPONENT()) return false;
        return true;
    }

    public boolean getANDROIDNAVIGATIONARCHCOMPONENT() {
        Boolean navigationArchComponent = (Boolean)this.arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
        // A missing key reads as true: null gives true, and only a stored false gives false.
        return navigationArchComponent == null || navigationArchComponent;
    }

    @NonNull
    public PlayType getComHudlFeaturePlaybookUiPlaybookAllPlaysViewPagerFragmentKEYPLAYTYPE() {
        // Every shown path that creates an instance stores a non-null value here, so the null
        // checks in equals and hashCode cover only a map lacking the key.
        return (PlayType)this.arguments.get("com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE");
    }

    public int hashCode() {
        int playTypeHash = this.getComHudlFeaturePlaybookUiPlaybookAllPlaysViewPagerFragmentKEYPLAYTYPE() != null ? this.getComHudlFeaturePlaybookUiPlaybookAllPlaysViewPagerFragmentKEYPLAYTYPE().hashCode() : 0;
        int navigationArchComponentHash = this.getANDROIDNAVIGATIONARCHCOMPONENT() ? 1 : 0;
        // Worked example: a play-type hash of 5 with the flag true gives (5 + 31) * 31 + 1 = 1117,
        // and with the flag false gives 1116. The flag is hashed through its getter, so a missing
        // key and a stored true hash the same.
        return (playTypeHash + 31) * 31 + navigationArchComponentHash;
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE")) {
            PlayType playType = (PlayType)this.arguments.get("com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE");
            // Parcelable types go through putParcelable, and a null value also takes this branch
            // because casting null succeeds. Any other value must be Serializable, which includes
            // enums.
            if (Parcelable.class.isAssignableFrom(PlayType.class) || playType == null) {
                bundle.putParcelable("com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE", (Parcelable)Parcelable.class.cast((Object)playType));
            } else {
                if (!Serializable.class.isAssignableFrom(PlayType.class)) throw new UnsupportedOperationException(PlayType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                bundle.putSerializable("com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE", (Serializable)Serializable.class.cast((Object)playType));
            }
        }
        if (this.arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
            boolean navigationArchComponent = (Boolean)this.arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
            bundle.putBoolean("ANDROID_NAVIGATION_ARCH_COMPONENT", navigationArchComponent);
            return bundle;
        }
        // When the map has no flag, true is written, so the Bundle always carries both keys and
        // can be read back by fromBundle without using the default.
        bundle.putBoolean("ANDROID_NAVIGATION_ARCH_COMPONENT", true);
        return bundle;
    }

    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle savedStateHandle = new SavedStateHandle();
        if (this.arguments.containsKey("com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE")) {
            PlayType playType = (PlayType)this.arguments.get("com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE");
            // Uses the same branch rule as toBundle. Here the cast only chooses the static type
            // passed to set.
            if (Parcelable.class.isAssignableFrom(PlayType.class) || playType == null) {
                savedStateHandle.set("com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE", (Parcelable)Parcelable.class.cast((Object)playType));
            } else {
                if (!Serializable.class.isAssignableFrom(PlayType.class)) throw new UnsupportedOperationException(PlayType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                savedStateHandle.set("com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE", (Serializable)Serializable.class.cast((Object)playType));
            }
        }
        if (this.arguments.containsKey("ANDROID_NAVIGATION_ARCH_COMPONENT")) {
            boolean navigationArchComponent = (Boolean)this.arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
            savedStateHandle.set("ANDROID_NAVIGATION_ARCH_COMPONENT", navigationArchComponent);
            return savedStateHandle;
        }
        // As in toBundle, the handle always receives the flag, defaulting to true.
        savedStateHandle.set("ANDROID_NAVIGATION_ARCH_COMPONENT", true);
        return savedStateHandle;
    }

    @NonNull
    public String toString() {
        // Prints both values through their getters, so a missing flag shows as true.
        return "PlaybookAllPlaysViewPagerFragmentArgs{comHudlFeaturePlaybookUiPlaybookAllPlaysViewPagerFragmentKEYPLAYTYPE=" + this.getComHudlFeaturePlaybookUiPlaybookAllPlaysViewPagerFragmentKEYPLAYTYPE() + ", ANDROIDNAVIGATIONARCHCOMPONENT=" + this.getANDROIDNAVIGATIONARCHCOMPONENT() + "}";
    }

    public static final class Builder {
        /**
         * The Builder's own mutable map, which starts empty apart from what a constructor puts
         * into it.
         */
        private final HashMap arguments = new HashMap();

        public Builder(@NonNull PlaybookAllPlaysViewPagerFragmentArgs playbookAllPlaysViewPagerFragmentArgs) {
            // A shallow copy of the source instance's map, so the PlayType values are shared
            // rather than cloned.
            this.arguments.putAll(playbookAllPlaysViewPagerFragmentArgs.arguments);
        }

        public Builder(@NonNull PlayType playType) {
            // This explicit check is needed because @NonNull is only an annotation and does not
            // stop a null at run time.
            if (playType == null) throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE\" is marked as non-null but was passed a null value.");
            this.arguments.put("com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE", playType);
        }

        @NonNull
        public PlaybookAllPlaysViewPagerFragmentArgs build() {
            // The new instance copies this map, so the Builder can keep being changed and reused
            // after build.
            return new PlaybookAllPlaysViewPagerFragmentArgs(this.arguments);
        }

        public boolean getANDROIDNAVIGATIONARCHCOMPONENT() {
            Boolean navigationArchComponent = (Boolean)this.arguments.get("ANDROID_NAVIGATION_ARCH_COMPONENT");
            // Uses the same default as the outer getter: an unset flag reads true. build still
            // leaves the key absent, and toBundle later writes true for it.
            return navigationArchComponent == null || navigationArchComponent;
        }

        @NonNull
        public PlayType getComHudlFeaturePlaybookUiPlaybookAllPlaysViewPagerFragmentKEYPLAYTYPE() {
            return (PlayType)this.arguments.get("com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE");
        }

        @NonNull
        public Builder setANDROIDNAVIGATIONARCHCOMPONENT(boolean navigationArchComponent) {
            // Overwrites any earlier value. Once the flag is set the key is present, which affects
            // equals when the result is compared with an instance that lacks the key.
            this.arguments.put("ANDROID_NAVIGATION_ARCH_COMPONENT", navigationArchComponent);
            return this;
        }

        @NonNull
        public Builder setComHudlFeaturePlaybookUiPlaybookAllPlaysViewPagerFragmentKEYPLAYTYPE(@NonNull PlayType playType) {
            // Replaces the play type given to the constructor, and rejects null the same way the
            // constructor does.
            if (playType == null) throw new IllegalArgumentException("Argument \"com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE\" is marked as non-null but was passed a null value.");
            this.arguments.put("com.elritec.feature.playbook.ui.PlaybookAllPlaysViewPagerFragment.KEY_PLAY_TYPE", playType);
            return this;
        }
    }
}
