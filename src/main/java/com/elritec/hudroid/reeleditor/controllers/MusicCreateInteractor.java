/*
 * Loads the song catalog into MusicRepository the first time it is needed. It reads the
 * repository's current songs once; if the list is empty, it requests songs from MusicService and
 * maps them to view models. It then stores them together with a sorted list of their distinct
 * genres, which serves as the filter list. Any failure shows its message in an error snack on the
 * main thread, is logged, and is replaced by an empty song list, so the repository still receives
 * an update.
 */
package com.elritec.hudroid.reeleditor.controllers;

import com.elritec.base.models.reeleditor.server.v3.response.SongDto;
import com.elritec.base.utilities.ext.ClassExtensionsKt;
import com.elritec.base.utilities.rx.RxLogcat;
import com.elritec.hudroid.core.rx.RxActions;
import com.elritec.hudroid.core.rx.RxFilters;
import com.elritec.hudroid.core.rx.RxMappers;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.model.ModelMappers;
import com.elritec.hudroid.reeleditor.model.view.SongViewModel;
import com.elritec.hudroid.reeleditor.repositories.MusicRepository;

import static com.pacoworks.rxactions.RxActions.act;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;

import rx.functions.Func1;

public class MusicCreateInteractor implements Contract.Interactor2<Contract.AddMusicView, Contract.MusicPreviewPlayerView> {

    final Contract.MusicService mMusicService;
    final MusicRepository mMusicRepository;

    /**
     * first() takes only the current value. A non-empty list is filtered out and the stream
     * completes without touching the repository.
     */
    @Override
    public Subscription createSubscription(Contract.ViewServicesLocator servicesLocator, Contract.ActivityView activityView, Contract.AddMusicView addMusicView, Contract.MusicPreviewPlayerView musicPreviewPlayerView) {
        // Songs are only requested while the repository has none yet
        return mMusicRepository.songUpdatesObservable()
                .first()
                .filter(RxFilters.isCollectionEmpty())
                .flatMap(requestSongs(servicesLocator.getStringResources()))
                .doOnError(RxActions.mapBefore(RxMappers.toThrowableMessage(), RxActions.actOnScheduler(servicesLocator.getMainThreadScheduler(), activityView.showErrorSnack())))
                .doOnError(RxLogcat.logErrorRx1(ClassExtensionsKt.callerId(this, "createSubscription")))
                .onErrorResumeNext(Observable.<List<SongViewModel>>just(new ArrayList<SongViewModel>()))
                .subscribe(act(mMusicRepository.songsUpdate(), RxActions.mapBefore(findFilters(), mMusicRepository.filterListUpdate())));
    }

    public MusicCreateInteractor(Contract.MusicService musicService, MusicRepository musicRepository) {
        mMusicService = musicService;
        mMusicRepository = musicRepository;
    }

    /**
     * Collects each song's genre, removes duplicates and sorts them; ["Rock", "Pop", "Rock"]
     * becomes ["Pop", "Rock"]. toBlocking does not wait, because Observable.from over a list emits
     * synchronously.
     */
    private Func1<List<SongViewModel>, List<String>> findFilters() {
        return new Func1<List<SongViewModel>, List<String>>() {
            @Override
            public List<String> call(List<SongViewModel> songViewModels) {
                return Observable.from(songViewModels).map(new Func1<SongViewModel, String>() {
                    @Override
                    public String call(SongViewModel songViewModel) {
                        return songViewModel.genre;
                    }
                }).distinct().toSortedList().toBlocking().first();
            }
        };
    }

    /**
     * The service observable is built once, when requestSongs is called, and toValue returns it
     * for whatever triggers the flatMap. Any error, including an empty catalog, becomes a
     * RuntimeException carrying the music failure string, and that string is what the snack shows.
     */
    private Func1<Object, Observable<List<SongViewModel>>> requestSongs(final Contract.StringsService stringsService) {
        return RxMappers.toValue(mMusicService.getSongs()
                .flatMap(toValidSongList())
                .map(ModelMappers.fromSongDtoToSongViewModel())
                .doOnError(RxLogcat.logErrorRx1(ClassExtensionsKt.callerId(this, "requestSongs")))
                .onErrorResumeNext(Observable.<List<SongViewModel>>error(new RuntimeException(stringsService.getMusicFailure()))));
    }

    /**
     * An empty server list is turned into an error, so it takes the same failure path as a network
     * error instead of storing no songs.
     */
    private Func1<List<SongDto>, Observable<List<SongDto>>> toValidSongList() {
        return new Func1<List<SongDto>, Observable<List<SongDto>>>() {
            @Override
            public Observable<List<SongDto>> call(List<SongDto> songDtos) {
                return (songDtos.isEmpty()) ? Observable.<List<SongDto>>error(new Throwable()) : Observable.just(songDtos);
            }
        };
    }
}
