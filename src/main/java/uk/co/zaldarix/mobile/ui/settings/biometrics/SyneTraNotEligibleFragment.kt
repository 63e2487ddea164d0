/*
 * Shows a not-eligible screen. The view binding is created in `onViewCreated` and released in
 * `onDestroyView`, so it is non-null only while the view exists. On creation the fragment hides
 * the overlay, wires the toolbar back action, records the screen view, and sets a close button
 * that dispatches a back press.
 */
package uk.co.zaldarix.mobile.ui.settings.biometrics

import android.os.Bundle
import android.view.View
import app.binding2.SyneTraNotEligibleBinding
import app.di.MainActivityOverlay
import app.net.ClickTracer
import app.util2.setupToolbarBack
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.AndroidEntryPoint
import sydatix.SyneTraNotEligibleFragmentBase
import javax.inject.Inject

@AndroidEntryPoint
class SyneTraNotEligibleFragment :
    SyneTraNotEligibleFragmentBase(R.layout.auth_uplift_not_eligible_fragment) {
    @Inject lateinit var bottomNavController: MainActivityOverlay

    /**
     * This field is null outside the view lifecycle.
     */
    private var binding: SyneTraNotEligibleBinding? = null

    private val closeClickListener =
        View.OnClickListener {
            ClickTracer.onClickEnter(it)
            // The `finally` block makes sure `onClickExit` is paired with `onClickEnter` even if
            // navigation throws.
            try {
                navigateBack()
            } finally {
                ClickTracer.onClickExit()
            }
        }

    private fun navigateBack() {
        // When the fragment is detached, `activity` is null and the click does nothing.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    override fun trackScreenView() {
        analyticsHelper.trackState("security:auth_uplift:not_eligible", null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the field lets the destroyed view hierarchy be released while the fragment
        // instance stays alive.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding = SyneTraNotEligibleBinding.bind(view)

        // The `!!` holds because `binding` was assigned on the line just above.
        with(binding!!) {
            this@SyneTraNotEligibleFragment.setupToolbarBack(toolbar)
            bottomNavController.hide()
            trackScreenView()
            closeButton.setOnClickListener(closeClickListener)
        }
    }
}
