/*
 * Drives the add-media floating menu: it opens and closes the menu on fab taps and routes each
 * menu item click to a screen change, a permission request or an alert. Every item handler
 * subscribes separately to the view's menu clicks and keeps only its own item. Handlers that act
 * on a click also push a value into a shared relay. That relay is merged with the real fab taps,
 * so the menu closes again through the same toggle. All subscriptions are bundled into one
 * composite, so unsubscribing it tears them all down together.
 */
package com.elritec.hudroid.reeleditor.controllers;

import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.rx.RxFilters;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.model.view.FabMenuItem;
import com.elritec.hudroid.reeleditor.repositories.SceneRepository;

import static com.pacoworks.rxactions.RxActions.act;

import com.jakewharton.rxrelay.PublishRelay;

import rx.Observable;
import rx.Subscription;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

import rx.subscriptions.CompositeSubscription;

public class FabMenuInteractor implements Contract.Interactor1<Contract.AddMenuView> {

    /**
     * Its update() action receives the Screen that LOCAL_VIDEO, VIDEO and SONG clicks switch to.
     */
    final SceneRepository mSceneRepository;
    final Contract.LoggingService mLoggingService;

    @Override
    public Subscription createSubscription(Contract.ViewServicesLocator servicesLocator, Contract.ActivityView activityView, Contract.AddMenuView view) {

        // Each value pushed into this relay counts as one extra fab tap in handleTaps.
        PublishRelay emptyRelay = PublishRelay.create();

        // Menu item clicks push into the relay so the menu toggles closed as if the fab was tapped
        Observable<Void> combinedObs = Observable.merge(view.fabClicks(), emptyRelay);
        // Maps any click value to null before pushing it into the relay, so a handled menu click
        // flips the open state exactly once, as a tap would.
        Action1 relayResetFabMenuClick = RxActions.mapBefore(toVoid(), emptyRelay);

        // Taps are subscribed first, so the toggle is already listening before any item handler
        // can push into the relay.
        return new CompositeSubscription(
                handleTaps(view, combinedObs),
                handlePicture(view, relayResetFabMenuClick),
                handleLocalVideo(activityView, view, relayResetFabMenuClick, mLoggingService),
                handleLocalVideoNoWifi(activityView, view, mLoggingService),
                handleVideo(view, relayResetFabMenuClick),
                handleSong(view, relayResetFabMenuClick));
    }

    public FabMenuInteractor(SceneRepository sceneRepository, Contract.LoggingService mLoggingService) {
        this.mSceneRepository = sceneRepository;
        this.mLoggingService = mLoggingService;
    }

    private Subscription handleLocalVideo(final Contract.ActivityView activityView, Contract.AddMenuView view, Action1 relayResetFabMenuClick, Contract.LoggingService loggingService) {
        // When needsVideoPermissions is true, only the permission request runs and the menu stays
        // as it is. Otherwise the action logs the import start, switches the scene to LOCAL_VIDEO
        // and toggles the menu.
        return view.fabMenuClick()
                   .filter(RxFilters.isEquals(FabMenuItem.LOCAL_VIDEO))
                   .subscribe(RxActions.conditionalAction(needsVideoPermissions(activityView),
                           activityView.requestReadVideoPermission(),
                           act(
                                   loggingService.logStartLocalVideoImport(),
                                   RxActions.mapBefore(RxMappers.toValue(SceneRepository.Screen.LOCAL_VIDEO), mSceneRepository.update()),
                                   relayResetFabMenuClick)));
    }

    /**
     * Logs and shows the connect-to-wifi alert without pushing into the relay, so the open state
     * is not flipped.
     */
    private Subscription handleLocalVideoNoWifi(final Contract.ActivityView activityView, Contract.AddMenuView view, Contract.LoggingService loggingService) {
        return view.fabMenuClick()
                   .filter(RxFilters.isEquals(FabMenuItem.LOCAL_VIDEO_NO_WIFI))
                   .doOnNext(loggingService.logNoWifiLocalVideoImport())
                   .subscribe(activityView.connectToWifiForUploadAlert());
    }

    /**
     * Shared by PICTURE, VIDEO and SONG. showScreen and relayResetFabMenuClick both go to RxActions.act for every
     * click equal to who.
     */
    private Subscription handleMenu(Contract.AddMenuView view, Action1 relayResetFabMenuClick, FabMenuItem who, Action1 showScreen) {
        return view.fabMenuClick().
                filter(RxFilters.isEquals(who))
                   .subscribe(act(showScreen, relayResetFabMenuClick));
    }

    private Subscription handlePicture(Contract.AddMenuView view, Action1 relayResetFabMenuClick) {
        return handleMenu(view, relayResetFabMenuClick, FabMenuItem.PICTURE, view.requestPictureScreen());
    }

    private Subscription handleSong(Contract.AddMenuView view, Action1 relayResetFabMenuClick) {
        return handleMenu(view, relayResetFabMenuClick, FabMenuItem.SONG, RxActions.mapBefore(RxMappers.toValue(SceneRepository.Screen.SONG), mSceneRepository.update()));
    }

    private Subscription handleTaps(Contract.AddMenuView view, Observable<Void> fabClick) {

        // Every tap flips the open state, starting closed
        Observable<Boolean> isMenuOpen = fabClick.scan(false, new Func2<Boolean, Void, Boolean>() {
            @Override
            public Boolean call(Boolean wasOpen, Void aVoid) {
                return !wasOpen;
            }
        });

        // Each of the two subscriptions runs its own scan over the same taps, so both keep the
        // same parity. The false seed makes closeFab run once when this is subscribed.
        return new CompositeSubscription(
                isMenuOpen.filter(RxFilters.identity())
                          .subscribe(view.openFab()),

                isMenuOpen.filter(RxFilters.negation())
                          .subscribe(view.closeFab()));
    }

    private Subscription handleVideo(Contract.AddMenuView view, Action1 relayResetFabMenuClick) {
        return handleMenu(view, relayResetFabMenuClick, FabMenuItem.VIDEO, RxActions.mapBefore(RxMappers.toValue(SceneRepository.Screen.VIDEO), mSceneRepository.update()));
    }

    /**
     * Ignores the clicked item and asks the activity at click time, so a permission granted later
     * takes effect on the next click.
     */
    private Func1<Object, Boolean> needsVideoPermissions(final Contract.ActivityView activityView) {
        return new Func1<Object, Boolean>() {
            @Override
            public Boolean call(Object o) {
                return activityView.needReadVideoPermission();
            }
        };
    }

    /**
     * Returns null for any input, which lets arbitrary click values be fed into the relay merged
     * as Observable<Void>.
     */
    private Func1<Object, Void> toVoid() {
        return new Func1<Object, Void>() {
            @Override
            public Void call(Object o) {
                return null;
            }
        };
    }
}
