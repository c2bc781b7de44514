/*
 * An OwnerViewBar for topics. The primary text is the owner's name prefixed with "#". The
 * secondary text is the owner's followerCount, formatted by PageViewCountUtil and placed into the
 * num_videos string. A click posts a PerformanceCenterTopicViewEvent with the owner's name and
 * null.
 */
package com.elritec.hudroid.perfcenter.views;

import android.content.Context;
import android.util.AttributeSet;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.utilities.PageViewCountUtil;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterTopicViewEvent;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterContentItemOwnerDto;

import de.greenrobot.event.EventBus;

public class TopicBarView extends OwnerViewBar {
    public TopicBarView(Context context) {
        super(context);
    }

    public TopicBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void onClickOwner(PerformanceCenterContentItemOwnerDto owner) {
        // Passes only the topic name; the second event argument is null.
        EventBus.getDefault().post(new PerformanceCenterTopicViewEvent(owner.name, null));
    }

    @Override
    String getPrimaryText(PerformanceCenterContentItemOwnerDto owner) {
        // A topic named "running" shows as "#running".
        return "#" + owner.name;
    }

    @Override
    String getSecondaryText(PerformanceCenterContentItemOwnerDto owner) {
        return getResources().getString(R.string.num_videos, PageViewCountUtil.format(owner.followerCount));
    }
}
