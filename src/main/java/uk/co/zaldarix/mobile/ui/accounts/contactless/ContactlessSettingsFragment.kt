/*
 * Shows the contactless settings screen for one card by rendering each state the view model emits.
 * When the view is created, it asks the view model to refresh the card and then collects its UI
 * state flow. A loading state drives the activity's loader and hides the content. A success state
 * configures the switch, the frozen-card notice, the payment limit row and the messages. Both
 * error states hide the content and show an error panel whose retry clears the error and calls
 * back into the view model. User actions reach the view model only through its methods.
 */
package uk.co.zaldarix.mobile.ui.accounts.contactless

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import app.util3.CardUiHelper
import co.uk.Nationwide.Mobile.R
import contactless.HiltContactlessSettingsFragment
import app.binding2.ContactlessCardFrozenBinding as FragmentContactlessSettingsBinding
import app.util2.ViewBindingDelegate
import app.util2.collectInFragment
import app.util2.enableLinkMovement
import app.util2.openUrlFromFragment
import app.util2.setupToolbarBack
import uk.co.zaldarix.mobile.bag.accounts.enums.InvestorType
import uk.co.zaldarix.mobile.ui.MainActivity

class ContactlessSettingsFragment : HiltContactlessSettingsFragment(R.layout.fragment_contactless_settings) {

    private val binding by ViewBindingDelegate(FragmentContactlessSettingsBinding::class.java, this)

    private val viewModel by viewModels<ContactlessSettingViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbarBack(binding.toolbar)

        // This runs on every view creation, so a recreated view triggers a fresh load before the
        // flow is collected.
        viewModel.refreshCard()

        collectInFragment(viewModel.uiStateFlow) { state ->
            (activity as? MainActivity)?.setLoadingState(state is ContactlessSettingViewModel.UiState.LoadingState, "")
            // Content is made visible for any non-loading state, so the error branches below must
            // hide it again.
            binding.contactlessContent.isVisible = state !is ContactlessSettingViewModel.UiState.LoadingState
            when (state) {
                is ContactlessSettingViewModel.UiState.LoadingState -> Unit
                is ContactlessSettingViewModel.UiState.Success -> {
                    // The listener is detached before isChecked is set from state, so the
                    // programmatic update does not call updateContactlessEnabled; it is
                    // re-attached at the end of this branch.
                    binding.contactlessSwitch.setOnCheckedChangeListener(null)
                    binding.contactlessSwitch.isChecked = state.toggleStatus
                    binding.cardFrozenRow1.setLeftContainerWrapContent()
                    binding.cardFrozenRow2.setLeftContainerWrapContent()
                    binding.contactlessCardFrozenLayout.isVisible = state.isFrozenCard
                    CardUiHelper.bindCardRow(binding.contactlessBankCardTile, state.card)
                    binding.contactlessBankCardTile.setLeftContainerWrapContent()

                    // Update payment limit config
                    if (!state.isCreditCard) {
                        // Non-credit cards get an edit label that opens the limit change. Credit
                        // cards only show the threshold as the label, and no click handler is set
                        // on it here.
                        binding.paymentLimitTableRow.configure(
                            title = state.declineThreshold,
                            label = getString(R.string.edit_label)
                        )
                        binding.paymentLimitTableRow.setLabelTextAndDrawableColor(R.color.text_interaction)
                        CardUiHelper.setAccessibleDescription(
                            binding.paymentLimitTableRow.label,
                            "{${getString(R.string.edit_label)} ${getString(R.string.contactless_limit_on_each_payment_title)} }"
                        )
                        binding.paymentLimitTableRow.label.setOnClickListener {
                            viewModel.openChangeLimit()
                        }
                    } else {
                        binding.paymentLimitTableRow.setLabel(state.declineThreshold)
                    }
                    // A frozen card hides the row even when isShowEachPaymentText is true.
                    binding.paymentLimitTableRow.isVisible = (state.isShowEachPaymentText && !state.isFrozenCard)

                    // All three conditions must hold: the show flag is true, the card is not
                    // frozen and it is not a credit card.
                    binding.paymentLimitDivider.isVisible = ((state.isShowPaymentLimitDivider) && !state.isFrozenCard && !state.isCreditCard)
                    binding.creditCardView.isVisible = state.isCreditCard
                    binding.contactlessSwitchDivider.isVisible = !state.isFrozenCard
                    // A non-frozen credit card shows creditCardView at 68 in place of the switch.
                    binding.contactlessSwitch.isVisible = !state.isCreditCard && !state.isFrozenCard
                    binding.contactlessLimitAbroadInfo.isVisible = !state.isFrozenCard

                    binding.contactlessLimitAbroadInfo.enableLinkMovement()
                    // Only shown for non-sole, non-credit-card accounts
                    binding.contactlessJointAccount.isVisible = state.card.investorType != InvestorType.SoleAccount && !state.isCreditCard
                    binding.contactlessMessageView.isVisible = (!state.isFrozenCard)
                    binding.contactlessMessageViewDivider.isVisible = (!state.isFrozenCard)
                    // contactlessLimitMessage is a string resource id formatted with
                    // declineThreshold as its argument.
                    binding.contactlessMessageView.setMessage(
                        resources.getString(
                            state.contactlessLimitMessage, state.declineThreshold
                        )
                    )
                    // The info resource is parsed as HTML in legacy mode, and the link movement
                    // enabled above makes its links tappable.
                    binding.contactlessLimitAbroadInfo.text = Html.fromHtml(getString(state.contactlessLimitInfo), Html.FROM_HTML_MODE_LEGACY)
                    binding.contactlessSwitch.setOnCheckedChangeListener { _, isChecked ->
                        viewModel.updateContactlessEnabled(!isChecked)
                    }
                }
                is ContactlessSettingViewModel.UiState.Error -> {
                    showSorryDialog()
                    // This overrides the visibility set at 36, which would otherwise show the
                    // content behind the error.
                    binding.contactlessContent.isVisible = false
                    binding.statefulLayout.setErrorState(true)
                }
                is ContactlessSettingViewModel.UiState.NoInternetConnectionError -> {
                    showNoInternetDialog()
                    binding.contactlessContent.isVisible = false
                    binding.statefulLayout.setErrorState(true)
                }
            }
        }
    }

    /**
     * Retry clears the error state before asking the view model to try again, while the secondary
     * button opens the service availability URL.
     */
    private fun showSorryDialog() {
        binding.statefulLayout.showError(
            title = getString(R.string.default_sorry_message_title),
            body = getString(R.string.contactless_error_body),
            primaryButtonConfig = getString(R.string.try_again) to {
                binding.statefulLayout.setErrorState(false)
                viewModel.onRetryClicked()
            },
            secondaryButtonConfig = getString(R.string.message_service_availability_button_text) to {
                openUrlFromFragment(getString(R.string.service_availability_url))
            },
        )
    }

    /**
     * Same retry flow as the sorry dialog, but with no secondary button.
     */
    private fun showNoInternetDialog() {
        binding.statefulLayout.showError(
            title = getString(R.string.manage_cards_no_internet_connection_title),
            body = getString(R.string.manage_cards_no_internet_connection_body),
            primaryButtonConfig = getString(R.string.try_again) to {
                binding.statefulLayout.setErrorState(false)
                viewModel.onRetryClicked()
            },
        )
    }
}
