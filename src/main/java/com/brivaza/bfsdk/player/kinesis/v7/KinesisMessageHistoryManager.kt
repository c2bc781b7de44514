/*
 * Records, per broadcast ID, the last sent first-load, first-play and heartbeat messages, and uses
 * them to decide whether a new message should be sent. Callers ask a shouldSend method first, then
 * report the sent message through the matching Sent method. Sending is gated in order: first load,
 * then first play, then heartbeats and play/pause.
 */
package com.brivaza.bfsdk.player.kinesis.v7

import com.brivaza.bfsdk.player.kinesis.v7.messages.ActionMessage
import com.brivaza.bfsdk.player.kinesis.v7.messages.BaseMessage
import com.brivaza.bfsdk.player.kinesis.v7.messages.HeartBeatMessage
import com.brivaza.bfsdk.player.kinesis.v7.messages.KinesisMessageType
import java.util.Calendar

class KinesisMessageHistoryManager {
  private var firstLoadPool = mutableMapOf<Long, ActionMessage>()
  private var firstPlayPool = mutableMapOf<Long, ActionMessage>()
  private var heartBeatSendTimePool = mutableMapOf<Long, HeartBeatMessage>()

  private fun getLastHeartBeatTime(broadcastID: Long): Long? =
    heartBeatSendTimePool[broadcastID]?.timeStampInSec

  /**
   * Compares wall-clock seconds with the stored value; e.g. last 1000, now 4700 gives 3700, over
   * 3600, so stagnant.
   */
  private fun isHeartBeatStagnant(lastHeartBeatTimeStampInSec: Long) =
    (Calendar.getInstance().timeInMillis / 1000) - lastHeartBeatTimeStampInSec > 3600

  private fun isUniqueMessage(prevMessage: BaseMessage, nextMessage: BaseMessage): Boolean {
    val isNewBroadcast = prevMessage.broadcastID != nextMessage.broadcastID
    val isNewVideo = prevMessage.playerUUID != nextMessage.playerUUID
    val isNewPlaybackType = prevMessage.playbackType != nextMessage.playbackType
    val isNewLanguage = prevMessage.purchaseOrderNumber != nextMessage.purchaseOrderNumber
    // A message counts as new only if one of the four fields differs and it was not stamped in the
    // same second as the previous one.
    return (isNewBroadcast || isNewVideo || isNewPlaybackType || isNewLanguage) && prevMessage.timeStampInSec != nextMessage.timeStampInSec
  }

  fun firstLoadFrom(broadcastID: Long) = firstLoadPool[broadcastID]

  fun firstLoadSent(message: ActionMessage) {
    firstLoadPool[message.broadcastID] = message
    // Keeps only the four entries with the newest timestamps; when a fifth broadcast arrives, the
    // oldest is dropped, which can be the message just stored.
    firstLoadPool.values.toList().sortedByDescending { it.timeStampInSec }.take(MAX_POOL_COUNT)
      .also {
        firstLoadPool.clear()
        it.forEach { firstLoadPool[it.broadcastID] = it }
      }
    // A new first load restarts the sequence, so a first play must be sent again before heartbeats
    // or play/pause pass for this broadcast.
    firstPlayPool.remove(message.broadcastID)
    heartBeatSendTimePool.remove(message.broadcastID)
  }

  fun firstPlayFrom(broadcastID: Long) = firstPlayPool[broadcastID]

  fun firstPlaySent(message: ActionMessage) {
    firstPlayPool[message.broadcastID] = message
    firstPlayPool.values.sortedByDescending { it.timeStampInSec }.take(MAX_POOL_COUNT)
      .also {
        firstPlayPool.clear()
        it.forEach { firstPlayPool[it.broadcastID] = it }
      }
  }

  fun heartBeatSent(message: HeartBeatMessage) {
    heartBeatSendTimePool[message.broadcastID] = message
    heartBeatSendTimePool.values.sortedByDescending { it.timeStampInSec }.take(MAX_POOL_COUNT)
      .also {
        heartBeatSendTimePool.clear()
        it.forEach { heartBeatSendTimePool[it.broadcastID] = it }
      }
  }

  fun lastHeartBeatFrom(broadcastID: Long) = heartBeatSendTimePool[broadcastID]

  fun shouldSendFirstLoadMessage(nextMessage: BaseMessage): Boolean {
    if (nextMessage.messageType != KinesisMessageType.Action) return false
    val prevMessage = firstLoadFrom(nextMessage.broadcastID) ?: return true
    // With no recorded heartbeat, Long.MAX_VALUE makes the elapsed time negative, so only
    // uniqueness can allow a resend.
    val lastHeartBeatTimeStampInSec = lastHeartBeatFrom(nextMessage.broadcastID)?.timeStampInSec ?: Long.MAX_VALUE
    return isUniqueMessage(prevMessage, nextMessage) || isHeartBeatStagnant(lastHeartBeatTimeStampInSec)
  }

  fun shouldSendFirstPlayMessage(nextMessage: BaseMessage): Boolean {
    if (nextMessage.messageType != KinesisMessageType.Action) return false
    // First play needs a recorded first load for the same broadcast.
    firstLoadFrom(nextMessage.broadcastID) ?: return false
    val prevMessage = firstPlayFrom(nextMessage.broadcastID) ?: return true
    return isUniqueMessage(prevMessage, nextMessage)
  }

  fun shouldSendHeartBeat(prevMessage: BaseMessage?, nextMessage: BaseMessage, heartBeatIntervalInSec: Long): Boolean {
    if (nextMessage.messageType != KinesisMessageType.HeartBeat) return false
    // An interval below one second disables heartbeats.
    if (heartBeatIntervalInSec < 1) return false
    firstLoadFrom(nextMessage.broadcastID) ?: return false
    firstPlayFrom(nextMessage.broadcastID) ?: return false
    // Without a previous message any heartbeat passes; otherwise it must carry a different second.
    return prevMessage?.let { it.timeStampInSec != nextMessage.timeStampInSec } ?: true
  }

  fun shouldSendPlayPauseMessage(nextMessage: BaseMessage): Boolean {
    if (nextMessage.messageType != KinesisMessageType.Action) return false
    firstLoadFrom(nextMessage.broadcastID) ?: return false
    val firstPlay = firstPlayFrom(nextMessage.broadcastID) ?: return false
    // Play or pause is rejected if it falls in the same second as the recorded first play.
    return firstPlay.timeStampInSec != nextMessage.timeStampInSec
  }

  companion object {
    private const val MAX_POOL_COUNT = 4
  }
}
