/*
 * Adapts RecyclerView's ItemTouchHelper callback to RxJava 1 streams: drag starts, moves, drag
 * ends and swipe dismissals are pushed through PublishRelays as adapter positions, and callers
 * subscribe through the get...Observable methods. Allowed directions depend on the layout manager,
 * while the constructor flags decide whether long-press drag and swipe are active. A drag arrives
 * as onSelectedChanged (start), then repeated onMove calls, then clearView (stop). A swipe fades
 * the row in onChildDraw and ends in onSwiped. View holders implementing RxDragAndDropViewHolder
 * are also told when a drag starts and ends.
 */
package com.elritec.hudroid.core.rx;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.javatuples.Pair;

import com.jakewharton.rxrelay.PublishRelay;

import rx.Observable;

/**
 * An ItemTouchHelper.Callback with convenience methods that expose move, swipe, and drag actions as Rx Subjects.
 */
public class RxItemTouchHelper extends ItemTouchHelper.Callback {

    /**
     * Carries (from, to) adapter positions for each onMove. A PublishRelay never errors or
     * completes, and subscribers see only events emitted after they subscribe.
     */
    final PublishRelay<Pair<Integer, Integer>> mMovePRelay = PublishRelay.create();
    /**
     * Fired from clearView, which ItemTouchHelper calls when any interaction ends, so it also
     * fires after a swipe.
     */
    final PublishRelay<Integer> mMoveStopPRelay = PublishRelay.create();
    /**
     * Fired only when a drag selection begins, not when a swipe begins.
     */
    final PublishRelay<Integer> mMoveStartPRelay = PublishRelay.create();
    /**
     * Fired from onSwiped with the swiped row's adapter position.
     */
    final PublishRelay<Integer> mDismissPRelay = PublishRelay.create();

    /**
     * Fixed at construction and returned by the matching isEnabled overrides.
     */
    final boolean mLongPressDragEnabled;
    final boolean mItemViewSwipeEnabled;

    /**
     * The opacity restored in clearView and the starting point of the swipe fade.
     */
    public static final float ALPHA_FULL = 1.0f;

    /***
     * Defines the behavior of the TouchHelper. Dragging and swiping can be set to true or false.
     * @param isLongPressDragEnabled Whether long press dragging should be allowed.
     * @param isItemViewSwipeEnabled Whether view swiping should be allowed.
     */
    public RxItemTouchHelper(boolean isLongPressDragEnabled, boolean isItemViewSwipeEnabled) {
        mLongPressDragEnabled = isLongPressDragEnabled;
        mItemViewSwipeEnabled = isItemViewSwipeEnabled;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        // The position can be RecyclerView.NO_POSITION if the item has already left the adapter,
        // for example after a swipe dismissal.
        mMoveStopPRelay.call(viewHolder.getAdapterPosition());
        // Undoes the fade set in onChildDraw so that a recycled view does not stay translucent.
        viewHolder.itemView.setAlpha(ALPHA_FULL);

        if(viewHolder instanceof RxDragAndDropViewHolder){
            ((RxDragAndDropViewHolder) viewHolder).onDragEnded();
        }
    }

    /**
     * A subject that will fire an event any time a RecyclerView child is deleted with a swipe.
     * @return The adapter position of the child that was deleted.
     */
    public Observable<Integer> getDismissObservable(){
        return mDismissPRelay.asObservable();
    }

    public Observable<Pair<Integer, Integer>> getMoveObservable(){
        return mMovePRelay.asObservable();
    }

    public Observable<Integer> getMoveStartObservable(){
        return mMoveStartPRelay.asObservable();
    }

    public Observable<Integer> getMoveStopObservable(){
        return mMoveStopPRelay.asObservable();
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        int swipeFlags;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // Grid items can be dragged in all four directions.
        if(layoutManager instanceof GridLayoutManager){
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = 0; // A grid is never swiped in any direction
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            int direction = llm.getOrientation();
            // Vertical lists drag along the list and swipe sideways; horizontal lists swap the
            // two.
            if(direction == LinearLayoutManager.VERTICAL){
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            }else{
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }

        } else {
            // Any other layout manager allows no drag or swipe.
            dragFlags = 0;
            swipeFlags = 0;
        }
        // makeMovementFlags packs the drag and swipe masks into the flags for the idle, swipe and
        // drag states.
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return mItemViewSwipeEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return mLongPressDragEnabled;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        if(actionState == ItemTouchHelper.ACTION_STATE_SWIPE){
            // Alpha falls linearly with horizontal offset: on a 400px-wide row, dX = -100 gives 1
            // - 100/400 = 0.75, and dX = 400 gives 0. Only dX is used and super is skipped here,
            // so a vertical swipe in a horizontal list is neither moved nor faded.
            float alpha = ALPHA_FULL - Math.abs(dX) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        }else{
            // Drag and idle states keep the default drawing.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Only reports the positions; the adapter's data is not reordered here. Returning true
        // tells ItemTouchHelper that the move is accepted.
        mMovePRelay.call(
                Pair.with(viewHolder.getAdapterPosition(), target.getAdapterPosition()));

        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only the start of a drag is reported; a swipe selection or a release (idle state) emits
        // nothing here.
        if(actionState == ItemTouchHelper.ACTION_STATE_DRAG){
            mMoveStartPRelay.call(viewHolder.getAdapterPosition());

            if(viewHolder instanceof RxDragAndDropViewHolder){
                ((RxDragAndDropViewHolder) viewHolder).onDragStarted();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The swipe direction is ignored, and nothing here removes the item from the adapter.
        mDismissPRelay.call(viewHolder.getAdapterPosition());
    }

    /**
     * Implemented by view holders that should be notified when a drag starts and ends.
     */
    public interface RxDragAndDropViewHolder{
        /**
         * Called from onSelectedChanged when a drag on this holder begins.
         */
        void onDragStarted();
        /**
         * Called from clearView, which also runs after a swipe ends.
         */
        void onDragEnded();
    }
}
