/*
 * Callbacks a login screen exposes to its presenter for storage permission checks and save
 * feedback.
 */
package com.elritec.hudroid.authentication

interface LoginContract {
    interface View {
        fun requestStoragePermission(requestId: Int): Unit

        fun hasStoragePermission(): Boolean

        fun showNoUsernamePresent(): Unit

        fun showLoginInfoSavedPrompt(): Unit
    }
}
