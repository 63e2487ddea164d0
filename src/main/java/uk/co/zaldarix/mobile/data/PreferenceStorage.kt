package uk.co.zaldarix.mobile.data

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import cookie.CookiePreferenceModel
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreferenceStorage {

    class IntPreferenceFlow(
        private val upstream: Flow<Preferences>
    ): Flow<Int?> {

        class IntPreferenceFlowCollector (
            private val collector: FlowCollector<Int?>
        ): FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // This emits null while the key is absent. It emits again on every preferences
                // change, even when only other keys changed.
                collector.emit(value[PreferenceKeys.getCurrentIndexKey()])
            }
        }

        override suspend fun collect(collector: FlowCollector<Int?>) {
            upstream
                .collect(IntPreferenceFlowCollector(
                    collector))
        }

    }

    class IntPreferenceFlowAlt(
        private val upstream: Flow<Preferences>
    ): Flow<Int?> {

        class IntPreferenceFlowAltCollector (
            private val collector: FlowCollector<Int?>
        ): FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // This emits null while the savings index key is absent.
                collector.emit(value[PreferenceKeys.getSavingsIndexKey()])
            }
        }

        override suspend fun collect(collector: FlowCollector<Int?>) {
            upstream
                .collect(IntPreferenceFlowAltCollector(
                    collector))
        }

    }


    class TriplePreferenceFlow(
        private val upstream: Flow<Preferences>
    ): Flow<Triple<Boolean, Instant?, Int>?> {
        class TriplePreferenceFlowCollector(
            private val collector: FlowCollector<Triple<Boolean, Instant?, Int>?>
        ): FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                // The whole triple is null until the consent UX key exists. Once it exists, a
                // missing date gives a null Instant.
                collector.emit(value[PreferenceKeys.getCookieConsentUxKey()]?.let { cookieExperience ->
                    Triple(cookieExperience,
                        value[PreferenceKeys.getCookieConsentDateKey()]
                            ?.let {
                                // Instant.parse throws on text that is not an ISO-8601 instant; it
                                // round-trips only because the date is written with
                                // Instant.toString in SaveSettingsAction.
                                Instant.parse(it)
                            },
                        value[PreferenceKeys.getCookieVersionSeenKey()] ?: 0
                    )
                })
            }
        }

        override suspend fun collect(collector: FlowCollector<Triple<Boolean, Instant?, Int>?>) {
            upstream
                .collect(TriplePreferenceFlowCollector(collector))
        }
    }



    class SettingsPreferenceFlow(
        private val upstream: Flow<Preferences>
    ): Flow<CookiePreferenceModel> {
        class SettingsPreferenceFlowCollector(
            private val collector: FlowCollector<CookiePreferenceModel>
        ): FlowCollector<Preferences> {
            /**
             * A missing cookie method key becomes the literal string "null" through toString(),
             * not an empty string. The boolean fields fall back to false.
             */
            override suspend fun emit(value: Preferences) {
                // The model's first constructor parameter is left at its default value
                collector.emit(CookiePreferenceModel(
                    userExperience = value[PreferenceKeys.getCookieConsentUxKey()]?: false,
                    targetAndMarketing = value[PreferenceKeys.getTargetingAndMarketingKey()]?: false,
                    customisation = value[PreferenceKeys.getTargetingAndCustomisationKey()]?: false,
                    cookieMethod = value[PreferenceKeys.getCookieMethodKey()].toString(),
                    hasCookieAmended = value[PreferenceKeys.getCookieAmendedFlagKey()]?: false
                ))
            }
        }

        override suspend fun collect(collector: FlowCollector<CookiePreferenceModel>) {
            upstream
                .collect(SettingsPreferenceFlowCollector(
                    collector))
        }

    }



    class SaveSettingsAction(
        private val value: CookiePreferenceModel,
        private val date: Instant
    ) : suspend (MutablePreferences) -> Unit {

        /**
         * All seven keys are written in one invocation, so the date and version are updated
         * together with the consent flags.
         */
        override suspend operator fun invoke(preferences: MutablePreferences ) {
            preferences[PreferenceKeys.getCookieConsentUxKey()] = value.userExperience
            preferences[PreferenceKeys.getTargetingAndMarketingKey()] = value.targetAndMarketing
            preferences[PreferenceKeys.getTargetingAndCustomisationKey()] = value.customisation
            preferences[PreferenceKeys.getCookieConsentDateKey()] = date.toString()
            preferences[PreferenceKeys.getCookieMethodKey()] = value.cookieMethod
            preferences[PreferenceKeys.getCookieAmendedFlagKey()] = value.hasCookieAmended
            // The version seen is always set to 1 on save. So TriplePreferenceFlow reports 1 after
            // any save and 0 for data never saved.
            preferences[PreferenceKeys.getCookieVersionSeenKey()] = 1
        }
    }

    class SetIntPreferenceValueAction(
        private val value: Int
    ) : suspend (MutablePreferences) -> Unit {
        override suspend operator fun invoke(preferences: MutablePreferences ) {
            preferences[PreferenceKeys.getWhatsNewVersionSeenKey()] = value
        }
    }

    class SetIntPreferenceAction(
        private val value: Int
    ) : suspend (MutablePreferences) -> Unit {
        override suspend operator fun invoke(preferences: MutablePreferences ) {
            preferences[PreferenceKeys.getThemeKey()] = value
        }
    }

    class SetNegatedBooleanPreferenceAction(
        private val value: Boolean
    ) : suspend (MutablePreferences) -> Unit {
        override suspend operator fun invoke(preferences: MutablePreferences ) {
            // The stored flag is the opposite of the argument, so passing true stores false.
            preferences[PreferenceKeys.getAccountsSlimKey()] = !value
        }
    }

}
