/*
 * Named list type for Game entities, with no behavior beyond ArrayList.
 */
package com.elritec.base.clients.local_storage.models.core;

import java.util.ArrayList;

public class GamesList extends ArrayList<Game> {
}
