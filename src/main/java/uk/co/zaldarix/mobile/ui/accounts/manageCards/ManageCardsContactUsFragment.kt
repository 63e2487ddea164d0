/*
 * Builds the manage-cards contact screen. On creation it sets up toolbar back navigation, hides
 * the injected bottom navigation overlay and reveals the contact container. The current-accounts
 * and credit-cards rows each open a dialog from ManageCardsFragment.createContactDialog, chosen by
 * its Type. The gambling row dials a number taken from a string resource through PhoneDialer. Link
 * movement is enabled on two contact texts, and the screen view is tracked last.
 */
package uk.co.zaldarix.mobile.ui.accounts.manageCards

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.util2.Analytics
import app.util2.ViewBindingDelegate
import app.util2.enableLinkMovement
import app.util2.setupToolbarBack
import app.di.MainActivityOverlay
import app.util3.PhoneDialer
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.binding2.ManageCardsBinding2 as FragmentManageCardsContactUsBinding

@AndroidEntryPoint
class ManageCardsContactUsFragment : HiltManageCardsContactUsFragment(R.layout.fragment_manage_cards_contact_us) {

    private val binding by ViewBindingDelegate(FragmentManageCardsContactUsBinding::class.java, this)

    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    override fun trackScreenView() {
        // Reports this screen under a fixed analytics path. onViewCreated calls it explicitly once
        // setup is done.
        Analytics.trackScreen(analyticsHelper, "and:accounts:cards:cardlist:contact")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbarBack(binding.toolbar)
        // The bottom navigation overlay is hidden as soon as this screen's view exists.
        bottomNavController.hide()

        // The container is made visible explicitly here, rather than relying on the layout's own
        // visibility.
        binding.manageCardsContactLayout.container.visibility = View.VISIBLE

        binding.manageCardsContactLayout.currentAccountsRow.configure(
            startIcon = R.drawable.ic_phone,
            label = getString(R.string.manage_cards_contact_current_accounts),
            endIcon = R.drawable.ic_chevron_right
        ) {
            // A new dialog is built and shown on every tap, with the analytics helper passed along
            // for tracking.
            ManageCardsFragment.createContactDialog(
                requireContext(), analyticsHelper,
                ManageCardsFragment.Companion.Type.CurrentAccounts
            ).show()
        }

        binding.manageCardsContactLayout.creditCardsRow.configure(
            startIcon = R.drawable.ic_phone,
            label = getString(R.string.manage_cards_contact_credit_cards),
            endIcon = R.drawable.ic_chevron_right
        ) {
            ManageCardsFragment.createContactDialog(requireContext(), analyticsHelper, ManageCardsFragment.Companion.Type.CreditCards).show()
        }

        // Unlike the other two rows, this row has no icons and shows the number text as a
        // subtitle.
        with(binding.manageCardsContactLayout.gamblingPhoneRow) {
            configure(
                label = getString(R.string.manage_cards_contact_gambling_phone_title),
                subtitle = getString(R.string.manage_cards_contact_gambling_phone_no)
            ) {
                callGamblingSupport()
            }

            // Styling is set after configure: a bold callout style for the title and the
            // interaction colour for the label.
            title.setTextAppearance(R.style.font_primary_callout_bold)
            label.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_interaction))
        }

        // Link movement is enabled on both contact texts so links inside them respond to taps.
        binding.manageCardsContactLayout.contactUsOne.enableLinkMovement()
        binding.manageCardsContactLayout.contactUsTwo.enableLinkMovement()

        trackScreenView()
    }

    private fun callGamblingSupport() {
        // requireContext is safe to call here because this runs from a row click while the
        // fragment is attached.
        PhoneDialer.callNumber(
            requireContext(),
            requireContext().getString(R.string.gambling_support_contact_nationwide_phone_number_link),
            analyticsHelper
        )
    }

}
