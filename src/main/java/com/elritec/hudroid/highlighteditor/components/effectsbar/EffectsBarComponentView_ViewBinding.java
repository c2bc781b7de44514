/*
 * Binds the effects bar's view fields by id and wires the delete button's click to
 * onDeleteEffectClicked; unbind reverses both. Each lookup fails at once with an error naming the
 * field when the id is absent or the view has the wrong type. A layout that drops one of these ids
 * therefore breaks construction.
 */
package com.elritec.hudroid.highlighteditor.components.effectsbar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elritec.hudroid.R;

public class EffectsBarComponentView_ViewBinding implements Unbinder {
    private EffectsBarComponentView target;

    private View deleteEffectBtnView;

    public EffectsBarComponentView_ViewBinding(EffectsBarComponentView target) {
        // Uses the view itself as the root searched for ids.
        this(target, target);
    }

    public EffectsBarComponentView_ViewBinding(EffectsBarComponentView target, View source) {
        this.target = target;

        target.mEffectsBarContainer = Utils.findRequiredViewAsType(source, R.id.container_effects_bar, "field 'mEffectsBarContainer'", ViewGroup.class);
        target.mEffectsOptionsBarContainer = Utils.findRequiredViewAsType(source, R.id.container_effects_options_bar, "field 'mEffectsOptionsBarContainer'", ViewGroup.class);
        target.mEffectsOptionsBarOptionsContainer = Utils.findRequiredViewAsType(source, R.id.container_effects_options_bar_options, "field 'mEffectsOptionsBarOptionsContainer'", ViewGroup.class);

        View view = Utils.findRequiredView(source, R.id.img_view_effects_options_bar_delete, "field 'mDeleteEffectBtn' and method 'onDeleteEffectClicked'");
        target.mDeleteEffectBtn = Utils.castView(view, R.id.img_view_effects_options_bar_delete, "field 'mDeleteEffectBtn'", ImageView.class);
        deleteEffectBtnView = view;
        // The debouncing listener drops repeat taps that arrive in quick succession, so a burst of
        // taps yields one delete event.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteEffectClicked();
            }
        });

        target.mEffectsOptionsList = Utils.findRequiredViewAsType(source, R.id.rv_effects_options, "field 'mEffectsOptionsList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        EffectsBarComponentView target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEffectsBarContainer = null;
        target.mEffectsOptionsBarContainer = null;
        target.mEffectsOptionsBarOptionsContainer= null;
        target.mDeleteEffectBtn = null;
        target.mEffectsOptionsList = null;

        // Detaching the listener drops its reference to target, so the button no longer calls back
        // into the view.
        deleteEffectBtnView.setOnClickListener(null);
        deleteEffectBtnView = null;
    }
}
