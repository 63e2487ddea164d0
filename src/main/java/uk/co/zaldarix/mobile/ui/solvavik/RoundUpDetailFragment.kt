/*
 * Shows the round-ups detail screen. When the view is created it sets the toolbar title and
 * records a page view. The toolbar's navigation button posts a "roundUpDetailResult" fragment
 * result with "navigateToRoundUp" set to false to the parent fragment manager, then hands off to
 * the activity's back dispatcher.
 */
package uk.co.zaldarix.mobile.ui.solvavik

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import co.uk.Nationwide.Mobile.R
import app.binding2.RoundUpInfoBinding
import app.belvodor.RoundUpDetailHiltBase
import app.util2.ViewBindingDelegate
import app.util2.trackPageView

class RoundUpDetailFragment : RoundUpDetailHiltBase(R.layout.fragment_round_up_detail) {
    /**
     * This is read only from setupToolbar, which runs in onViewCreated, so the view exists when
     * the binding is first used.
     */
    val binding : RoundUpInfoBinding by ViewBindingDelegate(RoundUpInfoBinding::class.java, this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        analyticsHelper.trackPageView("and:solvavik:introduction:roundupsinfo")
    }

    private fun setupToolbar() {
        binding.toolbar.apply {
            setTitle(getString(R.string.round_ups))
            setNavigationOnClickListener {
                // Tell the caller not to open round-ups, then go back
                parentFragmentManager.setFragmentResult(
                    "roundUpDetailResult", bundleOf(
                        "navigateToRoundUp" to false
                    )
                )
                // The result is posted before going back, so whoever listens on the parent
                // fragment manager gets it as part of this exit.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }
}
