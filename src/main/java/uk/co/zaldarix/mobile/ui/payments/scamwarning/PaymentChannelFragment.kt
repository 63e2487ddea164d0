/*
 * Lists the ways the payee may have been in touch. Each row sends its channel's display title to
 * the view model, which moves on to the scam warning step. When the view is created, the bottom
 * navigation is hidden, the toolbar and rows are set up and the screen is reported to analytics.
 * The toolbar's cancel action pops the whole payments graph and shows the bottom navigation again,
 * so that hide and show stay paired. One extra row appears only while the purpose title from the
 * view model matches the friend-or-family string.
 */
package uk.co.zaldarix.mobile.ui.payments.scamwarning

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import payments.scamwarning.PaymentChannelFragmentBase
import navigation.BottomNavController
import co.uk.Nationwide.Mobile.R
import app.fingerprint.showDialog
import uk.co.zaldarix.mobile.core.design.Toolbar
import app.binding2.PaymentChannelsBinding as PaymentChannelFragmentBinding
import app.util2.ViewBindingDelegate
import app.util2.collectInFragment
import javax.inject.Inject

class PaymentChannelFragment : PaymentChannelFragmentBase(R.layout.payment_channel_fragment) {
    /**
     * A lateinit field, so reading it before injection throws
     * UninitializedPropertyAccessException; both onViewCreated and returnToPaymentsGraph depend on
     * it.
     */
    @Inject
    lateinit var bottomNavController: BottomNavController
    /**
     * Obtained with viewModels(), so it lives in this fragment's ViewModelStore and survives
     * configuration changes.
     */
    private val viewModel by viewModels<PaymentChannelViewModel>()
    private val binding by ViewBindingDelegate(PaymentChannelFragmentBinding::class.java, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stays hidden while this step is on screen; returnToPaymentsGraph is what shows it again.
        bottomNavController.hide()
        setupToolbar()
        setupRows()
        viewModel.trackScamCheckScreen()
    }

    private fun setupToolbar(): Toolbar = binding.toolbar.apply {
        // Back is routed through the activity's dispatcher, so any registered
        // OnBackPressedCallback gets the event instead of the nav stack being popped directly.
        setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        // One string resource serves as both the button label and its content description; tapping
        // it shows the "CancelPayment" dialog with returnToPaymentsGraph passed in as the
        // callback.
        setRightButton(R.string.payments_toolbar_right_button, null, R.string.payments_toolbar_right_button) {
            showDialog(
                "CancelPayment",
                { returnToPaymentsGraph() }
            )
        }
        setTitleContentDescription(getString(R.string.payments_purpose_title))
    }

    private fun returnToPaymentsGraph() {
        // With inclusive set to true, the payments graph itself is popped along with every
        // destination above it, leaving the whole payment flow rather than just this screen.
        findNavController().popBackStack(R.id.payments_navigation_graph, true)
        bottomNavController.show()
    }

    /**
     * Every row uses the same start colour and chevron, and only the icon and title differ. The
     * title string is also the value passed on, so the scam warning step receives the localised
     * label, for example the email row's text, rather than a code.
     */
    private fun setupRows(): Unit = with(binding) {
        emailRow.configure(
            startIcon = R.drawable.ic_email,
            startIconColor = R.color.brand_background,
            title = getString(R.string.payments_channel_email),
            endIcon = R.drawable.ic_chevron_right,
            primaryAction = { viewModel.openScamWarning(paymentChannelTitle = getString(R.string.payments_channel_email)) }
        )

        phoneCallRow.configure(
            startIcon = R.drawable.ic_phone,
            startIconColor = R.color.brand_background,
            title = getString(R.string.payments_channel_phone_call),
            endIcon = R.drawable.ic_chevron_right,
            primaryAction = { viewModel.openScamWarning(paymentChannelTitle = getString(R.string.payments_channel_phone_call)) }
        )

        textOrWhatsappRow.configure(
            startIcon = R.drawable.ic_text_relay,
            startIconColor = R.color.brand_background,
            title = getString(R.string.payments_channel_text_or_whatsapp),
            endIcon = R.drawable.ic_chevron_right,
            primaryAction = { viewModel.openScamWarning(paymentChannelTitle = getString(R.string.payments_channel_text_or_whatsapp)) }
        )

        socialMediaRow.configure(
            startIcon = R.drawable.ic_self_service,
            startIconColor = R.color.brand_background,
            title = getString(R.string.payments_channel_social_media),
            endIcon = R.drawable.ic_chevron_right,
            primaryAction = { viewModel.openScamWarning(paymentChannelTitle = getString(R.string.payments_channel_social_media)) }
        )

        postRow.configure(
            startIcon = R.drawable.ic_mail,
            startIconColor = R.color.brand_background,
            title = getString(R.string.payments_channel_post),
            endIcon = R.drawable.ic_chevron_right,
            primaryAction = { viewModel.openScamWarning(paymentChannelTitle = getString(R.string.payments_channel_post)) }
        )

        websiteRow.configure(
            startIcon = R.drawable.ic_online,
            startIconColor = R.color.brand_background,
            title = getString(R.string.payments_channel_website),
            endIcon = R.drawable.ic_chevron_right,
            primaryAction = { viewModel.openScamWarning(paymentChannelTitle = getString(R.string.payments_channel_website)) }
        )

        inPersonRow.configure(
            startIcon = R.drawable.ic_person,
            startIconColor = R.color.brand_background,
            title = getString(R.string.payments_channel_in_person),
            endIcon = R.drawable.ic_chevron_right,
            primaryAction = { viewModel.openScamWarning(paymentChannelTitle = getString(R.string.payments_channel_in_person)) }
        )

        // The "already had them" option is only offered for friend or family payments
        collectInFragment(viewModel.paymentPurposeTitle) { paymentPurpose ->
            if (paymentPurpose == getString(R.string.payments_purpose_friend_or_family)) {
                // The check is a plain comparison with the localised resource, so a null title or
                // any other purpose falls to the else branch. Visibility is applied again on each
                // emission, so the row and its divider always change together.
                alreadyHadThemRow.isVisible = true
                dividerBelowAlreadyHadThemRow.isVisible = true

                // Runs again on every matching emission and sets the same values each time.
                alreadyHadThemRow.configure(
                    startIcon = R.drawable.ic_check_circle,
                    startIconColor = R.color.brand_background,
                    title = getString(R.string.payments_channel_already_had_them),
                    endIcon = R.drawable.ic_chevron_right,
                    primaryAction = { viewModel.openScamWarning(paymentChannelTitle = getString(R.string.payments_channel_already_had_them)) }
                )
            } else {
                // The divider is hidden along with the row so that no divider is left on its own.
                alreadyHadThemRow.isVisible = false
                dividerBelowAlreadyHadThemRow.isVisible = false
            }
        }
    }
}
