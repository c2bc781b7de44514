/*
 * Shows a titled, horizontally scrolling list whose rows come from one of two adapters, chosen by
 * the type of list passed in. Each constructor inflates the layout into this view, binds the
 * recycler and the title, and gives the recycler a horizontal layout manager. setContentItems then
 * installs a new adapter, which replaces any earlier one.
 */
package com.elritec.hudroid.feed.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elritec.base.models.feed.api.response.HighlightRecommendationListDto;
import com.elritec.base.models.feed.api.response.RecommendationsDto;
import com.elritec.hudroid.R;

public class HorizontalImageElementsView extends LinearLayout {

    @BindView(R.id.recycler_horizontal_image_elements_container)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.text_horizontal_image_elements_title)
    protected TextView mTitleTextView;

    public HorizontalImageElementsView(Context context) {
        super(context);
        init();
    }

    public HorizontalImageElementsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HorizontalImageElementsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // attachToRoot true makes this LinearLayout the parent of the inflated content and returns
        // this view, so binding finds the ids among its children.
        View view = inflater.inflate(R.layout.view_horizontal_image_elements, this, true);
        ButterKnife.bind(this, view);

        // false keeps items in left-to-right order rather than reversed.
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false);
        mRecyclerView.setLayoutManager(llm);
    }

    public void setContentItems(HighlightRecommendationListDto highlights) {
        // Passing the list's own size as the maximum shows every item. The adapter stores this
        // list object.
        HorizontalHighlightsAdapter hha = new HorizontalHighlightsAdapter(getContext(), highlights, highlights.size());
        mRecyclerView.setAdapter(hha);
    }

    public void setContentItems(RecommendationsDto athletes) {
        HorizontalAthletesAdapter haa = new HorizontalAthletesAdapter(getContext(), athletes, athletes.size());
        mRecyclerView.setAdapter(haa);
    }

    public void setContainerTitle(String title) {
        mTitleTextView.setText(title);
    }
}
