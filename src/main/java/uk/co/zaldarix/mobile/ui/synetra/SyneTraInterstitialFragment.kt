/*
 * Shows a full-screen bottom-sheet interstitial that cannot be dragged, with three buttons and a
 * toolbar back action. onViewCreated sets up the sheet and the click listeners, then collects the
 * view model's declined flow. The setup button navigates to a landing destination, the other two
 * buttons ask the view model to record a decision, and the toolbar hands control straight back to
 * MainActivity. Once declined emits, the fragment also returns to MainActivity.
 */
package uk.co.zaldarix.mobile.ui.synetra

import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.synetra.HiltInterstitialFragment
import app.binding2.SyneTraInterstitialBinding
import navigation.BottomNavController
import app.net.ClickTracer
import app.util2.collectInFragment
import co.uk.Nationwide.Mobile.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uk.co.zaldarix.mobile.ui.MainActivity

@AndroidEntryPoint
class SyneTraInterstitialFragment: HiltInterstitialFragment() {

    @Inject
    lateinit var bottomNavController: BottomNavController

    private var binding: SyneTraInterstitialBinding? = null
    /**
     * Throws if read outside the span from onCreateView to onDestroyView, because binding is null
     * there.
     */
    private val getBinding get() = binding!!
    private val viewModel: SyneTraInterstitialViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) =
        SyneTraInterstitialBinding.inflate(inflater, container, false)
            .also { binding = it }
            .run { root }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupBottomSheet()
        bindClickListeners()
        observeDeclined()
        trackScreenView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references, since the fragment can outlive its destroyed view hierarchy.
        binding = null
    }

    private fun navigateToMainActivity() {
        (requireActivity() as MainActivity).onCustAuthComplete()
    }

    private fun handleDeclined() {
        navigateToMainActivity()
    }

    private fun setupBottomSheet() {
        // Makes the content at least the full physical screen height, so the expanded sheet covers
        // the screen.
        getBinding.rootContainer.minimumHeight = Resources.getSystem().displayMetrics.heightPixels
        // The root view's parent must carry a BottomSheetBehavior, otherwise from() throws
        // IllegalArgumentException.
        val bottomSheetBehaviour = BottomSheetBehavior.from(view?.parent as View)
        bottomSheetBehaviour.state = BottomSheetBehavior.STATE_EXPANDED
        bottomSheetBehaviour.maxWidth = WindowManager.LayoutParams.MATCH_PARENT
        bottomSheetBehaviour.isDraggable = false
        bottomNavController.hide()
    }

    private fun bindClickListeners() {
        getBinding.run {
            // remindButton only sets the view model's flag, while declineButton first saves the
            // declined setting; both lead to handleDeclined.
            setupButton.setOnClickListener { onLandingClicked(it) }
            remindButton.setOnClickListener { onDeclineClicked(it) }
            declineButton.setOnClickListener { onContinueClicked(it) }
        }
    }

    private fun navigateToLanding(view: View) {
        // The parent fragment's nav graph must contain this action; isFromInterstitial tells the
        // destination where the user came from.
        requireParentFragment().findNavController().navigate(
            R.id.action_syneTra_interstitial_to_landing,
            Bundle().apply { putBoolean("isFromInterstitial", true) }
        )
    }

    private fun declineInterstitial(view: View) {
        viewModel.markDeclined()
    }

    private fun continueSyneTra(view: View) {
        viewModel.setDeclinedState()
    }

    private fun navigateBack(view: View) {
        navigateToMainActivity()
    }
    private fun onNavigationClick(view: View) {
        // exit() is in finally so the tracer is unwound even when the handler throws.
        ClickTracer.enter(view)
        try {
            navigateBack(view)
        } finally {
            ClickTracer.exit()
        }
    }

    private fun onLandingClicked(view: View) {
        ClickTracer.enter(view)
        try {
            navigateToLanding(view)
        } finally {
            ClickTracer.exit()
        }
    }

    private fun onDeclineClicked(view: View) {
        ClickTracer.enter(view)
        try {
            declineInterstitial(view)
        } finally {
            ClickTracer.exit()
        }
    }

    private fun onContinueClicked(view: View) {
        ClickTracer.enter(view)
        try {
            continueSyneTra(view)
        } finally {
            ClickTracer.exit()
        }
    }

    // Leaves the interstitial once the view model signals a decision
    private fun observeDeclined() {
        // declined is backed by a StateFlow, so a recreated view gets the current value on
        // collecting; after a decision it leaves at once.
        collectInFragment(viewModel.declined) {
            handleDeclined()
        }
    }

    private fun setupToolbar() {
        getBinding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }
    }

    override fun trackScreenView() {
        viewModel.trackInterstitial()
    }
}
