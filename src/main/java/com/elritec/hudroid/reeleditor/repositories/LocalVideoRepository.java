/*
 * Holds the list of local videos and the state of the add-video operation, each in its own relay.
 * Videos can be appended through addVideos or replaced wholesale through updateVideos, and both
 * kinds of change reach videosObservable subscribers. The add-video state starts idle and changes
 * only through updateAddVideo.
 */
package com.elritec.hudroid.reeleditor.repositories;

import com.elritec.hudroid.reeleditor.model.view.AddLocalVideoResult;
import com.elritec.hudroid.reeleditor.model.view.ReelLocalVideoViewModel;

import java.util.List;

import rx.Observable;

import kotlin.collections.CollectionsKt;

import rx.functions.Action1;

public class LocalVideoRepository {

    final BaseListRepository<ReelLocalVideoViewModel> mVideoViewModelRepository;
    final BaseValueRepository<AddLocalVideoResult> mAddVideoTransaction;

    public LocalVideoRepository(){
        mVideoViewModelRepository = new BaseListRepository<>();
        mAddVideoTransaction = new BaseValueRepository<>(AddLocalVideoResult.idle());
    }

    public Action1 addVideos(){
        return new Action1() {
            @Override
            public void call(Object o) {
                call((List<ReelLocalVideoViewModel>) o);
            }

            // Reads the current list, builds a new list with the incoming videos after it, and
            // pushes that list, so [A, B] plus [C] becomes [A, B, C]. The stored list is not
            // edited in place, and duplicates are kept.
            public void call(List<ReelLocalVideoViewModel> newVideos) {
                List<ReelLocalVideoViewModel> currentVideos = mVideoViewModelRepository.getCurrentValue();
                List<ReelLocalVideoViewModel> updatedVideos = CollectionsKt.plus(currentVideos, newVideos);
                mVideoViewModelRepository.update().call(updatedVideos);
            }
        };
    }

    public List<ReelLocalVideoViewModel> getVideos(){
        return mVideoViewModelRepository.getCurrentValue();
    }

    public Action1 updateAddVideo(){
        return mAddVideoTransaction.update();
    }

    /**
     * Unlike addVideos, this replaces the whole list with whatever is pushed.
     */
    public Action1<List<ReelLocalVideoViewModel>> updateVideos(){
        return mVideoViewModelRepository.update();
    }

    public Observable<AddLocalVideoResult> updatesAddVideoObservable(){
        return mAddVideoTransaction.updatesObservable();
    }

    public Observable<List<ReelLocalVideoViewModel>> videosObservable(){
        return mVideoViewModelRepository.updatesObservable();
    }
}
