/*
 * Produces Rx Action1 callbacks that send an analytics event through an injected LegacyMPWrapper
 * each time a stream emits. Each event carries a new copy of the base property map given to the
 * constructor, plus an entry under the ReelEditorLegacyMPProperties.Interaction name, plus any
 * extra properties computed from the emitted item.
 */
package com.elritec.hudroid.core.rx;

import com.elritec.base.di.Injections;
import com.elritec.hudroid.core.thirdparty.LegacyMPWrapper;
import com.elritec.hudroid.reeleditor.model.logging.ReelEditorLegacyMPProperties;

import java.util.HashMap;
import java.util.Map;

import kotlin.Lazy;

import rx.functions.Action1;

public final class RxLegacyMPLogger {
    /**
     * This is a Kotlin Lazy, and getValue() is first requested when an action runs.
     */
    private final Lazy<LegacyMPWrapper> mLegacyMPWrapper = Injections.inject(LegacyMPWrapper.class);

    /**
     * Stored by reference and not copied, so later changes the caller makes to the passed map
     * appear in later events.
     */
    private Map<String, Object> mPropMap;

    private Map<String, Object> getPropMap(String interaction) {
        Map<String, Object> interactionPropMap = new HashMap<>(mPropMap);
        interactionPropMap.put(ReelEditorLegacyMPProperties.Interaction.name(), interaction);

        return interactionPropMap;
    }

    private Map<String, Object> getPropMap(final String interaction, final Map<String, Object> map) {
        Map<String, Object> interactionPropMap = new HashMap<>(mPropMap);
        interactionPropMap.put(ReelEditorLegacyMPProperties.Interaction.name(), interaction);

        if (map != null) {
            // Extra entries are added last, so they override base entries, including the
            // Interaction entry if they use that key.
            interactionPropMap.putAll(map);
        }

        return interactionPropMap;
    }

    public RxLegacyMPLogger(Map<String, Object> propMap) {
        // A null map becomes an empty base so that getPropMap can always copy it.
        mPropMap = (propMap == null) ? new HashMap<>() : propMap;
    }

    public <T> Action1<T> trackInteraction(final String eventName, final String interaction) {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                // The emitted item is ignored, and only the fixed interaction is sent.
                mLegacyMPWrapper.getValue().trackMap(eventName, getPropMap(interaction));
            }
        };
    }

    public <T> Action1<T> trackMap(final String eventName, final String interaction, final rx.functions.Func1<T, ? extends Map<String, Object>> propMapFunc) {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                Map<String, Object> newPropMap = propMapFunc.call(t);

                mLegacyMPWrapper.getValue().trackMap(eventName, getPropMap(interaction, newPropMap));
            }
        };
    }
}
