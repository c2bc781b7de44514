package com.elritec.hudroid.perfcenter.models.api;

/**
 * Whether the current user is authenticated with Nike+.
 */
public class PerformanceCenterNikeAuthDto {

    /**
     * A new instance reports false until this field is set.
     */
    public boolean isAuthenticated;

    public PerformanceCenterNikeAuthDto() {

    }
}
