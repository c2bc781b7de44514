/*
 * Pairs a content Download with a slot number; there is no default here, so every creator supplies
 * the slot.
 */
package com.elritec.hudroid.perfcenter.events;

import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterContentDto;

public class PerformanceCenterDownloadContentEvent {
    public final PerformanceCenterContentDto.Download download;
    public final int slot;

    public PerformanceCenterDownloadContentEvent(PerformanceCenterContentDto.Download download, int slot) {
        this.download = download;
        this.slot = slot;
    }
}
