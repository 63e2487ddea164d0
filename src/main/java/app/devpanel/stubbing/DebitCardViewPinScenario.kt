package app.devpanel.stubbing

/**
 * The debit card view-PIN stub outcomes.
 * The number is what the label mappers match on; the name is what the stub option stores
 * (StubbedAccountPreferences gives the default name).
 */
enum class DebitCardViewPinScenario(private val id: Int) {
    GetIdemiaTokenSuccess(0),
    Error(1),
    RiskScoreTerminate(2),
    NoInternetError(3);

    fun scenarioId(): Int = id

    companion object {
        /** Every scenario, in the order the dev panel lists them. */
        fun all(): List<DebitCardViewPinScenario> = values().toList()
    }
}
