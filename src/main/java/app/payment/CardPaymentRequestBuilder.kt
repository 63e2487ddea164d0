/*
 * Packs the card-payment fields into a JSON object, encodes its text as UTF-8 and wraps the bytes
 * with the CertStore auth public key into WrappedKeys.
 */
package app.payment

import app.auth3.CertStore
import app.auth3.WrappedKeys
import org.json.JSONObject
import java.nio.charset.Charset
import javax.inject.Inject

class CardPaymentRequestBuilder  @Inject constructor(){
    fun buildPaymentRequest(
        encryptedCardNo: String,
        passcode: String,
        unpredictableNo: String,
        transactionId: String,
        transactionAmount: String?
    ): WrappedKeys {
        val body = JSONObject()
        body.put("encryptedCardNumber", encryptedCardNo)
        body.put("rcaToken", passcode)
        body.put("unpredictableNumber", unpredictableNo)
        body.put("transactionId", transactionId)
        // A null amount makes JSONObject.put remove the key, so the field is then absent from the
        // body.
        body.put("paymentAmount", transactionAmount)

        val v4Body = body.toString()

        val plainBytes = v4Body.toByteArray(Charset.forName("UTF8"))
        return WrappedKeys.create(plainBytes, CertStore.getAuthPublicKey())
    }
}
