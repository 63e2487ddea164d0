/*
 * Caches a balance-transfer offer and the transfer details built from it, then submits the
 * transfer, running an extra authentication challenge when the response asks for one. Callers must
 * fetch the offer first, because buildTransferDetails does nothing until an offer is cached, and
 * requestBalanceTransfer builds its request only from those details. As a singleton, the cached
 * offer and details persist across callers until clearCache or a non-cached fetch clears them.
 * Failures are logged and returned as error states.
 */
package overdraft.viewmodel

import javax.inject.Inject
import javax.inject.Singleton
import app.accounts.api.CreditCardServicingService
import app.account.ui.BalanceTransferProcessModel
import app.api.toResult
import app.result.DataState
import app.result.data
import app.result.succeeded
import app.result.toError
import challenge.ChallengeRepository
import logging.Logger
import uk.co.zaldarix.mobile.bag.accounts.models.BalanceTransferOfferModel
import uk.co.zaldarix.mobile.bag.accounts.models.RequestBalanceTransferModel
import uk.co.zaldarix.mobile.bag.accounts.models.RequestBalanceTransferResponseModel
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType

@Singleton
class BalanceTransferRepository @Inject constructor(
    private val creditCardServicingScaApi: CreditCardServicingService,
    private val challengeRepository: ChallengeRepository
) {
    /**
     * Set only by a successful fetch, and read back by later cached fetches and by
     * buildTransferDetails.
     */
    private var balanceTransferOffer: BalanceTransferOfferModel? = null
    var transferDetails: BalanceTransferProcessModel? = null
        private set

    fun clearCache() {
        balanceTransferOffer = null
        transferDetails = null
    }

    suspend fun fetchBalanceTransferOffer(
        accountIndex: Int,
        fromCache: Boolean
    ): DataState<BalanceTransferOfferModel> {
        // Clearing both fields means previously built transfer details are discarded along with
        // the old offer.
        if (!fromCache) {
            clearCache()
        }

        if (balanceTransferOffer != null) {
            return DataState.Success(balanceTransferOffer!!)
        }

        val result: DataState<BalanceTransferOfferModel> = try {
            toResult(creditCardServicingScaApi.getBalanceTransferOffer(accountIndex))
        } catch (e: Exception) {
            Logger.d(e)
            toError(e)
        }
        // Only successful results are cached, so after a failure the field stays null and the next
        // call goes to the API again.
        if (result.succeeded) {
            balanceTransferOffer = result.data()
        }
        return result
    }

    suspend fun requestBalanceTransfer(): DataState<RequestBalanceTransferResponseModel> {
        return try {
            val requestModel = transferDetails?.let {
                RequestBalanceTransferModel(
                    it.cardNumber,
                    it.transferAmount,
                    true
                )
            }

            val response = creditCardServicingScaApi.requestBalanceTransfer(requestModel)
            val challengeDetails = response.scaChallenge?.scaDetails

            // Non-null challenge details mean extra verification is required; the challenge type
            // is set before mapping because the mapper is passed
            // challengeRepository.challengeType.
            return if (challengeDetails != null) {
                challengeRepository.setChallengeType(GenericChallengeType.REGULAR)
                val challengeModel =
                    challengeRepository.challengeModelMapper.mapToDomainModel(
                        challengeDetails,
                        null,
                        challengeRepository.challengeType
                    )

                val genericChallengeResponse =
                    challengeRepository.launchGenericChallenge<RequestBalanceTransferResponseModel>(challengeModel, RequestBalanceTransferResponseModel::class.java)
                // Fall back to the original response when the challenge yields none
                val scaResponse = genericChallengeResponse ?: response

                toResult(scaResponse)
            } else {
                // No challenge was requested, so the first response is the final one.
                toResult(response)
            }
        } catch (e: Exception) {
            Logger.d(e)
            toError(e)
        }
    }

    /**
     * Prepares the details necessary to complete a balance transfer
     * @param accountIndex - Index of the CC account
     * @param creditCardNumber - credit card number
     * @param transferAmount Amount being transferred
     * @param transferFee Transfer fee
     */
    fun buildTransferDetails(
        accountIndex: Int,
        creditCardNumber: String,
        transferAmount: Double,
        transferFee: Double
    ) {
        // Without a cached offer the call has no effect and transferDetails keeps its previous
        // value.
        if (balanceTransferOffer != null) {

            transferDetails = BalanceTransferProcessModel(
                accountIndex,
                balanceTransferOffer!!,
                creditCardNumber,
                transferAmount,
                transferFee
            )
        }
    }
}
