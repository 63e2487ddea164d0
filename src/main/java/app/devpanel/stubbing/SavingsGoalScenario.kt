package app.devpanel.stubbing

/**
 * The savings goal stub outcomes: fetching (0-2), setting (3-5) and removing (6-8) a goal.
 * The number is what the label mappers match on; the name is what the stub option stores
 * (StubbedAccountPreferences gives the default name).
 */
enum class SavingsGoalScenario(val intValue: Int) {
    GetSavingsGoalSuccess(0),
    GetSavingsGoalError(1),
    GetSavingsGoalNullData(2),
    SetSavingsGoalSuccess(3),
    SetSavingsGoalNoInternet(4),
    SetSavingsGoalError(5),
    RemoveSavingsGoalSuccess(6),
    RemoveSavingsGoalNoInternet(7),
    RemoveSavingsGoalError(8);

    companion object {
        /** Every scenario, in the order the dev panel lists them. */
        fun all(): List<SavingsGoalScenario> = values().toList()
    }
}
