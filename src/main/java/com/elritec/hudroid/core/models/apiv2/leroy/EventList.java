/*
 * Names an ArrayList of Event as its own type.
 */
package com.elritec.hudroid.core.models.apiv2.leroy;

import java.util.ArrayList;

public class EventList extends ArrayList<Event> {}
