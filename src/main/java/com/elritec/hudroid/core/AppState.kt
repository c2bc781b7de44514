/*
 * Two states that AppStateObserver stores and pushes to its subscribers.
 */
package com.elritec.hudroid.core

enum class AppState { BACKGROUND, FOREGROUND }
