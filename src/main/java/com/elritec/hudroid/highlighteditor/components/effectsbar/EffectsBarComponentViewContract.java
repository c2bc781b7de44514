package com.elritec.hudroid.highlighteditor.components.effectsbar;

import com.elritec.hudroid.core.rx.RxViewDisableable;
import com.elritec.hudroid.highlighteditor.model.EffectOption;
import com.elritec.hudroid.highlighteditor.model.effect.Effect;

import java.util.List;

import stream.Observable;

import callbacks.ActionCallback;

/**
 * View side of the effects bar. Each ActionCallback method returns an action for the presenter to
 * invoke, and the Observables report user choices.
 */
public interface EffectsBarComponentViewContract extends RxViewDisableable {
    ActionCallback<ButtonViewModel<Effect>> addEffect();
    ActionCallback<List<ButtonViewModel<EffectOption>>> addEffectOptions();
    ActionCallback<Effect> clearSelection();
    Observable getDeleteEffectClickUpdates();
    Observable getEffectChangedUpdates();
    Observable getEffectOptionChangedUpdates();
    ActionCallback<Effect> setEffectSelected();

    <T> ActionCallback clearSubOptions();
    <T> ActionCallback hideDeleteButton();
    <T> ActionCallback hideSubOptions();
    <T> ActionCallback hideSubOptionsBar();
    <T> ActionCallback showDeleteButton();
    <T> ActionCallback showSubOptions();
    <T> ActionCallback showSubOptionsBar();

    ActionCallback<Effect> showEffectDeletedToast();
}
