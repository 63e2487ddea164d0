/*
 * Shows a screen where the user says what a payment is for and passes that choice to the view
 * model, which decides where the flow goes next. onViewCreated hides the bottom navigation, sets
 * up the toolbar and the purpose rows, then logs a screen view. Each row sends its own displayed
 * title to the view model. The own account or card row leads to the scam warning, and every other
 * row leads to the payment channel step. Within this class the bottom navigation is shown again
 * only when the user confirms the cancel dialog.
 */
package uk.co.zaldarix.mobile.ui.payments.scamwarning

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.di.MainActivityOverlay
import app.fingerprint.showDialog
import app.util2.ViewBindingDelegate
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import payments.scamwarning.PaymentPurposeFragmentBase
import uk.co.zaldarix.mobile.core.design.Toolbar
import app.binding2.PaymentPurposeBinding as PaymentPurposeFragmentBinding

@AndroidEntryPoint
class PaymentPurposeFragment : PaymentPurposeFragmentBase(R.layout.payment_purpose_fragment) {
    /**
     * Resolved through the delegate against this fragment, so it should only be read while the
     * view exists, as it is from onViewCreated onward.
     */
    val binding by ViewBindingDelegate(PaymentPurposeFragmentBinding::class.java, this)
    /**
     * Scoped to this fragment, so it lives across configuration changes but not beyond this
     * screen.
     */
    val viewModel by viewModels<PaymentPurposeViewModel>()

    /**
     * Hidden on view creation and shown again only by navigateBackToPayments, so a plain back
     * press here leaves it hidden.
     */
    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hidden before the rows are configured, so the purpose list fills the screen while the
        // payments flow is open.
        bottomNavController.hide()
        setupToolbar()
        setupPurposeRows()

        viewModel.trackScreenView()
    }

    private fun setupToolbar(): Toolbar {
        return binding.toolbar.apply {
            // Goes through the dispatcher rather than popping directly, so any registered back
            // callbacks still get the event.
            setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            // The same string serves as both the button label and its content description, and
            // tapping it asks for confirmation instead of leaving at once.
            setRightButton(R.string.payments_toolbar_right_button, null, R.string.payments_toolbar_right_button) {
                showCancelPaymentDialog()
            }
            setTitleContentDescription(getString(R.string.payments_purpose_title))
        }
    }

    /**
     * Each row passes its localized title text, not a fixed key, so the value the view model
     * receives depends on the device language.
     */
    private fun setupPurposeRows() {
        // Payments to the customer's own account or card go straight to the scam warning
        binding.ownAccountOrCardRow.configure(
            startIcon = R.drawable.ic_profile2,
            startIconColor = R.color.brand_background,
            title = getString(R.string.payments_purpose_own_account_or_card),
            endIcon = R.drawable.ic_chevron_right
        ) {
            viewModel.navigateToScamWarning(getString(R.string.payments_purpose_own_account_or_card))
        }

        // This row and every row below it route to the payment channel step first instead of going
        // straight to the scam warning.
        binding.friendOrFamilyRow.configure(
            startIcon = R.drawable.ic_people,
            startIconColor = R.color.brand_background,
            title = getString(R.string.payments_purpose_friend_or_family),
            endIcon = R.drawable.ic_chevron_right
        ) {
            viewModel.navigateToPaymentChannel(getString(R.string.payments_purpose_friend_or_family))
        }

        binding.itemOrActivityRow.configure(
            startIcon = R.drawable.ic_activity,
            startIconColor = R.color.brand_background,
            title = getString(R.string.payments_purpose_item_or_activity),
            endIcon = R.drawable.ic_chevron_right
        ) {
            viewModel.navigateToPaymentChannel(getString(R.string.payments_purpose_item_or_activity))
        }

        binding.buildingWorkRow.configure(
            startIcon = R.drawable.ic_building_work,
            startIconColor = R.color.brand_background,
            title = getString(R.string.payments_purpose_tradesperson_or_building_work),
            endIcon = R.drawable.ic_chevron_right
        ) {
            viewModel.navigateToPaymentChannel(getString(R.string.payments_purpose_tradesperson_or_building_work))
        }

        binding.housePurchaseOrRentRow.configure(
            startIcon = R.drawable.ic_mortgages,
            startIconColor = R.color.brand_background,
            title = getString(R.string.payments_purpose_house_purchase_or_rent),
            endIcon = R.drawable.ic_chevron_right
        ) {
            viewModel.navigateToPaymentChannel(getString(R.string.payments_purpose_house_purchase_or_rent))
        }

        binding.billOrInvoiceRow.configure(
            startIcon = R.drawable.ic_bill,
            startIconColor = R.color.brand_background,
            title = getString(R.string.payments_purpose_bill_or_invoice),
            endIcon = R.drawable.ic_chevron_right
        ) {
            viewModel.navigateToPaymentChannel(getString(R.string.payments_purpose_bill_or_invoice))
        }

        binding.cryptocurrencyRow.configure(
            startIcon = R.drawable.ic_cryptocurrency,
            startIconColor = R.color.brand_background,
            title = getString(R.string.payments_purpose_cryptocurrency),
            endIcon = R.drawable.ic_chevron_right
        ) {
            viewModel.navigateToPaymentChannel(getString(R.string.payments_purpose_cryptocurrency))
        }

        binding.investmentRow.configure(
            startIcon = R.drawable.ic_spending_limits,
            startIconColor = R.color.brand_background,
            title = getString(R.string.payments_purpose_investment),
            endIcon = R.drawable.ic_chevron_right
        ) {
            viewModel.navigateToPaymentChannel(getString(R.string.payments_purpose_investment))
        }
    }

    private fun showCancelPaymentDialog() {
        // Only the confirm action leaves the flow, so dismissing the dialog keeps the user on this
        // screen.
        showDialog("CancelPayment", onConfirm = { navigateBackToPayments() })
    }

    // Leaves the whole payments flow and brings the bottom navigation back
    private fun navigateBackToPayments() {
        // With inclusive set to true, the payments graph itself is also removed, so the user
        // returns to whatever came before the payments flow.
        findNavController().popBackStack(R.id.payments_navigation_graph, true)
        // Shown only after the pop, so it reappears together with the screen the user returns to.
        bottomNavController.show()
    }
}
