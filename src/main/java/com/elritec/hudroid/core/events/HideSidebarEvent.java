/*
 * Immutable event carrying a single flag saying whether to hide the sidebar.
 */
package com.elritec.hudroid.core.events;

public class HideSidebarEvent {
    public final boolean hideSidebar;

    public HideSidebarEvent(boolean hideSidebar) {
        this.hideSidebar = hideSidebar;
    }
}
