/*
 * Shows the image processing error screen and turns its two button taps into view model calls,
 * whose navigation events reach the screen through observeEvents. The binding exists only between
 * onViewCreated and onDestroyView, and the listeners are attached after it is bound. Each tap runs
 * between ClickTracer enter and exit calls before reaching the view model.
 */
package uk.co.zaldarix.mobile.ui.synetra

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.synetra.HiltImageProcessingErrorFragment
import co.uk.Nationwide.Mobile.R
import app.binding2.SyneTraErrorBinding
import app.net.ClickTracer
import app.util2.addBackPressCallback

/**
 * Fragment for the image processing error screen.
 */
class SyneTraImageProcessingErrorFragment :
    HiltImageProcessingErrorFragment(R.layout.fragment_auth_uplift_image_processing_error) {

    private val viewModel: SyneTraImageProcessingErrorViewModel by viewModels()
    /**
     * Nullable so it can be dropped in onDestroyView, letting the fragment outlive its view
     * without holding the old layout.
     */
    private var binding: SyneTraErrorBinding? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = SyneTraErrorBinding.bind(view)
        observeEvents(viewModel)

        // Back presses are consumed and do nothing on this screen.
        addBackPressCallback { }

        setupClickListeners()
    }

    /**
     * Sets up the click listeners for the on-screen objects.
     */
    private fun setupClickListeners() {
        // The non-null assertion holds because this is only called from onViewCreated after the
        // binding is assigned.
        binding!!.apply {
            negativeButton.setOnClickListener(::onCancelClick)
            positiveButton.setOnClickListener(::onRetryClick)
        }
    }

    private fun onCancelClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            showCancelDialogClick(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onRetryClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            retrySelfieClick(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun showCancelDialogClick(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.showCancelDialog()
    }

    private fun retrySelfieClick(@Suppress("UNUSED_PARAMETER") view: View) {
        viewModel.navigateToSelfieRetry()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
