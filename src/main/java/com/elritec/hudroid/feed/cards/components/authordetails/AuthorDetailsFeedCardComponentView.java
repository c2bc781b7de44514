/*
 * A FrameLayout that inflates the author-details layout into itself and renders what the presenter
 * pushes through the Action1 setters. A tap on the card itself becomes a Unit event. A tap on the
 * follow button becomes the inverse of the last follow state set. Both kinds of event go through
 * PublishRelays that the presenter subscribes to. Only setFollowing changes the follow flag, so
 * each button tap toggles against the state the presenter last applied.
 */
package com.elritec.hudroid.feed.cards.components.authordetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;
import com.elritec.base.utilities.Util;
import com.elritec.hudroid.R;
import com.elritec.hudroid.feed.util.FeedStringFormatter;
import com.elritec.hudroid.feed.views.ProfileImageView;

import org.javatuples.Triplet;

import com.jakewharton.rxrelay.PublishRelay;

import java.util.Date;

import kotlin.Unit;

import rx.Observable;

import rx.functions.Action1;

public class AuthorDetailsFeedCardComponentView extends FrameLayout implements AuthorDetailsFeedCardComponentViewContract, View.OnClickListener {
	//region ViewsAndFields

    private ProfileImageView mProfileImage;

    private TextView mAuthorName;
    private TextView mCreationDate;
    private TextView mFollowText;

	/**
	 * Last state applied by setFollowing; onClick sends its inverse.
	 */
	private boolean mIsFollowing;

	/**
	 * PublishRelays pass events only to current subscribers and never terminate, so taps made
	 * while nothing is subscribed are lost.
	 */
	private PublishRelay<Unit>     mAuthorClickUpdates	= PublishRelay.create();
	private PublishRelay<Boolean> mFollowClickUpdates	= PublishRelay.create();

	//endregion

	//region constructors

	public AuthorDetailsFeedCardComponentView(Context context) {
		this(context, null);
	}

	public AuthorDetailsFeedCardComponentView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AuthorDetailsFeedCardComponentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext())
				.inflate(R.layout.feed_component_author_details, this, true);

		mProfileImage = (ProfileImageView) findViewById(R.id.image_fc_author_details_profile_pic);

        mAuthorName = (TextView) findViewById(R.id.text_fc_author_details_name);
		mCreationDate = (TextView) findViewById(R.id.text_fc_author_details_creation_date);
		mFollowText = (TextView) findViewById(R.id.text_fc_author_details_follow);
		findViewById(R.id.btn_fc_author_details_follow).setOnClickListener(this);

		// The card itself is the author click target. The follow button shares this listener, and
		// onClick tells the two apart.
		setOnClickListener(this);
	}

	//endregion


    //region ViewContract

    @Override
    public Observable<Unit> getAuthorClickUpdates() {
        return mAuthorClickUpdates.asObservable();
    }

    @Override
    public Observable<Boolean> getFollowClickUpdates() {
        return mFollowClickUpdates.asObservable();
    }

    @Override
    public Action1<String> setAuthorName() {
		return new Action1<String>() {
			@Override
			public void call(String authorName) {
				getAuthorNameView(AuthorDetailsFeedCardComponentView.this)
						.setText(authorName);
			}
		};
    }

    @Override
    public Action1<Date> setCreationDate() {
		return new Action1<Date>() {
			@Override
			public void call(Date date) {
				getCreationDateView(AuthorDetailsFeedCardComponentView.this)
						.setText(FeedStringFormatter.formatTimeAgo(date));
			}
		};
    }

    @Override
    public Action1<Boolean> setFollowing() {
        return new Action1<Boolean>() {
            @Override
            public void call(Boolean isFollowing) {
				setIsFollowing(AuthorDetailsFeedCardComponentView.this, isFollowing);
				// Shows the unfollow label while following and the follow label otherwise, so the
				// button names the action a tap would take.
				getFollowText(AuthorDetailsFeedCardComponentView.this)
						.setText(isFollowing ? R.string.unfollow : R.string.follow);
            }
        };
    }

    @Override
    public Action1<Triplet<FeedUserIdDto, String,String>> setProfilePicture() {
        return new Action1<Triplet<FeedUserIdDto, String,String>>() {
            @Override
            public void call(Triplet<FeedUserIdDto, String,String> userId_url_initials) {

                FeedUserIdDto userId = userId_url_initials.getValue0();
                String url = userId_url_initials.getValue1();
                String initials = userId_url_initials.getValue2();

				// ProfileImageView takes the initials before the URL, unlike the triplet's order.
				getProfileImageView(AuthorDetailsFeedCardComponentView.this).setFeedUser(userId, initials, url);
            }
        };
    }

	@Override
	public Action1<Unit> showNoNetworkToast() {
		return new Action1<Unit>() {
			@Override
			public void call(Unit unit) {
				Util.toast(com.elritec.base.R.string.alert_network_error);
			}
		};
	}

	//endregion

    //region onClick

	@Override
	public void onClick(View view) {
		// Only the card and the follow button have this listener, so any other view reaching here
		// is the follow button. Example: after setFollowing(false), a tap emits true, asking to
		// follow.
		if (view == this) {
			mAuthorClickUpdates.call(Unit.INSTANCE);
		}
		else {
            boolean shouldFollow = !mIsFollowing;
			mFollowClickUpdates.call(shouldFollow);
		}
	}

    //endregion

	public static TextView getAuthorNameView(AuthorDetailsFeedCardComponentView container) {
		return container.mAuthorName;
	}

	public static TextView getCreationDateView(AuthorDetailsFeedCardComponentView container) {
		return container.mCreationDate;
	}

	public static TextView getFollowText(AuthorDetailsFeedCardComponentView container) {
		return container.mFollowText;
	}

	public static ProfileImageView getProfileImageView(AuthorDetailsFeedCardComponentView container) {
		return container.mProfileImage;
	}

	public static void setIsFollowing(AuthorDetailsFeedCardComponentView container, boolean isFollowing) {
		container.mIsFollowing = isFollowing;
	}
}
