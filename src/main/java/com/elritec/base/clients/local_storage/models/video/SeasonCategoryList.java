package com.elritec.base.clients.local_storage.models.video;

import java.util.ArrayList;

/**
 * An ArrayList of SeasonCategory with no added behaviour.
 */
public class SeasonCategoryList extends ArrayList<SeasonCategory> {
}
