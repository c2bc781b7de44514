package com.elritec.base.clients.local_storage.models.core;

import java.util.ArrayList;

/**
 * A simple list container for Team entities.
 */
public class TeamList extends ArrayList<Team> {
}
