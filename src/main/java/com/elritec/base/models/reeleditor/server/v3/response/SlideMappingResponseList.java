/*
 * Named ArrayList of slide mappings that adds no members, giving the list type its own class.
 */
package com.elritec.base.models.reeleditor.server.v3.response;

import java.util.ArrayList;

public class SlideMappingResponseList extends ArrayList<SlideMappingResponse> {
}
