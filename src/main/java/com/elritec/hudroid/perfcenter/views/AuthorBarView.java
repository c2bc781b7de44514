/*
 * Specializes OwnerViewBar for content authors. The primary text is the author name, and the
 * secondary text is the follower count, formatted by PageViewCountUtil and placed in the
 * num_followers string. A click posts an author-selected event with the author's id and name on
 * the default EventBus.
 */
package com.elritec.hudroid.perfcenter.views;

import android.content.Context;
import android.util.AttributeSet;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.utilities.PageViewCountUtil;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterAuthorSelectedEvent;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterContentItemOwnerDto;

import de.greenrobot.event.EventBus;

public class AuthorBarView extends OwnerViewBar {
    public AuthorBarView(Context context) {
        super(context);
    }

    public AuthorBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AuthorBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    void onClickOwner(PerformanceCenterContentItemOwnerDto author) {
        // The event goes to the default bus, so only subscribers registered there receive it.
        EventBus.getDefault().post(new PerformanceCenterAuthorSelectedEvent(author.id, author.name));
    }

    @Override
    String getPrimaryText(PerformanceCenterContentItemOwnerDto resource) {
        return resource.name;
    }

    @Override
    String getSecondaryText(PerformanceCenterContentItemOwnerDto resource) {
        // The formatted count fills the placeholder of the num_followers resource.
        return getResources().getString(R.string.num_followers, PageViewCountUtil.format(resource.followerCount));
    }
}
