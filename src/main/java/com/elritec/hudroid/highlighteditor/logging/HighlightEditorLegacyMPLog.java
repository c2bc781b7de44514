/*
 * Sends highlight editor events to the legacy analytics tracker as a flat string map under the
 * event name "Highlight Editor". Each public factory returns a new rx Action1 whose call builds
 * the property map and tracks it. Lifecycle actions ignore their input, while effect actions read
 * the Effect or EffectLogDetail they receive. Effect events go through logEffectHighlightEvent,
 * which adds the effect's log name and then hands off to logHighlightEvent, where the session
 * context from the base class is merged in.
 */
package com.elritec.hudroid.highlighteditor.logging;

import com.elritec.base.di.Injections;
import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.core.thirdparty.LegacyMPWrapper;
import com.elritec.hudroid.highlighteditor.logging.effect.EffectLogDetail;
import com.elritec.hudroid.highlighteditor.model.effect.Effect;

import java.util.Map;

import kotlin.Lazy;

import com.google.common.collect.Maps;

import rx.functions.Action1;

public class HighlightEditorLegacyMPLog extends HighlightEditorLog {

    /**
     * The tracker is reached through getValue() each time an event is sent rather than being held
     * directly.
     */
    private final Lazy<LegacyMPWrapper> mLegacyMPWrapper = Injections.inject(LegacyMPWrapper.class);

    private void logEffectHighlightEvent(Effect effect, String interaction) {
        logEffectHighlightEvent(effect, interaction, null);
    }

    private void logHighlightEvent(String interaction) {
        logHighlightEvent(interaction, null);
    }

    /**
     * Effect is put before extraProps, so a per-call entry named "Effect" replaces the effect's
     * log name. The merged map is applied last in logHighlightEvent, so it takes precedence over
     * the shared properties.
     */
    private void logEffectHighlightEvent(Effect effect, String interaction, Map<String, String> extraProps) {
        Map<String, String> combinedProperties = Maps.newHashMap();
        combinedProperties.put(PROPERTY_EFFECT, effect.meta.getLogName());
        if (extraProps != null) {
            combinedProperties.putAll(extraProps);
        }
        logHighlightEvent(interaction, combinedProperties);
    }

    /**
     * Later puts win: the interaction and base fields are written first, then mExtraProperties,
     * then extraProps. For example, an extra property SessionId=x replaces mSessionId, and a
     * per-call Interaction entry replaces the interaction name. mExtraProperties must be non-null,
     * because HashMap.putAll throws on null.
     */
    private void logHighlightEvent(String interaction, Map<String, String> extraProps) {
        Map<String, String> combinedProperties = Maps.newHashMap();
        combinedProperties.put("Interaction", interaction);
        combinedProperties.put(PROPERTY_SESSION_ID, mSessionId);
        combinedProperties.put(PROPERTY_ORIGIN_VIDEO, mUniqueId);
        combinedProperties.put(PROPERTY_ORIGIN, mOrigin);
        combinedProperties.put(PROPERTY_HUDL_VERSION, mHudlVersion);
        combinedProperties.put(PROPERTY_HIGHLIGHT_TYPE, mHighlightType);
        // The Boolean flag is converted to a string because this map holds only String values.
        combinedProperties.put(PROPERTY_IS_HIGHLIGHT_PRIVATE, StringUtils.valueForLogging(mIsHighlightPrivate));
        combinedProperties.putAll(mExtraProperties);
        if (extraProps != null) {
            combinedProperties.putAll(extraProps);
        }

        mLegacyMPWrapper.getValue().trackMap("Highlight Editor", combinedProperties);
    }

    public HighlightEditorLegacyMPLog(String sessionId,
                                      String originVideoId, String origin, String hudlVersion,
                                      String highlightType, Boolean isHighlightPrivate,
                                      Map<String, String> extraProperties) {
        super(sessionId, originVideoId, origin, hudlVersion, highlightType, isHighlightPrivate, extraProperties);
    }

    @Override
    public <T> Action1 onboardInterstitialOpened() {
        // The input is ignored, so the action only records that the event happened and can be
        // subscribed to a stream of any item type.
        return new Action1<T>() {
            @Override
            public void call(T input) {
                logHighlightEvent(INTERACTION_ONBOARD_INTERSTITIAL_OPEN);
            }
        };
    }

    @Override
    public <T> Action1 editorOpened() {
        return new Action1<T>() {
            @Override
            public void call(T input) {
                logHighlightEvent(INTERACTION_OPEN);
            }
        };
    }

    @Override
    public <T> Action1 onboardInterstitialAccepted() {
        return new Action1<T>() {
            @Override
            public void call(T input) {
                logHighlightEvent(INTERACTION_ONBOARD_INTERSTITIAL_DONE);
            }
        };
    }

    @Override
    public <T> Action1 editingCancelled() {
        return new Action1<T>() {
            @Override
            public void call(T input) {
                logHighlightEvent(INTERACTION_CANCEL);
            }
        };
    }

    @Override
    public <T> Action1 editingCompleted() {
        return new Action1<T>() {
            @Override
            public void call(T input) {
                logHighlightEvent(INTERACTION_COMPLETE);
            }
        };
    }

    @Override
    public Action1 effectAdded() {
        // The Effect received is required, because its meta supplies the logged effect name.
        return new Action1<Effect>() {
            @Override
            public void call(Effect effect) {
                logEffectHighlightEvent(effect, INTERACTION_ADD_EFFECT);
            }
        };
    }

    @Override
    public Action1 effectRemoved() {
        return new Action1<Effect>() {
            @Override
            public void call(Effect effect) {
                logEffectHighlightEvent(effect, INTERACTION_REMOVE_EFFECT);
            }
        };
    }

    @Override
    public Action1 effectUpdated() {
        return new Action1<Effect>() {
            @Override
            public void call(Effect effect) {
                logEffectHighlightEvent(effect, INTERACTION_UPDATE_EFFECT);
            }
        };
    }

    @Override
    public Action1 effectSessionEnded() {
        // EffectLogDetail carries per-session properties, which are merged on top of the effect
        // name.
        return new Action1<EffectLogDetail>() {
            @Override
            public void call(EffectLogDetail detail) {
                logEffectHighlightEvent(detail.effect, INTERACTION_END_EFFECT_SESSION, detail.logProperties);
            }
        };
    }
}
