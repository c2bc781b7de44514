/*
 * Runs the single-clip sharing screen: while the view is resumed, it turns cancel, dialog-dismiss
 * and save events from the view into view updates, logging and a server call. A save with a
 * non-empty title stores the title in mTitle, shows a spinner and starts
 * SingleClipHighlightCreator, whose one result (short URL or error) is pushed into the mShortUrl
 * relay. A subscription on that relay either closes the view and opens the share sheet with text
 * built from mTitle and the URL, or hides the spinner and shows an error toast. onPause drops the
 * view subscriptions, but the creation request keeps running until the next save or onDestroy;
 * later share-sheet attempts read mShortUrl again for logging.
 */
package com.elritec.hudroid.highlights.sharing.singleclip;

import com.elritec.base.models.highlights.HighlightOwnerType;
import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.ui.ShareContentBottomSheetDialogFragment;
import com.elritec.hudroid.highlights.sharing.singleclip.logging.ShareSingleClipHighlightLogWrapper;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;

import rx.subscriptions.CompositeSubscription;

import rx.Subscription;

import rx.functions.Func1;

public class ShareSingleClipHighlightPresenter implements
        ShareSingleClipHighlightContract.Presenter,
        ShareContentBottomSheetDialogFragment.OnShareListener {

    // Highlight owner
    private HighlightOwnerType mOwnerType;
    /**
     * Both ids are kept, but SingleClipHighlightCreator sends only one: userId for a User owner,
     * teamId for any other owner type.
     */
    private String mTeamId;
    private String mUserId;

    // Clip params
    private String mUniqueId;

    // Resource accessor
    private ShareSingleClipHighlightResources mResources;

    // Rx subscriptions
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Kept outside mSubscriptions so that onPause clearing the view subscriptions does not cancel
     * a running creation; only a new save or onDestroy ends it.
     */
    private Subscription mCreatePremiumHighlightSubscription;

    // Action relays
    private PublishRelay<Throwable> mUnexpectedErrors = PublishRelay.create();
    /**
     * Holds the latest creation result, a short URL on success or the Throwable on failure. Being
     * a BehaviorRelay, it hands that result to the subscription made in onResume, so a result that
     * arrived while paused still reaches the view.
     */
    private BehaviorRelay<com.pacoworks.sealedunions.Union2<String, Throwable>> mShortUrl = BehaviorRelay.create();
    /**
     * The last creation result already shown on the view, so a resubscription does not show it again.
     */
    private com.pacoworks.sealedunions.Union2<String, Throwable> mHandledResult;
    /**
     * The last title accepted on save; it is read again later when the share text is formatted.
     */
    private BehaviorRelay<String> mTitle = BehaviorRelay.create();

    // Logging
    private final ShareSingleClipHighlightLogWrapper mLog;

    /**
     * sport is used only to tag log events; it is not sent with the creation request.
     */
    public ShareSingleClipHighlightPresenter(
            HighlightOwnerType ownerType,
            String teamId,
            String userId,
            String uniqueId,
            String sport,
            ShareSingleClipHighlightResources resources) {
        mUserId = userId;
        mTeamId = teamId;
        mOwnerType = ownerType;
        mUniqueId = uniqueId;
        mResources = resources;

        mLog = new ShareSingleClipHighlightLogWrapper(uniqueId, sport);
    }

    private Subscription onCancelSubscription(final ShareSingleClipHighlightContract.View view) {
        // The cancel button both closes the view and logs the cancellation; any stream error is
        // forwarded to mUnexpectedErrors.
        return view.getOnCancelClicks()
                .subscribe(
                        com.pacoworks.rxactions.RxActions.act(view.closeView(), mLog.sharingCancelled()),
                        mUnexpectedErrors
                );
    }

    private Subscription onDialogCancelledSubscription(final ShareSingleClipHighlightContract.View view) {
        // Dismissing the dialog only logs the cancellation, without calling closeView as the
        // cancel button does.
        return view.getOnDialogCancelled()
                .subscribe(mLog.sharingCancelled(), mUnexpectedErrors);
    }

    private Subscription onSaveSubscription(final ShareSingleClipHighlightContract.View view) {
        // Each save click is turned into the view's current title, so every title emission is
        // checked. For example, "" shows the please-supply-a-title toast, while "Season goal" is
        // stored in mTitle, the spinner is shown and creation starts, in the listed order, so the
        // title is stored before the request uses it.
        return view.getOnSaveClicks()
                .flatMap(getTitle(view))
                .subscribe(
                        RxActions.conditionalAction(
                                titleIsNotEmpty(),
                                com.pacoworks.rxactions.RxActions.act(mTitle, view.showPublishingSpinner(), createPremiumHighlight()),
                                toastPleaseSupplyATitle(view)
                        ),
                        mUnexpectedErrors
                );
    }

    /**
     * The click value is ignored; only the view's title observable matters.
     */
    private Func1 getTitle(final ShareSingleClipHighlightContract.View view) {
        return new Func1<Void, rx.Observable<String>>() {
            @Override
            public rx.Observable<String> call(Void v) {
                return view.getTitle();
            }
        };
    }

    private Subscription onPremiumHighlightCreatedSubscription(final ShareSingleClipHighlightContract.View view) {
        // Subscribing to the BehaviorRelay delivers its current result at once if one exists, then
        // any later results.
        return mShortUrl.asObservable()
                .subscribe(onCreatePremiumHighlightResult(view), mUnexpectedErrors);
    }

    private rx.functions.Action1 createPremiumHighlight() {
        return new rx.functions.Action1<String>() {
            @Override
            public void call(String title) {
                // Any earlier creation still in flight is cancelled first, so repeated save clicks
                // leave only the latest request feeding mShortUrl.
                unsubscribeCreateHighlightSubscription();
                mCreatePremiumHighlightSubscription = SingleClipHighlightCreator.createPremiumSingleClipHighlight(
                        mOwnerType,
                        mTeamId,
                        mUserId,
                        title,
                        mUniqueId).subscribe(mShortUrl, mUnexpectedErrors);
            }
        };
    }

    private rx.functions.Action1 onCreatePremiumHighlightResult(final ShareSingleClipHighlightContract.View view) {
        return new rx.functions.Action1<com.pacoworks.sealedunions.Union2<String, Throwable>>() {
            @Override
            public void call(com.pacoworks.sealedunions.Union2<String, Throwable> v) {
                // After onResume resubscribes, the relay hands back the same result instance it
                // already delivered; skipping it by identity prevents closing the view or showing
                // the error toast twice. A new creation produces a new instance, so it passes.
                if (v == mHandledResult) {
                    return;
                }
                mHandledResult = v;
                // The first action runs for a short URL (close the view, then open sharing); the
                // second runs for a Throwable (hide the spinner, then show the error toast).
                v.continued(
                        com.pacoworks.rxactions.RxActions.act(
                                view.closeView(),
                                sharePremiumHighlight(view)
                        ),
                        com.pacoworks.rxactions.RxActions.act(
                                view.hidePublishingSpinner(),
                                toastErrorCreatingPremiumHighlight(view)
                        )
                );
            }
        };
    }

    /**
     * Converts the short URL into a pair of the dialog title and the share text before it reaches
     * the view's share action.
     */
    private rx.functions.Action1 sharePremiumHighlight(final ShareSingleClipHighlightContract.View view) {
        return RxActions.mapBefore(
                new Func1<String, org.javatuples.Pair>() {
                    @Override
                    public org.javatuples.Pair call(String shortUrl) {
                        // The format string receives the title stored at save time and then the
                        // URL; with a format such as "%s %s", title "Goal" and URL "u" give "Goal
                        // u".
                        String shareUrlContent = String.format(
                                mResources.shareableContentString,
                                mTitle.getValue(),
                                shortUrl);
                        return org.javatuples.Pair.with(mResources.shareDialogTitle, shareUrlContent);
                    }
                },
                view.sharePremiumHighlight()
        );
    }

    /**
     * The incoming value, such as the Throwable, is ignored; the toast always shows the fixed
     * error text.
     */
    private <T> rx.functions.Action1 toastErrorCreatingPremiumHighlight(final ShareSingleClipHighlightContract.View view) {
        return new rx.functions.Action1<T>() {
            @Override
            public void call(T object) {
                view.showToast().call(mResources.errorCreatingPremiumHighlight);
            }
        };
    }

    private Func1 titleIsNotEmpty() {
        return new Func1<String, Boolean>() {
            @Override
            public Boolean call(String title) {
                return StringUtils.isNotEmpty(title);
            }
        };
    }

    /**
     * The rejected title is ignored; the toast always shows the same prompt.
     */
    private <T> rx.functions.Action1 toastPleaseSupplyATitle(final ShareSingleClipHighlightContract.View view) {
        return new rx.functions.Action1<T>() {
            @Override
            public void call(T object) {
                view.showToast().call(mResources.pleaseSupplyATitle);
            }
        };
    }

    /**
     * Pairs the share target with the short URL so the logger receives both in one object.
     */
    private Func1 toHighlightMeta(final String sharedTo) {
        return new Func1<String, SingleClipHighlightMeta>() {
            @Override
            public SingleClipHighlightMeta call(String shortUrl) {
                return new SingleClipHighlightMeta(sharedTo, shortUrl);
            }
        };
    }

    private void unsubscribeCreateHighlightSubscription() {
        // Skipped when no creation has started yet or the last one has already finished or been
        // cancelled.
        if (mCreatePremiumHighlightSubscription != null && !mCreatePremiumHighlightSubscription.isUnsubscribed()) {
            mCreatePremiumHighlightSubscription.unsubscribe();
        }
    }

    /**
     * Intentionally empty: share logging is done in onShareAttempt instead.
     */
    @Override
    public void onSuccessfulShare(String sharedTo) {
    }

    @Override
    public void onShareAttempt(String sharedTo) {
        // Uses the latest creation result: a short URL is wrapped with sharedTo into a
        // SingleClipHighlightMeta and logged as a share; an error result goes to
        // mUnexpectedErrors. It relies on mShortUrl already holding a result.
        mShortUrl.getValue()
                .continued(RxActions.mapBefore(toHighlightMeta(sharedTo), mLog.sharedTo()), mUnexpectedErrors);
    }

    @Override
    public void onCreate(ShareSingleClipHighlightContract.View view) {
        // No-op
    }

    @Override
    public void onPause(ShareSingleClipHighlightContract.View view) {
        // clear() unsubscribes the view subscriptions but keeps the composite usable, so onResume
        // can add new ones; unsubscribe() would make later additions be unsubscribed at once.
        mSubscriptions.clear();
    }

    @Override
    public void onResume(ShareSingleClipHighlightContract.View view) {
        // All four subscriptions are rebuilt on each resume against the view passed in, because
        // onPause removed the previous ones.
        mSubscriptions.add(onPremiumHighlightCreatedSubscription(view));
        mSubscriptions.add(onCancelSubscription(view));
        mSubscriptions.add(onDialogCancelledSubscription(view));
        mSubscriptions.add(onSaveSubscription(view));
    }

    @Override
    public void onDestroy(ShareSingleClipHighlightContract.View view) {
        // Ends a creation request still running, since the pause logic leaves it alive.
        unsubscribeCreateHighlightSubscription();
    }
}
