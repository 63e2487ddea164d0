/*
 * Shows the review screen for a payment or transfer before it is submitted, rebuilding every row
 * from the view model's UI state. When the view is created it hides the bottom navigation, wires
 * the toolbar and confirm button, and then collects the state. Each emission fills the payee or
 * destination row, the from, amount and reference rows, the when row with the button text and
 * note, the auth note and the pre-confirmation checkbox, in that order. Cancel shows a dialog that
 * can return to the entry point, and confirm hands off to the view model.
 */
package uk.co.zaldarix.mobile.ui.payments.paymentReviewDetails

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.fragment.app.viewModels
import app.payments.review.InjectableFragment
import co.uk.Nationwide.Mobile.R
import app.fingerprint.showDialog
import app.util3.describeAccountNumber
import app.util3.spaceDigits
import app.util3.getAccountDisplayName
import app.util3.getFrequencyLabel
import app.util3.getMaskedAccountNumber
import app.util3.getSinglePayeeLabel
import app.util3.getSuffixAfterSlash
import app.util3.sortCodeDescription
import java.util.Locale
import javax.inject.Inject
import app.di.MainActivityOverlay
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.payments.models.SinglePayeeModel
import app.binding2.PaymentReviewBinding as PaymentReviewDetailsFragmentBinding
import uk.co.zaldarix.mobile.domain.payments.PaymentJourney
import uk.co.zaldarix.mobile.domain.payments.models.CreatePaymentDetails
import app.util2.ViewBindingDelegate
import app.util2.collectInFragment
import app.util2.formatCurrency
import app.util2.formatLongDateText
import app.util2.toSpanned

class PaymentReviewDetailsFragment :
    InjectableFragment(R.layout.payment_review_details_fragment) {

    /**
     * Injected, so it must be set before onViewCreated uses it. It is hidden when the view is
     * created and shown again only from the cancel dialog's lambda.
     */
    @Inject lateinit var bottomNavController: MainActivityOverlay

    /**
     * The view model is scoped to this fragment, so the UI state survives configuration changes
     * while the fragment stays alive.
     */
    private val viewModel: PaymentReviewDetailsViewModel by viewModels()
    private val binding by ViewBindingDelegate(PaymentReviewDetailsFragmentBinding::class.java, this)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are set before collection starts, so the buttons already respond when the
        // first state is rendered.
        bottomNavController.hide()
        setupListeners()
        observeUiState()
    }

    private fun observeUiState() {
        // The whole screen is rebound on every emission. For this reason each row sets its
        // visibility both ways and does not rely on the layout defaults.
        collectInFragment(this, viewModel.uiState) { uiState ->
            updateToolbarTitle(uiState.paymentJourney)
            bindPayeeOrAccount(
                paymentJourney = uiState.paymentJourney,
                payeeDetails = uiState.payeeSelectedResult?.payeeDetails,
                destinationAccount = uiState.paymentDetailsModel?.destinationAccount,
            )
            binding.reviewFromRow.apply {
                label.text = getString(R.string.payments_review_details_from_label)
                title.text = uiState.accountModel?.accountDescription
                tvSubtitle.text =
                    getString(
                        R.string.payments_amount_available,
                        uiState.accountModel?.availableBalance?.formatCurrency(),
                    )
            }
            binding.reviewAmountRow.apply {
                label.text = getString(R.string.payments_review_details_amount_label)
                title.text = uiState.createPaymentDetails?.amount?.formatCurrency()
                tvSubtitle.visibility = View.GONE
            }
            // An edited reference takes priority over the payee's stored one. For example, an
            // edited "RENT" and a stored "ACC1" shows "RENT". An edited reference of "" is not
            // null, so it does not fall back and the row is hidden.
            val reference =
                uiState.createPaymentDetails?.editedReference
                    ?: uiState.payeeSelectedResult?.payeeDetails?.referenceNumber
            if (reference.isNullOrEmpty()) {
                binding.dividerBelowAmountRow.visibility = View.GONE
                binding.reviewReferenceRow.summaryTableRow.visibility = View.GONE
            } else {
                binding.dividerBelowAmountRow.visibility = View.VISIBLE
                binding.reviewReferenceRow.summaryTableRow.visibility = View.VISIBLE
                binding.reviewReferenceRow.apply {
                    label.text = getString(R.string.payments_review_details_reference_label)
                    title.text = reference
                    // Screen readers get the spaceDigits form of the reference instead of the
                    // visible text.
                    title.contentDescription = reference.spaceDigits()
                    tvSubtitle.visibility = View.GONE
                }
            }

            // A null flag or null payment details counts as a one-off payment.
            if (uiState.createPaymentDetails?.isRegularPayment == true) {
                showScheduledDetails(uiState)
            } else {
                showOneOffDetails(uiState)
            }
            // The pre-confirmation step runs last, so it has the final say on whether the confirm
            // button is enabled.
            applySyneTraNote(uiState)
            applyPreConfirmation(uiState.jisOrCtfMessage)
        }
    }

    private fun updateToolbarTitle(paymentJourney: PaymentJourney?) {
        binding.toolbar.title =
            when (paymentJourney) {
                // Both transfer journeys get the transfer title. Any other journey, and null, gets
                // the payment title.
                PaymentJourney.NationwideAccount,
                PaymentJourney.NominatedAccount,
                -> getString(R.string.payments_transfer_review_title)
                else -> getString(R.string.payments_review_details)
            }
        binding.toolbar.updateTitle(binding.toolbar.title)
    }

    private fun setupListeners() {
        binding.toolbar.setNavigationOnClickListener {
            navigateBack(it)
        }
        binding.toolbar.setRightButton(
            R.string.payments_toolbar_right_button,
            null,
            R.string.payments_toolbar_right_cancel_button,
        ) {
            onCancelClick(it)
        }
        binding.reviewPayNowCta.setOnClickListener {
            onConfirmClick(it)
        }
    }

    private fun navigateBack(view: View) {
        // The view argument is ignored. Going through the dispatcher lets any registered back
        // callbacks run before the fragment is popped.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun onCancelClick(view: View) {
        // The lambda sends the view model back to the entry point and shows the bottom navigation
        // again, which undoes the hide in onViewCreated.
        showDialog(
            "CancelPayment",
            {
                viewModel.goBackToEntryPoint()
                bottomNavController.show()
            },
        )
    }

    private fun onConfirmClick(view: View) {
        viewModel.continueToSubmission()
    }

    private fun showScheduledDetails(uiState: PaymentReviewDetailsViewModel.UiState) {
        val paymentDetails = uiState.createPaymentDetails
        // If there are no payment details, neither the when row nor the button text is touched on
        // this path.
        paymentDetails?.let { createPaymentDetails: CreatePaymentDetails ->
            val frequency =
                createPaymentDetails.paymentFrequency.getFrequencyLabel(requireActivity()).lowercase(Locale.ENGLISH)
            binding.reviewWhenRow.apply {
                label.text = getString(R.string.payments_review_details_when_label)
                title.text =
                    getString(
                        R.string.payments_review_details_schedule_every,
                        frequency,
                    )
                // With a final date the subtitle reads as a start-until range. Without one it
                // shows only the first date, so the schedule is open-ended.
                if (createPaymentDetails.finalPaymentDate != null) {
                    tvSubtitle.text =

                        getString(
                            R.string.payments_review_details_scheduled_start_until_date,
                            createPaymentDetails.firstPaymentDate.formatLongDateText(),
                            createPaymentDetails.finalPaymentDate.formatLongDateText(),
                        )
                } else {
                    tvSubtitle.text =

                        getString(
                            R.string.payments_review_details_scheduled_start_date,
                            createPaymentDetails.firstPaymentDate.formatLongDateText(),
                        )
                }
            }

            // Only this transfer journey gets the server-supplied regular-transfer message. A
            // regular payment on the nominated-account journey falls through to the standing order
            // note.
            if (uiState.paymentJourney == PaymentJourney.NationwideAccount) {
                binding.reviewPayNowCta.text =
                    getString(R.string.payments_transfer_schedule_transfer)
                binding.reviewPaymentDetailsNote.text =
                    uiState.paymentDetailsModel?.transferPreConfirmation?.preConfirmationMessageRegularTransfer.orEmpty()
                        .toSpanned()
            } else {
                binding.reviewPaymentDetailsNote.text =
                    getString(R.string.payments_review_details_standing_order_note)
                binding.reviewPayNowCta.text =
                    getString(R.string.payments_review_details_schedule_payments)
            }
        }
    }

    private fun showOneOffDetails(uiState: PaymentReviewDetailsViewModel.UiState) {
        // A first payment date means a single payment dated for later, and the row shows that
        // date. A null date shows the "now" label with the pay-now button instead.
        uiState.createPaymentDetails?.firstPaymentDate?.let {
            binding.reviewWhenRow.apply {
                label.text = getString(R.string.payments_review_details_when_label)
                title.text = it.formatLongDateText()
                tvSubtitle.text = getString(R.string.payments_review_details_just_this_once)
            }
            binding.reviewPayNowCta.text =
                getString(R.string.payments_review_details_schedule_payment)
        } ?: run {
            binding.reviewWhenRow.apply {
                label.text = getString(R.string.payments_review_details_when_label)
                title.text = getString(R.string.payments_review_details_now_label)
                tvSubtitle.text = getString(R.string.payments_review_details_just_this_once)
            }
            binding.reviewPayNowCta.text = getString(R.string.payments_review_details_pay_now)
        }

        // For the two transfer journeys this overwrites the button text set above. For example, a
        // dated transfer shows "send now" and not the schedule text. Their notes come from
        // different sources and are parsed as legacy-mode HTML. A missing message becomes an empty
        // note.
        when (uiState.paymentJourney) {
            PaymentJourney.NationwideAccount -> {
                binding.reviewPayNowCta.text = getString(R.string.payments_transfer_review_send_now)
                binding.reviewPaymentDetailsNote.text =
                    Html.fromHtml(
                        uiState.paymentDetailsModel?.transferPreConfirmation?.message.orEmpty(),
                        Html.FROM_HTML_MODE_LEGACY,
                    )
            }
            PaymentJourney.NominatedAccount -> {
                binding.reviewPayNowCta.text = getString(R.string.payments_transfer_review_send_now)
                binding.reviewPaymentDetailsNote.text =
                    Html.fromHtml(
                        uiState.payeeSelectedResult?.preConfirmationMessage.orEmpty(),
                        Html.FROM_HTML_MODE_LEGACY,
                    )
            }
            else -> {
                binding.reviewPaymentDetailsNote.text =
                    getString(R.string.payments_review_details_note)
            }
        }
    }

    private fun applySyneTraNote(state: PaymentReviewDetailsViewModel.UiState) {
        // The auth note gets text only on the two pay-payee journeys, where the wording depends on
        // whether the user is auth uplifted. On every other journey the note is hidden.
        if (state.paymentJourney == PaymentJourney.PayExistingPayee ||
            state.paymentJourney == PaymentJourney.PayNewPayee
        ) {
            binding.reviewPaymentDetailsAuthUpliftedNote.text =
                if (state.isUserAuthUplifted) {
                    getString(R.string.payments_review_details_auth_up_lift)
                } else {
                    getString(
                        R.string.payments_review_details_not_auth_up_lift,
                    )
                }
        } else {
            binding.reviewPaymentDetailsAuthUpliftedNote.visibility = View.GONE
        }
    }

    /** Shows the pre-confirmation checkbox when a message is present; the confirm button stays disabled until it is checked. */
    private fun applyPreConfirmation(jisOrCtfMessage: String?) {
        // With a null or empty message nothing is changed, so both the checkbox visibility and the
        // button's enabled state keep their earlier values.
        if (!jisOrCtfMessage.isNullOrEmpty()) {
            binding.preConfirmationCheckBox.text = jisOrCtfMessage
            binding.preConfirmationCheckBox.visibility = View.VISIBLE
            // The button is set from the current checked state because the state can be re-emitted
            // after the user has already ticked the box. Setting the listener again replaces the
            // previous one, so only one listener is ever active.
            binding.reviewPayNowCta.isEnabled = binding.preConfirmationCheckBox.isChecked
            binding.preConfirmationCheckBox.setOnCheckedChangeListener { _, checked ->
                binding.reviewPayNowCta.isEnabled = checked
            }
        }
    }

    private fun bindPayeeOrAccount(
        paymentJourney: PaymentJourney?,
        payeeDetails: SinglePayeeModel?,
        destinationAccount: AccountModel?,
    ) {
        val payRow = binding.reviewPayRow
        // Transfers describe the destination account. Every other journey, including null,
        // describes the selected payee.
        val isTransferJourney =
            paymentJourney == PaymentJourney.NationwideAccount ||
                paymentJourney == PaymentJourney.NominatedAccount
        if (isTransferJourney) {
            payRow.label.text = getString(R.string.payments_review_details_to_label)
            payRow.title.text = destinationAccount?.accountDescription
            payRow.tvSubtitle.text =
                destinationAccount?.getAccountDisplayName(true)
            // Screen readers hear a spoken sort code and a spoken account number joined by a
            // space, not the visible subtitle. Here the part after the slash is read as the sort
            // code and the masked number as the account number.
            payRow.tvSubtitle.contentDescription =
                "${destinationAccount?.getSuffixAfterSlash()?.sortCodeDescription(
                    requireContext(),
                )} ${destinationAccount
                    ?.getMaskedAccountNumber()
                    ?.describeAccountNumber(requireContext())}"
        } else {
            payRow.label.text = getString(R.string.payments_review_details_pay_label)
            payRow.title.text = payeeDetails?.name
            payRow.tvSubtitle.text = payeeDetails?.getSinglePayeeLabel()
            // This is the same spoken form as the transfer branch, built from the payee's own sort
            // code and account number.
            payRow.tvSubtitle.contentDescription =
                "${payeeDetails?.sortCode?.sortCodeDescription(requireContext())} ${payeeDetails?.accountNumber
                    ?.describeAccountNumber(requireContext())}"
        }
    }

    /**
     * The base fragment decides when this is called, and the view model does the actual tracking.
     */
    override fun trackScreenView() {
        viewModel.trackScreenView()
    }
}
