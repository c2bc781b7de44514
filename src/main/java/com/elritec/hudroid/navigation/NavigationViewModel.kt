/*
 * Holds navigation state shared across an activity: the user, that user's teams, the chosen team
 * and the current feature. Setting a feature also records the feature it replaces, so observers of
 * activeFeatureWithBundle can tell where navigation came from. Setting a user rewires the teams
 * stream to that user's repository source.
 */
package com.elritec.hudroid.navigation

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import com.elritec.base.clients.local_storage.models.core.Team
import com.elritec.base.clients.local_storage.models.core.User
import com.elritec.hudroid.core.Feature
import com.elritec.hudroid.data.team.TeamsRepository
import com.elritec.hudroid.util.InjectorUtils
import com.elritec.logging.Hudlog

class NavigationViewModel(private val teamsRepository: TeamsRepository) : ViewModel() {

  private val _user = MutableLiveData<User>()
  private val _teams = MediatorLiveData<List<Team>>()
  private val _activeTeam = MutableLiveData<Team>()
  private val _activeFeature = MutableLiveData<NavigationFeature>()
  /**
   * This is the source currently feeding _teams; it is kept so a later setUser can detach it
   * before attaching the next one.
   */
  private lateinit var teamsSource: LiveData<*>

  val user: LiveData<User>
    get() = _user

  val teams: LiveData<List<Team>>
    get() = _teams

  val activeTeam: LiveData<Team>
    get() = _activeTeam

  val activeFeatureWithBundle: LiveData<NavigationFeature>
    get() = _activeFeature

  /**
   * Falls back to HOME until a feature has been set.
   */
  val activeFeature: Feature
    get() = _activeFeature.value?.currentFeature ?: Feature.HOME

  companion object {
    @JvmStatic
    fun provide(fragmentActivity: FragmentActivity): NavigationViewModel {
      return ViewModelProviders.of(fragmentActivity, InjectorUtils.provideNavigationViewModelFactory()).get(NavigationViewModel::class.java)
    }
  }

  @JvmOverloads
  fun setActiveFeature(feature: Feature, bundle: Bundle? = null) {
    // The first call has no prior value, so previous becomes HOME; after setting A and then B, the
    // second record holds previous A and current B.
    val previousFeature = _activeFeature.value?.currentFeature ?: Feature.HOME
    val navigationFeature = NavigationFeature(previousFeature, feature, bundle)
    Hudlog.v("Feature from: ${navigationFeature.previousFeature.name} && Feature to: ${navigationFeature.currentFeature.name}")
    _activeFeature.value = navigationFeature
  }

  fun setActiveTeam(team: Team?) {
    _activeTeam.value = team
  }

  fun setUser(newUser: User) {
    _user.value = newUser
    val userId = newUser.userId
    // Detaching the old source first stops the previous user's teams from still writing into
    // _teams.
    if (::teamsSource.isInitialized) {
      _teams.removeSource(teamsSource)
    }
    val newSource = teamsRepository.getTeams(userId).map { it }
    _teams.addSource(newSource) { _teams.value = it }
    teamsSource = newSource
  }
}
