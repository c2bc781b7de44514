/*
 * Fans each highlight editor event out to two loggers, the legacy tracker logger and the usage
 * logger, so callers log once through one object. The constructor derives the shared context from
 * a HighlightEditorConfig and a fresh random session id. It then builds both loggers with the same
 * values, so their events for one editor session carry the same session id. Each factory returns
 * an action that, when called, asks every logger for its own action and calls it with the same
 * input. Effect events are forwarded only when the effect's meta reports it as loggable, while
 * lifecycle events are forwarded without a check.
 */
package com.elritec.hudroid.highlighteditor.logging;

import com.elritec.hudroid.highlighteditor.logging.effect.EffectLogDetail;
import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig;
import com.elritec.hudroid.highlighteditor.model.effect.Effect;
import com.elritec.hudroid.reeleditor.model.view.HighlightPrivacy;

import java.util.List;
import java.util.UUID;

import com.google.common.collect.Lists;

import rx.functions.Action1;

public class HighlightEditorLogWrapper extends HighlightEditorLog {

    /**
     * Loggers are called in insertion order: legacy tracker first, then usage log. If one logger's
     * action throws, the loggers after it do not receive that event.
     */
    private final List<HighlightEditorLog> loggers = Lists.newArrayList();

    public HighlightEditorLogWrapper(HighlightEditorConfig config) {
        // A new UUID per wrapper gives each editor session its own id, and enum names are logged
        // as strings. Privacy becomes a flag: any privacyLevel other than PUBLIC, including null,
        // counts as private.
        super(UUID.randomUUID().toString(),
                config.getUniqueId(),
                config.origin.name(),
                config.hudlVersion.name(),
                config.getHighlightType().name(),
                config.privacyLevel != HighlightPrivacy.PUBLIC,
                config.getExtraLoggingProperties());

        // These are built after super(), so the base fields already hold the derived values.
        // Passing those fields on keeps both loggers' context identical to the wrapper's.
        loggers.add(new HighlightEditorLegacyMPLog(mSessionId, mUniqueId, mOrigin, mHudlVersion, mHighlightType, mIsHighlightPrivate, mExtraProperties));
        loggers.add(new HighlightEditorUsageLog(mSessionId, mUniqueId, mOrigin, mHudlVersion, mHighlightType, mIsHighlightPrivate, mExtraProperties));
    }

    @Override
    public <T> Action1 onboardInterstitialOpened() {
        return new Action1<T>() {
            @Override
            public void call(T input) {
                // A fresh child action is created for every event and used once. The child actions
                // hold no state between calls, so rebuilding them costs only an allocation.
                for (HighlightEditorLog log : loggers) {
                    log.onboardInterstitialOpened().call(input);
                }
            }
        };
    }

    @Override
    public <T> Action1 editorOpened() {
        return new Action1<T>() {
            @Override
            public void call(T input) {
                for (HighlightEditorLog log : loggers) {
                    log.editorOpened().call(input);
                }
            }
        };
    }

    @Override
    public <T> Action1 onboardInterstitialAccepted() {
        return new Action1<T>() {
            @Override
            public void call(T input) {
                for (HighlightEditorLog log : loggers) {
                    log.onboardInterstitialAccepted().call(input);
                }
            }
        };
    }

    @Override
    public <T> Action1 editingCancelled() {
        return new Action1<T>() {
            @Override
            public void call(T input) {
                for (HighlightEditorLog log : loggers) {
                    log.editingCancelled().call(input);
                }
            }
        };
    }

    @Override
    public <T> Action1 editingCompleted() {
        return new Action1<T>() {
            @Override
            public void call(T input) {
                for (HighlightEditorLog log : loggers) {
                    log.editingCompleted().call(input);
                }
            }
        };
    }

    @Override
    public Action1 effectAdded() {
        return new Action1<Effect>() {
            @Override
            public void call(Effect effect) {
                // Effects whose meta is not loggable are dropped here, before any logger sees
                // them. The child loggers do not repeat this check.
                if (effect.meta.isLoggable()) {
                    for (HighlightEditorLog log : loggers) {
                        log.effectAdded().call(effect);
                    }
                }
            }
        };
    }

    @Override
    public Action1 effectRemoved() {
        return new Action1<Effect>() {
            @Override
            public void call(Effect effect) {
                if (effect.meta.isLoggable()) {
                    for (HighlightEditorLog log : loggers) {
                        log.effectRemoved().call(effect);
                    }
                }
            }
        };
    }

    @Override
    public Action1 effectUpdated() {
        return new Action1<Effect>() {
            @Override
            public void call(Effect effect) {
                if (effect.meta.isLoggable()) {
                    for (HighlightEditorLog log : loggers) {
                        log.effectUpdated().call(effect);
                    }
                }
            }
        };
    }

    @Override
    public Action1 effectSessionEnded() {
        return new Action1<EffectLogDetail>() {
            @Override
            public void call(EffectLogDetail detail) {
                // The check reads the effect inside the detail, and the detail's logProperties are
                // forwarded unchanged.
                if (detail.effect.meta.isLoggable()) {
                    for (HighlightEditorLog log : loggers) {
                        log.effectSessionEnded().call(detail);
                    }
                }
            }
        };
    }
}
