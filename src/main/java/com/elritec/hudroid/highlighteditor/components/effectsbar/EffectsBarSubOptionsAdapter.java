/*
 * Feeds a RecyclerView of effect-option buttons from a list of view models, moves the selection to
 * the option a user taps and publishes that option. The list is replaced whole by setEffectOptions
 * and emptied by clearEffectOptions. The adapter passes itself to each button's configure as the
 * click listener, which routes taps to onClick.
 */
package com.elritec.hudroid.highlighteditor.components.effectsbar;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.elritec.hudroid.highlighteditor.model.EffectOption;

import com.jakewharton.rxrelay.PublishRelay;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class EffectsBarSubOptionsAdapter extends RecyclerView.Adapter<EffectsBarSubOptionsAdapter.EffectsBarSubOptionViewHolder> implements View.OnClickListener {
    private final PublishRelay mEffectOptionChangedRelay = PublishRelay.create();
    /**
     * Holds the caller's list itself, not a copy, so clearEffectOptions also empties the list that
     * was passed in.
     */
    private List<ButtonViewModel<EffectOption>> mEffectOptions;

    public EffectsBarSubOptionsAdapter() {
        mEffectOptions = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(EffectsBarSubOptionViewHolder holder, int position) {
        final ButtonViewModel<EffectOption> model = mEffectOptions.get(position);
        final EffectBarButton view = (EffectBarButton) holder.itemView;
        // Rebinding redraws from the model's isSelected flag, which onClick keeps current.
        view.configure(model.model.id, model.model.iconLoader, model.isSelected, this, model);
    }

    @Override
    public EffectsBarSubOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creates option buttons; onBindViewHolder casts each item view to EffectBarButton.
        EffectBarOptionButton v = new EffectBarOptionButton(parent.getContext());
        return new EffectsBarSubOptionViewHolder(v);
    }

    public void clearEffectOptions() {
        // Size is read before clearing so the removal notice covers every old row. For example, 4
        // items give notifyItemRangeRemoved(0, 4), and an empty list sends a zero-length range.
        int size = mEffectOptions.size();
        mEffectOptions.clear();
        notifyItemRangeRemoved(0, size);
    }

    public Observable getEffectOptionChangedUpdates() {
        return mEffectOptionChangedRelay.asObservable();
    }

    @Override
    public int getItemCount() {
        return mEffectOptions.size();
    }

    @Override
    public void onClick(View v) {
        Object data = v.getTag();
        if (data != null && data instanceof ButtonViewModel && v instanceof EffectBarButton) {
            ButtonViewModel<EffectOption> model = (ButtonViewModel<EffectOption>) data;

            for (int i = 0; i < mEffectOptions.size(); ++i) {
                ButtonViewModel<EffectOption> m = mEffectOptions.get(i);
                // Stops at the first other selected row, so only that row is cleared and rebound.
                if (m.isSelected && !m.model.equals(model.model)) {
                    m.isSelected = false;
                    notifyItemChanged(i);
                    break;
                }
            }

            // The tapped view is updated directly rather than rebound; the model flag keeps that
            // state for later binds.
            model.isSelected = true;
            ((EffectBarButton) v).setButtonSelected(true);

            mEffectOptionChangedRelay.call(model.model);
        }
    }

    public void setEffectOptions(List<ButtonViewModel<EffectOption>> options) {
        mEffectOptions = options;
        notifyDataSetChanged();
    }

    public static final class EffectsBarSubOptionViewHolder extends RecyclerView.ViewHolder {
        public EffectsBarSubOptionViewHolder(View v) {
            super(v);
        }
    }
}
