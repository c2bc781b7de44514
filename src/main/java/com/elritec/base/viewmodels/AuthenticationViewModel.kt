/*
 * Holds the auth token and selected team id in a ViewModel scoped to an activity, so fragments
 * passing that activity to provide share one instance.
 */
package com.elritec.base.viewmodels

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

/**
 * View model that holds the authentication state
 */
class AuthenticationViewModel : ViewModel() {

    var authToken: String? = null

    /**
     * The current selected team id
     */
    var currentTeamId: String? = null


    companion object {
        @JvmStatic
        fun provide(fragmentActivity: FragmentActivity): AuthenticationViewModel {
            val viewModelFactory = AuthenticationViewModelFactory()

            // Returns the instance already stored for this activity, and uses the factory only on
            // the first request.
            return ViewModelProviders.of(fragmentActivity, viewModelFactory)
                    .get(AuthenticationViewModel::class.java)
        }
    }

}
