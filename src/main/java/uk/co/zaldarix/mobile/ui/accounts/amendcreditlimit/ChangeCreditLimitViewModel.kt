/*
 * Turns a credit-limit eligibility lookup for one account into screen state and handles the
 * screen's navigation actions. The view model reads an account index from saved state, fetches
 * eligibility into a private state flow, and maps each load state to a UiState for the UI to
 * observe. Collecting uiState starts the first fetch, and loadEligibility can be called again to
 * reload. The error screen's buttons call back into onDoneAction and onCheckServiceStatusAction.
 */
package uk.co.zaldarix.mobile.ui.accounts.amendcreditlimit

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import app.ui.compose.BannerType
import app.nav.creditlimit.ChangeLimitNavigation
import app.usecases.CreditLimitIncreaseEligibilityLoader
import app.ui.error.ErrorMessageModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.navigation2.Navigator2
import payment.details.CantMakePaymentsErrorFactory
import app.result.DataState
import app.result.code
import uk.co.zaldarix.mobile.bag.accounts.models.CreditLimitIncreaseEligibilityModel
import app.util2.formatCurrency
import app.util2.stateInWithInitial
import javax.inject.Inject

class ChangeCreditLimitViewModel @Inject constructor(
    private val getIncreaseCreditLimitEligibility: CreditLimitIncreaseEligibilityLoader,
    private val technicalErrorMapper: CantMakePaymentsErrorFactory,
    private val navigator: Navigator2,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Falls back to -1 when the saved state has no "accountIndex", and that value is passed to the
     * loader as it is.
     */
    private val accountIndex: Int = savedStateHandle.get<Int>("accountIndex") ?: -1

    /**
     * Holds the single source of load state, and uiState is derived from it alone; it starts as
     * Loading so the first mapped state shows a spinner.
     */
    private val eligibilityState = MutableStateFlow<DataState<CreditLimitIncreaseEligibilityModel>>(DataState.Loading)

    val uiState: StateFlow<UiState> = eligibilityState
        .map { state ->
            when (state) {
                is DataState.Loading -> UiState(loading = true)
                is DataState.Success<CreditLimitIncreaseEligibilityModel> -> {
                    val model: CreditLimitIncreaseEligibilityModel = state.data

                    // Null when the account may raise its limit; otherwise a header and body pair,
                    // where a missing text from the model becomes an empty string rather than
                    // hiding the message.
                    val increaseBlockMessage: Pair<String, String>? =
                        if (model.isEligibleForCreditLimitIncrease) {
                            null
                        } else {
                            Pair(
                                model.declineReasonHeader ?: "",
                                model.declineReasonText ?: ""
                            )
                        }

                    // Decrease rules are checked on every successful load, separately from the
                    // increase decision, so both banners can appear at once.
                    val reduceBlockMessage: Triple<BannerType, String, String>? =
                        buildReduceBlockMessage(model)

                    UiState(
                        loading = false,
                        currentLimit =
                            model.currentCreditLimit.formatCurrency(true),
                        increaseBlockMessage = increaseBlockMessage,
                        reduceBlockMessage = reduceBlockMessage
                    )
                }
                else -> {
                    // "M009" marks a missing network connection
                    if (state.code() == "M009") {
                        // Only the flag is set, so loading is false and no limit or banners are
                        // shown.
                        UiState(noInternetError = true)
                    } else {
                        UiState(
                            errorMessageModel = technicalErrorMapper.createCantMakePaymentsModel(
                                ::onDoneAction,
                                ::onCheckServiceStatusAction
                            )
                        )
                    }
                }
            }
        }
        // Fetch eligibility as soon as the state starts being collected
        .onStart { loadEligibility() }
        .stateInWithInitial(viewModelScope, UiState(loading = true))

    fun onCheckServiceStatusAction() {
        navigator.openUrl("https://www.bank.example/ways-to-bank/service-status")
    }

    fun onDoneAction(): Boolean = navigator.popBackStack3()

    fun openCreditLimitIntroduction() {
        val directions: NavDirections = ChangeLimitNavigation.changeLimitNavigation()
        navigator.navigateTo(directions)
    }

    /**
     * Loading is set before the fetch so the UI shows a spinner on each reload; the fetched result
     * then replaces it, and a later call restarts this sequence.
     */
    fun loadEligibility() {
        viewModelScope.launch {
            eligibilityState.value = DataState.Loading
            eligibilityState.value = getIncreaseCreditLimitEligibility.fetchEligibility(
                accountIndex
            )
        }
    }

    /**
     * The checks run in order and the first match wins: for example, a current limit of 500 with a
     * minimum of 500 gives the INFO banner even if available credit is also below the modulus. A
     * current limit of 2000, a minimum of 500, available credit of 40 and a modulus of 50 gives
     * the NOTE banner, and if neither check matches the result is null.
     */
    private fun buildReduceBlockMessage(
        creditLimitEligibility: CreditLimitIncreaseEligibilityModel
    ): Triple<BannerType, String, String>? {
        return when {
            creditLimitEligibility.currentCreditLimit <=
                    creditLimitEligibility.minimumLimitForDecrease -> {
                val minLimitFormatted: String =
                    creditLimitEligibility.minimumLimitForDecrease.formatCurrency(true)

                Triple(
                    BannerType.INFO,
                    "You cannot reduce your credit limit",
                    buildString {
                        append("The lowest your credit limit can be is ")
                        append(minLimitFormatted)
                        append(". You cannot reduce it further.")
                    }
                )
            }

            creditLimitEligibility.availableCredit <
                    creditLimitEligibility.modulusAmount -> {
                val modulusFormatted: String =
                    creditLimitEligibility.modulusAmount.formatCurrency(true)

                Triple(
                    BannerType.NOTE,
                    "You cannot reduce your credit limit",
                    buildString {
                        append("The minimum you can reduce your credit limit by is ")
                        append(modulusFormatted)
                        append(". This would mean your current balance would exceed your new limit.")
                    }
                )
            }
            else -> null
        }
    }

    /**
     * Defaults describe a screen with nothing to show, so each branch sets only the fields it
     * needs.
     */
    data class UiState(
        val loading: Boolean = false,
        val currentLimit: String = "",
        val increaseBlockMessage: Pair<String, String>? = null,
        val reduceBlockMessage: Triple<BannerType, String, String>? = null,
        val noInternetError: Boolean = false,
        val errorMessageModel: ErrorMessageModel? = null
    )
}
