/*
 * Holds the state and actions for the order confirmation screen. It reads the "accountType" entry
 * from saved state once at creation and records a screen-view analytics event. It maps that
 * account type to an illustration drawable and forwards Done navigation to the injected navigator.
 * The fragment calls getIllustrationResId while setting up its views and navigateToManageCards
 * when Done is tapped.
 */
package uk.co.zaldarix.mobile.ui.accounts.damagedcards

import androidx.annotation.DrawableRes
import androidx.lifecycle.SavedStateHandle
import analytics2.AnalyticsTracker
import app.ui.damagedcards.OrderConfirmedDirections
import co.uk.Nationwide.Mobile.R
import app.navigation2.Navigator2
import uk.co.zaldarix.mobile.ui.BaseViewModel
import app.util2.trackScreen
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class OrderConfirmedViewModel @Inject constructor(
    private val analyticsHelper: AnalyticsTracker,
    savedStateHandle: SavedStateHandle,
    private val navigator: Navigator2
) : BaseViewModel() {

    /**
     * Null when no "accountType" entry was supplied; it is set once in init and never changes for
     * the life of the view model.
     */
    private val accountType: String?

    init {
        // Because this runs in init, the screen view is tracked once per view model instance
        // rather than on every view recreation that reuses the same instance.
        trackScreenView()
        accountType = savedStateHandle.get<String>("accountType")
    }

    private fun trackScreenView() {
        analyticsHelper.trackScreen("accounts:card:damagedcard:orderconfirmation")
    }

    @DrawableRes
    fun getIllustrationResId(): Int {
        // Matching is exact and case-sensitive. For example, "SelectCreditCard", "NBSCreditCard",
        // "CreditCard" and "ClassicCreditCard" all share the credit card illustration, while null
        // or "flexdirect" falls to the generic one.
        return when (accountType) {
            "FlexDirect" -> R.drawable.order_confirmation_illustration_flex_direct
            "FlexAccount" -> R.drawable.order_confirmation_illustration_flex_account
            "FlexBasic" -> R.drawable.order_confirmation_illustration_flex_basic
            "FlexStudent" -> R.drawable.order_confirmation_illustration_flex_student
            "FlexGraduate" -> R.drawable.order_confirmation_illustration_flex_graduate
            "FlexPlus" -> R.drawable.order_confirmation_illustration_flex_plus
            "FlexOne" -> R.drawable.order_confirmation_illustration_flex_one
            "ClassicCreditCard" -> R.drawable.order_confirmation_illustration_credit_card
            "GoldCreditCard" -> R.drawable.order_confirmation_illustration_gold_card
            "SelectCreditCard" -> R.drawable.order_confirmation_illustration_credit_card
            "MemberCreditCard" -> R.drawable.order_confirmation_illustration_member_card
            "SavingsCard" -> R.drawable.order_confirmation_illustration_savings
            "NBSCreditCard" -> R.drawable.order_confirmation_illustration_credit_card
            "CreditCard" -> R.drawable.order_confirmation_illustration_credit_card
            else -> R.drawable.order_confirmation_illustration_generic
        }
    }

    fun navigateToManageCards() {
        // Navigation goes through the injected navigator with generated directions, not through
        // the fragment.
        navigator.navigateToNativeDirections(OrderConfirmedDirections.toManageCardsFragment())
    }
}
