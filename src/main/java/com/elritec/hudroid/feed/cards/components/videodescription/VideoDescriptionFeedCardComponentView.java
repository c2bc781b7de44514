/*
 * Inflates the video description layout into this frame and looks up three text views once. It
 * exposes three Action1 setters, each writing formatted text into one of those views. Counts go
 * through PageViewCountUtil and into plural strings. The plural form follows the raw count, while
 * the number shown is the formatted one.
 */
package com.elritec.hudroid.feed.cards.components.videodescription;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.utilities.PageViewCountUtil;

import rx.functions.Action1;

public class VideoDescriptionFeedCardComponentView extends FrameLayout implements
        VideoDescriptionFeedCardComponentViewContract {
    private TextView mTitle;
    private TextView mViews;
    private TextView mNumReactions;

    public VideoDescriptionFeedCardComponentView(Context context) {
        this(context, null);
    }

    public VideoDescriptionFeedCardComponentView(Context context,
            AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoDescriptionFeedCardComponentView(Context context,
            AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * attachToRoot is true, so the inflated views become children of this frame and findViewById
     * on it finds them. Every constructor chains here, so the fields are set before any setter
     * runs.
     */
    private void init() {
        LayoutInflater
                .from(getContext())
                .inflate(R.layout.feed_component_video_description, this, true);
        mTitle = (TextView) findViewById(R.id.text_fc_video_desc_title);
        mViews = (TextView) findViewById(R.id.text_fc_video_desc_views);
        mNumReactions = (TextView) findViewById(R.id.text_fc_video_desc_reactions);
    }

    /**
     * These static accessors read the fields of the view passed in; the setters pass the outer
     * instance.
     */
    public static TextView getTitleView(VideoDescriptionFeedCardComponentView view) {return view.mTitle;}

    public static TextView getViewsView(VideoDescriptionFeedCardComponentView view) {return view.mViews;}

    public static TextView getNumReactionsView(VideoDescriptionFeedCardComponentView view) {return view.mNumReactions;}

    @Override
    public Action1 setTitle() {
        return new Action1<String>() {
            @Override
            public void call(String title) {
                getTitleView(VideoDescriptionFeedCardComponentView.this).setText(title);
            }
        };
    }

    @Override
    public Action1 setViews() {
        return new Action1<Long>() {
            @Override
            public void call(Long views) {
                String strViews = PageViewCountUtil.format(views);
                // intValue chooses the plural form. A count above Integer.MAX_VALUE is truncated,
                // so the quantity used for the plural can differ from the count, while the
                // formatted string still shows the full value.
                getViewsView(VideoDescriptionFeedCardComponentView.this).setText(getResources().
                        getQuantityString(R.plurals.num_of_views, views.intValue(), strViews));
            }
        };
    }

    @Override
    public Action1 setNumReactions() {
        return new Action1<Long>() {
            @Override
            public void call(Long numReactions) {
                // Uses the same scheme as the views setter, with the reactions plural resource.
                String strReactions = PageViewCountUtil.format(numReactions);
                getNumReactionsView(VideoDescriptionFeedCardComponentView.this).setText(getResources().
                        getQuantityString(R.plurals.reactions_num_reactions, numReactions.intValue(), strReactions));
            }
        };
    }
}
