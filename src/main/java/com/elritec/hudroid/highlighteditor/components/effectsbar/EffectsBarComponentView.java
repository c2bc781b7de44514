/*
 * Custom bar view with one button per effect and an options panel below it, holding a recycler
 * list of effect options and a delete button. A presenter drives it through the Action1 objects
 * returned by its contract methods. It reads user input from three relay-backed Observables:
 * effect chosen, option chosen (forwarded from the adapter) and delete pressed. Every constructor
 * calls init, which inflates the layout and binds the fields, so they are usable as soon as
 * construction returns. The enabled flag of the effects container gates both effect taps and
 * delete taps.
 */
package com.elritec.hudroid.highlighteditor.components.effectsbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elritec.base.utilities.Util;
import com.elritec.hudroid.R;
import com.elritec.hudroid.highlighteditor.model.EffectOption;
import com.elritec.hudroid.highlighteditor.model.IconLoader;
import com.elritec.hudroid.highlighteditor.model.effect.Effect;

import com.jakewharton.rxrelay.PublishRelay;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import rx.Observable;

import com.google.common.collect.Maps;

import rx.functions.Action1;

public class EffectsBarComponentView extends LinearLayout implements EffectsBarComponentViewContract, View.OnClickListener {
    /**
     * Elevation for the delete button, passed to ViewCompat.setElevation, which reads it as pixels
     * rather than dp.
     */
    private static final int ELEVATION_DELETE_EFFECT_BTN = 16;
    private EffectsBarSubOptionsAdapter mEffectOptionAdapter = new EffectsBarSubOptionsAdapter();
    /**
     * Created in init, registered on the options bar's tree observer by showSubOptions and removed
     * again by hideSubOptions.
     */
    private ViewTreeObserver.OnPreDrawListener mSubOptionsPreDrawListener;

    /**
     * Emits the Effect of a tapped bar button only to subscribers present at that moment; nothing
     * is replayed to later subscribers.
     */
    private final PublishRelay mEffectChangedRelay = PublishRelay.create();
    /**
     * Emits null on each delete tap that passes the enabled check, so subscribers get a signal
     * with no payload.
     */
    private final PublishRelay mDeleteEffectClickedRelay = PublishRelay.create();
    /**
     * Maps each effect to its button. addEffect uses it to skip effects already shown, and the
     * select and clear actions use it to find a button, so Effect equality decides both.
     */
    private final Map<Effect, EffectBarButton> mEffectButtons = Maps.newHashMap();

    @BindView(R.id.container_effects_bar) protected ViewGroup mEffectsBarContainer;

    @BindView(R.id.container_effects_options_bar) protected ViewGroup mEffectsOptionsBarContainer;
    @BindView(R.id.container_effects_options_bar_options) protected ViewGroup mEffectsOptionsBarOptionsContainer;
    @BindView(R.id.img_view_effects_options_bar_delete) protected ImageView mDeleteEffectBtn;
    @BindView(R.id.rv_effects_options) protected RecyclerView mEffectsOptionsList;

    /**
     * All three constructors differ only in what they pass to LinearLayout; each ends in init.
     */
    public EffectsBarComponentView(Context context) {
        super(context);

        init();
    }

    public EffectsBarComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public EffectsBarComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }


    /**
     * Binding must finish before the delete button or list is touched, since those fields stay
     * null until ButterKnife.bind runs. The adapter is attached once here; later actions only swap
     * its data.
     */
    private void init() {
        final Context context = getContext();
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_highlight_editor_effects_bar, this, true);
        ButterKnife.bind(this);

        mDeleteEffectBtn.setImageResource(R.drawable.ic_trash);
        ViewCompat.setElevation(mDeleteEffectBtn, ELEVATION_DELETE_EFFECT_BTN);

        mEffectsOptionsList.setAdapter(mEffectOptionAdapter);

        // Moves the centered options above the delete button when the two would overlap.
        mSubOptionsPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Runs before each frame while registered, but it acts only when both the options
                // panel and the delete button are showing.
                boolean isSubOptionsBarVisible = mEffectsOptionsBarOptionsContainer.getVisibility() == View.VISIBLE;
                boolean isDeleteEffectVisible = mDeleteEffectBtn.getVisibility() == View.VISIBLE;
                if (isSubOptionsBarVisible && isDeleteEffectVisible) {

                    RelativeLayout.LayoutParams optionsBarOptionsParams = (RelativeLayout.LayoutParams) mEffectsOptionsBarOptionsContainer.getLayoutParams();
                    // Only a centered panel is moved. Once it is anchored ABOVE the delete button
                    // this test fails, so later frames leave it alone until showSubOptions
                    // re-centers it.
                    boolean isOptionsCentered = optionsBarOptionsParams.getRules()[RelativeLayout.CENTER_IN_PARENT] == RelativeLayout.TRUE;

                    int bottomOptions = mEffectsOptionsBarOptionsContainer.getBottom();
                    int topDelete = mDeleteEffectBtn.getTop();

                    // Example: options bottom at 120 px and delete top at 100 px overlap by 20, so
                    // the panel is re-anchored above the delete button. With the options bottom at
                    // 90 px, nothing changes.
                    if (bottomOptions > topDelete && isOptionsCentered) {
                        optionsBarOptionsParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                        optionsBarOptionsParams.addRule(RelativeLayout.ABOVE, R.id.img_view_effects_options_bar_delete);
                        mEffectsOptionsBarContainer.requestLayout();
                        // Returning false cancels this frame, so the overlapping layout is never
                        // drawn; the requested layout produces the corrected frame.
                        return false;
                    }
                }

                return true;
            }
        };
    }

    /**
     * Compares by reference, so only the tapped button ends selected and every other button is
     * cleared. A view not in the collection clears them all.
     */
    private void updateSelectionStateInGroup(Collection<EffectBarButton> collection, View selectedV) {
        for (EffectBarButton b : collection) {
            b.setButtonSelected(b == selectedV);
        }
    }

    @Override
    public Action1<ButtonViewModel<Effect>> addEffect() {
        return new Action1<ButtonViewModel<Effect>>() {
            @Override
            public void call(ButtonViewModel<Effect> result) {
                // An effect already in the map is ignored, so repeated emissions for the same
                // effect add no second button and keep the first button's state.
                if (mEffectButtons.containsKey(result.model)) return;

                final Effect effect = result.model;
                final boolean isSelected = result.isSelected;

                final EffectBarButton effectView = new EffectBarButton(getContext());
                // configure hands the selection state and click listener to this loader. Passing
                // this view as the listener routes taps to onClick.
                effectView.configure(effect.meta.getId(), new IconLoader() {
                    @Override
                    public void loadIcon(EffectBarButton parent, boolean isSelected, OnClickListener onClickListener) {
                        parent.getButtonImage().setImageResource(effect.meta.getRscId());
                        // Mutating gives this button its own drawable state, so state changes such
                        // as a tint on it do not spread to other views using the same resource.
                        parent.getButtonImage().getDrawable().mutate();
                        parent.setButtonSelected(isSelected);
                        parent.setOnClickListener(onClickListener);
                    }
                }, isSelected, EffectsBarComponentView.this, effect);

                mEffectButtons.put(effect, effectView);

                mEffectsBarContainer.addView(effectView);
            }
        };
    }

    @Override
    public Action1<List<ButtonViewModel<EffectOption>>> addEffectOptions() {
        return new Action1<List<ButtonViewModel<EffectOption>>>() {
            @Override
            public void call(List<ButtonViewModel<EffectOption>> result) {
                // Replaces the adapter's whole list with the given one and redraws every row.
                mEffectOptionAdapter.setEffectOptions(result);
            }
        };
    }

    @Override
    public Action1<Effect> clearSelection() {
        return new Action1<Effect> () {
            @Override
            public void call(Effect result) {
                // An effect with no button is ignored.
                EffectBarButton view = mEffectButtons.get(result);
                if (view != null) {
                    view.setButtonSelected(false);
                }
            }
        };
    }

    @Override
    public <T> Action1 clearSubOptions() {
        return new Action1<T>() {
            @Override
            public void call(T result) {
                mEffectOptionAdapter.clearEffectOptions();
                // Re-measures the list after its rows are removed.
                mEffectsOptionsList.requestLayout();
            }
        };
    }

    @Override
    public Observable getDeleteEffectClickUpdates() {
        return mDeleteEffectClickedRelay.asObservable();
    }

    @Override
    public Observable getEffectChangedUpdates() {
        return mEffectChangedRelay.asObservable();
    }

    @Override
    public Observable getEffectOptionChangedUpdates() {
        return mEffectOptionAdapter.getEffectOptionChangedUpdates();
    }

    @Override
    public <T> Action1 hideDeleteButton() {
        return new Action1<T>() {
            @Override
            public void call(T result) {
                mDeleteEffectBtn.setVisibility(View.GONE);
            }
        };
    }

    @Override
    public <T> Action1 hideSubOptions() {
        return new Action1<T>() {
            @Override
            public void call(T result) {
                // Stops the overlap check while the options are hidden; showSubOptions registers
                // it again.
                mEffectsOptionsBarContainer.getViewTreeObserver().removeOnPreDrawListener(mSubOptionsPreDrawListener);

                RelativeLayout.LayoutParams deleteParams = (RelativeLayout.LayoutParams) mDeleteEffectBtn.getLayoutParams();
                // With no options showing, the delete button moves back to the middle of the
                // panel.
                deleteParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                deleteParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                mEffectsOptionsBarOptionsContainer.setVisibility(View.GONE);
            }
        };
    }

    @Override
    public <T> Action1 hideSubOptionsBar() {
        return new Action1<T>() {
            @Override
            public void call(T result) {
                mEffectsOptionsBarContainer.setVisibility(View.GONE);
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped while setViewDisabled is in effect, with no selection change and no
        // event.
        if (!mEffectsBarContainer.isEnabled()) return;

        Object data = v.getTag();
        // Only views tagged with an Effect count. Selection is updated before the relay fires, so
        // subscribers run after the buttons already show the new choice.
        if (data != null && data instanceof Effect) {
            updateSelectionStateInGroup(mEffectButtons.values(), v);
            mEffectChangedRelay.call((Effect) data);
        }
    }

    @OnClick(R.id.img_view_effects_options_bar_delete)
    public void onDeleteEffectClicked() {
        if (!mEffectsBarContainer.isEnabled()) return;
        mDeleteEffectClickedRelay.call(null);
    }


    @Override
    public Action1<Effect> setEffectSelected() {
        return new Action1<Effect>() {
            @Override
            public void call(Effect result) {
                final EffectBarButton view = mEffectButtons.get(result);
                // This only selects; other buttons keep their state, unlike a tap, which clears
                // them.
                if (view != null && !view.isSelected()) {
                    view.setButtonSelected(true);
                }
            }
        };
    }

    @Override
    public <T> Action1 setViewDisabled() {
        return new Action1<T>() {
            @Override
            public void call(T result) {
                // ViewGroup.setEnabled does not reach the children, so the buttons still receive
                // taps, which onClick and onDeleteEffectClicked then drop.
                mEffectsBarContainer.setEnabled(false);
            }
        };
    }

    @Override
    public <T> Action1 setViewEnabled() {
        return new Action1<T>() {
            @Override
            public void call(T result) {
                mEffectsBarContainer.setEnabled(true);
            }
        };
    }

    @Override
    public <T> Action1 showDeleteButton() {
        return new Action1<T>() {
            @Override
            public void call(T result) {
                mDeleteEffectBtn.setVisibility(View.VISIBLE);
            }
        };
    }

    @Override
    public Action1<Effect> showEffectDeletedToast() {
        return new Action1<Effect>() {
            @Override
            public void call(Effect result) {
                // Inserts the effect's friendly name string into the deleted-effect message.
                Util.toast(getResources().getString(R.string.highlight_editor_effect_deleted, getResources().getString(result.meta.getFriendlyNameStrRscId())));
            }
        };
    }

    @Override
    public <T> Action1 showSubOptions() {
        return new Action1<T>() {
            @Override
            public void call(T result) {
                // Re-centers the options each time they are shown, undoing any earlier move above
                // the delete button. The pre-draw listener then moves them again if they overlap.
                RelativeLayout.LayoutParams optionParams = (RelativeLayout.LayoutParams) mEffectsOptionsBarOptionsContainer.getLayoutParams();
                optionParams.removeRule(RelativeLayout.ABOVE);
                optionParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                mEffectsOptionsBarContainer.getViewTreeObserver().addOnPreDrawListener(mSubOptionsPreDrawListener);

                RelativeLayout.LayoutParams deleteParams = (RelativeLayout.LayoutParams) mDeleteEffectBtn.getLayoutParams();
                // While options are shown, the delete button sits at the bottom; this is the
                // position the overlap check measures against.
                deleteParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                deleteParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

                mEffectsOptionsBarOptionsContainer.setVisibility(View.VISIBLE);
            }
        };
    }

    @Override
    public <T> Action1 showSubOptionsBar() {
        return new Action1<T>() {
            @Override
            public void call(T result) {
                // Toggles the outer options bar, separately from the inner options panel that
                // showSubOptions and hideSubOptions handle.
                mEffectsOptionsBarContainer.setVisibility(View.VISIBLE);
            }
        };
    }
}
