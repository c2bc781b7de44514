package com.elritec.hudroid.reeleditor.repositories;

import com.elritec.hudroid.reeleditor.model.view.AddLocalVideoResult;
import com.elritec.hudroid.reeleditor.model.view.ReelLocalVideoViewModel;

import java.util.List;

import uw.f_2;

import vq.w_2;

import zw.b_2;

public class LocalVideoRepository {

    final BaseListRepository<ReelLocalVideoViewModel> mVideoViewModelRepository;
    final BaseValueRepository<AddLocalVideoResult> mAddVideoTransaction;

    public LocalVideoRepository(){
        mVideoViewModelRepository = new BaseListRepository<>();
        // The add-video transaction starts idle, so hasValue is true from construction.
        mAddVideoTransaction = new BaseValueRepository<>(AddLocalVideoResult.idle());
    }

    /**
     * The merged list is built from the value that is current when the returned action runs, not
     * when addVideos was called.
     */
    public b_2 addVideos(){
        return new b_2() {
            @Override
            public void call(Object o) {
                call((List<ReelLocalVideoViewModel>) o);
            }

            public void call(List<ReelLocalVideoViewModel> newVideos) {
                List<ReelLocalVideoViewModel> currentVideos = mVideoViewModelRepository.getCurrentValue();
                // Combines the stored videos with newVideos and publishes the result as the whole
                // new list.
                List<ReelLocalVideoViewModel> updatedVideos = w_2.u0(currentVideos, newVideos);
                mVideoViewModelRepository.update().call(updatedVideos);
            }
        };
    }

    public List<ReelLocalVideoViewModel> getVideos(){
        return mVideoViewModelRepository.getCurrentValue();
    }

    public b_2 updateAddVideo(){
        return mAddVideoTransaction.update();
    }

    public b_2 updateVideos(){
        return mVideoViewModelRepository.update();
    }

    public f_2 updatesAddVideoObservable(){
        return mAddVideoTransaction.updatesObservable();
    }

    public f_2 videosObservable(){
        return mVideoViewModelRepository.updatesObservable();
    }
}
