/*
 * Drives the reel editor's save button and save-progress UI from two repositories. One part
 * watches the reel's element collections and enables saving only while a collection holds at least
 * one ReelVideoViewModel, disabling it otherwise. The other maps each SaveRequestState to an
 * Action0 through resolve and runs it at once: it hides or shows loading, shows a snack for an
 * error, or finishes the activity with a result. The error and success handlers both write idle
 * back into the save-state repository after acting, so that repository is read and written here.
 * createSubscription bundles every stream into one CompositeSubscription, so unsubscribing it
 * stops them all.
 */
package com.elritec.hudroid.reeleditor.controllers;

import android.app.Activity;

import com.elritec.base.models.highlights.HighlightType;
import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.rx.RxFilters;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.core.utilities.IntentUtility;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.model.exceptions.InvalidTitleException;
import com.elritec.hudroid.reeleditor.model.view.ReelVideoViewModel;
import com.elritec.hudroid.reeleditor.model.view.SaveRequestState;
import com.elritec.hudroid.reeleditor.repositories.ReelRepository;
import com.elritec.hudroid.reeleditor.repositories.SaveRequestStateRepository;

import static com.pacoworks.rxactions.RxActions.act;

import static com.pacoworks.rxactions.RxActions.act;

import com.pacoworks.rxfunctions.RxFunctions;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

import org.javatuples.Pair;

public class SaveReelStateInteractor implements Contract.Interactor1<Contract.SaveReelView> {
    final ReelRepository mReelRepository;
    final SaveRequestStateRepository mSaveRequestStateRepository;
    final HighlightType mHighlightType;
    /**
     * Extra result pairs passed unchanged into the success result, alongside the reel id, success
     * message and highlight analytic.
     */
    final HashMap<String, String> mResultDataOnSuccess;

    /**
     * The view gets no state of its own here; everything it shows is driven by repository
     * emissions from the moment this subscription exists.
     */
    @Override
    public Subscription createSubscription(final Contract.ViewServicesLocator viewServicesLocator, final Contract.ActivityView activityView, final Contract.SaveReelView saveReelView) {
        return new CompositeSubscription(handleEnabled(saveReelView, mReelRepository),
                handleSavingState(activityView, viewServicesLocator.getStringResources()));
    }


    public SaveReelStateInteractor(ReelRepository reelRepository,
                                   SaveRequestStateRepository saveRequestStateRepository,
                                   HighlightType highlightType,
                                   HashMap<String, String> resultDataOnSuccess) {
        mReelRepository = reelRepository;
        mSaveRequestStateRepository = saveRequestStateRepository;
        mHighlightType = highlightType;
        mResultDataOnSuccess = resultDataOnSuccess;
    }

    private Subscription handleSavingState(final Contract.ActivityView activityView, final Contract.StringsService stringsService) {
        // Each save state resolves to the action that updates the view for it
        return mSaveRequestStateRepository.updatesObservable().map(new Func1<SaveRequestState, Action0>() {
            @Override
            public Action0 call(final SaveRequestState saveRequestState) {
                return saveRequestState.resolve(onIdle(activityView),
                        onLoading(activityView),
                        onSuccess(activityView, stringsService),
                        onError(activityView));
            }
        }).subscribe(new Action1<Action0>() {
            @Override
            public void call(Action0 item) {
                // No observeOn is applied, so the view action runs on whatever thread the
                // save-state repository emits on.
                item.call();
            }
        });
    }

    /**
     * Two subscriptions to the same element stream use complementary filters ("not empty and has a
     * video" versus "empty or has no video"), so each emitted collection fires exactly one of
     * enableSave or disableSave. For example, an empty collection or one holding only non-video
     * items disables saving, while one with a single ReelVideoViewModel enables it.
     */
    private Subscription handleEnabled(Contract.SaveReelView saveReelView, ReelRepository reelRepository) {
        return new CompositeSubscription(reelRepository.elementsUpdatesObservable().filter(RxFunctions.and(RxFilters.isCollectionNotEmpty(), RxFunctions.not(containsNoVideos())))
                .subscribe(saveReelView.enableSave()),
                reelRepository.elementsUpdatesObservable().filter(RxFunctions.or(RxFilters.isCollectionEmpty(), containsNoVideos()))
                        .subscribe(saveReelView.disableSave()));
    }

    /**
     * Runs a synchronous Observable over the collection and blocks for the single isEmpty result.
     * It returns true when no element is a ReelVideoViewModel, which includes the empty
     * collection.
     */
    private Func1<Collection, Boolean> containsNoVideos() {
        return new Func1<Collection, Boolean>() {
            @Override
            public Boolean call(Collection collection) {
                return (Boolean) Observable.from(collection).ofType(ReelVideoViewModel.class).isEmpty().toBlocking().first();
            }
        };
    }

    /**
     * Separates title-validation failures from every other save error so each gets its own snack.
     */
    private Func1<Throwable, Boolean> isTitleValidation() {
        return new Func1<Throwable, Boolean>() {
            @Override
            public Boolean call(Throwable throwable) {
                return throwable instanceof InvalidTitleException;
            }
        };
    }

    /**
     * Binds the throwable into a no-argument action. Its message goes to the title snack if it is
     * an InvalidTitleException and to the error snack otherwise; the two conditions are exact
     * opposites, so exactly one snack shows. The save state is then reset to idle so a later save
     * can start again.
     */
    private Func1<Throwable, Action0> onError(final Contract.ActivityView activityView) {
        return new Func1<Throwable, Action0>() {
            @Override
            public Action0 call(Throwable throwable) {
                return com.pacoworks.rxpartialapplication.RxPartialAction.apply(
                        com.pacoworks.rxactions.RxActions.act(
                                RxActions.conditionalAction(isTitleValidation(), RxActions.mapBefore(toMessage(), activityView.showTitleSnack())),
                                RxActions.conditionalAction(RxFunctions.not(isTitleValidation()), RxActions.mapBefore(toMessage(), activityView.showErrorSnack())),
                                RxActions.mapBefore(RxMappers.toValue(SaveRequestState.idle()), mSaveRequestStateRepository.update())
                        ), throwable);
            }
        };
    }

    /**
     * Partial application binds the idle state into hideLoading, producing the Action0 that
     * resolve expects.
     */
    private Func1<SaveRequestState.Idle, Action0> onIdle(final Contract.ActivityView activityView) {
        return new Func1<SaveRequestState.Idle, Action0>() {
            @Override
            public Action0 call(SaveRequestState.Idle idle) {
                return com.pacoworks.rxpartialapplication.RxPartialAction.apply(activityView.hideLoading(), idle);
            }
        };
    }

    /**
     * Binds the loading state into showLoading, so the loading indicator appears while the save is
     * in progress.
     */
    private Func1<SaveRequestState.Loading, Action0> onLoading(final Contract.ActivityView activityView) {
        return new Func1<SaveRequestState.Loading, Action0>() {
            @Override
            public Action0 call(SaveRequestState.Loading loading) {
                return com.pacoworks.rxpartialapplication.RxPartialAction.apply(activityView.showLoading(), loading);
            }
        };
    }

    /**
     * On success the state is reset to idle first and the activity is then ended with the result
     * built from the Success value.
     */
    private Func1<SaveRequestState.Success, Action0> onSuccess(final Contract.ActivityView activityView, final Contract.StringsService stringsService) {
        return new Func1<SaveRequestState.Success, Action0>() {
            @Override
            public Action0 call(SaveRequestState.Success success) {
                return com.pacoworks.rxpartialapplication.RxPartialAction.apply(
                        com.pacoworks.rxactions.RxActions.act(
                                RxActions.mapBefore(RxMappers.toValue(SaveRequestState.idle()), mSaveRequestStateRepository.update()),
                                RxActions.mapBefore(toResultCodeAndIntent(stringsService.getSaveSuccess(), mHighlightType.analytic, mResultDataOnSuccess), activityView.endWithResultAndData())
                        ), success);
            }
        };
    }

    /**
     * The message may be null if the throwable was created without one; it is passed to the snack
     * as is.
     */
    private Func1<Throwable, String> toMessage() {
        return new Func1<Throwable, String>() {
            @Override
            public String call(Throwable throwable) {
                return throwable.getMessage();
            }
        };
    }

    /**
     * Builds the Pair consumed by endWithResultAndData by passing RESULT_OK, the saved reel id,
     * the success text, the analytic name and the extra data to IntentUtility.
     */
    private Func1<SaveRequestState.Success, Pair> toResultCodeAndIntent(final String message, final String analytic, final Map<String, String> resultData) {
        return new Func1<SaveRequestState.Success, Pair>() {
            @Override
            public Pair call(SaveRequestState.Success success) {
                return IntentUtility.toResultCodeAndMapForReelIntent(Activity.RESULT_OK,
                        success.getReelId(),
                        message,
                        analytic,
                        resultData
                );
            }
        };
    }

}
