/*
 * Connects the add-video panel (a holder layout, a ViewPager of clips and a save button) to the
 * editor contract. Video taps come from the pager's adapter, and save clicks come from one shared
 * stream created in the constructor. The returned actions change the button's plural label and
 * enabled state, pass selection changes to the adapter, and slide the panel away. The pager must
 * already hold an AddClipsPagerAdapter when getVideoTaps or swapSelected is called, because both
 * cast the adapter at that moment.
 */
package com.elritec.hudroid.reeleditor.ui.views;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.rx.RxBaseRecyclerAdapter;
import com.elritec.hudroid.reeleditor.Contract;
import com.elritec.hudroid.reeleditor.model.view.ReelVideoViewModel;
import com.elritec.hudroid.reeleditor.model.view.ReelViewModel;
import com.elritec.hudroid.reeleditor.ui.adapters.AddClipsPagerAdapter;
import com.jakewharton.rxbinding.view.RxView;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.functions.Func1;

public class ReelEditorAddVideoView implements Contract.AddVideoView {

    /**
     * Used as both the plural quantity and the format argument in disableAdd, so the zero-quantity
     * text is shown with 0 filled in.
     */
    private static final int NO_CLIPS = 0;

    private static final Transition TRANSITION;

    static {
        // One bottom slide shared by every instance. Passing true to excludeChildren stops the
        // slide from animating the children of the pager's view id.
        TRANSITION = new Slide(Gravity.BOTTOM)
                .excludeChildren(R.id.pager_highlight_premium_reel_video_add_list, true);
    }

    private final ViewGroup mAddHolder;
    private final ViewPager mAddList;
    private final TextView mAddSaveButton;
    /**
     * share() makes every subscriber of saveClicks go through one underlying click subscription on
     * the button instead of one each.
     */
    private final Observable mClicks;

    public ReelEditorAddVideoView(ViewGroup addHolder,
                                  ViewPager addList,
                                  TextView addSaveButton) {

        mAddHolder = addHolder;
        mAddList = addList;
        mAddSaveButton = addSaveButton;

        mClicks = RxView.clicks(mAddSaveButton)
                            .share();
    }

    @Override
    public Action1 disableAdd() {
        return new Action1() {
            @Override
            public void call(Object aNull) {
                // The incoming value is ignored. The label always shows the zero-clip text, and
                // the button is then disabled.
                String disabledText = mAddHolder.getContext()
                        .getResources()
                        .getQuantityString(
                                R.plurals.list_item_highlight_premium_reel_video_add,
                                NO_CLIPS,
                                NO_CLIPS);

                mAddSaveButton.setText(disabledText);
                mAddSaveButton.setEnabled(false);
            }
        };
    }

    @Override
    public Action1 enableAdd() {
        return new Action1<Integer>() {
            @Override
            public void call(final Integer updatedTotal) {
                // The pushed total is both the quantity and the format argument. For example, 3
                // picks the plural form for 3 and puts 3 into it. A null total fails when it is
                // unboxed.
                String enabledText = mAddHolder.getContext()
                        .getResources()
                        .getQuantityString(
                                R.plurals.list_item_highlight_premium_reel_video_add,
                                updatedTotal,
                                updatedTotal);

                mAddSaveButton.setText(enabledText);
                mAddSaveButton.setEnabled(true);
            }
        };
    }

    @Override
    public Observable getVideoTaps() {
        // The adapter's clicks may hold any ReelViewModel. The filter keeps only
        // ReelVideoViewModel elements, and the map rebuilds each Position with the same index and
        // the narrowed type so the cast cannot fail. The adapter is read when this method is
        // called, not on each click.
        return getCastedAdapter()
                .getListClicks()
                .filter(new Func1<RxBaseRecyclerAdapter.Position<ReelViewModel>, Boolean>() {
                    @Override
                    public Boolean call(RxBaseRecyclerAdapter.Position<ReelViewModel> pos) {
                        return ReelVideoViewModel.class.isInstance(pos.element);
                    }
                })
                .map(new Func1<RxBaseRecyclerAdapter.Position<ReelViewModel>, RxBaseRecyclerAdapter.Position<ReelVideoViewModel>>() {
                    @Override
                    public RxBaseRecyclerAdapter.Position<ReelVideoViewModel> call(RxBaseRecyclerAdapter.Position<ReelViewModel> pos) {
                        return new RxBaseRecyclerAdapter.Position<>(pos.position, (ReelVideoViewModel) pos.element);
                    }
                });
    }

    @Override
    public Observable saveClicks() {
        return mClicks;
    }

    @Override
    public Action1 swapAdapter() {
        // This view has nothing to swap. Actions.empty() ignores whatever it receives.
        return Actions.empty();
    }

    @Override
    public Action1 swapSelected() {
        return getCastedAdapter().swapSelected();
    }

    @Override
    public Action1 end() {
        return new Action1() {
            @Override
            public void call(Object aVoid) {
                // The delayed transition must start before the visibility change, so the framework
                // records the visible state and animates the change to GONE as a slide.
                TransitionManager.beginDelayedTransition(mAddHolder, TRANSITION);
                mAddHolder.setVisibility(View.GONE);
            }
        };
    }

    /**
     * Throws ClassCastException if the pager holds another adapter type, and returns null if no
     * adapter is set.
     */
    private AddClipsPagerAdapter getCastedAdapter() {
        return (AddClipsPagerAdapter) mAddList.getAdapter();
    }
}
