/*
 * Hosts editor components keyed by string tags, each optionally paired with a child view that
 * carries the same tag, and creates, binds and unbinds them in step with this layout's own bind
 * cycle. Registered creators live in one map and live components in another. onBind builds a
 * component for every registered creator, then listens on two relays so that later additions are
 * built at once and later removals are unbound. Creators survive onUnbind, so the next onBind
 * rebuilds the same set. Call bindState before onBind, since each creator receives whatever state
 * is held when it runs.
 */
package com.elritec.hudroid.highlighteditor.components.stacklayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.elritec.hudroid.highlighteditor.components.ComponentCreator;
import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorState;
import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;

import org.javatuples.Pair;

import com.jakewharton.rxrelay.PublishRelay;

import java.util.Map;

import rx.subscriptions.CompositeSubscription;

import com.google.common.collect.Maps;

/**
 * A layout which adds components as child views
 * and manages their lifecycle upon creation
 */
public abstract class StackComponentLayout extends FrameLayout implements Component {

    /**
     * Every creator registered by tag. It is kept across unbind so that each onBind can rebuild
     * the components.
     */
    private final Map<String, ComponentCreator> mLazyComponents = Maps.newHashMap();
    /**
     * Components that are currently created and bound. This map is filled only while this layout
     * is bound.
     */
    private final Map<String, Component> mActiveComponents = Maps.newHashMap();
    /**
     * Emits (tag, creator) pairs. A PublishRelay delivers only to current subscribers, so an
     * addition made before onBind reaches only mLazyComponents.
     */
    private final PublishRelay mComponentAddedRelay = PublishRelay.create();
    private final PublishRelay mComponentRemovedRelay = PublishRelay.create();
    /**
     * Holds the two relay subscriptions made in onBind, and is emptied on unbind.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Handed to each creator. It is null until bindState is called and becomes null again after
     * onUnbind.
     */
    private HighlightEditorState mState;

    public StackComponentLayout(Context context) {
        super(context);
        init();
    }

    public StackComponentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StackComponentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public static void createAndBindComponent(
            StackComponentLayout componentLayout,
            VideoPlayerActionController actionController,
            String componentTag,
            ComponentCreator creator) {
        componentLayout.addComponent(actionController, componentTag, creator);
    }

    private void init() {
        // This runs from the constructor, so getLayoutId must not rely on subclass fields, which
        // are not yet assigned at that point.
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
    }

    public abstract int getLayoutId();

    public void bindState(HighlightEditorState state) {
        mState = state;
    }

    @Override
    public void onBind(VideoPlayerActionController vpAc) {
        // Builds the components registered while unbound. Those registered afterwards arrive
        // through the relay subscription below.
        for (Map.Entry<String, ComponentCreator> e : mLazyComponents.entrySet()) {
            addComponent(vpAc, e.getKey(), e.getValue());
        }

        mSubscriptions.add(
                mComponentAddedRelay.subscribe(new rx.functions.Action1<Pair>() {
                    @Override
                    public void call(Pair change) {
                        createAndBindComponent(
                                StackComponentLayout.this,
                                vpAc,
                                (String) change.getValue0(),
                                (ComponentCreator) change.getValue1());
                    }
                }));

        // The captured vpAc is the one used to unbind a component that is removed while this
        // layout is bound.
        mSubscriptions.add(
                mComponentRemovedRelay.subscribe(new rx.functions.Action1<Component>() {
                    @Override
                    public void call(Component component) {
                        component.onUnbind(vpAc);
                    }
                })
        );
    }

    @Override
    public void onUnbind(VideoPlayerActionController vpAc) {
        // Unsubscribe first, so that no relay event can create or unbind a component during
        // teardown.
        mSubscriptions.clear();
        for (Component c : mActiveComponents.values()) {
            c.onUnbind(vpAc);
        }
        mActiveComponents.clear();
        mState = null;
    }

    public void addChildComponent(String tag, View view) {
        addChildComponent(tag, view, null);
    }

    public void addChildComponent(String tag, View view, ComponentCreator creator) {
        // Reusing a tag first unbinds the old component and drops its old view.
        removeChildComponent(tag);
        // findViewWithTag uses this tag later to hand this view to the creator.
        view.setTag(tag);
        addView(view);
        // With a null creator, the view is shown but no component is created.
        addComponent(tag, creator);
    }

    /**
     * Registers a component with no view of its own. Its creator receives whatever findViewWithTag
     * returns for the tag, which is normally null.
     */
    public void addHeadlessComponent(String tag, ComponentCreator creator) {
        removeChildComponent(tag);
        addComponent(tag, creator);
    }

    public void removeChildComponent(String tag) {
        mLazyComponents.remove(tag);

        Component active = mActiveComponents.get(tag);
        if (active != null) {
            // Components are active only between onBind and onUnbind, which is exactly when the
            // relay has a subscriber to unbind them.
            mComponentRemovedRelay.call(active);
            mActiveComponents.remove(tag);
        }

        View child = getChildComponent(tag);
        if (child != null) {
            removeView(child);
        }
    }

    private void addComponent(String tag, ComponentCreator creator) {
        if (creator != null) {
            mLazyComponents.put(tag, creator);
            mComponentAddedRelay.call(Pair.with(tag, creator));
        }
    }

    private void addComponent(VideoPlayerActionController vpAc, String tag, ComponentCreator creator) {
        // Null when no descendant carries the tag, as happens for headless components.
        View view = this.findViewWithTag(tag);

        Component c = creator.create(mState, view);
        c.onBind(vpAc);
        mActiveComponents.put(tag, c);
    }

    public View getChildComponent(final String tag) {
        return this.findViewWithTag(tag);
    }
}
