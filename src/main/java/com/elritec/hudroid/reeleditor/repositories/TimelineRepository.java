/*
 * Single-value store for the timeline navigation state, starting at TimelineNavigation.REEL unless
 * another initial value is given.
 */
package com.elritec.hudroid.reeleditor.repositories;

import com.elritec.hudroid.reeleditor.model.view.TimelineNavigation;

public class TimelineRepository extends BaseValueRepository<TimelineNavigation> {

    public TimelineRepository(){
        super(TimelineNavigation.REEL);
    }

    public TimelineRepository(TimelineNavigation initialValue){
        super(initialValue);
    }
}
