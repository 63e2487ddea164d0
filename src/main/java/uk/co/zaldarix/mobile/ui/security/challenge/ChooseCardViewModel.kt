/*
 * Keeps the factors given by the fragment and logs the screen view. On a card tap it writes the
 * tapped position into those factors and emits a navigation event that carries them to the card
 * reader challenge.
 */
package uk.co.zaldarix.mobile.ui.security.challenge

import analytics2.AnalyticsTracker
import app.fingerprint.Event
import app.navigation2.NavigationCommand
import app.util2.trackScreen
import uk.co.zaldarix.mobile.domain.security.models.RCAFactors
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class ChooseCardViewModel @Inject constructor(private val analyticsHelper: AnalyticsTracker) : BaseViewModel(),
    CardListAdapter.CardSelectionListener {

    /**
     * Reading this before setRcaFactors throws UninitializedPropertyAccessException, so a tap must
     * come after setup.
     */
    private lateinit var rcaFactor: RCAFactors

    fun setRcaFactors(data: RCAFactors) {
        rcaFactor = data
    }

    fun logScreenView() {
        analyticsHelper.trackScreen("security:challenge:rca:choosecard")
    }

    override fun onCardSelected(selectedCardPosition: Int) {
        // The chosen position travels inside the factors object, not as a separate argument.
        rcaFactor.selectedCardPosition = selectedCardPosition
        ChooseCardFragmentDirections.actionToCardReaderChallengeFragment(rcaFactor)
            .also { mutableNavigationEvent.value = Event(NavigationCommand.ToNative(it)) }
    }
}
