/*
 * Shows the damaged-card order confirmation screen. On view creation it wires the toolbar back
 * action, hides the bottom navigation and fills in the title, illustration and Done button. It
 * also swallows system back presses, so Done is the screen's own way forward. Tapping Done first
 * calls into the hosting activity and then asks the view model to navigate to card management.
 */
package uk.co.zaldarix.mobile.ui.accounts.damagedcards

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.ui.damagedcards.OrderConfirmedFragmentBase
import co.uk.Nationwide.Mobile.R
import app.util3.MedalliaWrapper
import app.di.MainActivityOverlay
import app.binding2.OrderConfirmBinding as FragmentOrderConfirmedBinding
import uk.co.zaldarix.mobile.ui.MainActivity
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import app.util2.setupToolbarBack
import javax.inject.Inject

class OrderConfirmedFragment : OrderConfirmedFragmentBase(R.layout.fragment_order_confirmed) {

    @Inject
    lateinit var bottomNavController: MainActivityOverlay
    private val binding by ViewBindingDelegate(FragmentOrderConfirmedBinding::class.java, this)
    private val viewModel by viewModels<OrderConfirmedViewModel>()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarBack(binding.orderConfirmToolbar)
        // bottomNavController is a lateinit injected field, so injection must finish before
        // onViewCreated runs, or this access throws.
        bottomNavController.hide()
        setupUI()
        // Back presses are consumed without any action on this screen.
        addBackPressCallback { }
    }

    private fun setupUI() {
        binding.apply {
            orderConfirmToolbar.setTitle(getString(R.string.damaged_cards_toolbar_title))
            // The drawable is chosen by the view model from the account type held in its saved
            // state, so this fragment never reads its own arguments.
            icon.setImageResource(viewModel.getIllustrationResId())
            doneButton.setOnClickListener {
                openManageCards()
            }
        }
    }

    private fun openManageCards() {
        // Requires the fragment to be attached to a MainActivity host: requireActivity throws when
        // detached, and the cast throws under any other activity type.
        val activity = requireActivity() as MainActivity
        // Runs before navigation, tagged with the DamagedCard journey.
        activity.initCookieConsent(MedalliaWrapper.Journey.DamagedCard)
        viewModel.navigateToManageCards()
    }
}
