package com.elritec.hudroid.highlighteditor.components.effectsbar;

import com.elritec.hudroid.core.rx.RxViewDisableable;
import com.elritec.hudroid.highlighteditor.model.EffectOption;
import com.elritec.hudroid.highlighteditor.model.effect.Effect;

import java.util.List;

import rx.Observable;

import rx.functions.Action1;

/**
 * View side of the effects bar. Each Action1 method returns an action for the presenter to
 * invoke, and the Observables report user choices.
 */
public interface EffectsBarComponentViewContract extends RxViewDisableable {
    Action1<ButtonViewModel<Effect>> addEffect();
    Action1<List<ButtonViewModel<EffectOption>>> addEffectOptions();
    Action1<Effect> clearSelection();
    Observable getDeleteEffectClickUpdates();
    Observable getEffectChangedUpdates();
    Observable getEffectOptionChangedUpdates();
    Action1<Effect> setEffectSelected();

    <T> Action1 clearSubOptions();
    <T> Action1 hideDeleteButton();
    <T> Action1 hideSubOptions();
    <T> Action1 hideSubOptionsBar();
    <T> Action1 showDeleteButton();
    <T> Action1 showSubOptions();
    <T> Action1 showSubOptionsBar();

    Action1<Effect> showEffectDeletedToast();
}
