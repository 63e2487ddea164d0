/*
 * Runs the screen for ordering a new card in place of a damaged one. It reads an account type and
 * a card index from the saved navigation arguments and reports a screen view to analytics as soon
 * as it is built. It maps the account type to a card drawable, then moves on to the address
 * confirmation step, carrying the card index with it.
 */
package uk.co.zaldarix.mobile.ui.accounts.damagedcards

import androidx.annotation.DrawableRes
import androidx.lifecycle.SavedStateHandle
import analytics2.AnalyticsTracker
import app.navigation2.Navigator2
import app.util2.trackPage
import co.uk.Nationwide.Mobile.R
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class OrderNewCardViewModel @Inject constructor(
  val analyticsHelper: AnalyticsTracker,
  val navigator: Navigator2,
  savedStateHandle: SavedStateHandle
) : BaseViewModel() {

  /**
   * Both values come from the saved arguments and are null when their key is absent. cardIndex
   * must be present before navigateToConfirmAddress is called, because it is force-unwrapped
   * there.
   */
  private val accountType = savedStateHandle.get<String>("accountType")
  val cardIndex = savedStateHandle.get<Int>("cardIndex")

  init {
    trackScreenView()
  }

  private fun trackScreenView() {
    analyticsHelper.trackState("accounts:card:damagedcard:overview", null)
  }

  fun getAccountType() = accountType

  @DrawableRes
  fun getCardIllustration(accountType: String?): Int {
    // Several credit card types share one drawable. A null or unlisted type, such as "FlexFoo",
    // falls through to the generic illustration.
    return when (accountType) {
      "FlexBasic" -> R.drawable.card_illustration_flex_basic
      "FlexGraduate" -> R.drawable.card_illustration_flex_graduate
      "FlexOne" -> R.drawable.card_illustration_flex_one
      "FlexPlus" -> R.drawable.card_illustration_flex_plus
      "FlexDirect" -> R.drawable.card_illustration_flex_direct
      "FlexAccount" -> R.drawable.card_illustration_flex_account
      "FlexStudent" -> R.drawable.card_illustration_flex_student
      "CreditCard",
      "ClassicCreditCard",
      "SelectCreditCard",
      "NBSCreditCard"
      -> R.drawable.card_illustration_credit
      "GoldCreditCard" -> R.drawable.card_illustration_gold
      "MemberCreditCard" -> R.drawable.card_illustration_member
      "SavingsCard" -> R.drawable.card_illustration_savings
      else -> R.drawable.card_illustration_generic
    }
  }

  fun navigateToConfirmAddress() {
    val direction =
      OrderNewCardFragmentDirections.actionToDamagedCardsConfirmAddress(cardIndex!!)
    navigator.navigateToNativeDirections(direction)
  }
}
