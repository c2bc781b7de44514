package com.elritec.hudroid.highlighteditor.components;

import com.elritec.hudroid.highlighteditor.controllers.HighlightEditorState;
import com.elritec.legacy_playback.ui.deprecated.external.Component;
import com.elritec.legacy_playback.ui.deprecated.internal.interfaces.VideoPlayerActionController;

import rx.subscriptions.CompositeSubscription;

/**
 * Base implementation for presenters that deal with {@link Component}s.
 * Holds the composite subscriptions, the view reference and the editor state,
 * and releases them in {@link #onUnbind}.
 */
public abstract class ComponentViewPresenter<V> implements Component {

    // Subscriptions that have a lifetime associated with the lifetime of the component.
    protected final CompositeSubscription mSubscriptions = new CompositeSubscription();

    // The view being managed by the presenter.
    protected V mView;

    // The state object that keeps references to shared resources such as repositories.
    protected HighlightEditorState mState;

    /**
     * View and state stay set until onUnbind clears them, so subclasses must not touch mView or
     * mState after unbinding.
     */
    public ComponentViewPresenter(V view, HighlightEditorState state) {
        mView = view;
        mState = state;
    }

    /**
     * Subclasses that override this must call super, or their subscriptions stay alive and keep
     * the view referenced.
     */
    @Override
    public void onUnbind(VideoPlayerActionController controller) {
        // Unsubscribe from all subscriptions.
        mSubscriptions.clear();

        // Clear references.
        mView = null;
        mState = null;
    }

}
