package com.elritec.hudroid.feed.controllers;

import com.elritec.base.di.Injections;
import com.elritec.hudroid.feed.interfaces.EventBusServiceApi;

import uq.f_2;

import zm.c_2;

/**
 * getDefaultBus returns the bus passed to setDefaultBus, or the lazily injected default while none
 * is set. Passing null reverts to the default.
 */
public class EventBusController implements EventBusServiceApi {

    public static EventBusController getInstance() {
        return LazySingletonHolder.getInstance();
    }

    private c_2 mEventBus;
    private final f_2 mDefaultEventBus = Injections.inject(c_2.class);

    public static class LazySingletonHolder {
        private static final EventBusController INSTANCE = new EventBusController();

        private LazySingletonHolder() {}

        public static EventBusController getInstance() {
            return INSTANCE;
        }
    }

    @Override
    public c_2 getDefaultBus() {
        return mEventBus == null
                ? (c_2) mDefaultEventBus.getValue()
                : mEventBus;
    }

    @Override
    public void setDefaultBus(c_2 bus) {
        this.mEventBus = bus;
    }
}
