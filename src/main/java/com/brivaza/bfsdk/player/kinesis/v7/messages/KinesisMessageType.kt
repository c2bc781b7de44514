/*
 * Names the two message kinds, heartbeat and action.
 */
package com.brivaza.bfsdk.player.kinesis.v7.messages

enum class KinesisMessageType {
    HeartBeat,
    Action
}
