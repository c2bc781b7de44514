/*
 * A compound LinearLayout that inflates a section title, a horizontal RecyclerView and a view-all
 * button. When built from XML, the title comes from the sectionTitle styleable attribute.
 * setContentItems keeps the list and installs a new horizontal list adapter. Tapping view-all
 * posts an event carrying that same list on the default EventBus.
 */
package com.elritec.hudroid.perfcenter.views;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elritec.hudroid.R;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterViewAllContentItemsEvent;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterContentDto;

import de.greenrobot.event.EventBus;

import java.util.List;

public class HorizontalContentItemsSection extends LinearLayout {
    @BindView(R.id.text_section_title) protected TextView sectionTitleText;
    @BindView(R.id.rv_content_items) protected RecyclerView contentItemsRecyclerView;

    private List<PerformanceCenterContentDto> contentItems;

    public HorizontalContentItemsSection(Context context) {
        super(context);
        // Built in code, no attributes exist, so init gets null and the title keeps its layout
        // default.
        init(null);
    }

    public HorizontalContentItemsSection(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads this view's styleable attributes from the XML attribute set.
        final TypedArray styledAttrs = getStyledAttrs(context, attrs);
        init(styledAttrs);
    }

    public HorizontalContentItemsSection(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray styledAttrs = getStyledAttrs(context, attrs);
        init(styledAttrs);
    }

    private TypedArray getStyledAttrs(Context context, AttributeSet attrs) {
        return context.obtainStyledAttributes(attrs, R.styleable.HorizontalContentItemsSection);
    }

    private void init(TypedArray styledAttrs) {
        // Inflation attaches to this view, so the child views exist before binding; binding
        // earlier would fail to find them.
        LayoutInflater.from(getContext())
                      .inflate(R.layout.layout_perf_center_horizontal_content_items, this, true);
        ButterKnife.bind(this, this);

        // Skipped for the code-only constructor, which passes null.
        if (styledAttrs != null) {
            sectionTitleText.setText(styledAttrs.getString(R.styleable.HorizontalContentItemsSection_sectionTitle)); // First attribute is title text
            // The TypedArray is recycled right after its only read and must not be used again.
            styledAttrs.recycle();
        }

        // Horizontal orientation, not reversed, so items scroll left to right.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                                                                    LinearLayoutManager.HORIZONTAL,
                                                                    false);
        contentItemsRecyclerView.setLayoutManager(layoutManager);
    }

    @OnClick(R.id.btn_view_all)
    protected void onViewAllClicked() {
        // Until setContentItems has run, the list is null and the event carries null.
        EventBus.getDefault().post(new PerformanceCenterViewAllContentItemsEvent(contentItems));
    }

    /**
     * Each call replaces the adapter with a new one built from the given list and type; the stored
     * list is what view-all sends.
     */
    public void setContentItems(final List<PerformanceCenterContentDto> contentItems, final PerformanceCenterContentDto.PerformanceCenterContentDtoType type) {
        this.contentItems = contentItems;
        PerformanceCenterHorizontalVideoListAdapter adapter = new PerformanceCenterHorizontalVideoListAdapter(contentItems, type);
        contentItemsRecyclerView.setAdapter(adapter);
    }
}
