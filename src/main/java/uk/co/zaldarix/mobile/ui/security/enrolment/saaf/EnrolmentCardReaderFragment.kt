/*
 * Drives a card-reader challenge screen in which the user enters a passcode for a card.
 * onViewCreated wires the toolbar, creates the text formatter, sets up the passcode input and then
 * starts collecting the view model's UI state flow. A CardDetails state fills the instruction
 * bullets with the card's trailing digits and arms the confirm button. Each edit to the passcode
 * calls resetState. A lock error navigates to the time-lock screen once per state instance.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.saaf

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import garlatro.HiltEnrolmentCardReaderFragment
import passnumber.keypad.TextBulletItem
import co.uk.Nationwide.Mobile.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.binding2.CardReaderChallengeBinding
import app.util3.lastFourDigits
import app.util3.spaceDigits
import app.synetra.AnnotatedTextFormatter
import uk.co.zaldarix.mobile.bag.security.entities.Card
import uk.co.zaldarix.mobile.core.design.PrimaryButton
import app.util2.ViewBindingDelegate
import app.util2.collectInLifecycle
import app.util2.hideKeyboardFromView
import app.util2.removeWhitespace
import app.util2.setupToolbarBack

@StabilityInferred(parameters = 0)
class EnrolmentCardReaderFragment : HiltEnrolmentCardReaderFragment(R.layout.fragment_card_reader_challenge) {

    private val binding by ViewBindingDelegate(CardReaderChallengeBinding::class.java, this)

    /**
     * Assigned in onViewCreated before observeState runs, because buildBulletItems reads it when a
     * CardDetails state arrives; reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var annotatedStringHelper: AnnotatedTextFormatter

    private val viewModel by viewModels<EnrolmentCardReaderViewModel>()

    /**
     * Lives on the fragment rather than the view, so it survives view recreation and stops a
     * replayed LockScreenError from navigating a second time.
     */
    private var handledLockError: EnrolmentCardReaderViewModel.UiState? = null

    /**
     * Does nothing when the fragment has no activity or the layout holds no edit text.
     */
    private fun hideKeyboard(){
        activity?.let {
            binding.passcodeField.editText?.let { field -> it.hideKeyboardFromView(field) }
        }
    }

    override fun trackScreenView() = viewModel.trackScreenView()

    /**
     * Returns true for every action id, so all editor actions are consumed, but only Done hides
     * the keyboard and drops focus.
     */
    private fun onEditorAction(passcodeField: TextInputEditText, v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                hideKeyboard()
                passcodeField.clearFocus()
            }
        }
        return true
    }

    private fun setupInput() = with(binding.passcodeField) {
        endIconMode = TextInputLayout.END_ICON_NONE
        // The cast throws if the layout's edit text is missing or is not a TextInputEditText.
        val passcodeField = editText as TextInputEditText
        passcodeField.imeOptions = EditorInfo.IME_ACTION_DONE
        passcodeField.setOnEditorActionListener { v, actionId, event ->
            onEditorAction(passcodeField, v, actionId, event)
        }
        passcodeField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) = Unit
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every keystroke, paste or programmatic change, so any state the view
                // model holds is reset as soon as the text changes.
                viewModel.resetState()
            }
        })
    }

    private fun observeState() {
        // Collection is bound to viewLifecycleOwner, so it stops with the view and restarts for a
        // recreated view.
        collectInLifecycle(viewLifecycleOwner, viewModel.uiStateFlow) { uiState ->
            when (uiState) {
                is EnrolmentCardReaderViewModel.UiState.InitialState -> Unit
                is EnrolmentCardReaderViewModel.UiState.CardDetails -> {
                    showCardInfo(uiState.card)
                    // Each CardDetails emission replaces the click listener, so a press always
                    // submits against the most recently emitted card.
                    setupConfirmClick(uiState.card)
                }
                is EnrolmentCardReaderViewModel.UiState.InvalidPasscodeError -> {
                    val errorMsg = getString(uiState.stringResourceId)
                    binding.passcodeField.error = errorMsg
                }
                is EnrolmentCardReaderViewModel.UiState.LockScreenError -> if (uiState === handledLockError) Unit else {
                    handledLockError = uiState
                    findNavController().navigate(
                        R.id.timeLockErrorFragment,
                        bundleOf("channelLockDuration" to uiState.channelLockDuration)
                    )
                }
            }
        }
    }

    private fun showCardInfo(card: Card) {
        // A null revealed string yields an empty suffix, so the bullet reads "card ending " with
        // no digits.
        val displayText = card.revealedDigitString?.removeWhitespace()?.lastFourDigits() ?: ""
        binding.instructions.setBulletItems(buildBulletItems(displayText))
    }

    private fun setupConfirmClick(card: Card) = with(binding) {
        // If the card has no encrypted number, the press is ignored and nothing is submitted;
        // otherwise the typed passcode and the button's own label are sent along with it.
        primaryButton.setOnClickListener { button ->
            card.encryptedCardNo?.let { encryptedCardNo ->
                viewModel.onSubmitPasscode(
                    passcodeField.editText.text.toString(),
                    (button as PrimaryButton).text.toString(),
                    encryptedCardNo
                )
            }
        }
    }

    /**
     * The first bullet shows the digits as given and passes a second copy run through spaceDigits
     * as the third argument, the same slot the middle two bullets fill by name as
     * contentDescription; the last bullet supplies no description.
     */
    private fun buildBulletItems(card: String): List<TextBulletItem> {
        return listOf(
            TextBulletItem(
                getString(R.string.card_reader_challenge_bullet_1),
                annotatedStringHelper.formatText(
                    R.string.card_reader_challenge_bullet_content_1,
                    "card ending $card"
                ),
                getString(
                    R.string.card_reader_challenge_bullet_content_1,
                    "card ending ${card.spaceDigits()}"
                )
            ),
            TextBulletItem(
                getString(R.string.card_reader_challenge_bullet_2),
                annotatedStringHelper.formatText(
                    R.string.card_reader_challenge_bullet_content_2_identify
                ),
                contentDescription = getString(
                    R.string.card_reader_challenge_bullet_content_2_identify_description
                )
            ),
            TextBulletItem(
                getString(R.string.card_reader_challenge_bullet_3),
                annotatedStringHelper.formatText(
                    R.string.card_reader_challenge_bullet_content_3
                ),
                contentDescription = getString(
                    R.string.card_reader_challenge_bullet_content_3_description
                )
            ),
            TextBulletItem(
                getString(R.string.card_reader_challenge_bullet_4),
                getString(R.string.card_reader_challenge_bullet_content_5)
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarBack(binding.toolbar)
        // Must precede observeState, since state handling builds bullets with this formatter.
        annotatedStringHelper = AnnotatedTextFormatter(requireContext())
        trackScreenView()
        setupInput()
        observeState()
        // Called after observeState, so this screen's own state collector is registered first.
        observeViewModel(viewModel)
    }
}
