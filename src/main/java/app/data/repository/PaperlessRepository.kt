/*
 * Keeps paperless statement settings in two forms: lastState, the settings as last loaded from the
 * server, and a live StateFlow that callers edit with updateEmailAddress and
 * updateAccountsSelection. loadPaperlessStatus fills both from the API and should run before
 * edits, since edits act on whatever the flow holds. submitPaperlessStatements builds its request
 * from the live state together with lastState. If the response carries a strong customer
 * authentication challenge, it runs that through ChallengeRepository before mapping to a result.
 * Exceptions are logged and returned as errors.
 */
package app.data.repository

import androidx.annotation.VisibleForTesting
import app.api.toResult
import app.api2.PaperlessStatementsApi
import challenge.ChallengeRepository
import logging.Logger
import app.result.DataState
import app.result.toError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import paperless.settings.PaperlessSettings
import paperless.settings.toPaperlessSettings
import paperless.settings.toSetPaperlessStatementsModel
import uk.co.zaldarix.mobile.bag.customer.models.GetPaperlessStatementsModel
import uk.co.zaldarix.mobile.bag.customer.models.SetPaperlessStatementsModel
import uk.co.zaldarix.mobile.bag.customer.models.SetPaperlessStatementsResultModel
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PaperlessRepository @Inject constructor(private val paperlessApi: PaperlessStatementsApi,
                          private val challengeRepository: ChallengeRepository) {

    @VisibleForTesting
    internal var lastState: PaperlessSettings? = null

    private val stateFlow = MutableStateFlow(PaperlessSettings()) // "Live" state
    val state: StateFlow<PaperlessSettings> = stateFlow.asStateFlow()

    suspend fun loadPaperlessStatus(): DataState<Boolean> {
        val result = when(val response = try {
            paperlessApi.getPaperlessSettings().toResult<GetPaperlessStatementsModel>()
        } catch (e: Exception) {
            Logger.d(e)
            e.toError()
        }){
            is DataState.Success -> {
                val settings = response.data.toPaperlessSettings()
                // lastState is the server baseline; later edits change only the flow, never this
                // copy.
                lastState = settings
                stateFlow.emit(settings)
                // Elvis binds tighter than &&, so this is (all ?: false) && isOnlineDocument. With
                // two accounts both suppressed now and originally and online documents on, the
                // result is true. With null accounts it is false. With an empty list and online
                // documents on, it is true.
                val recentlyByPass = settings.eligibleAccounts?.all { it.statementIsSuppressed && it.originalStatementIsSuppressed } ?: false &&
                        settings.isOnlineDocument

                DataState.Success(recentlyByPass)
            }
            is DataState.Error -> response
            is DataState.Challenge -> response
            is DataState.Loading -> response
        }

        return result
    }



    fun updateEmailAddress(emailAddress: String) {
        stateFlow.update { it.copy(emailAddress = emailAddress) }
    }

    /**
     * Selection keys are account indexes. Accounts missing from the map keep their current flag,
     * so {2 to true} changes only index 2. A null account list stays null.
     */
    fun updateAccountsSelection(accountsSelection: Map<Int, Boolean>, isOnlineDocument: Boolean) = stateFlow.update { state ->
        val eligibleAccounts = state.eligibleAccounts?.map { eligibleAccount ->
            val isAccountSelected = accountsSelection[eligibleAccount.accountIndex]

            if (isAccountSelected != null)
                eligibleAccount.copy(statementIsSuppressed = isAccountSelected)
            else
                eligibleAccount
        }

        state
            .copy(
                isOnlineDocument = isOnlineDocument,
                eligibleAccounts = eligibleAccounts
            )
    }

    suspend fun submitPaperlessStatements(): DataState<SetPaperlessStatementsResultModel> {
        // Reads the live value at call time; lastState is still null if no load has succeeded.
        val setModel: SetPaperlessStatementsModel = stateFlow.value.toSetPaperlessStatementsModel(lastState)

        return try {
            val response = paperlessApi.setPaperlessSettings(setModel)
            val scaDetails = response.scaChallenge?.scaDetails
            // A strong customer authentication challenge has to be completed before the result is known
            val finalResponse = if (scaDetails != null) {
                // The challenge type is set before the challenge is mapped and performed.
                challengeRepository.setChallengeType(GenericChallengeType.REGULAR)
                val challenge = challengeRepository.challengeMapper.toChallengeDomainModel(scaDetails, null, challengeRepository.challengeConfig)
                // If the challenge yields null, the original response is used instead.
                challengeRepository.performChallenge(challenge, SetPaperlessStatementsResultModel::class.java) ?: response
            } else {
                response
            }
            finalResponse.toResult()
        }
        catch (e: Exception) {
            Logger.d(e)
            e.toError()
        }
    }
}
