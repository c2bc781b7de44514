/*
 * Lists local videos in LocalVideosHolder cells, telling each row whether its item is in the
 * selection set. Each cell fades in the first time scrolling reaches its position.
 */
package com.elritec.hudroid.reeleditor.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elritec.hudroid.R;
import com.elritec.hudroid.core.rx.RxBaseRecyclerAdapter;
import com.elritec.hudroid.reeleditor.model.view.ReelLocalVideoViewModel;

import java.util.HashSet;
import java.util.Set;

import rx.functions.Func1;

@SuppressWarnings("checkstyle:designforextension")
public class LocalVideosRecyclerAdapter extends RxBaseRecyclerAdapter<ReelLocalVideoViewModel, LocalVideosHolder> {
    private Set<ReelLocalVideoViewModel> mSelectedSet = new HashSet<>();
    private Context mContext;
    /**
     * Highest position animated so far. Starting at -1 lets row 0 animate.
     */
    private int mLastPosition = -1;


    public LocalVideosRecyclerAdapter(Context context, Func1<ReelLocalVideoViewModel, String> teamSource) {
        super(teamSource);
        mContext = context;
    }

    @Override
    public LocalVideosHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocalVideosHolder(parent);
    }

    @Override
    public void onBindViewHolder(LocalVideosHolder holder, int position, ReelLocalVideoViewModel item) {
        // The selection test is a set lookup, so it relies on the view models' equals and
        // hashCode.
        holder.bind(position, item, mSelectedSet.contains(item));
        setAnimation(holder.getContainer(), position);
    }

    @Override
    public void onViewDetachedFromWindow(androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
        ((LocalVideosHolder) holder).clearAnimation();
    }

    private void setAnimation(View viewToAnimate, int position){
        // Only positions past the highest one already animated fade in. For example, after rows 0
        // to 5 are bound, mLastPosition is 5. Scrolling back to row 2 then shows it without
        // animation, while row 6 animates and moves the mark to 6.
        if(position > mLastPosition){
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.fade_in_video_thumbnail);
            viewToAnimate.startAnimation(animation);
            mLastPosition = position;
        }
    }
}
