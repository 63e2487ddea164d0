/*
 * Shows the screen the user sees before confirming biometrics removal, with three formatted
 * description points and a confirm button. Pressing the button shows a dialog keyed
 * "ConfirmRemoveBiometrics", and the callback given to that dialog navigates to the removing-data
 * screen. Screen tracking uses the analyticsHelper inherited from the base class. The binding
 * lives from onViewCreated until onDestroyView.
 */
package uk.co.zaldarix.mobile.ui.settings.biometrics

import android.os.Bundle
import android.view.View
import app.binding2.RemoveBiometricsBinding
import co.uk.Nationwide.Mobile.R
import app.di.MainActivityOverlay
import app.fingerprint.showDialog
import sydatix.RemoveBiometricsFragmentBase
import sydatix.RemoveBiometricsFragmentDirections
import javax.inject.Inject
import app.net.ClickTracer
import app.res.TextViewHelper
import uk.co.zaldarix.mobile.ui.MainActivity
import app.util2.setupToolbarBack
import app.util3.navigateSafely

class RemoveBiometricsFragment : RemoveBiometricsFragmentBase(R.layout.remove_biometrics_fragment) {

    private var _binding: RemoveBiometricsBinding? = null
    private val binding get() = _binding!!

    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    override fun trackScreenView() {
        analyticsHelper.trackState(
            "security:auth_uplift:removebiometrics:beforeyouconfirm",
            null
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = RemoveBiometricsBinding.bind(view)

        setupToolbarBack(binding.toolbar)

        bottomNavController.hide()

        trackScreenView()

        // Each point is a string resource resolved with getString and passed through
        // TextViewHelper.formatText with the current context, so the parameter named resId
        // receives the resolved text.
        binding.removeBiometricsDescriptionPoint1.text =
            TextViewHelper.formatText(
                resId = getString(R.string.remove_biometrics_delete_our_digital),
                context = requireContext()
            )

        binding.removeBiometricsDescriptionPoint2.text =
            TextViewHelper.formatText(
                resId = getString(R.string.remove_biometrics_need_a_card_reader),
                context = requireContext()
            )

        binding.removeBiometricsDescriptionPoint3.text =
            TextViewHelper.formatText(
                resId = getString(R.string.remove_biometrics_use_device_biometrics),
                context = requireContext()
            )

        binding.removeBiometricsConfirmButton.setOnClickListener(this::onRemoveClick)
    }

    private fun onRemoveClick(view: View) {
        // The finally block pairs onClickEnter with onClickExit, so the exit is recorded even if
        // showDialog throws.
        ClickTracer.onClickEnter(view)
        try {
            // The lambda runs only when the dialog invokes it, and requireActivity is evaluated at
            // that moment, so the fragment must still be attached then.
            showDialog(
                "ConfirmRemoveBiometrics",
                { navigateToRemoveData(requireActivity() as MainActivity) }
            )
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun navigateToRemoveData(activity: MainActivity) {
        // Navigates through the generated direction to the screen that removes the biometrics
        // data.
        navigateSafely(RemoveBiometricsFragmentDirections.toRemovingBiometricsDataFragment())
    }
}
