/*
 * Concrete ArrayList of Group that gives group lists a named type.
 */
package com.elritec.hudroid.core.models;

import java.util.ArrayList;

public class GroupList extends ArrayList<Group> {
}
