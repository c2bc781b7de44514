/*
 * An abstract FrameLayout that shows an owner's picture, a main line of text and a secondary line,
 * and passes clicks on itself to subclasses. Each constructor injects the wrapper field and
 * inflates either the default layout or the one named by the authorBarLayout XML attribute.
 * setOwner then fills the inflated views, so it must run after construction. Subclasses choose
 * both texts and the click behaviour through three abstract methods, and the owner travels from
 * setOwner to the click handler as the view's tag.
 */
package com.elritec.hudroid.perfcenter.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.HudlApplication;
import com.elritec.hudroid.core.thirdparty.AppseeWrapper;
import com.elritec.base.models.feed.internal.FeedUserDisplay;
import com.elritec.hudroid.feed.views.ProfileImageView;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterContentItemOwnerDto;

import javax.inject.Inject;

public abstract class OwnerViewBar extends FrameLayout {
    private static final int DEFAULT_LAYOUT = R.layout.view_author_bar;

    @Inject
    protected AppseeWrapper mAppseeWrapper;

    public OwnerViewBar(Context context) {
        super(context);
        // There is no attribute set here, so init falls back to DEFAULT_LAYOUT.
        init(null);
    }

    public OwnerViewBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(getStyledAttrs(context, attrs));
    }

    public OwnerViewBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(getStyledAttrs(context, attrs));
    }

    private TypedArray getStyledAttrs(Context context, AttributeSet attrs) {
        return context.obtainStyledAttributes(attrs, R.styleable.AuthorBarView);
    }

    /**
     * Injection comes first so the wrapper is set before setOwner uses it. The styled attributes
     * are recycled once the layout id is read, and the chosen layout is attached as this view's
     * child.
     */
    private void init(TypedArray attrs) {
        HudlApplication.getApplication().inject(this);

        int layout = DEFAULT_LAYOUT;
        if (attrs != null) {
            layout = attrs.getResourceId(R.styleable.AuthorBarView_authorBarLayout, DEFAULT_LAYOUT);
            attrs.recycle();
        }

        LayoutInflater.from(getContext()).inflate(layout, this, true);
    }

    public void setOwner(final PerformanceCenterContentItemOwnerDto owner) {
        FeedUserDisplay displayData = owner.getFeedUserDisplay();

        // Author Image
        ProfileImageView authorImage = findViewById(R.id.perf_center_author_image);
        authorImage.setFeedUser(displayData.getId(), displayData);
        // The picture and the name are flagged through the injected wrapper's markViewAsSensitive,
        // while the follower count is not.
        mAppseeWrapper.markViewAsSensitive(authorImage);

        // Author Name
        TextView authorText = findViewById(R.id.text_author);
        authorText.setText(getPrimaryText(owner));
        mAppseeWrapper.markViewAsSensitive(authorText);

        // Num of Followers
        TextView numFollowersText = findViewById(R.id.text_num_followers);
        numFollowersText.setText(getSecondaryText(owner));

        // The listener reads the owner from the tag at click time, so it reports whichever owner
        // was set most recently.
        setTag(owner);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PerformanceCenterContentItemOwnerDto owner = (PerformanceCenterContentItemOwnerDto) v.getTag();
                OwnerViewBar.this.onClickOwner(owner);
            }
        });
    }

    abstract String getPrimaryText(PerformanceCenterContentItemOwnerDto owner);
    abstract String getSecondaryText(PerformanceCenterContentItemOwnerDto owner);
    abstract void onClickOwner(PerformanceCenterContentItemOwnerDto owner);

    /**
     * Replaces the details container's params with match-parent ones carrying these margins in
     * pixels, so any other params the layout gave that container are dropped.
     */
    public void setMargin(int left, int top, int right, int bottom) {
        View container = findViewById(R.id.layout_author_details_container);
        FrameLayout.LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.setMargins(left, top, right, bottom);
        container.setLayoutParams(params);
    }
}
