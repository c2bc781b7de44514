/*
 * Subscribes to the event bus so that a LoggedOutEvent runs LogoutService.logout on the main
 * thread; register stores a fallback context and then subscribes.
 */
package com.elritec.hudroid.core.utilities;

import android.content.Context;

import com.elritec.base.di.Injections;
import com.elritec.hudroid.core.events.LoggedOutEvent;

import kotlin.Lazy;

import de.greenrobot.event.EventBus;

public class LogoutReceiver {

    private Context mContext;
    private final Lazy mEventBus = Injections.inject(EventBus.class);

    public void onEventMainThread(LoggedOutEvent event) {
        LoggedOutEvent.LogOutType logOutType = event.logOutType;
        Context context = event.activity;
        // The activity carried by the event is used first; the context saved by register is used
        // only when the event has none.
        if (context == null) {
            context = mContext;
        }

        LogoutService.logout(logOutType, context);
    }

    public void register(Context context) {
        mContext = context;
        ((EventBus) mEventBus.getValue()).register(this);
    }
}
