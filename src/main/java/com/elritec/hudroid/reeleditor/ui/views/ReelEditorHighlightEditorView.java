/*
 * Turns an external highlight-editing session into an Observable. On subscription it registers an
 * event receiver on the EventBus and then calls the start-editor action with the config. A
 * finished event emits the updated config and completes, and a cancelled event ends with an
 * IllegalStateException. When the subscription ends, including after completion or error, the
 * receiver is unregistered on the main thread.
 */
package com.elritec.hudroid.reeleditor.ui.views;

import com.elritec.hudroid.highlighteditor.events.CancelledEditingHighlightEvent;
import com.elritec.hudroid.highlighteditor.events.FinishedEditingHighlightEvent;
import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig;
import com.elritec.hudroid.reeleditor.Contract;

import de.greenrobot.event.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.MainThreadSubscription;
import rx.functions.Action1;

/**
 * Delegates the editing responsibility to the start-editor action,
 * then responds to the events sent back over the {@link EventBus}.
 */
public class ReelEditorHighlightEditorView implements Contract.HighlightEditorView {

    private final EventBus mEventBus;
    private final Action1<HighlightEditorConfig> mStartEditorAction;

    public ReelEditorHighlightEditorView(EventBus eventBus,
                                         Action1<HighlightEditorConfig> startEditorAction) {
        mEventBus = eventBus;
        mStartEditorAction = startEditorAction;
    }

    @Override
    public Observable requestEdit(final HighlightEditorConfig model) {
        // share() lets simultaneous subscribers reuse one editing session. A subscription made
        // after the session has ended starts a new one, which registers again and calls the start
        // action again.
        return Observable.<HighlightEditorConfig>create(new Observable.OnSubscribe<HighlightEditorConfig>() {
            @Override
            public void call(final Subscriber<? super HighlightEditorConfig> subscriber) {
                final RequestEdit eventReceiver = new RequestEdit() {
                    @Override
                    public void onEventMainThread(FinishedEditingHighlightEvent event) {
                        // Events that arrive after the caller has unsubscribed are dropped.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(event.updatedConfig);
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onEventMainThread(CancelledEditingHighlightEvent event) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onError(new IllegalStateException("User cancelled"));
                        }
                    }
                };

                // The receiver is registered before the editor is started, so a result posted
                // right away is not missed.
                mEventBus.register(eventReceiver);

                // MainThreadSubscription runs onUnsubscribe on the main thread, posting it there
                // if the unsubscribe happens on another thread.
                subscriber.add(new MainThreadSubscription() {
                    @Override
                    protected void onUnsubscribe() {
                        mEventBus.unregister(eventReceiver);
                    }
                });

                mStartEditorAction.call(model);
            }
        }).share();
    }

    /**
     * Defines a contract for both types of events that can be sent back once the highlight editing
     * experience has received and finished interacting with the user.
     */
    public interface RequestEdit {
        /**
         * EventBus finds these handlers by the onEventMainThread name and by the event type of
         * each overload, and calls them on the main thread.
         */
        void onEventMainThread(FinishedEditingHighlightEvent event);
        void onEventMainThread(CancelledEditingHighlightEvent event);
    }
}
