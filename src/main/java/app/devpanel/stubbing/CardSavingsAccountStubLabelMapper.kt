/*
 * Maps a card savings and current account stub scenario to a fixed English label by its id; ids 0
 * to 2 have labels and any other id gives "Unknown Scenario".
 */
package app.devpanel.stubbing

import javax.inject.Inject

class CardSavingsAccountStubLabelMapper @Inject constructor() : (CardSavingsAndCurrentAccountScenario) -> String {
    override fun invoke(cardSavingsAndCurrentAccountScenario: CardSavingsAndCurrentAccountScenario): String {
        return when (cardSavingsAndCurrentAccountScenario.scenarioId()) {
            0 -> "Legacy stubs"
            1 -> "Result with Transfer out allowed"
            2 -> "Result with Transfer out not allowed"
            else -> "Unknown Scenario"
        }
    }
}
