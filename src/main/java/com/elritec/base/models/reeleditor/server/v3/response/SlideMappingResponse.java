/*
 * One mapping entry from a source type code to a target type code, set as long values by the
 * constructor.
 */
package com.elritec.base.models.reeleditor.server.v3.response;

public class SlideMappingResponse {
    public long fromType;
    public long toType;

    public SlideMappingResponse(long fromType, long toType) {
        this.fromType = fromType;
        this.toType = toType;
    }
}
