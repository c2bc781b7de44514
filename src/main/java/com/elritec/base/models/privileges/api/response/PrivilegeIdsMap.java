/*
 * Maps each string key to a list of long ids, adding no behaviour of its own beyond HashMap.
 */
package com.elritec.base.models.privileges.api.response;

import java.util.ArrayList;
import java.util.HashMap;

public class PrivilegeIdsMap extends HashMap<String, ArrayList<Long>> {
    private static final long serialVersionUID = 3993541681377149969L;
}
