/*
 * When the network layer decides a session must end, logs the status code and posts an accidental
 * LoggedOutEvent on the EventBus. The bus is resolved lazily from the injection container when the
 * first logout occurs.
 */
package com.elritec.hudroid.core.network;

import com.elritec.base.di.Injections;
import com.elritec.hudroid.core.events.LoggedOutEvent;
import com.elritec.logging.Hudlog;
import com.elritec.network.interfaces.LogoutResponder;
import com.elritec.network.interfaces.NetworkError;

import kotlin.Lazy;

import de.greenrobot.event.EventBus;

public class HudlLogoutResponder implements LogoutResponder {

    private final Lazy<EventBus> mEventBus = Injections.inject(EventBus.class);

    @Override
    public void onShouldLogout(NetworkError networkError) {
        Hudlog.i("Logging user out due to status code " + networkError.getNetworkStatusCode());
        mEventBus.getValue().post(new LoggedOutEvent(LoggedOutEvent.LogOutType.ACCIDENTAL));
    }
}
