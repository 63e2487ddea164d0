/*
 * Shows the removal screen with back presses blocked and the bottom bar hidden, then starts
 * biometric data removal, leaving the view model to decide where to navigate next.
 */
package uk.co.zaldarix.mobile.ui.settings.biometrics

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.util2.addBackPressCallback
import navigation.BottomNavController
import co.uk.Nationwide.Mobile.R
import sydatix.RemovingBiometricsDataFragmentBase
import javax.inject.Inject

class RemovingBiometricsDataFragment : RemovingBiometricsDataFragmentBase(R.layout.removing_biometrics_data_fragment) {

    @Inject
    lateinit var bottomNavController: BottomNavController

    val viewModel: RemovingBiometricsDataViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses do nothing while the data is being removed
        addBackPressCallback { }
        bottomNavController.hide()
        observeViewModel(viewModel)
        // Runs on every view creation, so a recreated view starts the removal again.
        viewModel.removeBiometricsData()

    }
}
