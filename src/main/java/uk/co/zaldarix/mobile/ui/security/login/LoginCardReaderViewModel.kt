/*
 * Runs the card-reader login challenge. It looks up the card chosen earlier from an encrypted card
 * number held in saved state and shows four instruction bullets that include the card's last four
 * digits. It then checks that the passcode is 8 characters, encrypts it with the card's details
 * and submits a login. Results become UiState changes or navigation: success opens identity
 * confirmation, mapped errors show as a popup or a full-screen error, and anything else shows a
 * fixed generic message. submitPasscode reads the card that loadChallenge stores, so without a
 * found card the encryptor receives null card fields.
 */
package uk.co.zaldarix.mobile.ui.security.login

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.uk.Nationwide.Mobile.R
import app.synetra.AnnotatedTextFormatter
import app.navigation2.Navigator2
import app.result.DataState
import app.security.hybrid.CardFinder
import app.security.hybrid.LoginUseCase
import app.security.hybrid.RcaLoginDataEncryptor
import app.util3.ErrorMessage
import app.util3.TextFormatter
import common.toLoginSuccessData
import analytics2.AnalyticsTracker
import app.util2.trackScreen
import login.error.LoginErrorFactory
import passnumber.keypad.TextBulletItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import uk.co.zaldarix.mobile.bag.security.entities.Card
import uk.co.zaldarix.mobile.bag.security.enums.DigitalBankingLoginRoute
import uk.co.zaldarix.mobile.bag.security.models.LoginResponseModel
import uk.co.zaldarix.mobile.domain.security.models.LoginSuccessData
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class LoginCardReaderViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val navigator: Navigator2,
    private val savedStateHandle: SavedStateHandle,
    private val stringAnnotationHelper: AnnotatedTextFormatter,
    private val getSelectedRcaCard: CardFinder,
    private val encryptRcaData: RcaLoginDataEncryptor,
    private val login: LoginUseCase,
    private val errorMessageMapper: LoginErrorFactory,
    private val analyticsHelper: AnalyticsTracker,
) : ViewModel() {

    /**
     * Single source of screen state. Most writers use copy or update to keep the other fields, but
     * loadChallenge replaces the whole object.
     */
    private val mutableUiState = MutableStateFlow(UiState())
    /**
     * Set only inside loadChallenge's flow; stays null until a card is found.
     */
    private var selectedCard: Card? = null

    val uiState = mutableUiState.asStateFlow()
    /**
     * Shared by screen-view tracking and validation-error tracking so both report under the same
     * name.
     */
    val analyticsScreenName = "security:rca:cardreader"

    fun loadChallenge() {
        viewModelScope.launch {
            // getStateFlow emits the current value and then every later change to the key, so a
            // new encrypted number runs the lookup again. Collection lasts as long as
            // viewModelScope, and each call to loadChallenge starts another collector.
            savedStateHandle.getStateFlow<String?>("encryptedCardNumber", null)
                .map { getSelectedRcaCard.findCardByEncryptedNumber(it) }
                .map {
                    // If card not found on encrypted card number, then show genericError screen and avoid nullCheck in below map
                    if (it == null) navigateToGenericError()
                    // Passing the null on lets filterNotNull drop it, so the next map only ever
                    // sees a found card.
                    it
                }
                .filterNotNull()
                .map {
                    selectedCard = it
                    val urlEscapedLastFourDigits =
                        it.revealedDigitString?.let(TextFormatter::lastFourDigits)
                    if (urlEscapedLastFourDigits != null) {
                        // Building a fresh UiState resets inputText, inputError, loading and
                        // fullScreenError to their defaults whenever the card emits again.
                        mutableUiState.value = UiState(
                            bulletedList = buildBullets(urlEscapedLastFourDigits),
                        )
                    } else {
                        navigateToGenericError()
                    }
                }
                .collect()
        }
    }

    /**
     * Receives only non-success results, or a success whose payload is not a LoginResponseModel;
     * that second case is not an Error, so it reaches the generic error.
     */
    private suspend fun handleLoginResult(result: DataState<*>) {
        when (result) {
            is DataState.Error -> {
                // The factory also gets the callbacks for re-enrolment, self-registration and
                // no-internet retry; the retry callback clears the full-screen error.
                val errorModel =
                    errorMessageMapper.getErrorModel(
                        errorCode = result.code,
                        channelLockedDuration = result.details,
                        customerReEnrolAction = ::navigateToCustomerReEnrol,
                        customerRegistrationAction = ::openCustomerRegistrationUrl,
                        retryNoInternet = ::resetErrorState,
                    )
                if (errorModel != null) {
                    // Popup errors are handed to the navigator and kept out of state, while other
                    // errors stay in fullScreenError until resetErrorState clears them.
                    if (errorModel.isPopUp) {
                        mutableUiState.value = mutableUiState.value.copy(loading = false)
                        navigator.showMessage(errorModel)
                    } else {
                        mutableUiState.value =
                            mutableUiState.value.copy(loading = false, fullScreenError = errorModel)
                    }
                } else {
                    // A null model means the factory had nothing for this error code.
                    navigateToGenericError()
                }
            }

            else -> {
                navigateToGenericError()
            }
        }
    }

    private fun navigateToCustomerReEnrol() {
        navigator.registerSession()
    }

    private fun openCustomerRegistrationUrl() {
        navigator.openUrl("https://onlinebanking.example/Registration/CustomerSelfRegistration")
    }

    private fun resetErrorState() {
        mutableUiState.value = mutableUiState.value.copy(fullScreenError = null)
    }

    /**
     * The first bullet uses the digits twice: plainly in the formatted text and digit-spaced
     * through spaceDigits in the third argument. The fourth bullet passes only two values.
     */
    fun buildBullets(cardNumber: String): List<TextBulletItem> {
        return listOf(
            TextBulletItem(
                context.getString(R.string.card_reader_challenge_bullet_1),
                stringAnnotationHelper.formatText(
                    R.string.card_reader_challenge_bullet_content_1,
                    "card ending $cardNumber",
                ),
                context.getString(
                    R.string.card_reader_challenge_bullet_content_1,
                    "card ending " + TextFormatter.spaceDigits(cardNumber),
                ),
            ),
            TextBulletItem(
                context.getString(R.string.card_reader_challenge_bullet_2),
                stringAnnotationHelper.formatText(R.string.card_reader_challenge_bullet_content_2_identify),
                context.getString(R.string.card_reader_challenge_bullet_content_2_identify_description),
            ),
            TextBulletItem(
                context.getString(R.string.card_reader_challenge_bullet_3),
                stringAnnotationHelper.formatText(R.string.card_reader_challenge_bullet_content_3),
                context.getString(R.string.card_reader_challenge_bullet_content_3_description),
            ),
            TextBulletItem(
                context.getString(R.string.card_reader_challenge_bullet_4),
                context.getString(R.string.card_reader_challenge_bullet_content_5),
            ),
        )
    }

    fun submitPasscode() {
        val passcode = mutableUiState.value.inputText
        // Catches a null passcode as well as an empty or whitespace-only one.
        if (passcode.isNullOrBlank()) {
            trackValidationError(
                description = "passcode not entered",
                text = "enter the passcode created by your card reader",
            )
            mutableUiState.update {
                it.copy(inputError = R.string.card_reader_challenge_error_invalid_passcode_empty)
            }
        } else if (passcode.length != 8) {
            trackValidationError(
                description = "passcode too short",
                text = "passcode should be 8 numbers",
            )
            mutableUiState.update {
                it.copy(inputError = R.string.card_reader_challenge_error_invalid_passcode_count)
            }
        } else {
            // Loading is turned on before encryption, and every later branch turns it off again,
            // either through a navigate method or through handleLoginResult.
            mutableUiState.update { it.copy(loading = true) }
            // Encrypt user credentials
            val encryptedRcaData = encryptRcaData.encryptRcaLoginData(
                encryptedCardNumber = selectedCard?.encryptedCardNo,
                cardIssueNumber = selectedCard?.issueNumber,
                passcode = passcode,
            )
            // Encryption runs synchronously on the calling thread; only the network login is
            // launched in a coroutine.
            if (encryptedRcaData is DataState.Success) {
                viewModelScope.launch {
                    val loginResponse =
                        login.login(encryptedRcaData.data, DigitalBankingLoginRoute.RCAForgottenPassnumber)
                    when (loginResponse) {
                        is DataState.Success<*> -> {
                            // A success carrying any other payload type is treated as a failure
                            // rather than cast.
                            if (loginResponse.data is LoginResponseModel) {
                                val loginData =
                                    toLoginSuccessData(loginResponse.data as LoginResponseModel)
                                navigateToConfirmation(loginData)
                            } else {
                                handleLoginResult(loginResponse)
                            }
                        }

                        else -> {
                            handleLoginResult(loginResponse)
                        }
                    }
                }
            } else {
                navigateToGenericError()
            }
        }
    }

    fun setInputText(text: String) {
        // Each keystroke clears any validation error so it does not linger while the user corrects
        // the passcode.
        mutableUiState.update { it.copy(inputText = text, inputError = null) }
    }

    fun navigateToGenericError() {
        mutableUiState.update { it.copy(loading = false) }
        // Clearing loading first ensures the spinner stops whichever path led here.
        navigator.showMessageByCode("M011")
    }

    fun navigateToConfirmation(loginSuccessData: LoginSuccessData) {
        mutableUiState.update { it.copy(loading = false) }
        // The mapped LoginSuccessData travels as a navigation argument to the confirmation screen.
        navigator.navigateToDirections(
            directions = LoginCardReaderFragmentDirections.toLoginIdentityConfirmationFragment(loginSuccessData),
        )
    }

    fun navigateToForgottenPasscode() {
        // Pops the back stack instead of opening a new destination.
        navigator.popBackStack3()
    }

    fun trackValidationError(description: String, text: String) {
        // Reports one error under index 0, with the category fixed to field validation and the
        // caller supplying the description and text.
        analyticsHelper.trackState2(
            stateName = analyticsScreenName,
            extraData = mapOf(
                "dba.nbs_error_0.nbs_error_category" to "field validation",
                "dba.nbs_error_0.nbs_error_description" to description,
                "dba.nbs_error_0.nbs_error_text" to text,
            ),
        )
    }

    fun trackScreenView() {
        analyticsHelper.trackScreen(analyticsScreenName)
    }

    /**
     * inputError holds a string resource id, where null means no field error is shown. inputText
     * is null until the user first types.
     */
    data class UiState(
        val loading: Boolean = false,
        val bulletedList: List<TextBulletItem> = emptyList(),
        val inputText: String? = null,
        @StringRes val inputError: Int? = null,
        val fullScreenError: ErrorMessage? = null,
    )
}
