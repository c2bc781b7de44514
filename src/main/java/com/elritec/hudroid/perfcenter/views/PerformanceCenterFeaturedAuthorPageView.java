/*
 * A page showing one featured author: background picture, profile image, name, follower count and
 * a follow toggle. setAuthor fills the views and stores the (position, owner) pair as the view
 * tag, and both click handlers read that pair back through getOwner, so setAuthor must run before
 * either is tapped. Tapping the page posts an author-selected event with the owner's id, name and
 * position on the default EventBus. Toggling follow updates the owner object and sends a follow or
 * unfollow request.
 */
package com.elritec.hudroid.perfcenter.views;

import android.content.Context;
import androidx.core.util.Pair;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.utilities.PageViewCountUtil;
import com.elritec.hudroid.core.web.HudlHttpClient;
import com.elritec.base.models.feed.internal.FeedUserDisplay;
import com.elritec.hudroid.feed.views.ProfileImageView;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterAuthorSelectedEvent;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterContentItemOwnerDto;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

public class PerformanceCenterFeaturedAuthorPageView extends FrameLayout {

    /**
     * Shared by every page: images are cached in memory and on disk, and white shows while
     * loading, on failure or for an empty URL.
     */
    private static final DisplayImageOptions DISPLAY_IMAGE_OPTIONS = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .showImageForEmptyUri(R.color.white)
        .showImageOnFail(R.color.white)
        .showImageOnLoading(R.color.white)
        .imageScaleType(ImageScaleType.EXACTLY)
        .build();

    @BindView(R.id.perf_center_featured_author_background) protected ImageView mBackgroundImage;
    @BindView(R.id.author_image) protected ProfileImageView mAuthorImage;
    @BindView(R.id.text_author) protected TextView mAuthorText;
    @BindView(R.id.text_num_followers) protected TextView mNumFollowersText;
    @BindView(R.id.btn_author_follow) protected ToggleButton mAuthorFollowBtn;

    @OnClick(R.id.btn_author_follow) protected void onAuthorFollowButtonClicked() {
        Pair<Integer, PerformanceCenterContentItemOwnerDto> ownerPair = getOwner();
        int position = ownerPair.first;
        PerformanceCenterContentItemOwnerDto author = ownerPair.second;

        // A ToggleButton flips its state before the click handler runs, so isChecked is the new
        // state. Writing it to the owner keeps it correct when setAuthor later rebinds that same
        // object.
        author.isCurrentUserFollowing = mAuthorFollowBtn.isChecked();

        if (mAuthorFollowBtn.isChecked()) {
            // Checked sends a follow request and unchecked sends a delete; both pass null to
            // enqueue, and nothing here reads the result.
            HudlHttpClient.postFollowAuthor(author.id).enqueue(null, null);
        } else {
            HudlHttpClient.deleteFollowAuthor(author.id).enqueue(null, null);
        }
    }

    public PerformanceCenterFeaturedAuthorPageView(Context context) {
        super(context);
        init();
    }

    public PerformanceCenterFeaturedAuthorPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PerformanceCenterFeaturedAuthorPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.page_perf_center_featured_author, this, true);
        // Binding must follow inflation, because the annotated fields and the follow click are
        // looked up among the inflated children.
        ButterKnife.bind(this);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Pair<Integer, PerformanceCenterContentItemOwnerDto> owner = getOwner();
                PerformanceCenterContentItemOwnerDto contentItemOwner = owner.second;
                int position = owner.first;
                EventBus.getDefault().post(new PerformanceCenterAuthorSelectedEvent(contentItemOwner.id, contentItemOwner.name, position));
            }
        });

    }

    /**
     * Unchecked cast of the tag that setAuthor stored; it is null until setAuthor has run.
     */
    private Pair<Integer, PerformanceCenterContentItemOwnerDto> getOwner() {
        return (Pair<Integer, PerformanceCenterContentItemOwnerDto>) getTag();
    }

    public void setAuthor(Pair<Integer, PerformanceCenterContentItemOwnerDto> contentPair) {
        PerformanceCenterContentItemOwnerDto author = contentPair.second;

        String authorBackground = author.getBackgroundImageUrl();
        ImageLoader.getInstance().displayImage(authorBackground, mBackgroundImage, DISPLAY_IMAGE_OPTIONS);

        FeedUserDisplay displayData = author.getFeedUserDisplay();
        mAuthorImage.setFeedUser(displayData.getId(), displayData);
        mAuthorText.setText(author.name);
        // The follower count is formatted by PageViewCountUtil and placed into the num_followers
        // string resource.
        mNumFollowersText.setText(getResources().getString(R.string.num_followers, PageViewCountUtil.format(author.followerCount)));
        mAuthorFollowBtn.setChecked(author.isCurrentUserFollowing);

        setTag(contentPair);
    }
}
