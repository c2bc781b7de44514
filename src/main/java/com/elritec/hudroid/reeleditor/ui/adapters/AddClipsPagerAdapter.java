/*
 * Shows season clips as pages, one grid of clips per season, for choosing clips to add. The
 * current SeasonClipsViewModel sits in an atomic reference. Page count, titles and page contents
 * are all read from it, and swapTeamClips replaces it whole. All pages read one selection set,
 * which swapSelected refills. Clicks from every page's grid are funnelled into one relay that
 * callers read through getListClicks.
 */
package com.elritec.hudroid.reeleditor.ui.adapters;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elritec.hudroid.core.ui.BaseViewsPagerAdapter;
import com.elritec.hudroid.reeleditor.model.view.ReelViewModel;
import com.elritec.hudroid.reeleditor.model.view.SeasonClipsViewModel;
import com.elritec.hudroid.reeleditor.model.view.SeasonViewModel;

import com.jakewharton.rxrelay.PublishRelay;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Pair;

import rx.functions.Action1;
import rx.functions.Func1;

public class AddClipsPagerAdapter extends BaseViewsPagerAdapter {
    /**
     * Starts with a freshly built model rather than null, so the getters have something to read
     * before the first swapTeamClips call.
     */
    private final AtomicReference<SeasonClipsViewModel> mClips = new AtomicReference<>(new SeasonClipsViewModel());
    /**
     * One selection shared by every page; insertion order is kept when it is handed to each grid.
     */
    private final Set<ReelViewModel> mSelectedClips = new LinkedHashSet<>();
    private final PublishRelay mListClicks = PublishRelay.create();
    private static final int COLUMNS_LANDSCAPE = 7;
    private static final int COLUMNS_PORTRAIT = 5;

    @Override
    public int getViewType(int pos)
    {
        // Every page is the same kind of view, a RecyclerView grid, so a single type value is
        // enough.
        return 0;
    }

    private int calculateColumnsForAddVideoMenu(Context context)
    {
        int columnCount = COLUMNS_PORTRAIT;
        // The column count is fixed when a page view is created: 5 in portrait, 7 in landscape.
        // Any other orientation value keeps portrait's 5.
        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            columnCount = COLUMNS_LANDSCAPE;
        return columnCount;
    }

    @Override
    public View createView(Context context, ViewGroup container)
    {
        RecyclerView view = new RecyclerView(context);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, calculateColumnsForAddVideoMenu(context));
        view.setLayoutManager(gridLayoutManager);

        // The function handed to the grid adapter maps each clip to its toString() text.
        UserVideosRecyclerAdapter userVideosRecyclerAdapter = new UserVideosRecyclerAdapter(new Func1<ReelViewModel, String>() {
            @Override
            public String call(ReelViewModel model) {
                return model.toString();
            }
        });
        view.setAdapter(userVideosRecyclerAdapter);

        // Headers span the whole row, clips take a single cell
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For example, in landscape the span count is 7, so a header takes all 7 cells and
                // each clip takes 1, giving up to 7 clips per row.
                return userVideosRecyclerAdapter.isHeader(position) ? gridLayoutManager.getSpanCount() : 1;
            }
        });

        // The relay subscribes as an action, so clicks from this page's grid flow into the shared
        // relay alongside those of any other page created.
        userVideosRecyclerAdapter.getClicksObservable().subscribe(mListClicks);

        return view;
    }

    @Override
    public void bindView(int pos, int viewType, View view)
    {
        // The page index picks the season pair from asList. Only the clip list feeds the grid
        // here; the season is read by getTitle.
        Pair<SeasonViewModel, List<ReelViewModel>> pair = mClips.get().asList().get(pos);
        List<ReelViewModel> clips = pair.getSecond();

        UserVideosRecyclerAdapter adapter = (UserVideosRecyclerAdapter) ((RecyclerView)view).getAdapter();
        // Clips are swapped before the selection, so each bind gives the grid both the new clips
        // and the current shared selection.
        adapter.swapCollection().call(clips);
        adapter.swapSelected().call(mSelectedClips);
    }

    @Override
    public int getCount()
    {
        return mClips.get().size();
    }

    public Action1<Set<ReelViewModel>> swapSelected()
    {
        return new Action1<Set<ReelViewModel>>() {
            @Override
            public void call(Set<ReelViewModel> clips) {
                // The contents are replaced in place and then notifyViewsChanged is called, so
                // pages already shown can pick up the new selection.
                mSelectedClips.clear();
                mSelectedClips.addAll(clips);
                notifyViewsChanged();
            }
        };
    }

    public Action1<SeasonClipsViewModel> swapTeamClips()
    {
        return new Action1<SeasonClipsViewModel>() {
            @Override
            public void call(SeasonClipsViewModel clips) {
                // The model is replaced before notifyDataSetChanged, so the pager re-reads
                // getCount and titles from the new value.
                mClips.set(clips);
                notifyDataSetChanged();
            }
        };
    }

    public PublishRelay getListClicks()
    {
        return mListClicks;
    }

    @Override
    @SuppressWarnings("checkstyle:designforextension")
    public String getTitle(int pos)
    {
        // The title is the label of the season paired with that page index.
        return mClips.get().asList().get(pos).getFirst().getLabel();
    }

}
