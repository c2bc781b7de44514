/*
 * A flow layout that adds one inflated download button per download entry and turns taps into
 * events on the default EventBus. Each button's tag holds a prebuilt download event carrying the
 * download and its index, so onClick only reads the tag and posts it.
 */
package com.elritec.hudroid.perfcenter.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elritec.hudroid.R;
import com.elritec.hudroid.perfcenter.events.PerformanceCenterDownloadContentEvent;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterContentDto;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

public class ContentDownloadLayout extends FlowLayout implements View.OnClickListener {

    public ContentDownloadLayout(Context context) {
        super(context);
    }

    public ContentDownloadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentDownloadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDownloads(List<PerformanceCenterContentDto.Download> downloads) {
        // A null list leaves the layout unchanged.
        if (downloads == null) {
            return;
        }

        // Existing children are kept, so each call appends more buttons after any already added.
        for (int i = 0; i < downloads.size(); i++) {
            PerformanceCenterContentDto.Download download = downloads.get(i);
            // The row is inflated without attaching so it gets this layout's params; it is added
            // explicitly below.
            ViewGroup downloadContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.btn_download, this, false);

            View btnDownload = downloadContainer.findViewById(R.id.btn_download);
            btnDownload.setOnClickListener(this);
            // The index is the position in the list, so the third download carries 2.
            btnDownload.setTag(new PerformanceCenterDownloadContentEvent(download, i));

            TextView textTitle = downloadContainer.findViewById(R.id.text_title);
            textTitle.setText(download.name);

            TextView textType = downloadContainer.findViewById(R.id.text_type);
            // The type label is the extension taken from the URL; a URL ending in file.pdf shows
            // "pdf".
            textType.setText(MimeTypeMap.getFileExtensionFromUrl(download.url));

            addView(downloadContainer);
        }
    }

    @Override
    public void onClick(View v) {
        // Only buttons wired in setDownloads use this listener, so the tag is always a download
        // event.
        PerformanceCenterDownloadContentEvent downloadContentEvent = (PerformanceCenterDownloadContentEvent) v.getTag();
        EventBus.getDefault().post(downloadContentEvent);
    }
}
