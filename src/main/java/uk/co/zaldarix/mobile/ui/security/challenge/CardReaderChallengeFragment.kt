/*
 * Shows the card-reader challenge screen, where the user enters a passcode produced by a card
 * reader, and forwards that passcode to CardReaderChallengeViewModel. Card and transaction data
 * arrive as navigation arguments and are used twice: once to initialise the view model, and once
 * to build the numbered instruction bullets. A transaction amount of "0" selects a five-step
 * "respond" list; any other amount selects a six-step "sign" list that also shows the formatted
 * amount. Text edits, the keyboard Done action and submit clicks all go to the view model. The
 * fragment then reacts to its UiState flow by showing an error, showing a dialog or popping the
 * challenge graph.
 */
package uk.co.zaldarix.mobile.ui.security.challenge

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.auth.CardReaderChallengeFragmentArgs
import app.auth.CardReaderChallengeHiltFragment
import app.synetra.AnnotatedTextFormatter
import app.binding2.CardReaderChallengeBinding
import app.fingerprint.MessageFragment
import app.net.ClickTracer
import app.util2.collectInLifecycle
import app.util2.formatCurrency
import app.util2.hideKeyboardFromView
import app.util3.TextFormatter
import co.uk.Nationwide.Mobile.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import passnumber.keypad.TextBulletItem
import uk.co.zaldarix.mobile.ui.MainActivity
import uk.co.zaldarix.mobile.ui.security.challenge.CardReaderChallengeViewModel.UiState

@AndroidEntryPoint
class CardReaderChallengeFragment :
    CardReaderChallengeHiltFragment(R.layout.fragment_card_reader_challenge) {

    private val viewModel by viewModels<CardReaderChallengeViewModel>()
    private val args: CardReaderChallengeFragmentArgs by navArgs()

    private var _binding: CardReaderChallengeBinding? = null
    /**
     * Non-null view only between onViewCreated and onDestroyView; reading it outside that window
     * throws, because _binding is null there.
     */
    private val binding get() = _binding!!
    /**
     * Lazy, so requireContext runs on first use while the bullets are built, when the fragment is
     * attached.
     */
    private val stringFormatter: AnnotatedTextFormatter by lazy { createStringFormatter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = CardReaderChallengeBinding.bind(view)

        setupBackNavigation()

        // Cards come from the navigation arguments; the same args are read again in
        // populateBullets.
        viewModel.onCardsLoaded(args.cards)
        trackScreenView()

        setupCardInput()
        populateBullets()
        setupSubmitButton()

        observeState()

        observeEvents(viewModel)
    }

    private fun setupSubmitButton() {
        binding.run {
            primaryButton.setOnClickListener { onSubmitClickTraced(this, it) }
        }
    }

    private fun setupCardInput() {
        binding.run {
            passcodeField.run {
                // Removes the layout's end icon so that no password toggle or clear icon appears
                // on the passcode field.
                endIconMode = TextInputLayout.END_ICON_NONE

                editText.run {
                    imeOptions = EditorInfo.IME_ACTION_DONE
                    setOnEditorActionListener { textView, actionId, event ->
                        onEditorAction(this, textView, actionId, event)
                    }
                    // The watcher is attached once per view creation, and only onTextChanged does
                    // any work.
                    addTextChangedListener(
                        object : TextWatcher {
                            override fun afterTextChanged(s: Editable?) {}

                            override fun beforeTextChanged(
                                s: CharSequence?,
                                start: Int,
                                count: Int,
                                after: Int
                            ) {
                            }

                            override fun onTextChanged(
                                s: CharSequence?,
                                start: Int,
                                before: Int,
                                count: Int
                            ) {
                                // Runs on every change to the text, whether typed or set from
                                // code, so the view model is reset as soon as the user edits after
                                // a submit.
                                viewModel.resetUiState()
                            }
                        }
                    )
                }
            }
        }
    }

    private fun populateBullets() {
        val cards = args.cards
        // With an empty card list the digits fall back to "", and the first bullet then reads
        // "card ending " with nothing after it. With cards present, selectedCardPosition must be a
        // valid index into cardList.
        val cardDigits = if (cards.cardList.isNotEmpty())
            TextFormatter.lastFourDigits(cards.cardList[cards.selectedCardPosition].maskedCardNumber)
        else ""

        val formattedTransactionSum = cards.transactionAmount.toDouble().formatCurrency()
        val referenceNo = cards.unpredictableNumber

        binding.instructions.setBulletItems(
            if (cards.transactionAmount == "0") {
                buildRespondBullets(cardDigits, referenceNo)
            } else {
                buildSignBullets(cardDigits, formattedTransactionSum, referenceNo)
            }
        )
    }

    private fun buildRespondBullets(cardNumber: String, referenceNo: String): List<TextBulletItem> {
        val card = createCardBullet(cardNumber)
        val bullet2 = TextBulletItem(
            getString(R.string.card_reader_challenge_bullet_2),
            stringFormatter.formatText(R.string.card_reader_challenge_bullet_content_2_respond),
            getString(R.string.card_reader_challenge_bullet_content_2_respond_description)
        )
        val bullet3 = createBulletThree()
        val bullet4 = createReferenceBullet(referenceNo)
        val bullet5 = TextBulletItem(
            getString(R.string.card_reader_challenge_bullet_5),
            getString(R.string.card_reader_challenge_bullet_content_5)
        )

        return listOf(card, bullet2, bullet3, bullet4, bullet5)
    }

    /**
     * Differs from the respond list by an extra amount step at position five; the final step
     * reuses the respond list's last content text under bullet number six.
     */
    private fun buildSignBullets(
        cardNumber: String,
        amount: String,
        referenceNo: String
    ): List<TextBulletItem> {
        val card = createCardBullet(cardNumber)

        val bullet2 = TextBulletItem(
            getString(R.string.card_reader_challenge_bullet_2),
            stringFormatter.formatText(R.string.card_reader_challenge_bullet_content_2_sign),
            getString(R.string.card_reader_challenge_bullet_content_2_sign_description)
        )
        val bullet3 = createBulletThree()
        val bullet4 = createReferenceBullet(referenceNo)

        // The amount is passed to both the formatted text and the content description, so the
        // amount is both displayed and in the description.
        val bullet5 = TextBulletItem(
            getString(R.string.card_reader_challenge_bullet_5),
            stringFormatter.formatText(R.string.card_reader_challenge_bullet_content_6, amount),
            getString(R.string.card_reader_challenge_bullet_content_6_description, amount)
        )

        val bullet6 = TextBulletItem(
            getString(R.string.card_reader_challenge_bullet_6),
            getString(R.string.card_reader_challenge_bullet_content_5)
        )

        return listOf(card, bullet2, bullet3, bullet4, bullet5, bullet6)
    }

    private fun createCardBullet(cardNumber: String) = TextBulletItem(
        getString(R.string.card_reader_challenge_bullet_1),
        stringFormatter.formatText(
            R.string.card_reader_challenge_bullet_content_1,
            "card ending $cardNumber"
        )
    )

    private fun createBulletThree() = TextBulletItem(
        getString(R.string.card_reader_challenge_bullet_3),
        stringFormatter.formatText(R.string.card_reader_challenge_bullet_content_3),
        getString(R.string.card_reader_challenge_bullet_content_3_description)
    )

    /**
     * The bullet label comes from an auth_uplift string, unlike the other card_reader labels. The
     * content description passes the reference through TextFormatter.spaceOutChars, while the
     * visible text uses it unchanged.
     */
    private fun createReferenceBullet(referenceNo: String) = TextBulletItem(
        bullet = getString(R.string.auth_uplift_verify_its_you_bullet_4),
        text = stringFormatter.formatText(
            R.string.card_reader_challenge_bullet_content_4,
            referenceNo
        ),
        contentDescription = getString(
            R.string.card_reader_challenge_bullet_content_4_description,
            TextFormatter.spaceOutChars(referenceNo)
        )
    )

    private fun onEditorAction(
        editText: TextInputEditText,
        textView: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // Done hides the keyboard and clears focus. Every action id returns true, so no editor
        // action is passed on to the default handling.
        return when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                hideKeyboard()
                editText.clearFocus()
                true
            }
            else -> {
                return true
            }
        }
    }

    private fun observeState() {
        // Collection is tied to viewLifecycleOwner, so it stops with the view and binding is never
        // touched after onDestroyView.
        viewLifecycleOwner.collectInLifecycle(viewModel.uiState) { state ->
            when (state) {
                is UiState.Idle -> {
                }
                is UiState.ChallengeError -> {
                    (activity as? MainActivity)?.notifyCordovaReady()
                }
                is UiState.InvalidPasscodeError -> {
                    // Shows the message on the TextInputLayout; the next edit triggers
                    // resetUiState through the watcher.
                    binding.passcodeField.error = getString(state.stringResourceId)
                }
                is UiState.AuthAttemptFailed -> {
                    showCodeDialog(
                        state.errorCode,
                        getString(R.string.auth_uplift_verify_its_you_attempt_fail_error_title),
                        getString(R.string.auth_uplift_verify_its_you_attempt_fail_error_message)
                    )
                }
                is UiState.Success -> {
                    exitChallenge()
                }
                is UiState.ReChallenge -> {
                    exitChallenge()
                    // The pop comes first: it removes the whole challenge graph inclusively, and
                    // the new challenge is then navigated to from the destination left below it.
                    findNavController().navigate(state.challengeNavDirections)
                }
            }
        }
    }

    private fun exitChallenge() {
        // inclusive = true also pops the graph's own entry, not just the screens inside it.
        findNavController().popBackStack(R.id.rca_challenge_navigation_graph, true)
    }

    private fun setupBackNavigation() {
        binding.toolbar.setNavigationOnClickListener { onBackClickTraced(it) }
    }

    // Wraps the click handler with the click tracing enter/exit callbacks
    private fun onSubmitClickTraced(binding: CardReaderChallengeBinding, view: View) {
        // The finally block guarantees onClickExit even if the handler throws, so enter and exit
        // calls stay paired.
        ClickTracer.onClickEnter(view)
        try {
            onSubmitClicked(binding, view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    // Wraps the click handler with the click tracing enter/exit callbacks
    private fun onBackClickTraced(view: View) {
        ClickTracer.onClickEnter(view)
        try {
            onBackClicked(view)
        } finally {
            ClickTracer.onClickExit()
        }
    }

    private fun onSubmitClicked(binding: CardReaderChallengeBinding, view: View) {
        // Sends the raw field text without trimming or validation; any error comes back through
        // uiState.
        viewModel.submitPasscode(binding.passcodeField.editText.text.toString())
        hideKeyboard()
    }

    private fun onBackClicked(view: View) {
        hideKeyboard()
        // Goes through the dispatcher, so any registered back callbacks run instead of a direct
        // pop.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    private fun hideKeyboard() {
        activity?.let {
            // Does nothing when the fragment is detached or the layout has no edit text.
            binding.passcodeField.editText?.let { field -> it.hideKeyboardFromView(field) }
        }
    }

    private fun createStringFormatter(): AnnotatedTextFormatter {
        val context = requireContext()
        return AnnotatedTextFormatter(context)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun trackScreenView() = viewModel.trackScreenView()
}
