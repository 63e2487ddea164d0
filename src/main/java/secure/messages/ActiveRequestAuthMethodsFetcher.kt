/*
 * Requests the next active secure request and its authentication methods, sending the device
 * identity inside an encrypted key block. buildEncryptedSessionBlock writes the device GUID and
 * server canary as JSON, encodes that JSON as UTF-8 and wraps it with the auth public key from
 * CertStore. fetchActiveRequestAuthMethods builds a new block on each call and passes both
 * encrypted parts to the repository.
 */
package secure.messages

import app.auth3.CertStore
import app.auth3.WrappedKeys
import app.result.DataState
import app.secureauth.SecureAuthActionRepository
import java.nio.charset.Charset
import org.json.JSONObject
import uk.co.zaldarix.mobile.bag.security.models.GetNextActiveRequestAndAuthMethodsModel
import uk.co.zaldarix.mobile.data.gateway.security.SecurityRepository
import javax.inject.Inject

class ActiveRequestAuthMethodsFetcher @Inject constructor(private val secureAuthActionRepository: SecureAuthActionRepository,
                                      private val securityRepository: SecurityRepository) {


    fun buildEncryptedSessionBlock(): WrappedKeys{
        val sessionData = JSONObject()
        with(sessionData){
            put("deviceGuid", securityRepository.getDeviceGuid())
            put("serverCanary", securityRepository.getServerCanary())
        }

        // Java's charset lookup accepts "UTF8" as an alias of UTF-8.
        return WrappedKeys.create(sessionData.toString().toByteArray(Charset.forName("UTF8")),
            CertStore.getAuthPublicKey())
    }

    suspend fun fetchActiveRequestAuthMethods(): DataState<*> {
        val keyBlock = buildEncryptedSessionBlock()
        return secureAuthActionRepository.fetchNextActiveRequestAndAuthMethods(
            GetNextActiveRequestAndAuthMethodsModel(
                keyBlock.aesEncryptedBlock,
                keyBlock.rsaEncryptedBlock
            )
        )
    }
}
