/*
 * Screen that lists per-account alert toggles, passes each toggle or link click to the view model,
 * and draws whatever UI state the view model emits. The adapter is created in onViewCreated and
 * cleared in onDestroyView, so it exists only while the view does. The collected state turns on a
 * loading overlay for Loading and Saving, fills the list for Success, shows a confirmation layout
 * for Hidden, and picks an error screen by error code. Back presses and the confirm button both
 * hand off to the view model instead of changing data here.
 */
package uk.co.zaldarix.mobile.ui.customer.fenvanor

import android.os.Bundle
import android.text.Spanned
import android.view.View
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import app.fenvanor.FenvaNorFragmentBase
import co.uk.Nationwide.Mobile.R
import dagger.hilt.android.AndroidEntryPoint
import app.binding2.FenvaNorLayoutBinding as BalanceAlertsFragmentBinding
import app.util2.ViewBindingDelegate
import app.util2.addBackPressCallback
import app.util2.collectInFragment
import app.util2.setupToolbarBack
import javax.inject.Inject
import messages.showMessage
import app.di.MainActivityOverlay
import app.util3.PhoneDialer
import uk.co.zaldarix.mobile.core.design.StatefulFrameLayout
import uk.co.zaldarix.mobile.ui.customer.fenvanor.models.BalanceType

@AndroidEntryPoint
class FenvaNorFragment :
    FenvaNorFragmentBase(R.layout.balance_alerts_fragment),
    FenvaNorAdapter.BalanceAlertListener {

    private val binding by ViewBindingDelegate(BalanceAlertsFragmentBinding::class.java, this)
    private val viewModel: FenvaNorViewModel by viewModels()
    /**
     * Set by Hilt injection; reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var bottomNavController: MainActivityOverlay
    /**
     * Null between onDestroyView and the next onViewCreated, so the safe-call submitList skips any
     * state that arrives then.
     */
    private var adapter: FenvaNorAdapter? = null

    override fun onBalanceAlertToggled(accountNo: String, balanceType: BalanceType) {
        viewModel.navigateToBalanceAlertType(accountNo, balanceType)
    }

    override fun onTermsClicked() {
        viewModel.navigateToTermsAndConditions()
    }

    override fun onStatementAlertToggled(accountNo: String) {
        viewModel.navigateToStatementAlert(accountNo)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the adapter is not kept beyond the view it was attached to.
        adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomNavController.hide()
        setupToolbarBack(binding.toolbar)
        // Back goes through the discard prompt rather than leaving the screen directly.
        addBackPressCallback { showDiscardDialog() }
        binding.toolbar.setTitleContentDescription(getString(R.string.settings_balance_alerts_title))
        // Must come before attachAdapter, or the RecyclerView would be given a null adapter.
        adapter = FenvaNorAdapter(this)
        attachAdapter()
        viewModel.trackScreenView()
        collectInFragment(viewModel.state) { uiState ->
            with(binding) {
                // Worked out before the when, so the overlay is on for Loading and Saving and off
                // for Success, Error and Hidden.
                statefulLayout.setLoadingState(
                    uiState == FenvaNorViewModel.UiState.Loading || uiState == FenvaNorViewModel.UiState.Saving
                )
                when (uiState) {
                    is FenvaNorViewModel.UiState.Loading ->
                        statefulLayout.setLoadingDetails(
                            getString(R.string.startup_status_indicator_2),
                            null,
                            getString(R.string.startup_status_indicator_2)
                        )

                    is FenvaNorViewModel.UiState.Error ->
                        handleError(uiState)

                    is FenvaNorViewModel.UiState.Success -> {
                        adapter?.submitList(uiState.balanceAlertItems)
                        binding.buttonConfirm.isEnabled = uiState.isSaveButtonEnabled
                    }

                    is FenvaNorViewModel.UiState.Saving -> {
                        // Saving reuses the loading overlay with a saving message and hides the
                        // data container, and no branch here shows it again.
                        statefulLayout.setLoadingDetails(
                            getString(R.string.saving),
                            null,
                            getString(R.string.saving)
                        )
                        fenvaNorData.visibility = View.GONE
                    }

                    is FenvaNorViewModel.UiState.Hidden -> {
                        changesSavedLayout.visibility = View.VISIBLE
                    }
                }
            }
        }
        binding.buttonConfirm.setOnClickListener { saveChanges(it) }
    }

    private fun handleError(uiState: FenvaNorViewModel.UiState.Error) {
        // No branch in this class makes the button or list visible again after an error.
        binding.buttonConfirm.visibility = View.GONE
        binding.rvFenvaNor.visibility = View.GONE
        with(binding.statefulLayout) {
            when (uiState.code) {
                "M009" -> {
                    val primaryButtonTitle =
                        getString(R.string.manage_cards_no_internet_connection_title)
                    val description =
                        getString(R.string.manage_cards_no_internet_connection_body)
                    viewModel.reportError(
                        "M009",
                        primaryButtonTitle,
                        getString(R.string.balance_alerts_internet_not_available)
                    )
                    showErrorState(primaryButtonTitle, description)
                }

                "M240",
                "M242",
                "M243",
                "M244",
                -> {
                    showErrorState(uiState.title, uiState.body)
                }

                "M245" -> {
                    showErrorState(
                        errorHeading = uiState.title,
                        errorBody = uiState.body,
                        primaryButtonConfig = getString(R.string.balance_alert_call) to {
                            callSupport()
                        }
                    )
                }

                else -> {
                    showMessage(this@FenvaNorFragment, "M011")
                }
            }
        }
    }

    private fun attachAdapter() {
        binding.rvFenvaNor.adapter = adapter
    }

    private fun showDiscardDialog() {
        // Passes the prompt text and both button labels; what each choice does is decided in the
        // view model.
        viewModel.showDiscardDialog(
            getString(R.string.alert_dialog_message),
            getString(R.string.keep_editing),
            getString(R.string.discard_changes)
        )
    }

    private fun saveChanges(view: View) {
        viewModel.save(view)
    }

    private fun callSupport() {
        // analyticsHelper is not declared in this class, so it comes from the base fragment.
        PhoneDialer.callNumber(
            requireContext(),
            requireContext().getString(R.string.gambling_support_contact_nationwide_phone_number_link),
            analyticsHelper
        )
    }

    /**
     * An extension so calls made inside with(binding.statefulLayout) reach it directly; a null
     * primaryButtonConfig means no button.
     */
    private fun StatefulFrameLayout.showErrorState(
        errorHeading: String,
        errorBody: String,
        primaryButtonConfig: Pair<String, () -> Unit>? = null
    ) {
        setErrorState(true)
        // The heading is parsed as HTML and then flattened to plain text, so "<b>Error</b>" shows
        // as "Error" with no bold.
        val cleanHeading = HtmlCompat.fromHtml(errorHeading, HtmlCompat.FROM_HTML_MODE_COMPACT).toString()
        // The body stays a Spanned, so its HTML formatting such as bold or links is kept when
        // shown.
        val bodySpanned: Spanned = HtmlCompat.fromHtml(errorBody, HtmlCompat.FROM_HTML_MODE_COMPACT)

        showError(
            title = cleanHeading,
            body = bodySpanned,
            primaryButtonConfig = primaryButtonConfig
        )
    }
}
