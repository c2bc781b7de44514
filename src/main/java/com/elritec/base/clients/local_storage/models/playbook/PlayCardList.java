/*
 * Named ArrayList of PlayCard, so the element type stays readable at runtime despite erasure.
 */
package com.elritec.base.clients.local_storage.models.playbook;

import java.util.ArrayList;

public class PlayCardList extends ArrayList<PlayCard> {}
