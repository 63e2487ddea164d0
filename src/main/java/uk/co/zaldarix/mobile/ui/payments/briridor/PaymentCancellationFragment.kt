/*
 * Shows the screen reached after a payment is cancelled. It shows a bulleted note, a text link
 * that opens a fraud-awareness URL through the view model, and a button that leaves the payments
 * flow. Back is swallowed and the bottom navigation stays hidden until that button pops the
 * payments graph and shows the bar again.
 */
package uk.co.zaldarix.mobile.ui.payments.briridor

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.binding2.PaymentCancellationBinding
import app.di.MainActivityOverlay
import app.res.toBulletList
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import app.util2.setClickableSpanText
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import briridor.HiltPaymentCancellationFragment

@AndroidEntryPoint
class PaymentCancellationFragment :
    HiltPaymentCancellationFragment(R.layout.payment_cancellation_fragment) {

    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    val viewModel: PaymentCancellationViewModel by viewModels()
    val binding: PaymentCancellationBinding by ViewBindingDelegate(PaymentCancellationBinding::class.java, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because this is called from onViewCreated rather than from the view model's init, the
        // screen view is tracked again each time the view is rebuilt.
        viewModel.trackScreenView()

        addBackPressCallback {
            // Back presses do nothing on this screen.
        }

        bottomNavController.hide()

        setupGuideLink()
        setupPointsList()
    }

    private fun returnToPayments() {
        // With inclusive set to true, this removes the payments_navigation_graph entry and
        // everything above it.
        findNavController().popBackStack(R.id.payments_navigation_graph, true)
        // This restores the bar hidden in onViewCreated. Since back is swallowed, this button is
        // the only exit the fragment offers.
        bottomNavController.show()
    }

    private fun setupGuideLink() {
        binding.cancelButton.setOnClickListener {
            returnToPayments()
        }
        val followGuideText = getString(R.string.payment_cancellation_follow_guide)
        val clickableText = getString(R.string.payment_cancellation_guide)
        val color = requireContext().getColor(R.color.text_interaction)
        binding.guide.setClickableSpanText(followGuideText, clickableText, color, true) { openFraudAwarenessUrl() }
        // The full sentence is set as the content description, so accessibility services read the
        // whole text.
        binding.guide.contentDescription = getString(R.string.payment_cancellation_follow_guide)
    }

    private fun openFraudAwarenessUrl() {
        // The URL comes from string resources, and the view model decides how to open it.
        viewModel.openUrl(getString(R.string.fraud_awareness_url))
    }

    fun setupPointsList() {
        binding.notePoints.apply {
            // The second item uses getText rather than getString, which keeps any styling spans in
            // that resource, while the first item is plain text.
            text = listOf(
                getString(R.string.payment_cancellation_point_one),
                getText(R.string.payment_cancellation_point_two),
            ).toBulletList(requireContext())
        }
    }
}
