package com.elritec.hudroid.highlights.sharing.singleclip;

import com.elritec.base.models.highlights.HighlightOwnerType;
import com.elritec.base.utilities.StringUtils;
import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.ui.ShareContentBottomSheetDialogFragment;
import com.elritec.hudroid.highlights.sharing.singleclip.logging.ShareSingleClipHighlightLogWrapper;

import hj.a_2;
import hj.c_2;

import lx.b_2;

import uw.m_2;

import zw.f_2;

/**
 * Presenter that ties the share sheet's view events to creating a single-clip premium highlight
 * and logging share and cancel events.
 */
public class ShareSingleClipHighlightPresenter implements
        ShareSingleClipHighlightContract.Presenter,
        ShareContentBottomSheetDialogFragment.OnShareListener {

    // Highlight owner
    private HighlightOwnerType mOwnerType;
    private String mTeamId;
    private String mUserId;

    // Clip params
    private String mUniqueId;

    // Resource accessor
    private ShareSingleClipHighlightResources mResources;

    // Rx subscriptions
    private b_2 mSubscriptions = new b_2();
    /**
     * Kept apart from mSubscriptions, so onPause does not touch a creation in progress; only a new
     * save or onDestroy ends it.
     */
    private m_2 mCreatePremiumHighlightSubscription;

    // Action relays
    private c_2<Throwable> mUnexpectedErrors = c_2.k1();
    /**
     * Holds the creation result as either a short URL or an error; onShareAttempt reads it back to
     * log the shared URL.
     */
    private a_2<jk.a_2<String, Throwable>> mShortUrl = a_2.k1();
    /**
     * Receives the title on save; sharePremiumHighlight reads it back to build the share text.
     */
    private a_2<String> mTitle = a_2.k1();

    // Logging
    private final ShareSingleClipHighlightLogWrapper mLog;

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

        // Sport is used only for logging and is not kept on the presenter.
        mLog = new ShareSingleClipHighlightLogWrapper(uniqueId, sport);
    }

    private m_2 onCancelSubscription(final ShareSingleClipHighlightContract.View view) {
        return view.getOnCancelClicks()
                .G0(
                        gk.a_2.b(view.closeView(), mLog.sharingCancelled()),
                        mUnexpectedErrors
                );
    }

    private m_2 onDialogCancelledSubscription(final ShareSingleClipHighlightContract.View view) {
        return view.getOnDialogCancelled()
                .G0(mLog.sharingCancelled(), mUnexpectedErrors);
    }

    /**
     * An empty title shows a toast and creates nothing. A non-empty title is pushed to mTitle,
     * shows the spinner and starts creation, in that order.
     */
    private m_2 onSaveSubscription(final ShareSingleClipHighlightContract.View view) {
        return view.getOnSaveClicks()
                .K(getTitle(view))
                .G0(
                        RxActions.conditionalAction(
                                titleIsNotEmpty(),
                                gk.a_2.c(mTitle, view.showPublishingSpinner(), createPremiumHighlight()),
                                toastPleaseSupplyATitle(view)
                        ),
                        mUnexpectedErrors
                );
    }

    private f_2 getTitle(final ShareSingleClipHighlightContract.View view) {
        return new f_2<Void, uw.f_2<String>>() {
            @Override
            public uw.f_2<String> call(Void v) {
                return view.getTitle();
            }
        };
    }

    private m_2 onPremiumHighlightCreatedSubscription(final ShareSingleClipHighlightContract.View view) {
        return mShortUrl.c()
                .G0(onCreatePremiumHighlightResult(view), mUnexpectedErrors);
    }

    private zw.b_2 createPremiumHighlight() {
        return new zw.b_2<String>() {
            @Override
            public void call(String title) {
                // Ends any earlier request first, so a repeated save leaves only the latest
                // request sending results into mShortUrl.
                unsubscribeCreateHighlightSubscription();
                mCreatePremiumHighlightSubscription = SingleClipHighlightCreator.createPremiumSingleClipHighlight(
                        mOwnerType,
                        mTeamId,
                        mUserId,
                        title,
                        mUniqueId).G0(mShortUrl, mUnexpectedErrors);
            }
        };
    }

    private zw.b_2 onCreatePremiumHighlightResult(final ShareSingleClipHighlightContract.View view) {
        return new zw.b_2<jk.a_2<String, Throwable>>() {
            @Override
            public void call(jk.a_2<String, Throwable> v) {
                // The first action takes the short URL: it closes the view and opens sharing. The
                // second takes the error: it hides the spinner and shows a toast.
                v.a(
                        gk.a_2.b(
                                view.closeView(),
                                sharePremiumHighlight(view)
                        ),
                        gk.a_2.b(
                                view.hidePublishingSpinner(),
                                toastErrorCreatingPremiumHighlight(view)
                        )
                );
            }
        };
    }

    private zw.b_2 sharePremiumHighlight(final ShareSingleClipHighlightContract.View view) {
        return RxActions.mapBefore(
                new f_2<String, dw.a_2>() {
                    @Override
                    public dw.a_2 call(String shortUrl) {
                        // The resource string must take the title first and the short URL second.
                        String shareUrlContent = String.format(
                                mResources.shareableContentString,
                                mTitle.n1(),
                                shortUrl);
                        return dw.a_2.o(mResources.shareDialogTitle, shareUrlContent);
                    }
                },
                view.sharePremiumHighlight()
        );
    }

    private <T> zw.b_2 toastErrorCreatingPremiumHighlight(final ShareSingleClipHighlightContract.View view) {
        return new zw.b_2<T>() {
            @Override
            public void call(T object) {
                view.showToast().call(mResources.errorCreatingPremiumHighlight);
            }
        };
    }

    private f_2 titleIsNotEmpty() {
        return new f_2<String, Boolean>() {
            @Override
            public Boolean call(String title) {
                return StringUtils.isNotEmpty(title);
            }
        };
    }

    private <T> zw.b_2 toastPleaseSupplyATitle(final ShareSingleClipHighlightContract.View view) {
        return new zw.b_2<T>() {
            @Override
            public void call(T object) {
                view.showToast().call(mResources.pleaseSupplyATitle);
            }
        };
    }

    private f_2 toHighlightMeta(final String sharedTo) {
        return new f_2<String, SingleClipHighlightMeta>() {
            @Override
            public SingleClipHighlightMeta call(String shortUrl) {
                return new SingleClipHighlightMeta(sharedTo, shortUrl);
            }
        };
    }

    private void unsubscribeCreateHighlightSubscription() {
        if (mCreatePremiumHighlightSubscription != null && !mCreatePremiumHighlightSubscription.isUnsubscribed()) {
            mCreatePremiumHighlightSubscription.unsubscribe();
        }
    }

    /**
     * Nothing to do here; share logging happens in onShareAttempt.
     */
    @Override
    public void onSuccessfulShare(String sharedTo) {
    }

    @Override
    public void onShareAttempt(String sharedTo) {
        // Logs the destination together with the short URL from the stored creation result.
        mShortUrl.n1()
                .a(RxActions.mapBefore(toHighlightMeta(sharedTo), mLog.sharedTo()), mUnexpectedErrors);
    }

    @Override
    public void onCreate(ShareSingleClipHighlightContract.View view) {
        // No-op
    }

    @Override
    public void onPause(ShareSingleClipHighlightContract.View view) {
        // Only view-bound subscriptions live in mSubscriptions; a creation keeps running and later
        // delivers its result through mShortUrl.
        mSubscriptions.b();
    }

    @Override
    public void onResume(ShareSingleClipHighlightContract.View view) {
        // Subscribes to the given view again on every resume.
        mSubscriptions.a(onPremiumHighlightCreatedSubscription(view));
        mSubscriptions.a(onCancelSubscription(view));
        mSubscriptions.a(onDialogCancelledSubscription(view));
        mSubscriptions.a(onSaveSubscription(view));
    }

    @Override
    public void onDestroy(ShareSingleClipHighlightContract.View view) {
        // Stops a creation still in progress once the screen is gone.
        unsubscribeCreateHighlightSubscription();
    }
}
