package app.devpanel.stubbing

/**
 * The card, savings and current account stub sets.
 * The number is what the label mappers match on; the name is what the stub option stores
 * (StubbedAccountPreferences gives the default name).
 */
enum class CardSavingsAndCurrentAccountScenario(private val id: Int) {
    GetLegacyStubs(0),
    TransferOutAllowed(1),
    TransferOutNotAllowed(2);

    fun scenarioId(): Int = id

    companion object {
        /** Every scenario, in the order the dev panel lists them. */
        fun all(): List<CardSavingsAndCurrentAccountScenario> = values().toList()
    }
}
