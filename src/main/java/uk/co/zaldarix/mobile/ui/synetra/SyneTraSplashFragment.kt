/*
 * Shows the authentication uplift splash screen and routes the user onward based on the view
 * model's state. When the fragment is created, it passes the navigation argument saying whether it
 * was opened from an interstitial to the view model. Once the view exists, it hides the bottom
 * navigation, wires the toolbar, back press and button, and collects the view model's state. Mini
 * and full uplift states fill in the description text, reveal the container and record analytics;
 * the other two states hand navigation to the view model. Back press shows a cancel dialog whose
 * callback restores the bottom navigation and leaves the flow.
 */
package uk.co.zaldarix.mobile.ui.synetra

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.util2.trackScreen
import app.synetra.SyneTraSplashArgs
import app.synetra.SplashFragmentBase
import app.di.MainActivityOverlay
import co.uk.Nationwide.Mobile.R
import app.binding2.SyneTraBinding3 as FragmentAuthUpliftSplashBinding
import app.fingerprint.showDialog
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.synetra.SyneTraSplashViewModel.UiState
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import app.util2.collectInFragment
import app.util2.setupToolbarBack
import javax.inject.Inject

class SyneTraSplashFragment : SplashFragmentBase(R.layout.fragment_auth_uplift_splash) {
    private val navArgs: SyneTraSplashArgs by navArgs()
    private val binding by ViewBindingDelegate(FragmentAuthUpliftSplashBinding::class.java, this)
    private val viewModel by viewModels<SyneTraSplashViewModel>()
    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, so the flag reaches the view model once per fragment instance rather
        // than again each time the view is recreated.
        viewModel.onInterstitialResult(navArgs.isFromInterstitial)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The bottom navigation stays hidden until the dialog callback in onBackPressed shows it
        // again.
        bottomNavController.hide()
        setupViews()
        observeEvents()
        observeViewModel(viewModel)
    }

    private fun observeEvents() {
        collectInFragment(viewModel.state) { state ->
            when (state) {
                // InitialState changes nothing on screen; the container is only made visible by
                // the two show methods.
                UiState.InitialState -> {}
                UiState.MiniUplift -> showMiniSplashDescription()
                UiState.FullUplift -> showSplashDescription()
                // These states never reveal the splash content; the view model decides where to
                // go.
                UiState.InterstitialFullJourney -> viewModel.navigateToCarousel()
                UiState.AlreadyUplifted -> viewModel.navigateToUpliftGuard()
            }
        }
    }

    private fun setupViews() {
        setupToolbarBack(binding.toolbar)
        addBackPressCallback(::onBackPressed)

        binding.ctaButton.setOnClickListener {
            viewModel.onCurrentJourneyTypeSelected()
        }
    }

    override fun trackScreenView() {
        analyticsHelper.trackScreen("security:auth_uplift:splash", isScreenView = true)
    }

    private fun onBackPressed() {
        // The entry beneath this splash is read when back is pressed, before the dialog opens, and
        // the callback compares it with the three screens listed below.
        val destinationId = findNavController().previousBackStackEntry?.destination?.id

        showDialog(
            "SyneTraCancelled",
            {
                bottomNavController.show()
                // Screens that opened the uplift are returned to; otherwise the activity finishes the flow
                if (destinationId in listOf(R.id.accountBiometricsFragment, R.id.accountDetailsFragment, R.id.paymentHubFragment)) {
                    findNavController().popBackStack()
                } else {
                    (activity as? MainActivity)?.onCustAuthComplete()
                }
            }
        )
    }

    private fun showSplashDescription() {
        // Both show methods record the journey type and then the same screen name, so analytics
        // tells mini and full apart only through these view model calls.
        viewModel.trackFullJourney()
        trackScreenView()
        binding.description.text = getString(R.string.auth_uplift_splash_description)
        binding.container.visibility = View.VISIBLE
    }

    private fun showMiniSplashDescription() {
        viewModel.trackMiniJourney()
        trackScreenView()
        binding.description.text = getString(R.string.auth_uplift_mini_splash_description)
        binding.container.visibility = View.VISIBLE
    }
}
