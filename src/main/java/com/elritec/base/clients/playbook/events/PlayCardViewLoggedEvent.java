package com.elritec.base.clients.playbook.events;

/**
 * Event that indicates a play card view was logged.
 */
public class PlayCardViewLoggedEvent {
}
