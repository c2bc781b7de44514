/*
 * A page showing one featured content item's thumbnail, title and owner name. setContentItem looks
 * up the child views, fills them and stores the (position, content) pair as the view tag. Tapping
 * the page reads that tag back and posts a video-list-item-selected event of type FEATURED with
 * the item's id, title and position on the default EventBus.
 */
package com.elritec.hudroid.perfcenter.views;

import android.content.Context;
import androidx.core.util.Pair;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.views.AutoAspectImageView;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterVideoListItemSelectedEvent;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterContentDto;

import de.greenrobot.event.EventBus;

public class PerformanceCenterFeaturedContentPageView extends FrameLayout {

    public PerformanceCenterFeaturedContentPageView(Context context) {
        super(context);
        init();
    }

    public PerformanceCenterFeaturedContentPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PerformanceCenterFeaturedContentPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // No view binding is done; children are looked up by id on each setContentItem call.
        LayoutInflater.from(getContext()).inflate(R.layout.page_perf_cent_featured_content, this, true);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before setContentItem finds no tag and posts nothing.
                if (v.getTag() != null) {
                    Pair<Integer, PerformanceCenterContentDto> content = (Pair<Integer, PerformanceCenterContentDto>)  v.getTag();
                    PerformanceCenterContentDto contentItem = content.second;
                    int position = content.first;
                    EventBus.getDefault().post(new PerformanceCenterVideoListItemSelectedEvent(
                        contentItem.id,
                        contentItem.title,
                        PerformanceCenterContentDto.PerformanceCenterContentDtoType.FEATURED,
                        position));
                }
            }
        });
    }

    public void setContentItem(Pair<Integer, PerformanceCenterContentDto> contentPair) {
        PerformanceCenterContentDto content = contentPair.second;

        AutoAspectImageView image = findViewById(R.id.image);
        // The thumbnail URL is obtained from the item using this view's context before it is
        // handed to the image view.
        image.setImageUrl(content.getThumbnailUrl(getContext()));

        TextView header = findViewById(R.id.text_content_title);
        header.setText(content.title);

        TextView author = findViewById(R.id.text_author);
        // The owner name is read through content.user, so the item must carry a user.
        author.setText(content.user.name);

        setTag(contentPair);
    }
}
