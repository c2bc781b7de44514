/*
 * One mapping entry from a source spot shadow type code to a target code, held as ints set by the
 * constructor.
 */
package com.elritec.base.models.reeleditor.server.v3.response;

public class SpotShadowMappingResponse {
    public int fromType;
    public int toType;

    public SpotShadowMappingResponse(int fromType, int toType) {
        this.fromType = fromType;
        this.toType = toType;
    }
}
