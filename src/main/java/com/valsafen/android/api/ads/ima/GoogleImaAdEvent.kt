package com.valsafen.android.api.ads.ima

import com.valsafen.android.api.event.EventType

import events.Event

/**
 * Event interface dispatched when a player has received a Google IMA event.
 */
interface GoogleImaAdEvent : Event  {
  /**
   * Gets the associated Google IMA ad.
   */
  val ad: GoogleImaAd
  /**
   * Gets the opaque additional data IMA may send along with the event.
   */
  val adData: Map<String, String>
  /**
   * Narrowed so listeners registered for an IMA event type receive this interface.
   */
  override val type: EventType<GoogleImaAdEvent>
}
