/*
 * Lets callers read or replace the shared default greenrobot EventBus.
 */
package com.elritec.hudroid.feed.interfaces;

import de.greenrobot.event.EventBus;

public interface EventBusServiceApi {
    EventBus getDefaultBus();
    void setDefaultBus(EventBus bus);
}
