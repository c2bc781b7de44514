/*
 * Defines what the presenter needs from the author-details view: two click streams it subscribes
 * to, and Action1 setters that return actions it invokes with call to render state.
 */
package com.elritec.hudroid.feed.cards.components.authordetails;

import com.elritec.base.models.feed.api.response.FeedUserIdDto;

import org.javatuples.Triplet;

import java.util.Date;

import kotlin.Unit;

import rx.Observable;

import rx.functions.Action1;

public interface AuthorDetailsFeedCardComponentViewContract {
	Observable<Unit>                                                                getAuthorClickUpdates();
	/**
	 * Emits the follow state a tap asks for, not the current one.
	 */
	Observable<Boolean>	getFollowClickUpdates();
	Action1<String>                                                             setAuthorName();
	Action1<Date>                                                               setCreationDate();
	Action1<Boolean>                                                            setFollowing();
	Action1<Triplet<FeedUserIdDto, String,String>>    setProfilePicture();

	Action1<Unit>                                                                showNoNetworkToast();
}
