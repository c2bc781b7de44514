/*
 * Drives the author row of a feed card: bind copies the author name, creation date, follow state
 * and profile picture from the view model into the view, then subscribes to the view's author and
 * follow click streams. A follow click carries the state the tap asks for and is paired with the
 * network status read at that moment. When offline, the click only shows a toast. When online, it
 * updates the follow label and then calls the feed service to follow or unfollow. bind adds new
 * subscriptions each time it runs, so it is paired with unbind, which clears them.
 */
package com.elritec.hudroid.feed.cards.components.authordetails;

import com.elritec.base.models.community.logging.LogBaseCommContentProperties;
import com.elritec.base.utilities.StringUtils;
import com.elritec.base.utilities.feed.FeedUserStringFormatter;
import com.elritec.hudroid.core.mvp.BindableViewPresenter;
import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.feed.interfaces.FeedServiceApi;
import com.elritec.hudroid.feed.models.db.FeedUser;
import com.elritec.hudroid.feed.models.enums.FollowOrigin;
import com.elritec.hudroid.util.NetworkInfoProvider;

import org.javatuples.Pair;
import org.javatuples.Triplet;

import rx.subscriptions.CompositeSubscription;

import kotlin.Unit;

import rx.Subscription;

import rx.functions.Func1;

/**
 * Deals with the author name, date created, profile picture and following state.
 * </p>
 * It interfaces directly with the view interface of {@link AuthorDetailsFeedCardComponentViewContract}
 * and calls the feed service to follow or unfollow the author.
 */
public class AuthorDetailsFeedCardComponentPresenter extends BindableViewPresenter<AuthorDetailsFeedCardComponentViewContract> {

    /**
     * Holds both click subscriptions made in bind; clear in unbind unsubscribes them and leaves
     * the container usable for the next bind.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    private final AuthorDetailsFeedCardComponentViewModel mModel;
    /**
     * Not final because clearView nulls it; only bind reads it, when it builds the author-click
     * subscription.
     */
    private AuthorDetailsFeedCardComponentCallbacks mCallbacks;

    private final FeedServiceApi mFeedService;
    private final NetworkInfoProvider mNetworkInfoProvider;
    /**
     * Passed unchanged to the feed service with each follow or unfollow call.
     */
    private final int mAdapterPosition;

    public AuthorDetailsFeedCardComponentPresenter(AuthorDetailsFeedCardComponentViewContract view, AuthorDetailsFeedCardComponentViewModel model, AuthorDetailsFeedCardComponentCallbacks callbacks, FeedServiceApi feedService, NetworkInfoProvider networkInfoProvider, int adapterPosition) {
        super(view);

        mModel = model;
        mCallbacks = callbacks;
        mFeedService = feedService;
        mAdapterPosition = adapterPosition;
        mNetworkInfoProvider = networkInfoProvider;
    }

    @Override
    public void bind() {
        // The follow state shown at bind comes from the stored FeedUser, not from the view.
        // setFollowing also seeds the view's own flag, which later button taps invert.
        FeedUser feedUser = mModel.getFeedUser();
        view.setAuthorName()
                .call(mModel.getAuthorName());
        view.setCreationDate()
                .call(mModel.getDateCreated());
        view.setFollowing()
                .call(feedUser.isFollowed());
        // The triplet order is user id, picture URL, initials; the view unpacks it in that order.
        view.setProfilePicture()
                .call(Triplet.with(mModel.getFeedUserId(), mModel.getProfilePictureUrl(), getInitials(mModel.getAuthorName())));

        mSubscriptions.add(onAuthorClickedSubscription(view, mModel, mCallbacks));
        mSubscriptions.add(onFollowClickedSubscription(view, mAdapterPosition, mModel.getFollowOrigin(), mModel.getFollowLoggingProps(), feedUser, mFeedService, mNetworkInfoProvider));
    }

    /**
     * Returns an empty string for a name that StringUtils.isNotEmpty rejects, instead of passing
     * it to the formatter.
     */
    private String getInitials(String authorName) {
        return StringUtils.isNotEmpty(authorName) ? FeedUserStringFormatter.getInitials(authorName) : "";
    }

    @Override
    public void clearView() {
        super.clearView();
        // The author-click subscription already holds the action taken from these callbacks, so
        // dropping the reference here does not stop it; unbind does.
        mCallbacks = null;
    }

    @Override
    public void unbind() {
        mSubscriptions.clear();
    }

    //region subscriptions

    private static Subscription onAuthorClickedSubscription(AuthorDetailsFeedCardComponentViewContract view, final AuthorDetailsFeedCardComponentViewModel model, final AuthorDetailsFeedCardComponentCallbacks callbacks) {
        // Each author click is replaced by the view model itself, so the callback receives this
        // card's model rather than the Unit the view emits.
        return view.getAuthorClickUpdates()
                .map(new Func1<Unit, AuthorDetailsFeedCardComponentViewModel>() {
                    @Override
                    public AuthorDetailsFeedCardComponentViewModel call(Unit unit) {
                        return model;
                    }
                })
                .subscribe(callbacks.authorClickedAct());
    }

    private static Subscription onFollowClickedSubscription(AuthorDetailsFeedCardComponentViewContract view, final int adapterPosition, final FollowOrigin origin, final LogBaseCommContentProperties properties, final FeedUser user, final FeedServiceApi feedService, final NetworkInfoProvider networkInfoProvider) {
        // Trace for a tap asking to follow: the view emits true. Offline, the mapping gives (true,
        // false); the toast shows and filter drops the event, so the label and the service stay
        // untouched. Online, (true, true) first sets the view to following, and then shouldFollow
        // picks followUser. The toast step sits before filter because filter would otherwise
        // remove the very events it reacts to.
        return view.getFollowClickUpdates()
                .map(mapInNetworkStatus(networkInfoProvider))
                .doOnNext(RxActions.conditionalAction(
                        noInternetConnection(),
                        showNoNetworkToast(view)
                ))
                .filter(hasInternetConnection())
                .doOnNext(setFollowing(view))
                .subscribe(RxActions.conditionalAction(
                        shouldFollow(),
                        followUser(feedService, user, origin, properties, adapterPosition),
                        unfollowUser(feedService, user, origin, properties, adapterPosition)
                ));
    }

    /**
     * Reads the second pair element, the network status, so that only online clicks go on.
     */
    private static Func1<Pair<Boolean, Boolean>, Boolean> hasInternetConnection() {
        return new Func1<Pair<Boolean, Boolean>, Boolean>() {
            @Override
            public Boolean call(Pair<Boolean, Boolean> isFollowing_InNetworkStatus) {
                return isFollowing_InNetworkStatus.getValue1();
            }
        };
    }

    /**
     * Queries connectivity on every click, not once at bind, giving (wantFollow, online); for
     * example, (true, false) is a follow tap made offline.
     */
    private static Func1<Boolean, Pair<Boolean, Boolean>> mapInNetworkStatus(final NetworkInfoProvider networkInfoProvider) {
        return new Func1<Boolean, Pair<Boolean, Boolean>>() {
            @Override
            public Pair<Boolean, Boolean> call(Boolean isFollowing) {
                return Pair.with(isFollowing, networkInfoProvider.hasInternetConnection());
            }
        };
    }

    private static Func1<Pair<Boolean, Boolean>, Boolean> noInternetConnection() {
        return new Func1<Pair<Boolean, Boolean>, Boolean>() {
            @Override
            public Boolean call(Pair<Boolean, Boolean> isFollowing_InNetworkStatus) {
                return !isFollowing_InNetworkStatus.getValue1();
            }
        };
    }

    /**
     * The first pair element is true when the tap asked to follow. The same function drives both
     * the label update and the choice of service call.
     */
    private static Func1<Pair<Boolean, Boolean>, Boolean> shouldFollow() {
        return new Func1<Pair<Boolean, Boolean>, Boolean>() {
            @Override
            public Boolean call(Pair<Boolean, Boolean> isFollowing_InNetworkStatus) {
                return isFollowing_InNetworkStatus.getValue0();
            }
        };
    }

    /**
     * Discards the pair and fires the view's toast action with Unit.
     */
    private static rx.functions.Action1<Pair<Boolean, Boolean>> showNoNetworkToast(AuthorDetailsFeedCardComponentViewContract view) {
        return RxActions.mapBefore(
                RxMappers.toUnit(),
                view.showNoNetworkToast()
        );
    }

    /**
     * Projects the pair to its first element, so the view shows the new state before the service
     * call and does not wait for any result.
     */
    private static rx.functions.Action1<Pair<Boolean, Boolean>> setFollowing(AuthorDetailsFeedCardComponentViewContract view) {
        return RxActions.mapBefore(
                shouldFollow(),
                view.setFollowing()
        );
    }

    /**
     * The pair argument is ignored; everything the call needs was captured when the subscription
     * was built.
     */
    private static rx.functions.Action1<Pair<Boolean, Boolean>> followUser(final FeedServiceApi feedService, final FeedUser feedUser, final FollowOrigin origin, final LogBaseCommContentProperties logProps, final int adapterPosition) {
        return new rx.functions.Action1<Pair<Boolean, Boolean>>() {
            @Override
            public void call(Pair<Boolean, Boolean> isFollowing_InNetworkStatus) {
                feedService.followUser(feedUser, origin, adapterPosition, logProps);
            }
        };
    }

    private static rx.functions.Action1<Pair<Boolean, Boolean>> unfollowUser(final FeedServiceApi feedService, final FeedUser feedUser, final FollowOrigin origin, final LogBaseCommContentProperties logProps, final int adapterPosition) {
        return new rx.functions.Action1<Pair<Boolean, Boolean>>() {
            @Override
            public void call(Pair<Boolean, Boolean> isFollowing_InNetworkStatus) {
                feedService.unfollowUser(feedUser, origin, adapterPosition, logProps);
            }
        };
    }

    //endregion
}
