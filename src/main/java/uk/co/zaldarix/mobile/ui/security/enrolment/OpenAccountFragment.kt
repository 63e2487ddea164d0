/*
 * Shows a list of five product rows, each with its left icon tinted in the brand background colour
 * and its primary action wired to a view-model call that opens the matching product page. When the
 * view is created, the fragment sets up the toolbar back action, records the screen view through
 * the view model, then configures the rows. The fragment holds no state of its own beyond the
 * binding and the view model, which `viewModels()` scopes to this fragment.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import co.uk.Nationwide.Mobile.R
import databinding.FragmentOpenAccountBinding
import app.enrolment2.OpenAccountBaseFragment
import app.util2.ViewBindingDelegate
import app.util2.setupToolbarBack

class OpenAccountFragment : OpenAccountBaseFragment(R.layout.fragment_open_account) {

    /**
     * The binding is first read in onViewCreated, after the view exists, so every use of it here
     * happens only once the layout has been inflated.
     */
    private val binding : FragmentOpenAccountBinding by ViewBindingDelegate(FragmentOpenAccountBinding::class.java, this)

    private val viewModel: OpenAccountViewModel by viewModels()

    /**
     * The base fragment's analytics hook is overridden to pass the call to the view model, which
     * reports a fixed page name.
     */
    override fun trackScreenView() {
        viewModel.trackProductListView()
    }

    private fun setUpRows() {

        binding.apply {

            // Each of the five rows gets the same tint, with the colour resolved from the root
            // view's context on each call.
            currentAccountRow.leftIcon.setColorFilter(
                ContextCompat.getColor(root.context, R.color.brand_background)
            )
            savingsIsaRow.leftIcon.setColorFilter(
                ContextCompat.getColor(root.context, R.color.brand_background)
            )
            mortgagesRow.leftIcon.setColorFilter(
                ContextCompat.getColor(root.context, R.color.brand_background)
            )
            personalLoanRow.leftIcon.setColorFilter(
                ContextCompat.getColor(root.context, R.color.brand_background)
            )
            creditCardRow.leftIcon.setColorFilter(
                ContextCompat.getColor(root.context, R.color.brand_background)
            )
            // Each lambda calls the view model only when its row's primary action fires, so no
            // navigation happens during setup.
            currentAccountRow.configure(primaryAction = { viewModel.openCurrentAccountsPage() })
            savingsIsaRow.configure(primaryAction = { viewModel.openSavingsPage() })
            mortgagesRow.configure(primaryAction = { viewModel.openMortgagesPage() })
            personalLoanRow.configure(primaryAction = { viewModel.openLoansPage() })
            creditCardRow.configure(primaryAction = { viewModel.openCreditCardsPage() })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the toolbar is wired first, then the view is recorded once per view
        // creation, then the rows get their tint and click actions.
        setupToolbarBack(binding.toolbar)
        trackScreenView()
        setUpRows()
    }
}
