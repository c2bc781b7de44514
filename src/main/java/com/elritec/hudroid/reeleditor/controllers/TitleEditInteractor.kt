/*
 * Keeps a title view and the title repository in sync. The repository's first value fills the
 * view, and typed edits are filtered for repeats, debounced and saved back. Later repository
 * changes are passed to the logging service. All three subscriptions are bundled so one
 * unsubscribe ends them, and mIsFirstTitleUpdate is shared state that the logging stream reads and
 * clears.
 */
package com.elritec.hudroid.reeleditor.controllers

import com.elritec.hudroid.core.rx.RxActions
import com.elritec.hudroid.reeleditor.Contract
import com.elritec.hudroid.reeleditor.repositories.TitleRepository
import rx.subscriptions.CompositeSubscription
import rx.Scheduler
import rx.Subscription
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Use to read/write to the title repository.
 */
class TitleEditInteractor(internal val titleRepository: TitleRepository,
                          internal val loggingService: Contract.LoggingService,
                          isEdit: Boolean) : Contract.Interactor1<Contract.TitleView> {
    // Track if we are receiving the first title update to know whether to log it as an insert or an update
    internal val mIsFirstTitleUpdate = AtomicBoolean(!isEdit)

    override fun createSubscription(
        viewServicesLocator: Contract.ViewServicesLocator,
        activityView: Contract.ActivityView,
        view: Contract.TitleView
    ): Subscription {
        val mainThreadScheduler = viewServicesLocator.mainThreadScheduler
        return CompositeSubscription(
            handleInitialTitleValue(view, titleRepository, mainThreadScheduler),
            handleTitleUpdates(view),
            handleTitleLogging(titleRepository, loggingService)
        )
    }

    private fun handleInitialTitleValue(
        view: Contract.TitleView,
        titleRepository: TitleRepository,
        mainThreadScheduler: Scheduler
    ): Subscription {
        // first() applies only one repository value to the view, so later repository emissions,
        // including the edits saved back, do not reset the text being typed.
        return titleRepository.updatesObservable()
            .first()
            .observeOn(mainThreadScheduler)
            .subscribe(view.setTitle())
    }

    private fun handleTitleUpdates(
        view: Contract.TitleView
    ): Subscription {
        // Repeated identical text is dropped, and a value is saved only after
        // SAVE_AFTER_MILLISECONDS pass with no newer text. For example, typing a, ab, abc quickly
        // saves only abc, one second after the last keystroke.
        return view.titleObservable()
            .distinctUntilChanged()
            .debounce(SAVE_AFTER_MILLISECONDS, TimeUnit.MILLISECONDS)
            .subscribe(titleRepository.update())
    }

    private fun handleTitleLogging(
        titleRepository: TitleRepository,
        loggingService: Contract.LoggingService
    ): Subscription {
        // skip(1) ignores the first distinct value, the one that filled the view initially, so
        // only changes after it are logged.
        return titleRepository.updatesObservable()
            .distinctUntilChanged()
            .skip(1)
            .subscribe(
                RxActions.conditionalAction(
                    {
                        // getAndSet returns the flag and clears it in one atomic step, so it can
                        // be true for at most the first logged change, and only when isEdit was
                        // false.
                        mIsFirstTitleUpdate.getAndSet(false)
                    },
                    loggingService.logInsertTitle(),
                    loggingService.logUpdateTitle()
                )
            )
    }

    companion object {
        //region Static Members
        val SAVE_AFTER_MILLISECONDS: Long = 1000L
    }

    //endregion Static Members
}
