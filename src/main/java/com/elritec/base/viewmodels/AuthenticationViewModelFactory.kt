/*
 * Supplies ViewModelProviders with a new AuthenticationViewModel each time it has no stored
 * instance for the requested owner.
 */
package com.elritec.base.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factory that creates the [AuthenticationViewModel]
 */
class AuthenticationViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    override fun <T: ViewModel> create(modelClass: Class<T>): T {
        return AuthenticationViewModel() as T
    }

}
