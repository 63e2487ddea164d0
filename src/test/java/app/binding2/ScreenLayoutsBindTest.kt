package app.binding2

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import co.uk.Nationwide.Mobile.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config


/**
 * The screens' layouts hold each view that their binding classes look up, of the type that the
 * binding casts it to: every layout is inflated under the app's theme and bound as its fragment
 * binds it (a missing view throws NullPointerException, a wrong type ClassCastException).
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class ScreenLayoutsBindTest {

    private val screens: List<Pair<Int, (View) -> Any>> = listOf(
        R.layout.fragment_account_details to AccountDetailsBinding::bind,
        R.layout.fragment_change_passnumber_another_device to ZaltaNexBinding::bind,
        R.layout.fragment_contactless_settings to ContactlessCardFrozenBinding::bind,
        R.layout.fragment_impulse_saver_onboarding to SolvaVikBinding2::bind,
        R.layout.fragment_manage_cards_contact_us to ManageCardsBinding2::bind,
        R.layout.fragment_order_confirmed to OrderConfirmBinding::bind,
        R.layout.fragment_order_new_card to OrderNewCardBinding::bind,
        R.layout.fragment_pre_confirm_lost_or_stolen to LostOrStolenBankCardBinding::bind,
        R.layout.fragment_report_lost_or_stolen to LostOrStolenCardBinding::bind,
        R.layout.fragment_reset_passnumber to ResetPassnumberBinding::bind,
        R.layout.fragment_saved_payee_details to PayeeDetailsBinding2::bind,
        R.layout.fragment_success_lost_or_stolen to SuccessLostOrStolenBinding::bind,
        R.layout.fragment_transfer_isa_in to TransferIsaBinding::bind,
        R.layout.interest_and_tax_paid to InterestTaxAccountsBinding::bind,
        R.layout.interest_and_tax_paid_error_fragment to InterestTaxErrorBinding::bind,
        R.layout.pay_or_move_money_dialog_fragment to TransferOptionsBottomSheetBinding::bind,
        R.layout.payment_change_reference_fragment to ChangeReferenceBinding::bind,
        // The selfie screen's help action view, which SelfieFragment takes as a LinearLayout.
        R.layout.custom_menu_help to { view: View -> view as LinearLayout }
    )

    @Test
    fun eachScreenLayout_bindsThroughItsBindingClass() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val parent = FrameLayout(context)
        val failures = screens.mapNotNull { (layout, bind) ->
            runCatching { bind(LayoutInflater.from(context).inflate(layout, parent, false)) }
                .exceptionOrNull()?.let { "${context.resources.getResourceEntryName(layout)}: $it" }
        }
        assertEquals("", failures.joinToString("\n"))
    }
}
