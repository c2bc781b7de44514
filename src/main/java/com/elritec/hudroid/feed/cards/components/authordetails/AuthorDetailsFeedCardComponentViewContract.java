package com.elritec.hudroid.feed.cards.components.authordetails;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;

import dw.d_2;

import java.util.Date;

import uq.v_2;

import uw.f_2;

import zw.b_2;

/**
 * The presenter calls the setter actions with model values. getFollowClickUpdates emits the
 * requested following state, not the current one.
 */
public interface AuthorDetailsFeedCardComponentViewContract {
	f_2<v_2>                                                                getAuthorClickUpdates();
	f_2<Boolean>	getFollowClickUpdates();
	b_2<String>                                                             setAuthorName();
	b_2<Date>                                                               setCreationDate();
	b_2<Boolean>                                                            setFollowing();
	b_2<d_2<FeedUserIdDto, String,String>>    setProfilePicture();

	b_2<v_2>                                                                showNoNetworkToast();
}
