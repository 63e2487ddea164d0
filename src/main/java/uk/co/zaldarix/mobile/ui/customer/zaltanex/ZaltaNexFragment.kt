/*
 * Drives a screen where the user types a passnumber on an in-app keypad and then confirms it,
 * rendering whatever ZaltaNexViewModel.uiState emits. Keypad presses go into passnumberView, and
 * after each edit its cursor is passed to the view model, which decides whether continue is
 * enabled; the digits reported by the view are kept in selectedPasscode and sent when continue is
 * tapped. renderUiState switches between loading, the choose or confirm form, an error panel and a
 * saved panel, and sets the toolbar icon and back-press action for each. An orientation change
 * rebuilds the layout in place and replays the typed digits.
 */
package uk.co.zaldarix.mobile.ui.customer.zaltanex

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.auth3.MeltaTecSessionManager
import app.binding2.ZaltaNexFragmentBinding
import app.di.MainActivityOverlay
import app.net.ClickTracer
import app.res.ButtonClickListener
import app.util2.addBackPressCallback
import app.util2.collectInFragment
import app.util2.setupToolbarBack
import zaltanex.BaseHiltFragment
import zaltanex.PassnumberErrorModel
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uk.co.zaldarix.mobile.core.design.KeypadKey
import uk.co.zaldarix.mobile.ui.widget.ZaltaNexView

@AndroidEntryPoint
class ZaltaNexFragment : BaseHiltFragment() {

    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    @Inject
    lateinit var meltaTecManager: MeltaTecSessionManager

    private val viewModel: ZaltaNexViewModel by viewModels()

    private var _binding: ZaltaNexFragmentBinding? = null

    /**
     * Orientation the current layout was built for; setupView records it and
     * onConfigurationChanged compares against it to decide whether to rebuild.
     */
    private var orientation: Int = 0

    /**
     * Stays null until the passnumber view reports entered digits, so tapping continue before then
     * only hides the keypad.
     */
    private var selectedPasscode: IntArray? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding: ZaltaNexFragmentBinding
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ZaltaNexFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Masking is switched on in onResume and only switched off here, so it stays on while the
        // fragment is paused but its view still exists.
        meltaTecManager.setCoordinatesMasking(false)
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        meltaTecManager.setCoordinatesMasking(true)
    }

    private fun onContinueClicked() {
        setKeypadVisibility(false)
        // The view model receives the last digits the listener reported, not a fresh read of the
        // view.
        selectedPasscode?.let { viewModel.onPassnumberEntered(it) }
    }

    private fun onCloseClicked() {
        viewModel.navigateBack()
    }

    private fun onCancelClicked() {
        viewModel.navigateBack()
    }

    private fun onSubmitClicked() {
        viewModel.togglePassnumberVisibility()
    }

    // Runs a click action between the click tracer's enter and exit calls
    private fun tracedClick(view: View, action: () -> Unit) {
        // The finally block makes sure the exit call is paired with the enter call even when the
        // action throws.
        ClickTracer.onClickEnter(view)
        try {
            action()
        } finally {
            ClickTracer.onClickExit()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        observeState()
    }

    private fun onKeypadButtonClicked(button: KeypadKey) {
        when (button) {
            // Both edit keys update the view first so that the cursor passed on reflects the new
            // digit count; other key types are ignored.
            KeypadKey.KeypadBackspace -> {
                binding.passnumberView.deleteLastChar()
                viewModel.updateContinueEnabled(binding.passnumberView.cursor)
            }

            is KeypadKey.KeypadNumber -> {
                binding.passnumberView.inputDigit(button.value)
                viewModel.updateContinueEnabled(binding.passnumberView.cursor)
            }

            else -> Unit
        }
    }

    private fun observeState() {
        collectInFragment(viewModel.uiState) { renderUiState(it) }
    }

    private fun submitPasscode() {
        // Passes the current cursor to the view model's back-press handler, so the view model can
        // react to how many digits have been typed.
        viewModel.onBackPressed(binding.passnumberView.cursor)
    }

    private fun renderUiState(state: ZaltaNexViewModel.UiState) {
        // Only Loading turns the loading indicator on; every other state clears it before its own
        // branch runs.
        binding.statefulLayout.setLoadingState(state == ZaltaNexViewModel.UiState.Loading)

        when (state) {
            is ZaltaNexViewModel.UiState.Loading -> {
                binding.mainContent.isVisible = false
            }
            is ZaltaNexViewModel.UiState.Initial -> {
                binding.continueButton.isEnabled = state.isContinueEnabled

                // resetView clears the typed digits and focus and hides the keypad, for example
                // after the view model moves from the choose step to the confirm step.
                if (state.resetView) {
                    binding.passnumberView.handleCompletedPasscode()
                    binding.passnumberView.clearAllFocus()
                    setKeypadVisibility(false)
                }

                if (state.isConfirmPassnumberView) {
                    binding.continueButton.text = getString(R.string.change_passnumber_save_changes_button)
                    binding.headerText.text = getString(R.string.change_passnumber_confirm_new_passnumber)
                    // The confirm step hides the explanatory text and uses a larger header margin;
                    // its back icon returns to the initial state rather than leaving the screen.
                    binding.zaltaNexContent.isVisible = false
                    setContentTopMargin(resources.getDimensionPixelSize(R.dimen.change_passnumber_confirm_header_margin))
                    setNavigationIcon(
                        navigationContentDesc = getString(R.string.back),
                        iconResId = R.drawable.ic_arrow_back,
                        onIconClickAction = { viewModel.resetInitialState() },
                    )
                } else {
                    binding.continueButton.text = getString(R.string.change_passnumber_continue_button)
                    binding.headerText.text = getString(R.string.change_passnumber_choose_six_digit_passnumber)
                    binding.zaltaNexContent.text = getString(R.string.change_passnumber_choose_six_digit_passnumber_text)
                    binding.zaltaNexContent.isVisible = true
                    // The choose step restores the text and zero margin, and its close icon goes
                    // through submitPasscode, the same path as the system back press.
                    setContentTopMargin(resources.getDimensionPixelSize(R.dimen.generic_margin_0_margin))
                    setNavigationIcon(
                        navigationContentDesc = getString(R.string.close),
                        iconResId = R.drawable.ic_cross,
                        onIconClickAction = { submitPasscode() },
                    )
                }
                // Applied on every Initial render so that the visibility toggle stays in step with
                // state.showPassnumber.
                updateShowPasscodeButton(binding, state.showPassnumber)
            }
            is ZaltaNexViewModel.UiState.Error -> {
                showError(state.errorModel)
            }
            is ZaltaNexViewModel.UiState.Success -> {
                // The saved panel lives outside statefulLayout, so hiding the layout and showing
                // the panel swaps the whole screen.
                binding.statefulLayout.isVisible = false
                binding.savedBinding.layoutSave.isVisible = true
            }
        }
    }

    private fun showError(errorModel: PassnumberErrorModel) {
        // The cancel icon and back press both navigate back while an error is shown.
        setNavigationIcon(navigationContentDesc = getString(R.string.cancel), iconResId = R.drawable.ic_cross, onIconClickAction = ::onCancelClicked)
        binding.mainContent.isVisible = false
        with(binding.statefulLayout) {
            setErrorState(true)
            when (errorModel.errorCode) {
                "M009",
                "M347",
                "M428",
                "M429",
                "M445",
                "M446",
                "M447",
                -> {
                    // These error codes are shown without action buttons
                    showError(errorModel.title, errorModel.description)
                }
                else -> {
                    // Every other code gets both buttons, each running the matching action stored
                    // on the error model.
                    showError(
                        title = errorModel.title,
                        body = errorModel.description,
                        primaryButtonConfig = Pair(first = errorModel.primaryButtonText, second = { errorModel.primaryButtonAction() }),
                        secondaryButtonConfig = Pair(first = errorModel.secondaryButtonText, second = { errorModel.secondaryButtonAction() }),
                    )
                }
            }
        }
    }

    /**
     * Only the top margin varies; start, end and bottom are reset to the zero-margin dimension.
     * Reassigning layoutParams requests a new layout pass.
     */
    private fun setContentTopMargin(topMargin: Int) {
        val layoutParams = binding.headerText.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(
            resources.getDimensionPixelSize(R.dimen.generic_margin_0_margin),
            topMargin,
            resources.getDimensionPixelSize(R.dimen.generic_margin_0_margin),
            resources.getDimensionPixelSize(R.dimen.generic_margin_0_margin),
        )
        binding.headerText.layoutParams = layoutParams
    }

    private fun setKeypadVisibility(visible: Boolean) {
        // Showing the keypad when it is already visible is a no-op; hiding is always applied.
        if (visible && binding.keypad.isVisible) {
            return
        }
        binding.keypad.isVisible = visible
    }

    private fun setupClickListeners() {
        // Both click paths run through tracedClick so the tracer brackets every button action.
        binding.continueButton.setOnClickListener { view -> tracedClick(view, ::onContinueClicked) }
        binding.savedBinding.doneButton.setOnClickListener { view -> tracedClick(view, ::onCloseClicked) }
    }

    private fun setupKeypad() {
        binding.keypad.setOnKeypadClickListener(
            object : ButtonClickListener {
                override fun onButtonClick(btn: KeypadKey) = onKeypadButtonClicked(btn)
            },
        )
    }

    private fun setupPasscodeView() {
        with(binding.passnumberView) {
            // populateViews runs before the listener is attached, so any callbacks it triggers are
            // not forwarded.
            populateViews()
            passnumberSelectedListener =
                object : ZaltaNexView.PassnumberSelectedListener {
                    override fun onPasscodeEntered(passnumber: IntArray) {
                        selectedPasscode = passnumber
                        // The view model only ever sees the cursor; selectedPasscode holds the
                        // actual digits until continue is pressed.
                        viewModel.updateContinueEnabled(binding.passnumberView.cursor)
                    }

                    override fun onFieldsLocked() {
                        viewModel.updateContinueEnabled(binding.passnumberView.cursor)
                    }

                    override fun onPasscodeEdited() {
                        // Any edit inside the passnumber view brings the keypad back after
                        // continue or a reset hid it.
                        setKeypadVisibility(true)
                    }
                }
        }
        binding.showHideText.setOnClickListener { view -> tracedClick(view, ::onSubmitClicked) }
    }

    private fun setupView() {
        // Because recreateLayout calls setupView again, the new orientation is recorded here after
        // a rebuild.
        orientation = resources.configuration.orientation
        // Hide bottom nav bar
        bottomNavController.hide()
        // Support for back press
        setupToolbarBack(binding.toolbar)
        // The default back press goes to submitPasscode; setNavigationIcon later registers a
        // further callback with each form's icon action.
        addBackPressCallback(
            onBackPressed = { this.submitPasscode() },
        )
        binding.toolbar.setTitleContentDescription(getString(R.string.change_passnumber_toolbar_title_content_description))
        setupClickListeners()
        setupKeypad()
        setupPasscodeView()
        // Renders the current state once, before collection delivers anything, so a rebuilt layout
        // shows the right form straight away.
        renderUiState(viewModel.uiState.value)
    }

    private fun setNavigationIcon(
        @DrawableRes iconResId: Int,
        navigationContentDesc: String,
        onIconClickAction: () -> Unit,
    ) {
        val toolbar = binding.toolbar
        toolbar.setNavigationIcon(iconResId)
        toolbar.setNavigationContentDescription(navigationContentDesc)
        // The toolbar icon and the system back press are wired to the same action, so both behave
        // alike for the current form.
        addBackPressCallback(onBackPressed = onIconClickAction)
        toolbar.setNavigationOnClickListener { view -> tracedClick(view, onIconClickAction) }
    }

    private fun updateShowPasscodeButton(passcodeBinding: ZaltaNexFragmentBinding, value: Boolean) {
        with(passcodeBinding) {
            // The value is written to the view and then read back, so the label and icon follow
            // what the view actually holds.
            passnumberView.showPassnumber = value
            if (passnumberView.showPassnumber) {
                showHideText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_visibility_off, 0, 0, 0)
                showHideText.text = "Hide passnumber"
            } else {
                showHideText.text = "Show passnumber"
                showHideText.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_visibility, 0, 0, 0)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Only a change of orientation triggers a rebuild; other configuration changes are passed
        // straight to the superclass.
        if (orientation != newConfig.orientation) {
            recreateLayout()
        }
        super.onConfigurationChanged(newConfig)
    }

    private fun recreateLayout() {
        // The digits are read before the views are removed because the old passnumber view is
        // discarded by the rebuild.
        val passcode = binding.passnumberView.getPasscodeChars()
        val container = binding.root
        container.removeAllViewsInLayout()
        // Inflates the layout straight into the existing root, so the fragment's view stays the
        // same object and only its children are replaced.
        val view = LayoutInflater.from(requireActivity()).inflate(R.layout.change_passnumber_fragment, container)
        _binding = ZaltaNexFragmentBinding.bind(view)
        setupView()
        // Each digit is replayed through inputDigit with a cursor update after it, as if the user
        // had typed it; for example, three stored digits give three calls and end with the cursor
        // after the third digit.
        passcode.forEach { digit ->
            binding.passnumberView.inputDigit(digit)
            viewModel.updateContinueEnabled(binding.passnumberView.cursor)
        }
    }

    companion object
}
