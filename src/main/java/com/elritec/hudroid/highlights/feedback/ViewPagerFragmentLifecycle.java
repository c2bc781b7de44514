/*
 * Lets pager pages be resumed and paused as the visible position changes.
 */
package com.elritec.hudroid.highlights.feedback;

public interface ViewPagerFragmentLifecycle {
    public void resumeFragment();
    public void pauseFragment();
}
