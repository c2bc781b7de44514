package com.elritec.hudroid.core.models;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Maps a teamId to an ArrayList of privilege IDs
 */
public class PrivilegeIdsMap extends HashMap<String, ArrayList<Long>> {
    /**
     * A fixed serialVersionUID keeps serialized maps readable after changes to the class.
     */
    private static final long serialVersionUID = 3993541681377149969L;
}
