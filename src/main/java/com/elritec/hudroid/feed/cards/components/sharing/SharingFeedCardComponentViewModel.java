/*
 * Supplies the sharing URL whose presence decides if sharing is shown.
 */
package com.elritec.hudroid.feed.cards.components.sharing;

public interface SharingFeedCardComponentViewModel {
    String getSharingUrl();
}
