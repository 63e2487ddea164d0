/*
 * Turns card, passcode and transaction inputs into an SCA challenge model. The card payment
 * request builder returns one result holding two key blocks, and these are wrapped with a fixed
 * RCA factor and all optional display flags turned off.
 */
package app.sca

import app.payment.CardPaymentRequestBuilder
import uk.co.zaldarix.mobile.bag.security.enums.AuthenticationType
import uk.co.zaldarix.mobile.bag.security.models.ScaChallengeModel
import javax.inject.Inject

class ScaChallengeBuilder @Inject constructor(
    private val encryptedBlocksHelper: CardPaymentRequestBuilder,
) {

    fun buildScaChallenge(
        encryptedCardNo: String,
        passcode: String,
        unpredictableNo: String,
        transactionId: String,
        transactionAmount: String,
    ): ScaChallengeModel {
        val wrappedKeys = encryptedBlocksHelper.buildPaymentRequest(
            encryptedCardNo,
            passcode,
            unpredictableNo,
            transactionId,
            transactionAmount
        )

        // Both blocks come from the single wrappedKeys result above. The factor is always RCA,
        // whatever the inputs.
        return ScaChallengeModel(
            aesEncryptedBlock = wrappedKeys.aesKey,
            authenticationFactor = AuthenticationType.RCA,
            rsaEncryptedBlock = wrappedKeys.rsaKey,
            authenticationMethodsAndFactors = null,
            showAdditionalContent = false,
            showAdditionalPassnumberText = false
        )
    }

}
