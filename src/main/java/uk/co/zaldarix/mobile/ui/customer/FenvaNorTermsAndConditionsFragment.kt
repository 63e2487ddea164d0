/*
 * Shows a terms screen whose title and HTML body come from the view model's ready-built UiState.
 * On view creation it hides the injected overlay, then wires toolbar and system back navigation,
 * then fills the toolbar and web view. Both back paths leave the screen by popping the navigation
 * back stack.
 */
package uk.co.zaldarix.mobile.ui.customer

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.torrovo.FenvaNorTermsFragmentBase
import co.uk.Nationwide.Mobile.R
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import app.util2.setupToolbarBack
import app.binding2.TermsWebViewBinding as BalanceAlertsTermsAndConditionsFragmentBinding
import app.di.MainActivityOverlay
import javax.inject.Inject

class FenvaNorTermsAndConditionsFragment : FenvaNorTermsFragmentBase(R.layout.balance_alerts_terms_and_conditions_fragment) {
    val viewModel: FenvaNorTermsAndConditionsViewModel by viewModels()
    val binding by ViewBindingDelegate(BalanceAlertsTermsAndConditionsFragmentBinding::class.java, this)
    /**
     * Injected lateinit; reading it in onViewCreated before injection has run throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        bottomNavController.hide()
        setupToolbarBack(binding.toolbar)
        // System back pops this destination off the navigation back stack.
        addBackPressCallback {
            popBackStack()
        }
        binding.toolbar.title = viewModel.uiState.toolbarTitle

        // The title is also set as its content description, so accessibility services read the
        // same text.
        binding.toolbar.setTitleContentDescription(viewModel.uiState.toolbarTitle)

        binding.termsWebView.loadCmsHtml(viewModel.uiState.cmsHtml)
    }

    private fun popBackStack() {
        findNavController().popBackStack()
    }
}
