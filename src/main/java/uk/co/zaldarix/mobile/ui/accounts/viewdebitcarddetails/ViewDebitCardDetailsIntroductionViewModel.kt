/*
 * Turns the intro button press into navigation to the card details screen, passing the card index
 * read from saved state when the view model is created.
 */
package uk.co.zaldarix.mobile.ui.accounts.viewdebitcarddetails

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.navigation2.Navigator2
import javax.inject.Inject

class ViewDebitCardDetailsIntroductionViewModel @Inject constructor(
    private val navigator: Navigator2,
    savedStateHandle: SavedStateHandle
) :
    ViewModel() {

    private val cardIndex = savedStateHandle.get<Int>("cardIndex")

    /**
     * On 'Show Details' Clicked. Navigate to view the details of the debit card
     */
    fun onShowDetailsAction() {
        // If no cardIndex was saved, the tap is ignored.
        cardIndex?.let {
            navigator.navigateToDirections(
                directions = ViewDebitCardDetailsIntroductionFragmentDirections.toViewDebitCardDetailsScreen(it)
            )
        }
    }
}
