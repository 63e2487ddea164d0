/*
 * Runs the payee selection and payment steps of a single payment against one API and hands any
 * strong customer authentication challenge in a response to ChallengeRepository.
 * submitPaymentWithSca, resolveScaChallenge and makePayment share one path: call the API, and if
 * the response has scaDetails, set the challenge type, map the details, launch a generic
 * challenge, and use its result or else the original response. selectPayee and addNewPayee fill a
 * single in-memory payeeCache, which getCachedPayee and selectPayee read back when the keys match.
 * Exceptions from these calls are logged and returned as DataState errors.
 */
package payments.sca

import app.payments.api.MakeSinglePaymentApi
import challenge.ChallengeRepository
import logging.Logger
import app.api.toResult
import app.result.DataState
import app.result.data
import app.result.succeeded
import app.result.toError
import uk.co.zaldarix.mobile.bag.payments.models.NewPayeeDetails
import uk.co.zaldarix.mobile.bag.payments.models.PayeeSelectedRequest
import uk.co.zaldarix.mobile.bag.payments.models.PayeeSelectedResult
import uk.co.zaldarix.mobile.bag.payments.models.PaymentRequest
import uk.co.zaldarix.mobile.bag.payments.models.PaymentResult
import uk.co.zaldarix.mobile.data.gateway.security.challenge.GenericChallengeType
import javax.inject.Inject
import javax.inject.Singleton

/**
 * As a singleton, every caller shares the one payeeCache, so the last successful selection
 * overwrites the previous one.
 */
@Singleton
class PayeeSelectionRepository @Inject constructor(
    private val makeSinglePaymentScaApi: MakeSinglePaymentApi,
    private val challengeRepository: ChallengeRepository
) {

    /*
     * Result of the last payee selection, kept for the account index, transaction id and
     * mandate id it was requested with.
     */
    data class PayeeDetailsCache(
        val accountIndex: Int,
        val transactionId: String,
        val mandateId: String?,
        val payeeSelectedResult: PayeeSelectedResult?
    )

    /**
     * Holds at most one entry, set only after a successful selectPayee or addNewPayee and cleared
     * before each uncached selectPayee call.
     */
    private var payeeCache: PayeeDetailsCache? = null

    /**
     * Acknowledges the fraud confirmation for the transaction with a fixed true and resolves any
     * challenge that the response carries.
     */
    suspend fun submitPaymentWithSca(transactionId: String): DataState<Any> {
        return try {
            val scaResult = makeSinglePaymentScaApi.acknowledgeFraudConfirmation(transactionId, true)
            val scaDetails = scaResult.scaChallenge?.scaDetails
            if (scaDetails == null) {
                scaResult.toResult() // SCA Challenge not returned, request complete
            } else {
                // The mapper receives the value read back through getChallengeType(), so the type
                // is set before mapping.
                challengeRepository.setChallengeType(GenericChallengeType.REGULAR)
                val model = challengeRepository.challengeMapper.mapToDomainModel(
                    scaDetails,
                    null,
                    challengeRepository.getChallengeType()
                )
                // A null result from the challenge launch falls back to the first API response
                // rather than becoming an error.
                challengeRepository.launchGenericChallenge<Any>(model, Any::class.java)?.toResult()
                    ?: scaResult.toResult() // no challenge response, use the original response
            }
        } catch (exception: Exception) {
            Logger.d(exception)
            exception.toError()
        }
    }

    /**
     * Matches on account index and transaction id only, not mandate id; e.g. with a cache for (1,
     * "A"), a call with (1, "A") returns Success, even of a null result, while (2, "A") returns
     * the M011 error.
     */
    fun getCachedPayee(accountIndex: Int, transactionId: String): DataState<PayeeSelectedResult?> {
        // With no cache, it?.accountIndex is null, so the comparison is false and takeIf gives
        // null.
        return payeeCache.takeIf {
            it?.accountIndex == accountIndex && it.transactionId == transactionId
        }?.run { DataState.Success(payeeSelectedResult) }
            ?: DataState.Error("M011") // cached details are missing or no longer match
    }

    /**
     * The mandate id is part of the key here, so a new mandate for the same account and
     * transaction calls the API again.
     */
    suspend fun selectPayee(payeeSelectedRequest: PayeeSelectedRequest): DataState<PayeeSelectedResult?> {
        return payeeCache.takeIf {
            it?.accountIndex == payeeSelectedRequest.accountIndex &&
            it.transactionId == payeeSelectedRequest.transactionId &&
            it.mandateId == payeeSelectedRequest.mandateId
        }?.run { DataState.Success(payeeSelectedResult) } // don't submit a recall as already in cache
            ?: run {
                // Cleared before the call so that a failed request leaves no older entry for
                // getCachedPayee to return.
                payeeCache = null
                try {
                    makeSinglePaymentScaApi.payeeSelected(payeeSelectedRequest).toResult()
                } catch (exception: Exception) {
                    Logger.d(exception)
                    exception.toError()
                }.also {
                    // Only successful results are cached; a null data value is still stored and
                    // later served as Success(null).
                    if (it.succeeded) {
                        payeeCache = PayeeDetailsCache(
                            payeeSelectedRequest.accountIndex,
                            payeeSelectedRequest.transactionId,
                            payeeSelectedRequest.mandateId,
                            it.data
                        )
                    }
                }
            }
    }

    /**
     * Follows the submitPaymentWithSca challenge path, but sends the user's answer through
     * softReject.
     */
    suspend fun resolveScaChallenge(
        transactionId: String,
        userResponse: Boolean
    ): DataState<Any> {
        return try {
            val scaResult = makeSinglePaymentScaApi.softReject(transactionId, userResponse)
            val scaDetails = scaResult.scaChallenge?.scaDetails
            if (scaDetails == null) {
                scaResult.toResult() // SCA Challenge not returned, request complete
            } else {
                challengeRepository.setChallengeType(GenericChallengeType.REGULAR)
                val model = challengeRepository.challengeMapper.mapToDomainModel(
                    scaDetails,
                    null,
                    challengeRepository.getChallengeType()
                )
                challengeRepository.launchGenericChallenge<Any>(model, Any::class.java)?.toResult()
                    ?: scaResult.toResult() // no challenge response, use the original
                // response
            }
        } catch (exception: Exception) {
            Logger.d(exception)
            exception.toError()
        }
    }

    suspend fun addNewPayee(
        accountIndex: Int,
        newPayeeDetails: NewPayeeDetails
    ): DataState<PayeeSelectedResult?> {
        return try {
            makeSinglePaymentScaApi.submitNewPayeeDetails(newPayeeDetails).toResult()
        } catch (exception: Exception) {
            Logger.d(exception)
            exception.toError()
        }.also {
            // The returned payee id becomes the cached mandate id, so a later selectPayee with
            // that id, account and transaction is answered from the cache; a response with
            // foundExactMatch set is not cached.
            if (it.succeeded && it.data?.foundExactMatch == null) {
                payeeCache = PayeeDetailsCache(
                    accountIndex,
                    newPayeeDetails.transactionId,
                    it.data?.payeeDetails?.id,
                    it.data
                )
            }
        }
    }

    /**
     * The challenge result is requested as PaymentResult so that both branches return the same
     * type.
     */
    suspend fun makePayment(paymentRequest: PaymentRequest): DataState<PaymentResult> {
        return try {
            val scaResult = makeSinglePaymentScaApi.submitTrustedPayment(paymentRequest)
            val scaDetails = scaResult.scaChallenge?.scaDetails
            if (scaDetails == null) {
                scaResult.toResult() // SCA Challenge not returned, request complete
            } else {
                challengeRepository.setChallengeType(GenericChallengeType.REGULAR)
                val model = challengeRepository.challengeMapper.mapToDomainModel(
                    scaDetails,
                    null,
                    challengeRepository.getChallengeType()
                )
                challengeRepository.launchGenericChallenge<PaymentResult>(
                    model,
                    PaymentResult::class.java
                )?.toResult()
                    ?: scaResult.toResult() // no challenge response, use the original response
            }
        } catch (exception: Exception) {
            Logger.d(exception)
            exception.toError()
        }
    }
}
