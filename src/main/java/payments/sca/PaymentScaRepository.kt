/*
 * Fetches upcoming payments and sends cancel, amend and soft-reject requests through PaymentsApi.
 * Every outcome is wrapped in a DataState, so callers never see a thrown exception. Each write
 * method follows the same path: call the API, and if the response carries scaChallenge.scaDetails,
 * set the challenge type to REGULAR, map the details into a domain model and pass it to
 * performChallenge, then convert the chosen response with toResult. The singleton keeps
 * successfulPaymentIds across calls, so a direct debit cancelled by cancelDirectDebit is filtered
 * out of later getPaymentDetails results.
 */
package payments.sca

import app.payments.api.PaymentsApi
import challenge.ChallengeRepository
import logging.Logger
import app.api.toResult
import app.result.DataState
import app.result.data
import app.result.toError
import uk.co.zaldarix.mobile.bag.common.enums.BusinessProcessCommand
import uk.co.zaldarix.mobile.bag.payments.enums.PaymentsAndTransfersResult
import uk.co.zaldarix.mobile.bag.payments.models.AmendStandingOrderRequest
import uk.co.zaldarix.mobile.bag.payments.models.DirectDebitDetails
import uk.co.zaldarix.mobile.bag.payments.models.PaymentResult
import uk.co.zaldarix.mobile.bag.payments.models.ViewAndManagePaymentDetails
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton scope lets successfulPaymentIds survive between a cancel call and the next details
 * fetch; a fresh instance would start with an empty list.
 */
@Singleton
class PaymentScaRepository @Inject constructor(
    val paymentsScaApi: PaymentsApi,
    val challengeRepository: ChallengeRepository,
) {
    /**
     * Holds payment ids whose direct-debit cancellation ended with result Success. Only
     * cancelDirectDebit adds to it, and no method in this class removes entries.
     */
    var successfulPaymentIds = mutableListOf<String?>()

    suspend fun getPaymentDetails(accountIndex: Int): DataState<ViewAndManagePaymentDetails> {
        // Declared as var so the filtered copy below can replace it. An exception from the API or
        // from toResult is logged and turned into an error state instead of propagating.
        var result: DataState<ViewAndManagePaymentDetails> = try {
            paymentsScaApi.getUpcomingPayments(accountIndex).toResult()
        } catch (x: Exception) {
            Logger.d(x)
            x.toError()
        }

        // Hide direct debits that were cancelled successfully in this session
        if (successfulPaymentIds.isNotEmpty()) {
            // Runs only when result holds data; an error state passes through unchanged. For
            // example, with successfulPaymentIds ["A"] and direct debits A and B, the returned
            // details keep only B.
            result.data()?.also { existingDetails ->
                val updatedDetails = mutableListOf<DirectDebitDetails>()

                // If directDebits is null nothing is added, so the copy below carries an empty
                // list rather than null.
                existingDetails.directDebits?.also { directDebits ->
                    updatedDetails.addAll(directDebits.filter { !successfulPaymentIds.contains(it.paymentId) })
                }

                // copy keeps every other field of the details and swaps only directDebits.
                result = DataState.Success(existingDetails.copy(directDebits = updatedDetails))
            }
        }

        return result
    }

    /**
     * paymentId may be null and is passed to the API as is. If performChallenge returns null, the
     * gateway's first response is used instead.
     */
    suspend fun cancelRegularPayment(accountIndex: Int, paymentId: String?): DataState<PaymentResult> {
        return try {
            val response = paymentsScaApi.cancelRegularPayment(accountIndex, paymentId)
            // Run the SCA challenge if the gateway asks for one, else keep the original response
            val scaDetails = response.scaChallenge?.scaDetails
            val finalResponse = if (scaDetails != null) {
                challengeRepository.setChallengeType(GenericChallengeType.REGULAR)
                // The second argument is always null here, and the challenge config comes from the
                // same repository that runs the challenge.
                val model = challengeRepository.challengeMapper.toDomainModel(scaDetails, null, challengeRepository.challengeConfig)
                challengeRepository.performChallenge(model, PaymentResult::class.java) ?: response
            } else {
                response
            }
            // toResult turns the chosen response into a DataState; a throw here lands in the same
            // catch as an API failure.
            finalResponse.toResult()
        } catch (x: Exception) {
            Logger.d(x)
            x.toError()
        }
    }

    /**
     * Takes the same challenge path as cancelRegularPayment but needs a non-null paymentId, and it
     * records nothing in successfulPaymentIds.
     */
    suspend fun cancelSinglePayment(accountIndex: Int, paymentId: String): DataState<PaymentResult> {
        return try {
            val response = paymentsScaApi.cancelSinglePayment(accountIndex, paymentId)
            // Run the SCA challenge if the gateway asks for one, else keep the original response
            val scaDetails = response.scaChallenge?.scaDetails
            val finalResponse = if (scaDetails != null) {
                challengeRepository.setChallengeType(GenericChallengeType.REGULAR)
                val model = challengeRepository.challengeMapper.toDomainModel(scaDetails, null, challengeRepository.challengeConfig)
                challengeRepository.performChallenge(model, PaymentResult::class.java) ?: response
            } else {
                response
            }
            finalResponse.toResult()
        } catch (x: Exception) {
            Logger.d(x)
            x.toError()
        }
    }

    suspend fun cancelDirectDebit(accountIndex: Int, paymentId: String?): DataState<PaymentResult> {
        return try {
            val response = paymentsScaApi.cancelDirectDebit(accountIndex, paymentId)
            // Run the SCA challenge if the gateway asks for one, else keep the original response
            val scaDetails = response.scaChallenge?.scaDetails
            val finalResponse = if (scaDetails != null) {
                challengeRepository.setChallengeType(GenericChallengeType.REGULAR)
                val model = challengeRepository.challengeMapper.toDomainModel(scaDetails, null, challengeRepository.challengeConfig)
                challengeRepository.performChallenge(model, PaymentResult::class.java) ?: response
            } else {
                response
            }
            // This check runs after the challenge, so the id is recorded only when the final
            // response reports Success. Any other result leaves the list unchanged, and the direct
            // debit stays visible in getPaymentDetails.
            if (finalResponse.data?.result == PaymentsAndTransfersResult.Success) successfulPaymentIds.add(paymentId)
            finalResponse.toResult()
        } catch (x: Exception) {
            Logger.d(x)
            x.toError()
        }
    }

    /**
     * Sends the supplied business-process command, which may be null, runs any challenge the
     * response asks for, and returns the outcome as a DataState.
     */
    suspend fun softRejectCancelRegular(businessProcessCommand: BusinessProcessCommand?): DataState<PaymentResult> {
        return try {
            val response = paymentsScaApi.softRejectCancelRegular(businessProcessCommand)
            // Run the SCA challenge if the gateway asks for one, else keep the original response
            val scaDetails = response.scaChallenge?.scaDetails
            val finalResponse = if (scaDetails != null) {
                challengeRepository.setChallengeType(GenericChallengeType.REGULAR)
                val model = challengeRepository.challengeMapper.toDomainModel(scaDetails, null, challengeRepository.challengeConfig)
                challengeRepository.performChallenge(model, PaymentResult::class.java) ?: response
            } else {
                response
            }
            finalResponse.toResult()
        } catch (x: Exception) {
            Logger.d(x)
            x.toError()
        }
    }

    /**
     * transactionId and continueAmend go to the API unchanged, and the response takes the same
     * challenge-then-toResult path as the cancel methods.
     */
    suspend fun softRejectAmendStandingOrder(transactionId: String?, continueAmend: Boolean): DataState<PaymentResult> {
        return try {
            val response = paymentsScaApi.softRejectAmendStandingOrder(transactionId, continueAmend)
            // Run the SCA challenge if the gateway asks for one, else keep the original response
            val scaDetails = response.scaChallenge?.scaDetails
            val finalResponse = if (scaDetails != null) {
                challengeRepository.setChallengeType(GenericChallengeType.REGULAR)
                val model = challengeRepository.challengeMapper.toDomainModel(scaDetails, null, challengeRepository.challengeConfig)
                challengeRepository.performChallenge(model, PaymentResult::class.java) ?: response
            } else {
                response
            }
            finalResponse.toResult()
        } catch (x: Exception) {
            Logger.d(x)
            x.toError()
        }
    }

    /**
     * A null request is passed straight to the API; errors from the API or from the challenge come
     * back as an error state, not an exception.
     */
    suspend fun amendStandingOrder(standingOrderRequest: AmendStandingOrderRequest?): DataState<PaymentResult> {
        return try {
            val response = paymentsScaApi.amendStandingOrder(standingOrderRequest)
            // Run the SCA challenge if the gateway asks for one, else keep the original response
            val scaDetails = response.scaChallenge?.scaDetails
            val finalResponse = if (scaDetails != null) {
                challengeRepository.setChallengeType(GenericChallengeType.REGULAR)
                val model = challengeRepository.challengeMapper.toDomainModel(scaDetails, null, challengeRepository.challengeConfig)
                challengeRepository.performChallenge(model, PaymentResult::class.java) ?: response
            } else {
                response
            }
            finalResponse.toResult()
        } catch (x: Exception) {
            Logger.d(x)
            x.toError()
        }
    }
}
