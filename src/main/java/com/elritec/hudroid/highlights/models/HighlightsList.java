/*
 * A named ArrayList of Highlight that adds only a fixed serialization version id.
 */
package com.elritec.hudroid.highlights.models;

import java.util.ArrayList;

public class HighlightsList extends ArrayList<Highlight> {
    private static final long serialVersionUID = 3532087476562370898L;

}
