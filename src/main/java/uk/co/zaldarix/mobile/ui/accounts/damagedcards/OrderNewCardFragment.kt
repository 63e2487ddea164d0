/*
 * Shows the first damaged-card screen, which explains the new-card order before the address step.
 * On view creation it sets the toolbar back action, hides the bottom navigation, binds three
 * description rows and an account-specific illustration, and attaches the Next button. Next hands
 * control to the view model, which moves on to address confirmation. Unlike the confirmation
 * screen, this fragment adds no back-press callback of its own.
 */
package uk.co.zaldarix.mobile.ui.accounts.damagedcards

import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.viewModels
import app.ui.damagedcards.OrderNewCardFragmentBase
import co.uk.Nationwide.Mobile.R
import app.di.MainActivityOverlay
import app.binding2.OrderNewCardBinding as FragmentOrderNewCardBinding
import app.util2.ViewBindingDelegate
import app.util2.setupToolbarBack
import javax.inject.Inject

class OrderNewCardFragment : OrderNewCardFragmentBase(R.layout.fragment_order_new_card) {

    @Inject
    lateinit var bottomNavController: MainActivityOverlay
    private val binding by ViewBindingDelegate(FragmentOrderNewCardBinding::class.java, this)
    private val viewModel by viewModels<OrderNewCardViewModel>()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarBack(binding.toolbarOrderNewCard)
        // bottomNavController is injected lateinit, so it must be populated before this call or it
        // throws.
        bottomNavController.hide()
        bindContent()
        setupClickListener()
    }

    private fun setupClickListener() {
        // The click only delegates to the view model; the route to the confirm-address step is
        // decided there.
        binding.btnNextOrderNewCard.setOnClickListener {
            viewModel.navigateToConfirmAddress()
        }
    }

    private fun bindContent() {
        binding.apply {
            toolbarOrderNewCard.updateTitle(getString(R.string.damaged_cards_toolbar_title))
            // All three rows use the same success icon; only the description string differs.
            trOrderNewCardDescriptionOne.configure(
                startIcon = R.drawable.ic_information_success,
                title = getString(R.string.damaged_cards_order_new_card_desc_one)
            )
            trOrderNewCardDescriptionTwo.configure(
                startIcon = R.drawable.ic_information_success,
                title = getString(R.string.damaged_cards_order_new_card_desc_two)
            )
            trOrderNewCardDescriptionThree.configure(
                startIcon = R.drawable.ic_information_success,
                title = getString(R.string.damaged_cards_order_new_card_desc_three)
            )
            // The resource id comes from passing the view model's getAccountType result back into
            // its getCardIllustration. AppCompatResources loads it so vector drawables resolve
            // through AppCompat, and a null drawable just leaves the image empty.
            ivOrderNewCardIllustration.setImageDrawable(
                AppCompatResources.getDrawable(
                    requireActivity(),
                    viewModel.getCardIllustration(viewModel.getAccountType())
                )
            )
        }
    }
}
