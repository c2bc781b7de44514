package com.elritec.hudroid.core.interfaces;

/**
 * Interface to use to pass back information to parent views about the status of refreshing child views.
 */
public interface RefreshableHost {
    /**
     * A child calls this when its refresh begins, and refreshEnded when it finishes.
     */
    public void refreshStart();

    public void refreshEnded();
}
