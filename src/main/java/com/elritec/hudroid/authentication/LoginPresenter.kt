/*
 * Checks login details, then asks the view for storage permission before saving them through
 * InternalLoginHelper.
 */
package com.elritec.hudroid.authentication

class LoginPresenter(
        private val loginView: LoginContract.View,
        private val loginHelper: InternalLoginHelper
) {

    /**
     * Request ids passed to requestStoragePermission so that results can be told apart; only
     * REQUEST_STORAGE_SAVE is used here.
     */
    companion object {
        const val REQUEST_STORAGE_SAVE: Int = 0
        const val REQUEST_STORAGE_LOAD: Int = 1
        const val REQUEST_ADMIN_LOAD: Int = 2
    }

    fun saveUserInformation(username: String?, password: String?) {
        if (username.isNullOrEmpty()) {
            loginView.showNoUsernamePresent()
        } else {
            if (!loginView.hasStoragePermission()) {
                loginView.requestStoragePermission(REQUEST_STORAGE_SAVE)
            } else {
                // The prompt shows only when the helper reports success; a false return leaves the
                // view unchanged.
                if (loginHelper.saveNewLogin(username, password)) {
                    loginView.showLoginInfoSavedPrompt()
                }
            }
        }
    }

}
