/*
 * Turns the two actions of the PIN introduction screen into navigation requests. The card index is
 * read once from saved state when the model is built.
 */
package uk.co.zaldarix.mobile.ui.accounts.viewdebitcardpin

import androidx.lifecycle.SavedStateHandle

import app.navigation2.Navigator2

import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class ViewDebitCardPinIntroductionViewModel @Inject constructor(
    private val navigator: Navigator2,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * This is null when no "cardIndex" argument was supplied.
     */
    private val cardIndex: Int? = savedStateHandle["cardIndex"]

    fun onShowPINAction() {
        // With no index, "Show PIN" does nothing: it neither navigates nor reports an error.
        cardIndex?.let { index ->
            navigator.navigateToNativeDirections(
                ViewDebitCardPinIntroductionFragmentDirections.toViewDebitCardPinScreen(
                    index
                )
            )
        }

    }

    fun onPINHelpAction() {
        // Help needs no card index, so this always navigates.
        navigator.navigateToNativeDirections(ViewDebitCardPinIntroductionFragmentDirections.toViewDebitCardPinHelpScreen())
    }

}
