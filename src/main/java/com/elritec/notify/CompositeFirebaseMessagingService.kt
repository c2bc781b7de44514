package com.elritec.notify

import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import expo.modules.notifications.service.ExpoFirebaseMessagingService
import java.lang.reflect.Field

/**
 * Routes Firebase messaging callbacks between two services:
 * - Braze push notifications are handled by Braze's BrazeFirebaseMessagingService
 * - all other messages, deleted-message and new-token callbacks go to Expo's ExpoFirebaseMessagingService
 */
class CompositeFirebaseMessagingService : FirebaseMessagingService() {

  // Fallback to the default Expo messaging service for non-Braze push notifications
  // Created lazily; its base context is set to this service via reflection
  private val fallbackService: FirebaseMessagingService by lazy {
    // Built directly rather than by the system, so it has no context until mBase is set below.
    val service = ExpoFirebaseMessagingService::class.java.getDeclaredConstructor().newInstance() as FirebaseMessagingService
    // Makes this service the Expo service's base context; the Boolean result of setField is
    // ignored.
    setField(service, "mBase", this)
    service
  }

  override fun onDeletedMessages() {
    fallbackService.onDeletedMessages()
  }

  override fun onMessageReceived(remoteMessage: RemoteMessage) {
    // Both checks must pass, so a Braze message that handleBrazeRemoteMessage does not handle
    // still goes to Expo.
    if (BrazeFirebaseMessagingService.isBrazePushNotification(remoteMessage)
      && BrazeFirebaseMessagingService.handleBrazeRemoteMessage(this, remoteMessage)) {
      return
    }

    fallbackService.onMessageReceived(remoteMessage)
  }

  override fun onNewToken(token: String) {
    // The new token is only forwarded to Expo's messaging service
    fallbackService.onNewToken(token)
  }
}

/**
 * Sets a possibly private field by name on targetObject. Returns false if no class in the chain
 * declares it or the write is refused.
 */
fun setField(targetObject: Any, fieldName: String, fieldValue: Any): Boolean {
  // Get the private field
  var field: Field? = null
  try {
    field = targetObject.javaClass.getDeclaredField(fieldName)
  } catch (ignored: NoSuchFieldException) {
  } // OK

  // Walk up the superclass chain
  var currentClass: Class<*>? = targetObject.javaClass.superclass
  // Stops at the first superclass that declares the name, so the nearest declaration wins.
  while (field == null && currentClass != null) {
    try {
      field = currentClass.getDeclaredField(fieldName)
    } catch (ignored: NoSuchFieldException) {
      currentClass = currentClass.superclass
    }
  }

  if (field == null) {
    return false
  }

  // Set the private field
  field.isAccessible = true
  return try {
    field[targetObject] = fieldValue
    true
  } catch (e: IllegalAccessException) {
    false
  }
}
