/*
 * Exposes messaging UI actions to React Native JavaScript. Each bridge method looks up the
 * fragment currently shown by HomeActivity and forwards the call to it when that fragment is a
 * MessagingReactFragment. The activity and its active fragment are read on the calling bridge
 * thread, while the cast and the fragment call run inside the block passed to
 * ThreadManager.postToMainThread. When the current activity is not a HomeActivity, or the shown
 * fragment is another type, the call is dropped without any error reaching JavaScript.
 */
package com.elritec.hudroid.messaging.react.bridge

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.elritec.hudroid.core.ui.HomeActivity
import com.elritec.hudroid.core.utilities.ThreadManager
import com.elritec.hudroid.messaging.MessagingReactFragment
import com.elritec.reactnative.MessagingBridgeModule

/**
 * Implementation of the [com.elritec.reactnative.MessagingBridgeModule] bridge
 */
class MessagingBridgeModuleImpl(context: ReactApplicationContext) : MessagingBridgeModule(context) {

  @ReactMethod
  override fun openVideoPlayerFor(url: String) {
    // The fragment reference is taken here, before posting, so the posted block acts on the
    // fragment that was shown when the bridge call arrived.
    val fragment = (currentActivity as? HomeActivity)?.activeFragment
    ThreadManager.postToMainThread {
      val messagingFragment = (fragment as? MessagingReactFragment)
      messagingFragment?.openVideoPlayerFor(url)
    }
  }

  @ReactMethod
  override fun openPlaylistPlayerFor(url: String) {
    val fragment = (currentActivity as? HomeActivity)?.activeFragment
    ThreadManager.postToMainThread {
      val messagingFragment = (fragment as? MessagingReactFragment)
      messagingFragment?.openPlaylistPlayerFor(url)
    }
  }

  @ReactMethod
  override fun showComposerToolbar(title: String?) {
    val fragment = (currentActivity as? HomeActivity)?.activeFragment
    ThreadManager.postToMainThread {
      val messagingFragment = (fragment as? MessagingReactFragment)
      // Nullable JavaScript arguments get defaults: a null title becomes an empty string.
      messagingFragment?.showComposerToolbar(title ?: "")
    }
  }

  @ReactMethod
  override fun updateToolbar(title: String?, showBackButton: Boolean?) {
    val fragment = (currentActivity as? HomeActivity)?.activeFragment
    ThreadManager.postToMainThread {
      val messagingFragment = (fragment as? MessagingReactFragment)
      // Here a null title becomes an empty string and a null showBackButton becomes false, so the
      // fragment never receives nulls.
      messagingFragment?.updateToolbar(title ?: "", showBackButton ?: false)
    }
  }

  @ReactMethod
  override fun showMessageListToolbar(title: String?) {
    val fragment = (currentActivity as? HomeActivity)?.activeFragment
    ThreadManager.postToMainThread {
      val messagingFragment = (fragment as? MessagingReactFragment)
      messagingFragment?.showMessageListToolbar(title ?: "")
    }
  }

  @ReactMethod
  override fun enableComposerSendIcon(shouldEnable: Boolean) {
    val fragment = (currentActivity as? HomeActivity)?.activeFragment
    ThreadManager.postToMainThread {
      val messagingFragment = (fragment as? MessagingReactFragment)
      messagingFragment?.enableComposerSendIcon(shouldEnable)
    }
  }

  /**
   * React Native registers the module under this name, which is the simple class name of the
   * MessagingBridgeModule base class, not of this subclass.
   */
  override fun getName(): String = MessagingBridgeModule::class.java.simpleName

}
