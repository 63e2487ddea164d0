/*
 * Shows the selfie consent screen. It binds the layout, makes the toolbar's navigation pop the
 * back stack, and fills a four-item numbered list with a matching spoken description. It enables
 * link movement on two explanatory texts and passes the continue and cancel taps to the view
 * model. Screen tracking uses the base class's analyticsHelper with a fixed screen name. The
 * binding is only valid between onViewCreated and onDestroyView.
 */
package uk.co.zaldarix.mobile.ui.security.authentication

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.binding2.SelfieConsentLayoutBinding
import formatting.setNumberedList
import app.util2.enableLinkMovement
import co.uk.Nationwide.Mobile.R
import selfie.SelfieConsentFragmentBase

class SelfieConsentFragment :
    SelfieConsentFragmentBase(
        R.layout.fragment_selfie_consent,
    ) {

    override fun trackScreenView() =
        analyticsHelper.trackState("security:auth_uplift:selfie:consent", null)

    private var binding: SelfieConsentLayoutBinding? = null
    /**
     * The !! throws outside the view's lifetime, so only the view-setup code and the click
     * handlers use it.
     */
    private fun binding() = binding!!

    private val viewModel by viewModels<SelfieConsentViewModel>()

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed views are not kept alive by the fragment.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bind first, because every setup step below reads binding().
        binding = SelfieConsentLayoutBinding.bind(view)
        setupToolbar()
        setupListAccessibility()
        setupButtons()
        trackScreenView()
        observeEvents(viewModel)
    }

    private fun setupToolbar() =
        with(binding()) {
            toolbar.setNavigationOnClickListener {
                findNavController().popBackStack()
            }
        }

    private fun setupListAccessibility() = with(binding()) {
        // Builds a single string such as "1. item1 2. item2 3. item3 4. item4", so the numbered
        // list is read out as one description with its numbers.
        selfieConsentListNumeric.contentDescription = "1. ${resources.getString(R.string.selfie_consent_list_item1)} " +
            "2. ${resources.getString(R.string.selfie_consent_list_item2)} " +
            "3. ${resources.getString(R.string.selfie_consent_list_item3)} " +
            "4. ${resources.getString(R.string.selfie_consent_list_item4)}"

        // Uses the same four strings in the same order as the description above; adding or
        // reordering an item means changing both.
        selfieConsentListNumeric.setNumberedList(list = listOf(resources.getString(R.string.selfie_consent_list_item1), resources.getString(R.string.selfie_consent_list_item2), resources.getString(R.string.selfie_consent_list_item3), resources.getString(R.string.selfie_consent_list_item4)))
    }

    private fun setupButtons() =
        with(binding()) {
            selfieConsentAboutMitek.enableLinkMovement()
            selfieConsentAboutBank.enableLinkMovement()

            // Continue moves forward to the prepare step through the view model.
            selfieConsentCtaPositive.setOnClickListener {
                viewModel.navigateToPrepare()
            }

            // Cancel is passed to the view model, which decides what to show.
            selfieConsentCtaNegative.setOnClickListener {
                viewModel.onCancelClicked()
            }
        }
}
