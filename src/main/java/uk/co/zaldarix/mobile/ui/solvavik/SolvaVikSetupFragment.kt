/*
 * Drives one screen for creating or editing a saver that pairs a source account from the
 * current-account list with a target from the savings-account list. onViewCreated sets up the
 * toolbar, starts loading, uses the nav args to pick the create or edit layout, fills both
 * dropdowns, wires the switch and then collects view-model state. Several methods replace the
 * confirm button's single click listener (create, edit, hide or generic save), so whichever ran
 * last decides what a tap does. State emissions toggle the loading overlay and the button; a
 * ShowViewType state either closes the flow or starts a new saver.
 */
package uk.co.zaldarix.mobile.ui.solvavik

import app.account.ui.SolvaVikAccountModel
import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.CompoundButton
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.di.MainActivityOverlay
import co.uk.Nationwide.Mobile.R
import app.binding2.ImpulseSetupBinding
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import app.util2.collectInFragment
import setup.ImpulseSaverAccountAdapter
import app.belvodor.SolvaVikSetupFragmentArgs
import app.belvodor.SolvaVikSetupFragmentBase
import app.util3.TextFormatter
import app.net.ClickTracer
import uk.co.zaldarix.mobile.core.design.DropDown
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.solvavik.SolvaVikSetupViewModel.ViewType
import uk.co.zaldarix.mobile.ui.solvavik.SolvaVikSetupViewModel.ViewType.EDIT_IMPULSE_SAVER
import uk.co.zaldarix.mobile.ui.solvavik.SolvaVikSetupViewModel.ViewType.HIDE_IMPULSE_SAVER
import uk.co.zaldarix.mobile.ui.solvavik.SolvaVikSetupViewModel.ViewType.IMPULSE_SAVER
import app.fingerprint.showDialog
import javax.inject.Inject

class SolvaVikSetupFragment:
    SolvaVikSetupFragmentBase(R.layout.accounts_impulse_saver_setup) {

    val binding by ViewBindingDelegate(ImpulseSetupBinding::class.java, this)
    val viewModel: SolvaVikSetupViewModel by viewModels()

    val navArgs: SolvaVikSetupFragmentArgs by navArgs()

    /**
     * Injected, so it is only usable after injection; every path that closes the flow calls show()
     * on it last.
     */
    @Inject
    lateinit var bottomNavController: MainActivityOverlay

    /**
     * loadData runs before applyArgs and populateAccounts, both of which read account lists and
     * indices from the view model.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        viewModel.loadData()
        applyArgs(navArgs.solvaVikArgs)
        populateAccounts()
        setupSwitch()
        observeState()
        // Edit mode treats a disabled confirm button with the switch on as having nothing to save
        // and closes at once; any other edit state asks first, and create mode just navigates
        // back.
        addBackPressCallback {
            if (navArgs.solvaVikArgs.isEditMode) {
                // Example: the switch is turned off, so resetAccountFields enables the button,
                // this test fails and the discard dialog appears; with the switch on and
                // canSaveEdit false it closes without asking.
                if (!binding.impulseConfirmButton.isEnabled && binding.impulseSwitch.isChecked) {
                    viewModel.resetChanges()
                    viewModel.close()
                    bottomNavController.show()
                } else {
                    confirmDiscard()
                }
            } else {
                viewModel.navigateBack()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so accessibility focus returns to the toolbar each time the screen
        // comes back.
        binding.toolbar.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    /**
     * setLoading(false) enables the save button, so Loaded then overrides it with
     * state.saveEnabled, while ShowViewType and Dismissed leave it enabled.
     */
    private fun observeState() {
        collectInFragment(viewModel.state) { state ->
            when (state) {
                is SolvaVikSetupViewModel.State.Loaded -> {
                    setLoading(false)
                    binding.apply {
                        // A null hint leaves the dropdown's earlier hint in place.
                        state.sourceHint?.let {
                            currentAccountDropDown.setHint(it)
                        }
                        state.targetHint?.let {
                            savingsAccountDropDown.setHint(it)
                        }
                    }
                    setSaveEnabled(state.saveEnabled)
                }

                is SolvaVikSetupViewModel.State.ShowViewType -> {
                    setLoading(false)
                    handleViewType(state.viewType)
                }

                is SolvaVikSetupViewModel.State.Loading -> {
                    setLoading()
                }

                is SolvaVikSetupViewModel.State.Dismissed -> {
                    setLoading(false)
                }
            }
        }
    }

    /**
     * The back-click listener set first is replaced in edit mode, because a toolbar keeps only its
     * last navigation listener, so onBackClick only fires in create mode.
     */
    private fun setupToolbar() {
        with(binding.toolbar) {
            setTitleContentDescription(getString(R.string.impulse_saver), true)
            setNavigationOnClickListener { onBackClick(it) }

            if (navArgs.solvaVikArgs.isEditMode) {
                setTitleContentDescription(getString(R.string.impulse_saver), true)
                setNavigationContentDescription(getString(R.string.cancel))
                setNavigationIcon(R.drawable.ic_cross)
                setNavigationOnClickListener { onCancelEditClick(it) }
            } else {
                // In create mode, cancelling goes through onCloseClick instead of the navigation
                // icon.
                setRightButton(R.string.cancel, null, R.string.cancel) { onCloseClick(it) }
            }
        }
    }

    /**
     * Applies the same rule as the edit branch of the back-press callback; the try/finally makes
     * sure onClickExit runs even if the handler throws.
     */
    private fun onCancelEditClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            if (!binding.impulseConfirmButton.isEnabled && binding.impulseSwitch.isChecked) {
                viewModel.resetChanges()
                viewModel.close()
                bottomNavController.show()
            } else {
                confirmDiscard()
            }
        } finally {
            ClickTracer.onClickExit()
        }
    }

    /**
     * Decides from viewModel.hasChanges() rather than from the button and switch state used in
     * edit mode.
     */
    private fun onCloseClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            if (!viewModel.hasChanges()) {
                viewModel.resetChanges()
                viewModel.close()
                bottomNavController.show()
            } else {
                confirmDiscard()
            }
        } finally {
            ClickTracer.onClickExit()
        }
    }

    /**
     * The negative button discards the changes; the positive button's handler does nothing, so
     * editing carries on.
     */
    private fun confirmDiscard() {
        showDialog(
            "DiscardReferenceChange",
            positiveButtonListener = ::ignoreDiscard,
            negativeButtonListener = ::discardChanges,
        )
    }

    private fun ignoreDiscard(it: MainActivity) {}

    /**
     * Uses the same reset, close and show order as every other close path in this fragment.
     */
    private fun discardChanges(it: MainActivity) {
        viewModel.resetChanges()
        viewModel.close()
        bottomNavController.show()
    }

    /**
     * Example: description "Easy Saver" and number "12345678" give "Easy Saver (12345678)". It is
     * used for the hints and the selected item's content description.
     */
    fun accountLabel(selectedAccount: SolvaVikAccountModel): String =
        "${selectedAccount.accountDescription} (${selectedAccount.accountNumber})"

    /**
     * Called when the switch is turned off. INVISIBLE keeps the dropdowns' layout space, and the
     * confirm button is always enabled and turned into a hide action.
     */
    fun resetAccountFields() {
        with(binding) {
            currentAccountDropDown.visibility = View.INVISIBLE
            savingsAccountDropDown.visibility = View.INVISIBLE
            impulseConfirmButton.isEnabled = true
            impulseConfirmButton.setOnClickListener(::onHideClick)
        }
    }

    private fun onHideClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            hideSolvaVik(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    /**
     * Only asks the view model to navigate; the flow closes when state later reports
     * HIDE_IMPULSE_SAVER to handleViewType.
     */
    private fun hideSolvaVik(view: View) {
        viewModel.navigate(true, ViewType.HIDE_IMPULSE_SAVER)
    }

    fun setSaveEnabled(isEnabled: Boolean) {
        binding.impulseConfirmButton.isEnabled = isEnabled
    }

    /**
     * The save button is always the inverse of the loading flag, so it cannot be tapped while the
     * overlay is shown.
     */
    fun setLoading(isLoading: Boolean = true) {
        with(binding) {
            loading.root.isVisible = isLoading
            setSaveEnabled(!isLoading)
        }
    }

    /**
     * Each list entry, null ones too, gets one row, so the adapter position matches the list index
     * that onAccountItemSelected looks up.
     */
    fun setupDropDown(
        accounts: List<SolvaVikAccountModel?>,
        dropdown: DropDown,
        isSavings: Boolean,
    ) {
        val context = requireContext()
        dropdown.setAdapter(
            ImpulseSaverAccountAdapter(
                context,
                accounts.map {
                    "${
                        it?.accountDescription
                    } (${it?.accountNumber})"
                },
            )
        )
        dropdown.setOnItemClickListener { _, view, pos, _ ->
            onAccountItemSelected(
                accounts, isSavings, dropdown, view, pos
            )
        }
    }

    /**
     * Choosing a null entry selects nothing, but the save button is still re-evaluated and
     * re-wired.
     */
    private fun onAccountItemSelected(
        accounts: List<SolvaVikAccountModel?>,
        isSavings: Boolean,
        dropdown: DropDown,
        view: View?,
        position: Int,
    ) {
        ClickTracer.onItemClickEnter(view, position)
        try {
            val account = accounts[position]
            if (account != null) {
                viewModel.selectAccount(account, isSavings)
                val label = accountLabel(account)
                dropdown.setContentDescriptionForSelectedItem(
                    TextFormatter.toContentDescription(label, dropdown.context)
                )
            }
            // This replaces the confirm listener with onSaveClick, which picks edit or create from
            // the nav args by itself.
            updateSaveButton()
        } finally {
            ClickTracer.onItemClickExit()
        }
    }

    /**
     * The current-account list feeds the source dropdown (isSavings false) and the savings list
     * feeds the target dropdown (isSavings true).
     */
    fun populateAccounts() {
        val currentAccounts = viewModel.currentAccounts()
        setupDropDown(currentAccounts, binding.currentAccountDropDown, false)

        val savingsAccounts = viewModel.savingsAccounts()
        setupDropDown(savingsAccounts, binding.savingsAccountDropDown, true)
    }

    fun setupSwitch() {
        binding.impulseSwitch.setOnCheckedChangeListener { b, c ->
            onSwitchCheckedChanged(b, c)
        }
    }

    /**
     * Indices saved in the view model win over the nav args. Example: sourceIndex() null and args
     * sourceAccountIndex 2 means account index 2 is selected.
     */
    private fun onSwitchCheckedChanged(button: CompoundButton, checked: Boolean) {
        if (checked) {
            val fromIndex =
                viewModel.sourceIndex() ?: navArgs.solvaVikArgs.sourceAccountIndex
            val toIndex =
                viewModel.targetIndex() ?: navArgs.solvaVikArgs.targetAccountIndex
            selectAccounts(fromIndex, toIndex)
        } else {
            resetAccountFields()
        }
    }

    /**
     * Indices are stored first, then matched against each account's accountIndex field, not its
     * list position; if several accounts match, the last one wins.
     */
    fun selectAccounts(fromIndex: Int?, toIndex: Int?) {
        viewModel.setSourceIndex(fromIndex)
        viewModel.setTargetIndex(toIndex)

        // Gives null when an index has no matching account
        val fromAccount = viewModel.currentAccounts().lastOrNull { it?.accountIndex == fromIndex }
        val toAccount = viewModel.savingsAccounts().lastOrNull { it?.accountIndex == toIndex }

        val fromLabel = fromAccount?.let { accountLabel(it) }
        val toLabel = toAccount?.let { accountLabel(it) }

        with(binding) {
            impulseSwitch.visibility = View.VISIBLE
            impulseSetupHeading.visibility = View.GONE
            impulseSetupDescription.visibility = View.GONE

            impulseConfirmButton.setText(R.string.impulse_save_button)
            currentAccountDropDown.visibility = View.VISIBLE
            currentAccountDropDown.setLabel(R.string.impulse_saver_from)
            savingsAccountDropDown.visibility = View.VISIBLE
            savingsAccountDropDown.setLabel(R.string.impulse_saver_to)
            currentAccountDropDown.setHint(fromLabel)
            savingsAccountDropDown.setHint(toLabel)
            // The switch, From/To labels and hints are shown for edit mode; the dividers hidden by
            // setupNewSolvaVik are not restored here.
            impulseConfirmButton.isEnabled = viewModel.canSaveEdit()
            // Whatever the confirm button did before, it now triggers the edit save.
            impulseConfirmButton.setOnClickListener(::onEditConfirmClick)
        }
    }

    private fun onEditConfirmClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            onEditSave(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onEditSave(view: View) {
        viewModel.navigate(viewType = EDIT_IMPULSE_SAVER)
    }

    /**
     * Create mode: heading and description are shown, while the switch and both dividers are
     * hidden; the dropdowns keep the visibility they already had.
     */
    fun setupNewSolvaVik() {
        with(binding) {
            impulseSetupHeading.visibility = View.VISIBLE
            impulseSetupDescription.visibility = View.VISIBLE
            divider.visibility = View.GONE
            tableRowDivider.visibility = View.GONE
            impulseSwitch.visibility = View.GONE

            currentAccountDropDown.setLabel(R.string.impulse_saver_from_account)
            savingsAccountDropDown.setLabel(R.string.impulse_saver_to_account)

            impulseConfirmButton.setText(R.string.confirm)
            impulseConfirmButton.isEnabled = viewModel.canSaveNew()
            impulseConfirmButton.setOnClickListener(::onConfirmClick)
        }
    }

    private fun onConfirmClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            onCreateSave(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onCreateSave(view: View) {
        viewModel.navigate(viewType = IMPULSE_SAVER)
    }

    /**
     * Edit mode starts from the saved source and target indices; any other mode shows the create
     * layout.
     */
    fun applyArgs(solvaVikOptIn: SolvaVikArgs) {
        if (solvaVikOptIn.isEditMode) {
            selectAccounts(
                solvaVikOptIn.sourceAccountIndex,
                solvaVikOptIn.targetAccountIndex
            )
        } else {
            setupNewSolvaVik()
        }
    }

    /**
     * Runs after every dropdown selection, so enablement follows canSaveEdit or canSaveNew
     * according to the mode.
     */
    fun updateSaveButton() {
        binding.impulseConfirmButton.apply {
            isEnabled =
                if (navArgs.solvaVikArgs.isEditMode) {
                    viewModel.canSaveEdit()
                } else {
                    viewModel.canSaveNew()
                }
            setOnClickListener(::onSaveClick)
        }
    }

    private fun onSaveClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            submitSolvaVik(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun submitSolvaVik(view: View) {
        if (navArgs.solvaVikArgs.isEditMode) {
            viewModel.navigate(viewType = EDIT_IMPULSE_SAVER)
        } else {
            viewModel.navigate(viewType = IMPULSE_SAVER)
        }
    }

    private fun onBackClick(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            navigateBackWithResult(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    /**
     * The result is set before the back press is dispatched, so it is already posted to the parent
     * fragment manager when the screen is popped.
     */
    private fun navigateBackWithResult(view: View) {
        parentFragmentManager.setFragmentResult(ROUND_UP_DETAIL_RESPONSE, bundleOf(NAVIGATE_TO_ROUND_UP to false))
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Edit and hide both close the flow; create hands over to startNewSaver.
     */
    fun handleViewType(viewType: ViewType) {
        when (viewType) {
            EDIT_IMPULSE_SAVER, HIDE_IMPULSE_SAVER -> viewModel.close()

            IMPULSE_SAVER -> viewModel.startNewSaver()
        }
    }

    /**
     * Fragment-result key and bundle key used only by navigateBackWithResult.
     */
    private companion object {
        private const val ROUND_UP_DETAIL_RESPONSE = "roundUpDetailResult"
        private const val NAVIGATE_TO_ROUND_UP = "navigateToRoundUp"
    }
}
