package app.devpanel.stubbing

/**
 * The hide-payment-reference stub outcomes (3 is not used).
 * The number is what the label mappers match on; the name is what the stub option stores
 * (StubbedAccountPreferences gives the default name).
 */
enum class HidePaymentReferenceScenario(private val id: Int) {
    GetSCANSuccess(0),
    ErrorM011TechnicalError(1),
    ErrorM009NetworkError(2),
    ErrorM011TechnicalErrorThenSuccess(4);

    fun scenarioId(): Int = id

    companion object {
        /** Every scenario, in the order the dev panel lists them. */
        fun all(): List<HidePaymentReferenceScenario> = values().toList()
    }
}
