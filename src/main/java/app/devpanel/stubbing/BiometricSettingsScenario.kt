package app.devpanel.stubbing

/**
 * The biometric settings stub outcomes.
 * The number is what the label mappers match on; the name is what the stub option stores
 * (StubbedAccountPreferences gives the default name).
 */
enum class BiometricSettingsScenario(private val id: Int) {
    SaveBiometricSettingsActivateSuccess(0),
    SaveBiometricSettingsDeactivateSuccess(1),
    NoInternetAvailable(2),
    UnableToSetupBiometricsError(3),
    SetupTechnicalProblem(4),
    AuthChallengeTechnicalProblem(5),
    BAMSG0036Error(6),
    UnableToProcessRequestError(7),
    AuthChallengeFailure(8);

    fun scenarioId(): Int = id

    companion object {
        /** Every scenario, in the order the dev panel lists them. */
        fun all(): List<BiometricSettingsScenario> = values().toList()
    }
}
