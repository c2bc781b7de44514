/*
 * Hands out the app's EventBus: a bus set through setDefaultBus takes precedence, and otherwise
 * the injected default bus is used, resolved only when first needed.
 */
package com.elritec.hudroid.feed.controllers;

import com.elritec.base.di.Injections;
import com.elritec.hudroid.feed.interfaces.EventBusServiceApi;

import kotlin.Lazy;

import de.greenrobot.event.EventBus;

public class EventBusController implements EventBusServiceApi {

    public static EventBusController getInstance() {
        return LazySingletonHolder.getInstance();
    }

    private EventBus mEventBus;
    /**
     * The injected bus is fetched lazily, on the first getDefaultBus call made while no override
     * is set.
     */
    private final Lazy mDefaultEventBus = Injections.inject(EventBus.class);

    public static class LazySingletonHolder {
        private static final EventBusController INSTANCE = new EventBusController();

        private LazySingletonHolder() {}

        public static EventBusController getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public EventBus getDefaultBus() {
        // Calling setDefaultBus(null) switches back to the injected default bus.
        return mEventBus == null
                ? (EventBus) mDefaultEventBus.getValue()
                : mEventBus;
    }

    @Override
    public void setDefaultBus(EventBus bus) {
        this.mEventBus = bus;
    }
}
