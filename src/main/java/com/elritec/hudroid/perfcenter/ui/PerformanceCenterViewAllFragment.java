/*
 * Shows a list of performance center content items in a RecyclerView and opens a content screen
 * when one is picked. newInstance stores the list in a plain field. onViewCreated wraps each item
 * in a search-results DTO so the search result list adapter can render it. Between onStart and
 * onStop the fragment listens on the event bus, and a selected-item event forwards to a content
 * fragment on the fragment stack.
 */
package com.elritec.hudroid.perfcenter.ui;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.elritec.hudroid.R;
import com.elritec.hudroid.core.ui.BaseFragment;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterVideoListItemSelectedEvent;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterContentDto;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterSearchResultsDto;
import com.elritec.hudroid.perfcenter.views.PerformanceCenterSearchResultListAdapter;

import java.util.List;

public class PerformanceCenterViewAllFragment extends BaseFragment {
    private List<PerformanceCenterContentDto> mContentItems;

    @BindView(R.id.perf_center_content_items_view) protected RecyclerView mContentItemsView;

    /**
     * The items are held only in a field set here, not in the fragment arguments, so
     * setContentItems must run before the view is created.
     */
    public static PerformanceCenterViewAllFragment newInstance(List<PerformanceCenterContentDto> contentItems) {
        PerformanceCenterViewAllFragment instance = new PerformanceCenterViewAllFragment();
        instance.setContentItems(contentItems);
        return instance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_perf_center_view_all;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When no list was set, no adapter is attached and the RecyclerView stays empty.
        if (mContentItems != null) {
            PerformanceCenterSearchResultsDto searchResultsDto = new PerformanceCenterSearchResultsDto();
            // Each content DTO becomes one result DTO whose item points at it, in the same order:
            // three items give three results. Lists.newArrayList copies the lazy transformed view,
            // so apply runs once per item here.
            searchResultsDto.contentItemResults = Lists.newArrayList(Iterables.transform(mContentItems, new Function<PerformanceCenterContentDto, PerformanceCenterSearchResultsDto.PerformanceCenterContentResultDto>() {
                @Override
                public PerformanceCenterSearchResultsDto.PerformanceCenterContentResultDto apply(PerformanceCenterContentDto contentDto) {
                    PerformanceCenterSearchResultsDto.PerformanceCenterContentResultDto resultDto = new PerformanceCenterSearchResultsDto.PerformanceCenterContentResultDto();
                    resultDto.item = contentDto;
                    return resultDto;
                }
            }));
            mContentItemsView.setAdapter(new PerformanceCenterSearchResultListAdapter(searchResultsDto));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so selection events only reach this
        // fragment while it is started.
        mEventBus.register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mEventBus.unregister(this);
    }

    public void setContentItems(List<PerformanceCenterContentDto> mContentItems) {
        this.mContentItems = mContentItems;
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(PerformanceCenterVideoListItemSelectedEvent event) {
        // The event's id and title are handed straight to the content fragment's factory.
        mFragmentStack.forwardFragment(PerformanceCenterContentFragment.newInstance(event.contentId, event.contentTitle));
    }
}
