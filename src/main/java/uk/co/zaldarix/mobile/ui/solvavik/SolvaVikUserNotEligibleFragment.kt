/*
 * Shows the screen for a user with no eligible accounts. When the view is created it hides the
 * bottom navigation, logs a page view through the view model, wires the product button, sets up
 * the toolbar and registers a back-press handler. The toolbar's cross icon and the system back
 * press both call cancelSolvaVik, so either exit reaches the same cancellation helper.
 */
package uk.co.zaldarix.mobile.ui.solvavik

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.di.MainActivityOverlay
import co.uk.Nationwide.Mobile.R
import app.binding2.UserNotEligibleBinding
import app.belvodor.SolvaVikUserNotEligibleFragmentBase
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import app.util2.setupToolbarBack
import javax.inject.Inject

class SolvaVikUserNotEligibleFragment : SolvaVikUserNotEligibleFragmentBase(R.layout.fragment_impulse_saver_user_not_eligible) {

    val binding: UserNotEligibleBinding by ViewBindingDelegate(UserNotEligibleBinding::class.java, this)
    val viewModel: SolvaVikUserNotEligibleViewModel by viewModels()
    /**
     * This is injected and must be set before onViewCreated, which calls hide() on it first.
     */
    @Inject
    lateinit var bottomNavController: MainActivityOverlay
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomNavController.hide()
        viewModel.trackNoEligibleAccounts()
        setupButtons()
        setupToolbar()
        // System back is routed to the same cancel path as the toolbar cross.
        addBackPressCallback {
            viewModel.cancelSolvaVik()
        }
    }

    private fun setupToolbar() {
        setupToolbarBack(binding.userNotEligibleToolbar)
        binding.userNotEligibleToolbar.apply {
            setNavigationIcon(R.drawable.ic_cross)
            navigationContentDescription = getString(R.string.cancel)
            setTitle(getString(R.string.impulse_saver))
            // A Toolbar keeps one navigation click listener, so this one replaces any that
            // setupToolbarBack set.
            setNavigationOnClickListener {
                viewModel.cancelSolvaVik()
            }
        }
    }

    fun setupButtons() {
        binding.apply {
            userNotEligibleSeeOurProduct.setOnClickListener {
                viewModel.navigateToProductsAndApplications()
            }
        }
    }

}
