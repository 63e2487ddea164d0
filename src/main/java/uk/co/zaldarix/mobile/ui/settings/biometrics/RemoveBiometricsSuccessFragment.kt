/*
 * Shows the confirmation that biometrics were removed. The description's links are made clickable,
 * and the button restarts the app through MainActivity. An empty doNothing function is registered
 * as the back-press callback, so the restart button is the intended way out.
 */
package uk.co.zaldarix.mobile.ui.settings.biometrics

import android.os.Bundle
import android.view.View
import app.binding2.RemovedBiometricsBinding
import co.uk.Nationwide.Mobile.R
import app.di.MainActivityOverlay
import sydatix.RemoveBiometricsSuccessFragmentBase
import javax.inject.Inject
import app.net.ClickTracer
import uk.co.zaldarix.mobile.ui.MainActivity
import app.util2.addBackPressCallback
import app.util2.enableLinkMovement

class RemoveBiometricsSuccessFragment : RemoveBiometricsSuccessFragmentBase(R.layout.remove_biometrics_success_fragment) {

    private var _binding: RemovedBiometricsBinding? = null
    private val binding get() = _binding!!

    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    override fun trackScreenView() {
        analyticsHelper.trackState(
            "security:auth_uplift:removebiometrics:removed",
            null
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = RemovedBiometricsBinding.bind(view)

        trackScreenView()
        // Registered after tracking and before the view setup.
        addBackPressCallback (::doNothing)

        bottomNavController.hide()

        binding.description.enableLinkMovement()

        binding.restartButton.setOnClickListener(::onDoneClick)
    }

    private fun onDoneClick(view: View) {
        // As in the other click handlers, finally guarantees onClickExit runs even if the restart
        // throws.
        ClickTracer.onClickEnter(view)
        try {
            returnToMainScreen(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun doNothing() { }

    private fun returnToMainScreen(view: View) {
        // The cast throws ClassCastException if the host activity is not a MainActivity;
        // restartApp is then called with false.
        val activity = requireActivity() as MainActivity
        activity.restartApp(false)
    }
}
