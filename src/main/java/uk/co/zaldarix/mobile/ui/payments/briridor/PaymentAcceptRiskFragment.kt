/*
 * Shows a screen where the user either accepts a flagged payment or asks to cancel it. Accept
 * stores "ACCEPT" under the "HIGH_RISK_PAYMENT" key for the previous destination and pops back.
 * Cancel is handed to the view model, which navigates on.
 */
package uk.co.zaldarix.mobile.ui.payments.briridor

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.binding2.AcceptRiskBinding
import app.di.MainActivityOverlay
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import app.util2.setPreviousResult
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import briridor.HiltPaymentAcceptRiskFragment

@AndroidEntryPoint
class PaymentAcceptRiskFragment :
    HiltPaymentAcceptRiskFragment(R.layout.payment_accept_risk_fragment) {

    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    val binding: AcceptRiskBinding by ViewBindingDelegate(AcceptRiskBinding::class.java, this)
    val viewModel: PaymentAcceptRiskViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The empty callback consumes the system back press, so the user can leave only through
        // one of the two buttons.
        addBackPressCallback {
            // Back presses do nothing on this screen.
        }

        // This class never shows the bar again.
        bottomNavController.hide()

        observeViewModel(viewModel)
        setupClickListeners()
    }

    fun setupClickListeners() {
        binding.acceptPaymentButton.setOnClickListener {
            // The result is set before popping, so the value is already in place when the earlier
            // destination becomes current again.
            setPreviousResult("HIGH_RISK_PAYMENT", "ACCEPT")
            findNavController().popBackStack()
        }
        binding.cancelPaymentButton.setOnClickListener {
            viewModel.cancelPayment()
        }
    }
}
