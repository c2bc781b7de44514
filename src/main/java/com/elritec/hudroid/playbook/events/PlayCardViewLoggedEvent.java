/*
 * Marker event with no fields; only its type carries meaning.
 */
package com.elritec.hudroid.playbook.events;

public class PlayCardViewLoggedEvent {
}
