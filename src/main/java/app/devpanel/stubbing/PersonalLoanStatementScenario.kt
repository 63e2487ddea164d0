package app.devpanel.stubbing

/**
 * The personal loan statement stub outcomes.
 * The number is what the label mappers match on; the name is what the stub option stores
 * (StubbedAccountPreferences gives the default name).
 */
enum class PersonalLoanStatementScenario(val intValue: Int) {
    GetPersonalLoanStatementSuccess(0),
    GetPersonalLoanStatementError(1),
    GetPersonalLoanStatementNetworkError(2);

    companion object {
        /** Every scenario, in the order the dev panel lists them. */
        fun all(): List<PersonalLoanStatementScenario> = values().toList()
    }
}
