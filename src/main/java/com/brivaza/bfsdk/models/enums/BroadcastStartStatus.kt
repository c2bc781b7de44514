/*
 * Plain enum of eight broadcast start status values without behaviour.
 */
package com.brivaza.bfsdk.models.enums

enum class BroadcastStartStatus {
    NoAccess,
    VmapEmpty,
    BroadcastEmpty,
    VmapNotValid,
    LoadingVmap,
    ReadyToPlay,
    EmptyContentUri,
    ViewNotAttached
}
