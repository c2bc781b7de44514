/*
 * Named ArrayList of spot shadow mappings that adds no members, giving the list type its own
 * class.
 */
package com.elritec.base.models.reeleditor.server.v3.response;

import java.util.ArrayList;

public class SpotShadowMappingResponseList extends ArrayList<SpotShadowMappingResponse> {
}
