/*
 * Search field keys that the resource mapper turns into filter labels.
 */
@file:JvmName("LibraryFilterKt")

package com.elritec.hudroid.library.filter

const val FILTER_LABELS = "LABELS"
const val EVENT_ID = "EVENT_ID"
