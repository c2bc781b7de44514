/*
 * Holds the user's video list and a set of selected videos, and derives a view of the user videos
 * without those already in the reel. videosObservableMinusReelVideos combines the user-video
 * stream with the reel's item stream and drops the videos whose id appears among the reel's items.
 * It then drops section headers that are left with no videos after them. The user list and the
 * selected set both start empty, and each is replaced as a whole through its push action.
 */
package com.elritec.hudroid.reeleditor.repositories;

import com.elritec.hudroid.core.utilities.Preconditions;
import com.elritec.hudroid.reeleditor.model.view.ReelHeaderViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelVideoViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class UserVideoRepository {
    final BaseListRepository<ReelViewModel> mVideoViewModelRepository;
    final BaseValueRepository<Set<ReelViewModel>> mSelectedVideosRepository;
    final ReelRepository mReelRepository;

    public UserVideoRepository(ReelRepository reelRepository){
        mVideoViewModelRepository = new BaseListRepository<>();
        mSelectedVideosRepository = new BaseValueRepository<>(new LinkedHashSet<>());
        mReelRepository = reelRepository;
    }

    // -----------------------------------------------
    // Selected Videos
    // -----------------------------------------------
    public Set<ReelViewModel> getCurrentSelected(){
        return mSelectedVideosRepository.getCurrentValue();
    }

    public rx.Observable<Set<ReelViewModel>> selectedObservable(){
        return mSelectedVideosRepository.updatesObservable();
    }

    public Action1 updateSelected(){
        return mSelectedVideosRepository.update();
    }

    // -----------------------------------------------
    // User Videos
    // -----------------------------------------------
    public Action1 updateVideos(){
        return mVideoViewModelRepository.update();
    }

    public rx.Observable<List<ReelViewModel>> videosObservable(){
        return mVideoViewModelRepository.updatesObservable();
    }

    public rx.Observable<List<ReelViewModel>> videosObservableMinusReelVideos(){
        // Emits once both the user-video list and the reel list have a value, and again whenever
        // either changes. The user list starts empty, and the reel list comes from the
        // ReelRepository.
        rx.Observable observable = rx.Observable.combineLatest(
            mVideoViewModelRepository.updatesObservable(),
            mReelRepository.elementsUpdatesObservable(),
            subtractReelFromUserVideos()
        );

        // Header clean-up runs after the subtraction because removing videos can leave headers
        // with nothing after them.
        observable = observable.map(removeEmptyHeaders());

        return observable;
    }

    // -----------------------------------------------
    // Helpers
    // -----------------------------------------------
    private Func1 removeEmptyHeaders() {
        return new Func1() {
            @Override
            public Object call(Object o) {
                return call((List<ReelViewModel>) o);
            }

            public List<ReelViewModel> call(List<ReelViewModel> videoViewModels) {
                // A header directly followed by another header is skipped, and a header left in
                // last place is removed once at the end. For example, [H1, H2, V, H3] first
                // becomes [H2, V, H3], then [H2, V].
                List<ReelViewModel> modelList = new ArrayList<>(videoViewModels.size());
                for (int i=0; i<videoViewModels.size(); i++) {
                    ReelViewModel model = videoViewModels.get(i);
                    if (i + 1 < videoViewModels.size()) {
                        ReelViewModel next = videoViewModels.get(i + 1);
                        if (Preconditions.isOfClass(ReelHeaderViewModel.class, model, next)) {
                            continue;
                        }
                    }
                    modelList.add(model);
                }

                if (!modelList.isEmpty()) {
                    ReelViewModel lastModel = modelList.get(modelList.size() - 1);
                    if (Preconditions.isOfClass(ReelHeaderViewModel.class, lastModel)) {
                        modelList.remove(modelList.size() - 1);
                    }
                }
                return modelList;
            }
        };
    }

    private Func2 subtractReelFromUserVideos() {
        return new Func2() {
            @Override
            public Object call(Object o, Object o1) {
                return call((List<ReelViewModel>) o, (List<ReelViewModel>) o1);
            }

            // The first argument receives the user-video list and the second the reel's items, in
            // combineLatest order. With no reel items the user list passes through unchanged;
            // otherwise each user entry is kept only when no reel item matches it.
            public List<ReelViewModel> call(List<ReelViewModel> reelVideos, List<ReelViewModel> userVideos) {

                if (!userVideos.isEmpty()) {
                    return subtractVideos(UserVideoRepository.this, reelVideos, userVideos);
                } else {
                    return reelVideos;
                }
            }
        };
    }

    private static List<ReelViewModel> subtractVideos(UserVideoRepository repo,
                                                      List<ReelViewModel> reelVideos, List<ReelViewModel> userVideos) {
        return repo.subtractVideosOnReel(reelVideos, userVideos);
    }

    /**
     * Keeps the entries in order in a new list, deciding for each entry of the first list on its
     * own, so unmatched duplicates survive. The cost is one scan of the second list per entry.
     */
    private List<ReelViewModel> subtractVideosOnReel(List<ReelViewModel> reelVideos, List<ReelViewModel> userVideos) {
        List<ReelViewModel> modelList = new ArrayList<>(reelVideos.size());

        for (int i = 0; i < reelVideos.size(); i++) {
            ReelViewModel model = reelVideos.get(i);
            modelList.addAll(findVideo(model, userVideos));
        }

        return modelList;
    }

    /**
     * Returns a one-element list for an entry with no match and an empty list for a matched one,
     * so addAll adds either the entry or nothing.
     */
    private List<ReelViewModel> findVideo(ReelViewModel model, List<ReelViewModel> videos) {
        boolean found = false;

        for (ReelViewModel tmp : videos) {
            if (isSameVideo(model, tmp)) {
                found = true;
                break;
            }
        }

        if (!found) {
            return Collections.singletonList(model);
        } else {
            return Collections.emptyList();
        }
    }

    private boolean isSameVideo(ReelViewModel headerModel, ReelViewModel userModel) {
        // Entries are compared by id only when the isOfClass check for ReelVideoViewModel passes
        // on both. Any pair that fails the check counts as different.
        if (Preconditions.isOfClass(ReelVideoViewModel.class, headerModel, userModel)) {
            ReelVideoViewModel headerVideoModel = (ReelVideoViewModel) userModel;
            ReelVideoViewModel userVideoModel = (ReelVideoViewModel) headerModel;

            return headerVideoModel.id.equals(userVideoModel.id);
        } else {
            return false;
        }
    }
}
