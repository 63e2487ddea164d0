/*
 * Returns hard-coded English labels for savings goal stubbing scenarios by integer value, with no
 * Context needed. It is injected as a (SavingsGoalScenario) -> String.
 */
package app.devpanel.stubbing

import javax.inject.Inject

class SavingsGoalScenarioLabels @Inject constructor() : (SavingsGoalScenario) -> String {
    /**
     * Values run in threes: 0 to 2 fetch, 3 to 5 set and 6 to 8 remove, so value 7 is removing
     * with no internet. Other values give "Unknown Scenario".
     */
    override fun invoke(savingsGoalScenarios: SavingsGoalScenario): String = when (savingsGoalScenarios.intValue) {
        0 -> "Savings goal with success"

        1 -> "Savings goal with error"

        2 -> "Savings goal with null data"

        3 -> "Set savings goal with success"

        4 -> "Set savings goal with no internet"

        5 -> "Set savings goal with error"

        6 -> "Remove savings goal with success"

        7 -> "Remove savings goal with no internet"

        8 -> "Remove savings goal with error"

        else -> "Unknown Scenario"
    }
}
