package com.facebook.react.uimanager.events

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

/** Event that contains information about a user ending a press on the screen. */
public class PressOutEvent(surfaceId: Int, viewId: Int) :
    Event<PressOutEvent>(
        surfaceId,
        viewId,
    ) {
  override fun getEventName(): String = EVENT_NAME

  /**
   * The event carries no payload, so listeners get only the event name and the target view.
   */
  override fun getEventData(): WritableMap = Arguments.createMap()

  private companion object {
    private const val EVENT_NAME: String = "topPressOut"
  }
}
