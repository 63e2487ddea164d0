/*
 * Shows the keep-your-card-reader screen, with a toolbar back arrow, a continue button and an
 * internet banking button. Each click is wrapped by ClickTracer enter and exit calls, even when
 * the handler throws. Back pops the navigation stack, while continue and troubleshoot ask the view
 * model to navigate. The view model is handed to observeEvents after the listeners are set.
 */
package uk.co.zaldarix.mobile.ui.synetra

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.synetra.DontThrowCardReaderFragmentBase as BaseCardReaderFragment
import co.uk.Nationwide.Mobile.R
import app.binding2.SyneTraLayoutBinding
import app.net.ClickTracer
import uk.co.zaldarix.mobile.ui.MainActivity

class SyneTraDontThrowCardReaderFragment : BaseCardReaderFragment(R.layout.fragment_auth_uplift_dont_throw_card_reader) {

    private val viewModel: SyneTraDontThrowCardReaderViewModel by viewModels()

    private var binding: SyneTraLayoutBinding? = null

    private fun setupToolbar() {
        // Safe calls mean no listener is set if binding is null, so binding must be assigned
        // first.
        binding?.toolbar?.setNavigationOnClickListener { onBackClicked(it) }
    }

    private fun setupButtons() {
        binding?.syneTraCtaPositive?.setOnClickListener { onContinueClicked(it) }
        binding?.syneTraInternetBankingCta?.setOnClickListener { onTroubleshootClicked(it) }
    }

    // Each click is reported to the tracer before and after it is handled.
    private fun onBackClicked(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            navigateBack()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onContinueClicked(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            continueWithoutCard()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onTroubleshootClicked(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            showTroubleshooting()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun navigateBack() {
        findNavController().popBackStack()
    }

    private fun continueWithoutCard() {
        (activity as? MainActivity)?.notifyCordovaReady()
        viewModel.navigateToUpliftCompleted()
    }

    private fun showTroubleshooting() {
        viewModel.navigateToInternetBank()
    }

    override fun trackScreenView() {
        // Overrides the base screen-view hook; analyticsHelper comes from the base class, and the
        // state is sent with isNew set to true.
        analyticsHelper.trackState("security:auth_uplift:complete:keepcardreader", isNew = true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = SyneTraLayoutBinding.bind(view)
        setupToolbar()
        setupButtons()
        // Called on every view creation, so returning to this screen from the back stack tracks it
        // again.
        trackScreenView()
        observeEvents(viewModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to the destroyed view; the safe calls above
        // then do nothing.
        binding = null
    }
}
