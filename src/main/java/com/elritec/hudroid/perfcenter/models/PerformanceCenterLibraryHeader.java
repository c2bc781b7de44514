/*
 * Immutable holder for what a library header shows: an optional author view plus the follow state,
 * follow id and follower count, all fixed at construction.
 */
package com.elritec.hudroid.perfcenter.models;

import com.google.common.base.Optional;
import com.elritec.hudroid.perfcenter.models.api.PerformanceCenterAuthorViewDto;

public class PerformanceCenterLibraryHeader {
    // Author header view
    public final Optional<PerformanceCenterAuthorViewDto> authorView;

    /**
     * The author screen fills these from its author view DTO and passes the author id as followId.
     */
    public final boolean isFollowing;
    public final String followId;
    public final long numFollowers;

    public PerformanceCenterLibraryHeader(Optional<PerformanceCenterAuthorViewDto> authorView, boolean isFollowing,
                                          String followId, long numFollowers) {
        this.authorView = authorView;
        this.isFollowing = isFollowing;
        this.followId = followId;
        this.numFollowers = numFollowers;
    }
}
