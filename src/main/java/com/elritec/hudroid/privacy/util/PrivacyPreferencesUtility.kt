/*
 * Keeps two locally stored privacy switches in step with the server's integer privacy setting.
 * updatePrivacyPreferences packs the current switches into a flag and sends it.
 * refreshPrivacyPreferences fetches the stored value. Both then decode the value returned by the
 * server back into the switches through setPrivacyPrefSwitches. Both need a signed-in user,
 * because they read sessionManager.user with !!.
 */
package com.elritec.hudroid.privacy.util

import com.elritec.base.clients.api.rest.PrivacyPrefsApiClient
import com.elritec.base.di.Injections
import com.elritec.base.models.privacyprefs.api.response.PrivacyPrefResponseDto
import com.elritec.hudroid.core.rx.RxNetworkRequest
import com.elritec.hudroid.core.session.SessionManager
import com.elritec.hudroid.core.utilities.PreferenceHelper
import com.elritec.hudroid.privacy.models.PrivacyPrefsEnum
import com.elritec.logging.Hudlog

import rx.Observable

object PrivacyPreferencesUtility {

        /**
         * Resolved on each use, from the running Koin.
         */
        private val sessionManager: SessionManager get() = Injections.get(SessionManager::class.java)

        /**
         * Writes one switch directly. It does not touch the server, so a following
         * updatePrivacyPreferences call is what sends the change.
         */
        @JvmStatic
        fun setIndividualPrivacyPrefSwitch(privacyPrefsEnum: PrivacyPrefsEnum, isEnabled: Boolean) {
                // NONE has no switch of its own, so it is ignored.
                when (privacyPrefsEnum) {
                        PrivacyPrefsEnum.DISABLE_SHARE_DATA_FOR_PROMOTIONS -> PreferenceHelper.setPrefPrivacyPromotionalContent(isEnabled)
                        PrivacyPrefsEnum.DISABLE_SHARE_DATA_FOR_TRACKING -> PreferenceHelper.setPrefPrivacyPersonalizedAds(isEnabled)
                        PrivacyPrefsEnum.NONE -> {}
                }
        }

        // The enum ordinals double as bit flags in the server's privacy settings value.
        internal fun setPrivacyPrefSwitches(bitwiseFlag: Int) {
                // A switch becomes true only when its bit is clear. For example, flag 3 stores
                // false for both switches, flag 2 turns off only the promotional switch (2 and 2 =
                // 2), and flag 0 turns both on.
                PreferenceHelper.setPrefPrivacyPromotionalContent((PrivacyPrefsEnum.DISABLE_SHARE_DATA_FOR_PROMOTIONS.ordinal and bitwiseFlag) != PrivacyPrefsEnum.DISABLE_SHARE_DATA_FOR_PROMOTIONS.ordinal)
                PreferenceHelper.setPrefPrivacyPersonalizedAds((bitwiseFlag and PrivacyPrefsEnum.DISABLE_SHARE_DATA_FOR_TRACKING.ordinal) != PrivacyPrefsEnum.DISABLE_SHARE_DATA_FOR_TRACKING.ordinal)
        }

        /**
         * Reads the switches when this method is called, not when the result is subscribed. It
         * stores the server's reply, so local state ends up matching what the server accepted.
         */
        @JvmStatic
        fun updatePrivacyPreferences() : Observable<PrivacyPrefResponseDto> {
                val privacyPrefsApi = Injections.get(PrivacyPrefsApiClient::class.java)
                return RxNetworkRequest.toObservable(privacyPrefsApi.updatePrivacyPreferences(sessionManager.user!!.userId, getUpdatedPrivacyPrefsBitwiseFlag())).doOnNext { privacyPrefsDto ->
                        setPrivacyPrefSwitches(privacyPrefsDto.data.userPrivacySettingsInt)
                }
        }

        /**
         * Only the server's value overwrites the switches; on error they keep their previous
         * values.
         */
        @JvmStatic
        fun refreshPrivacyPreferences() : Observable<PrivacyPrefResponseDto> {
                val privacyPrefsApi = Injections.get(PrivacyPrefsApiClient::class.java)
                return RxNetworkRequest.toObservable(privacyPrefsApi.getPrivacyPreferences(sessionManager.user!!.userId)).doOnNext { privacyPrefsDto ->
                        setPrivacyPrefSwitches(privacyPrefsDto.data.userPrivacySettingsInt)
                }.onErrorResumeNext { throwable: Throwable ->
                        Hudlog.logError(throwable.message, "refreshPrivacyPreferences", null)
                        // Refresh failures are logged under this method's name and replaced by
                        // Observable.empty().
                        return@onErrorResumeNext Observable.empty()
                }
        }

        /**
         * Inverse of setPrivacyPrefSwitches: each switch that is off sets its bit. Both off gives
         * 0 or 2 or 1 = 3, only promotions off gives 2, and both on gives 0.
         */
        private fun getUpdatedPrivacyPrefsBitwiseFlag(): Int {
                var updatedPrivacyPrefsFlag = PrivacyPrefsEnum.NONE.ordinal
                if (!PreferenceHelper.getPrivacyPromotionalContent()) {
                        updatedPrivacyPrefsFlag = updatedPrivacyPrefsFlag or PrivacyPrefsEnum.DISABLE_SHARE_DATA_FOR_PROMOTIONS.ordinal
                }
                if (!PreferenceHelper.getPrivacyPersonalizedAds()) {
                        updatedPrivacyPrefsFlag = updatedPrivacyPrefsFlag or PrivacyPrefsEnum.DISABLE_SHARE_DATA_FOR_TRACKING.ordinal
                }
                return updatedPrivacyPrefsFlag
        }
}
