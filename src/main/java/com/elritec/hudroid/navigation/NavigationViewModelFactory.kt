/*
 * Creates a NavigationViewModel around the supplied teams repository and returns it through an
 * unchecked cast, whatever model class is requested.
 */
package com.elritec.hudroid.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elritec.hudroid.data.team.TeamsRepository

class NavigationViewModelFactory(private val teamsRepository: TeamsRepository) : ViewModelProvider.NewInstanceFactory() {
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return NavigationViewModel(teamsRepository) as T
  }
}
