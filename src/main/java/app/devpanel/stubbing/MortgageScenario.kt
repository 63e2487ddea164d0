package app.devpanel.stubbing

/**
 * The mortgage statement stub outcomes.
 * The number is what the label mappers match on; the name is what the stub option stores
 * (StubbedAccountPreferences gives the default name).
 */
enum class MortgageScenario(val intValue: Int) {
    GetAllMortgageData(0),
    NoCreditTransactions(1),
    NoDebitTransactions(2),
    TechnicalError(3),
    NoInternetError(4);

    companion object {
        /** Every scenario, in the order the dev panel lists them. */
        fun all(): List<MortgageScenario> = values().toList()
    }
}
