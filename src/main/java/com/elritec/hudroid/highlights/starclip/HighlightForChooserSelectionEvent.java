/*
 * Carries the chooser's pick: an absent athlete means the whole team was chosen, and a present one
 * names the athlete.
 */
package com.elritec.hudroid.highlights.starclip;

import android.support.annotation.Nullable;

import com.google.common.base.Optional;
import com.elritec.hudroid.core.models.User;

public class HighlightForChooserSelectionEvent {

    public final Optional<User> athlete;

    public HighlightForChooserSelectionEvent(@Nullable User athlete) {
        this.athlete = Optional.fromNullable(athlete);
    }
}
