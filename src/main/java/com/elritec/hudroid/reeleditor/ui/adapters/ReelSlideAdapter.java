/*
 * Drives the reel's slide strip. It chooses a holder for each slide type and binds each row with
 * whether it is selected or open. The open and selected positions live in behavior relays that
 * start at POSITION_NONE. swapOpen and swapSelected return actions that update those relays and
 * redraw the affected rows. Edit and delete clicks from every holder are pushed into two shared
 * publish relays, which callers read through the click observables.
 */
package com.elritec.hudroid.reeleditor.ui.adapters;

import android.view.ViewGroup;

import com.elritec.hudroid.core.rx.RxBaseRecyclerAdapter;
import com.elritec.hudroid.core.utilities.IndexedHashMap;
import com.elritec.hudroid.core.utilities.Preconditions;
import com.elritec.hudroid.reeleditor.model.view.ReelLocalPictureViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelSlideViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelVideoViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelViewModel;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.jakewharton.rxrelay.PublishRelay;

import com.pacoworks.rxactions.RxActions;

import rx.Observable;

import java.util.Collection;
import java.util.HashMap;

import rx.functions.Action1;
import rx.functions.Func1;

public class ReelSlideAdapter extends RxBaseRecyclerAdapter<ReelViewModel, ReelSlideHolder> {
    public static final int POSITION_NONE = -1;
    /**
     * Holder type ids; only the fact that they differ from one another is used.
     */
    private static final int VIDEO = 10;
    private static final int PICTURE = 20;
    private static final int UNKNOWN = 100;

    /**
     * Behavior relays keep their latest value, so onBindViewHolder can read the current open and
     * selected rows synchronously through getValue.
     */
    final BehaviorRelay<Integer> mOpenPRelay = BehaviorRelay.create(POSITION_NONE);
    final BehaviorRelay<Integer> mSelectedPRelay = BehaviorRelay.create(POSITION_NONE);
    final PublishRelay mEditClicksPRelay = PublishRelay.create();
    final PublishRelay mDeleteClicksPRelay = PublishRelay.create();

    public ReelSlideAdapter(Collection<ReelViewModel> items, Func1<ReelViewModel, String> teamSource) {
        super(items, teamSource);
    }

    public ReelSlideAdapter(HashMap<String, ReelViewModel> items, Func1<ReelViewModel, String> teamSource) {
        super(items, teamSource);
    }

    public ReelSlideAdapter(Func1<ReelViewModel, String> teamSource) {
        super(teamSource);
    }

    public ReelSlideAdapter(IndexedHashMap<String, ReelViewModel> items, Func1<ReelViewModel, String> teamSource) {
        super(items, teamSource);
    }


    @Override
    public int getItemViewType(int position, ReelViewModel slide) {
        // Video is checked first. Local pictures and slide models both use the picture holder, and
        // every other slide falls to the unknown holder.
        if (Preconditions.isOfClass(ReelVideoViewModel.class, slide))
            return VIDEO;

        if (Preconditions.isOfClass(ReelLocalPictureViewModel.class, slide) ||
                Preconditions.isOfClass(ReelSlideViewModel.class, slide))
            return PICTURE;

        return UNKNOWN;
    }

    @Override
    public ReelSlideHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIDEO:
                return new ReelVideoSlideHolder(parent);

            case PICTURE:
                return new ReelPictureSlideHolder(parent);

            default:
                return new ReelUnknownSlideHolder(parent);
        }
    }

    @Override
    public void onBindViewHolder(ReelSlideHolder holder, int position, ReelViewModel item) {
        // For example, with selected at 3 and open at 5, row 3 binds as selected and open, row 5
        // as open only, and every other row as neither.
        final boolean isSelected = position == mSelectedPRelay.getValue();
        final boolean isOpen = isSelected || position == mOpenPRelay.getValue();
        holder.bind(position, item,
                isSelected,
                isOpen,
                mEditClicksPRelay,
                mDeleteClicksPRelay);
    }

    public Observable getEditClicksObservable() {
        return mEditClicksPRelay.asObservable();
    }

    public Observable getDeleteClicksObservable() {
        return mDeleteClicksPRelay.asObservable();
    }

    public Action1 swapOpen() {
        return RxActions.act(new Action1<Integer>() {
            @Override
            public void call(Integer position) {
                // Redraws the row the relay holds when this runs and the row passed in. When this
                // runs before the relay takes the new value, both the previously open row and the
                // newly open row refresh.
                notifyItemChanged(mOpenPRelay.getValue());
                notifyItemChanged(position);
            }
        }, mOpenPRelay);
    }

    public Action1 swapSelected() {
        return RxActions.act(new Action1<Integer>() {
            @Override
            public void call(Integer position) {
                // Same as swapOpen, but for the selected row, which onBindViewHolder also treats
                // as open.
                notifyItemChanged(mSelectedPRelay.getValue());
                notifyItemChanged(position);
            }
        }, mSelectedPRelay);

    }
}
