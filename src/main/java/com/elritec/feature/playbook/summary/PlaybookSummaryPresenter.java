/*
 * Connects the playbook service and repository to the summary view. A subscription check comes
 * first: an Active status leads to a network fetch of the summary, and any other status clears the
 * locally cached summaries and shows the not-subscribed state. loadPlaybookSummary is a separate
 * path that shows a summary or reports a load error. Each stream is observed on the Android main
 * thread and added to one CompositeDisposable. onDestroyView disposes that CompositeDisposable and
 * clears the view reference, which is why every callback checks the view before use.
 */
package com.elritec.feature.playbook.summary;

import com.elritec.base.clients.local_storage.models.playbook.PlaybookSummary;
import com.elritec.base.clients.local_storage.repositories.PlaybookRepository;
import com.elritec.base.clients.playbook.PlaybookService;
import com.elritec.base.clients.playbook.models.PlayToolsSubscriptionStatus;
import com.elritec.base.utilities.ext.ClassExtensionsKt;
import com.elritec.base.utilities.rx.RxHelpersKt;
import com.elritec.base.utilities.rx.RxLogcat;
import com.elritec.feature.playbook.utilities.PlaybookHelpersKt;

import io.reactivex.disposables.CompositeDisposable;

public class PlaybookSummaryPresenter implements PlaybookSummaryContract.Interactor {

    // VARIABLES - Private

    private final CompositeDisposable mCompositeDisposable;
    /**
     * Not final because onDestroyView sets it to null.
     */
    private PlaybookSummaryContract.View mPlaybookSummaryView;
    private final PlaybookService playbookService;
    private final PlaybookRepository playbookRepository;


    public PlaybookSummaryPresenter(PlaybookService service, PlaybookRepository playbookRepository, PlaybookSummaryContract.View playbookSummaryView) {
        this.mCompositeDisposable = new CompositeDisposable();

        this.playbookService = service;
        this.playbookRepository = playbookRepository;
        this.mPlaybookSummaryView = playbookSummaryView;
    }


    //////////////////////
    // CALL - INTERACTOR
    //////////////////////

    @Override
    public void fetchPlayToolsSubscriptionStatus(String teamId) {
        // On success the status goes to processPlayToolsSubscriptionResult; on failure showError
        // reports it as a network error.
        mCompositeDisposable.add(playbookService.fetchPlayToolsSubscriptionStatus(teamId)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(playToolsSubscriptionStatus ->
                            processPlayToolsSubscriptionResult(playToolsSubscriptionStatus, teamId),
                        this::showError));
    }

    @Override
    public void fetchPlaybookSummary(String teamId) {
        // Errors go to showError, unlike the load path, which reports them through
        // reportLoadError.
        mCompositeDisposable.add(
                playbookService.fetchPlaybookSummary(teamId)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(summary -> processFetchResponse(summary, teamId), this::showError)
        );
    }


    public boolean isValid() {
        // Returns true until onDestroyView has run.
        return (mPlaybookSummaryView != null);
    }

    @Override
    public void loadPlaybookSummary(String teamId) {
        // The completion callback passes null, which processLoadResponse ignores, so completing
        // with no summary shows nothing.
        mCompositeDisposable.add(
                playbookService.loadPlaybookSummary(teamId)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::processLoadResponse, this::processLoadError, () -> processLoadResponse(null))
        );
    }


    //////////////////////
    // FUNCTION - Private
    //////////////////////

    /**
     * Process response for fetchPlaybookSummary() function
     */
    private void processFetchResponse(PlaybookSummary summary, String teamId) {
        if (mPlaybookSummaryView == null) return;

        // An empty summary shows the empty state and is not given the team id.
        if (PlaybookHelpersKt.isEmpty(summary)) {
            mPlaybookSummaryView.showEmptySummary();

        } else {
            // Only fetched summaries are tagged with the team id here; loaded summaries are shown
            // as they arrive.
            summary.teamId = teamId;

            mPlaybookSummaryView.showSummary(summary);
        }
    }


    private void processPlayToolsSubscriptionResult(PlayToolsSubscriptionStatus result, String teamId) {
        // Any status other than Active, whatever its value, takes the clearing branch.
        if (result == PlayToolsSubscriptionStatus.Active) {
            fetchPlaybookSummary(teamId);

        } else {
            // If the team no longer has play tools, clear the locally cached playbook summaries
            mCompositeDisposable.add(playbookRepository.clearPlaybookSummaries()
                    .subscribe(RxHelpersKt.emptyAction(),
                    RxLogcat.logError(ClassExtensionsKt.callerId(this, "processPlayToolsSubscriptionResult"))));

            if (mPlaybookSummaryView != null) {
                mPlaybookSummaryView.showNotSubscribed();
            }
        }
    }

    /**
     * Process error for loadPlaybookSummary() function
     */
    private void processLoadError(Throwable error) {
        if (mPlaybookSummaryView != null) {
            mPlaybookSummaryView.reportLoadError(error);
        }
    }


    /**
     * Process response for loadPlaybookSummary() function
     */
    private void processLoadResponse(PlaybookSummary summary) {
        // A null summary (from the completion path) and a detached view are both dropped without
        // any view call.
        if (mPlaybookSummaryView != null && summary != null) {
            if (PlaybookHelpersKt.isEmpty(summary)) {
                mPlaybookSummaryView.showEmptySummary();

            } else {
                mPlaybookSummaryView.showSummary(summary);
            }
        }
    }


    // PUBLIC - Event Handlers

    @Override
    public void onDestroyView() {
        // Cancels pending streams so their callbacks do not reach a view that is gone.
        mCompositeDisposable.dispose();
        mPlaybookSummaryView = null;
    }


    public void showError(Throwable error) {
        if (mPlaybookSummaryView != null) {
            mPlaybookSummaryView.showNetworkError(error);
        }
    }

}
