package com.elritec.hudroid.reeleditor.controllers;

import com.elritec.base.clients.local_storage.models.core.User;
import com.elritec.base.utilities.ext.ClassExtensionsKt;
import com.elritec.base.utilities.rx.RxLogcat;
import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.rx.RxBaseRecyclerAdapter.Position;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.highlighteditor.model.HighlightEditorConfig;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.model.ModelMappers;
import com.elritec.hudroid.reeleditor.model.view.ReelLocalPictureViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelSlideViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelVideoViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelViewModel;
import com.elritec.hudroid.reeleditor.model.view.ThemeViewModel;
import com.elritec.hudroid.reeleditor.repositories.ReelRepository;
import com.elritec.hudroid.reeleditor.repositories.ThemeRepository;

import dw.a_2;
import dw.d_2;

import java.io.File;
import java.util.List;

import lx.b_2;

import uw.f_2;
import uw.m_2;

import zw.g_2;

/**
 * Routes edit taps by element type. Video elements open the highlight editor and write the edited
 * clip back into the reel. Local pictures and slides only log the tap and show a tip.
 */
public class ReelEditInteractor implements Contract.Interactor3<Contract.ReelTimelineView, Contract.HighlightEditorView, Contract.MediaPlayerView> {

    private final ReelRepository mReelRepository;
    private final ThemeRepository mThemeRepository;
    private final User mUser;
    private final Contract.LoggingService mLoggingService;
    private final File mLocalAssetsDir;

    public ReelEditInteractor(ReelRepository reelRepository, ThemeRepository themeRepository, User user, Contract.LoggingService loggingService, final File localAssetsDir) {
        mReelRepository = reelRepository;
        mThemeRepository = themeRepository;
        mUser = user;
        mLoggingService = loggingService;
        mLocalAssetsDir = localAssetsDir;
    }

    @Override
    public m_2 createSubscription(final Contract.ViewServicesLocator viewServicesLocator, Contract.ActivityView viewLocator, final Contract.ReelTimelineView reelTimelineView, final Contract.HighlightEditorView highlightEditorView, final Contract.MediaPlayerView mediaPlayerView) {

        // All three subscriptions below are added to this one container, and the container is what
        // the caller receives.
        b_2 disposables = new b_2();

        // This one tap stream feeds all three branches. Each branch keeps only the taps for its
        // own element type, so a tap reaches at most one branch.
        f_2<Position<ReelViewModel>> oEditTaps = reelTimelineView
                .getEditTaps()
                .w0();

        //Video editing
        disposables.a(oEditTaps
                .I(viewModelIsOfType(ReelVideoViewModel.class))
                .D(RxActions.<Position<ReelViewModel>, a_2<ReelViewModel, Integer>>mapBefore(mapForLog(), mLoggingService.logEditClip()))
                .K(toEditVideoReel(highlightEditorView, mediaPlayerView, mReelRepository))
                .d0(viewServicesLocator.getMainThreadScheduler())
                .F0(mReelRepository.elementsUpdate()));

        //Show help for local pictures
        disposables.a(oEditTaps
                .I(viewModelIsOfType(ReelLocalPictureViewModel.class))
                .D(RxActions.<Position<ReelViewModel>, a_2<ReelViewModel, Integer>>mapBefore(mapForLog(), mLoggingService.logEditLocalPhoto()))
                .Y(RxMappers.<Position<ReelViewModel>, String>toValue(viewServicesLocator.getStringResources().cantEditSlide()))
                .F0(viewLocator.showTipAlert()));

        //Show help for slides
        disposables.a(oEditTaps
                .I(viewModelIsOfType(ReelSlideViewModel.class))
                .D(RxActions.<Position<ReelViewModel>, a_2<ReelViewModel, Integer>>mapBefore(mapForLog(), mLoggingService.logEditSlide()))
                .Y(RxMappers.<Position<ReelViewModel>, String>toValue(viewServicesLocator.getStringResources().cantEditSlide()))
                .F0(viewLocator.showTipAlert()));

        return disposables;
    }

    /**
     * Pairs the tapped element with its position for the logging calls.
     */
    private <T> zw.f_2<Position<ReelViewModel>, a_2<ReelViewModel, Integer>> mapForLog() {
        return new zw.f_2<Position<ReelViewModel>, a_2<ReelViewModel, Integer>>() {
            @Override
            public a_2<ReelViewModel, Integer> call(Position<ReelViewModel> p) {
                return a_2.o(p.element, p.position);
            }
        };
    }

    /**
     * Class.isInstance returns false for null, so a tap whose element is null matches no branch.
     */
    private zw.f_2<Position<ReelViewModel>, Boolean> viewModelIsOfType(final Class clazz) {
        return new zw.f_2<Position<ReelViewModel>, Boolean>() {
            @Override
            public Boolean call(Position<ReelViewModel> reelViewModelPosition) {
                return clazz.isInstance(reelViewModelPosition.element);
            }
        };
    }

    private zw.f_2<Position<ReelViewModel>, f_2<List<ReelViewModel>>> toEditVideoReel(final Contract.HighlightEditorView highlightEditorView, final Contract.MediaPlayerView mediaPlayerView, final ReelRepository reelRepository) {
        return new zw.f_2<Position<ReelViewModel>, f_2<List<ReelViewModel>>>() {
            @Override
            public f_2<List<ReelViewModel>> call(final Position<ReelViewModel> reelViewModelPosition) {

                // The element is narrowed to ReelVideoViewModel again here, so only video elements
                // reach the editor config mapping.
                return f_2.V(reelViewModelPosition.element).g0(ReelVideoViewModel.class)
                        .Y(toReelViewVideoModelInfo())
                        .Y(ModelMappers.fromReelViewModelInfoToHighlightEditorConfig(mLocalAssetsDir))
                        .K(toLatestList(reelViewModelPosition, highlightEditorView, mediaPlayerView, reelRepository));
            }
        };
    }

    /**
     * The theme is read when each tap arrives, so the editor config uses whichever theme is
     * selected at that moment.
     */
    private zw.f_2<ReelVideoViewModel, d_2<User, ThemeViewModel, ReelVideoViewModel>> toReelViewVideoModelInfo() {
        return new zw.f_2<ReelVideoViewModel, d_2<User, ThemeViewModel, ReelVideoViewModel>>() {
            @Override
            public d_2<User, ThemeViewModel, ReelVideoViewModel> call(ReelVideoViewModel reelVideoViewModel) {
                ThemeViewModel themeViewModel = mThemeRepository.getCurrentSelectedElement();
                return d_2.o(mUser, themeViewModel, reelVideoViewModel);
            }
        };
    }

    /**
     * Opens the highlight editor with the built config and enables client-side preview. It then
     * turns the edited config back into a reel element and writes it into the latest element list
     * at the tapped position.
     */
    private zw.f_2<a_2<ReelVideoViewModel, HighlightEditorConfig>, f_2<List<ReelViewModel>>> toLatestList(final Position<ReelViewModel> reelViewModelPosition, final Contract.HighlightEditorView highlightEditorView, final Contract.MediaPlayerView mediaPlayerView, final ReelRepository reelRepository) {
        return new zw.f_2<a_2<ReelVideoViewModel, HighlightEditorConfig>, f_2<List<ReelViewModel>>>() {

            @Override
            public f_2<List<ReelViewModel>> call(a_2<ReelVideoViewModel, HighlightEditorConfig> reelViewModelIntegerItemChange) {

                return highlightEditorView.requestEdit(reelViewModelIntegerItemChange.m())
                        .D(RxActions.<HighlightEditorConfig, Boolean>mapBefore(RxMappers.<HighlightEditorConfig, Boolean>toValue(true), mediaPlayerView.setClientSidePreviewEnabled()))
                        .h1(f_2.V((ReelVideoViewModel) reelViewModelIntegerItemChange.l()), toPairInverted())
                        .Y(ModelMappers.<a_2<ReelVideoViewModel, HighlightEditorConfig>>fromHighlightEditorConfigToReelViewModel())
                        .h1(reelRepository.elementsUpdatesObservable().J(), replaceInList(reelViewModelPosition.position))
                        .C(RxLogcat.<List<ReelViewModel>>logErrorRx1(ClassExtensionsKt.callerId(this, "toLatestList")))
                        .k0(reelRepository.elementsUpdatesObservable().J());
            }
        };
    }

    /**
     * Swaps the argument order so the video model comes first, matching the pair type that
     * fromHighlightEditorConfigToReelViewModel takes.
     */
    private g_2<HighlightEditorConfig, ReelVideoViewModel, a_2<ReelVideoViewModel, HighlightEditorConfig>> toPairInverted() {
        return new g_2<HighlightEditorConfig, ReelVideoViewModel, a_2<ReelVideoViewModel, HighlightEditorConfig>>() {
            @Override
            public a_2<ReelVideoViewModel, HighlightEditorConfig> call(HighlightEditorConfig s, ReelVideoViewModel s2) {
                return a_2.o(s2, s);
            }
        };
    }

    /**
     * Writes into the list it is given, not into a copy. The position comes from the original tap.
     * It must still be inside the list when the edit finishes, or set throws
     * IndexOutOfBoundsException.
     */
    private g_2<ReelViewModel, List<ReelViewModel>, List<ReelViewModel>> replaceInList(final int position) {
        return new g_2<ReelViewModel, List<ReelViewModel>, List<ReelViewModel>>() {
            @Override
            public List<ReelViewModel> call(ReelViewModel first, List<ReelViewModel> list) {
                list.set(position, first);
                return list;
            }
        };
    }

    private zw.f_2<Position<ReelViewModel>, f_2<String>> toEditSlideReel(final Contract.StringsService stringsService) {
        return new zw.f_2<Position<ReelViewModel>, f_2<String>>() {
            @Override
            public f_2<String> call(Position<ReelViewModel> reelViewModelPosition) {
                return f_2.V(reelViewModelPosition.element)
                        .g0(ReelSlideViewModel.class)
                        .Y(RxMappers.<ReelSlideViewModel, String>toValue(stringsService.cantEditSlide()));
            }
        };
    }
}
