/*
 * Wraps the list of suggested content items.
 */
package com.elritec.hudroid.perfcenter.models.api;

import java.util.List;

public class PerformanceCenterSuggestionsViewDto {
    public List<PerformanceCenterContentDto> suggestedItems;

}
