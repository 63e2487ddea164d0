/*
 * Runs a three-step onboarding screen whose content is redrawn from a view-model state flow, while
 * a separate eligibility flow switches between loading, error and content layouts or hands off
 * navigation. Each show*State method rewrites the same views, so each sets its own text, icon,
 * visibility and toolbar settings. The next button, toolbar navigation icon, system back press and
 * learn-more link only call the view model. The screen changes when a new state is collected,
 * except for the round-up fragment result, which renders directly.
 */
package uk.co.zaldarix.mobile.ui.solvavik

import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import app.belvodor.SolvaVikOnboardingFragmentBase
import co.uk.Nationwide.Mobile.R
import app.binding2.SolvaVikBinding2 as FragmentImpulseSaverOnboardingBinding
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import app.util2.collectInFragment
import app.util2.setupToolbarBack
import app.di.MainActivityOverlay
import javax.inject.Inject

class SolvaVikOnboardingFragment :
    SolvaVikOnboardingFragmentBase(R.layout.fragment_impulse_saver_onboarding) {

    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    private val viewModel : uk.co.zaldarix.mobile.ui.solvavik.SolvaVikOnboardingViewModel by viewModels()
    private val binding : FragmentImpulseSaverOnboardingBinding by ViewBindingDelegate(
        FragmentImpulseSaverOnboardingBinding::class.java,
        this
    )

    private fun setupBackNavigation() {
        bottomNavController.hide()
        val toolbar = binding.toolbar
        setupToolbarBack(toolbar)
        // Back press calls the same method as the toolbar navigation click set in onViewCreated,
        // so both routes behave alike.
        addBackPressCallback { viewModel.toggleOnboardingState() }
    }

    /**
     * A null cancelText still attaches the listener and description but clears the right button's
     * text. The non-null branch also resets the navigation icon to the back arrow, so it must run
     * after configureToolbar to match it.
     */
    private fun setCancelAction(cancelText: Int?) {
        val listener = View.OnClickListener { viewModel.completeOnboarding() }
        val cancelDesc = R.string.cancel_desc
        if (cancelText != null) {
            binding.toolbar.apply {
                setRightButton(cancelText, null, cancelDesc, listener)
                navigationIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_arrow_back, null)
            }
        } else {
            binding.toolbar.setRightButton(null, null, cancelDesc, listener)
        }
    }

    private fun listenForRoundUpResult() {
        // Acts only when the result bundle carries navigateToRoundUp as true. A missing key reads
        // as false and is ignored.
        setFragmentResultListener("roundUpDetailResult") { _, bundle ->
            val toggleRoundUp = bundle.getBoolean("navigateToRoundUp", false)
            if (toggleRoundUp) {
                // The state is read before advanceState is called, so renderState draws the step
                // that was current before advancing.
                val state = viewModel.state.value
                viewModel.advanceState()
                renderState(state)
            }
        }
    }

    private fun observeEligibility() {
        collectInFragment(viewModel.eligibility) { state ->
            binding.saverStateLayout.setLoadingState(state == SolvaVikOnboardingViewModel.EligibilityState.PendingState)

            // The loading flag above is set for every emission before this when runs. Only
            // PendingState turns it on.
            when (state) {
                SolvaVikOnboardingViewModel.EligibilityState.PendingState -> {
                    updateContentVisibility(isLoading = true, showContent = false, isError = false)
                }
                is SolvaVikOnboardingViewModel.EligibilityState.Success -> {
                    // When tryNavigateToSetup returns false, the default arguments clear loading
                    // and error and show the content.
                    val success = viewModel.tryNavigateToSetup(state.solvaVikSettings)
                    if (!success) {
                        updateContentVisibility()
                    }
                }
                is SolvaVikOnboardingViewModel.EligibilityState.Error -> {
                    // The content is hidden first. A null error becomes an empty string, which
                    // takes the generic message branch in showErrorState.
                    updateContentVisibility(isError = true, showContent = false)
                    showErrorState(state.error.orEmpty())
                }
                // This branch leaves visibility unchanged and relies on navigation to leave the
                // screen.
                SolvaVikOnboardingViewModel.EligibilityState.NotEligibleState -> {
                    viewModel.navigateToNotEligible()
                }
            }
        }
    }

    private fun showFirstState() {
        binding.run {
            nextButton.setText(R.string.impulse_next)
            impulseIcon.setImageResource(R.drawable.impulse_saver_quick_save)
            savingText.setText(R.string.quick_save)
            saverText.setText(R.string.top_up_saving)
            youCanText.setText(R.string.simply_choose)
            youCanText.visibility = View.VISIBLE
            learnAboutText.visibility = View.GONE
            configureToolbar(
                navigationIconRes = R.drawable.ic_arrow_back,
                contentDesc = getString(R.string.back),
                titleDesc = getString(R.string.impulse_saver)
            )
            setCancelAction(R.string.cancel)
        }
    }

    private fun showSecondState() {
        binding.run {
            nextButton.setText(R.string.setup_impulse_saver)
            impulseIcon.setImageResource(R.drawable.impulse_saver_spare_change)
            savingText.setText(R.string.round_ups)
            saverText.setText(R.string.we_round_up)
            youCanText.setText(R.string.you_can)
            youCanText.visibility = View.VISIBLE
            learnAboutText.setText(R.string.learn_about)
            learnAboutText.visibility = View.VISIBLE
            configureToolbar(
                navigationIconRes = R.drawable.ic_arrow_back,
                contentDesc = getString(R.string.back),
                titleDesc = getString(R.string.impulse_saver)
            )
            setCancelAction(R.string.cancel)
        }
    }

    private fun showThirdState() {
        binding.run {
            linearLayout.gravity = Gravity.CENTER
            nextButton.setText(R.string.impulse_next)
            impulseIcon.setImageResource(R.drawable.plant)
            savingText.setText(R.string.saving_made_easy)
            saverText.setText(R.string.our_impulse_saver)
            youCanText.visibility = View.GONE
            learnAboutText.visibility = View.GONE
            configureToolbar(
                navigationIconRes = R.drawable.ic_cross,
                contentDesc = getString(R.string.cancel),
                titleDesc = getString(R.string.impulse_saver)
            )
            // A null cancel text keeps the cross icon set just above, because setCancelAction only
            // changes the icon when text is given.
            setCancelAction(null)
        }
    }

    private fun configureToolbar(navigationIconRes: Int, contentDesc: String, titleDesc: String) {
        binding.toolbar.apply {
            setNavigationIcon(navigationIconRes)
            setNavigationContentDescription(contentDesc)
            setTitleContentDescription(titleDesc)
        }
    }

    /**
     * Content shows only when not loading and showContent is true. For example, isLoading=true
     * with showContent=true gives GONE. isError alone does not hide content, so error callers also
     * pass showContent=false.
     */
    private fun updateContentVisibility(
        isLoading : Boolean = false,
        isError : Boolean = false,
        showContent : Boolean = true,
    ) {
        binding.saverStateLayout.setLoadingState(isLoading)
        binding.saverStateLayout.setErrorState(isError)
        val visibility = if (!isLoading && showContent) View.VISIBLE else View.GONE
        binding.linearLayout.visibility = visibility
        binding.nextButton.visibility = visibility
    }

    private fun renderState(uiState : SolvaVikState) {
        when (uiState) {
            is SolvaVikState.FirstState -> showFirstState()
            is SolvaVikState.SecondState -> showSecondState()
            is SolvaVikState.ThirdState -> showThirdState()
        }
    }

    /**
     * The order of these calls matters.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupBackNavigation()
        observeEligibility()
        viewModel.trackIntroductionViewed()
        // The third step is drawn at once so the views have content before the state flow's first
        // value is collected.
        showThirdState()
        listenForRoundUpResult()

        // Each collected state replaces whatever showThirdState or the fragment result drew last.
        collectInFragment(viewModel.state) { uiState -> renderState(uiState) }

        binding.nextButton.setOnClickListener { viewModel.advanceState() }
        binding.toolbar.setNavigationOnClickListener { viewModel.toggleOnboardingState() }
        binding.learnAboutText.setOnClickListener { viewModel.navigateToDetails() }
    }

    /**
     * Any code other than M009, including the empty string that stands for a null error, gets the
     * generic title and body.
     */
    private fun showErrorState(error : String) {
        // "M009" signals a missing internet connection
        val (title, body) = if (error == "M009") {
            getString(R.string.manage_cards_no_internet_connection_title) to
                    getString(R.string.manage_cards_no_internet_connection_body)
        } else {
            getString(R.string.feedback_error_dialog_title) to
                    getString(R.string.tax_error_body)
        }
        // This runs after updateContentVisibility has already hidden the content, and it sets the
        // error flag again before showing the text.
        binding.saverStateLayout.run {
            setErrorState(true)
            showError(title, body)
        }
    }
}
