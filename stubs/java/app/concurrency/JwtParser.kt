// Stand-in for the chat SDK's JWT reader (the SDK class is not in the project; the SDK is not served
// by any registry), written from the project's calls (valdera/AuthRequest): it decodes the payload
// of the chat JWT that the identity domain returns and reads the consumer's ids from its claims.
package app.concurrency

import android.util.Base64
import org.json.JSONObject

object JwtParser {

    /** The consumer id: the token's "sub" claim; null when the token cannot be read. */
    fun getConsumerId(jwt: String?): String? = claims(jwt)?.optString("sub")?.takeIf { it.isNotEmpty() }

    /**
     * The consumer id the customer first had: the "original_sub" claim where the server issued
     * one, else the consumer id itself.
     */
    fun getOriginalConsumerId(jwt: String?): String? =
        claims(jwt)?.optString("original_sub")?.takeIf { it.isNotEmpty() } ?: getConsumerId(jwt)

    private fun claims(jwt: String?): JSONObject? {
        val payload = jwt?.split('.')?.getOrNull(1) ?: return null
        return try {
            JSONObject(String(Base64.decode(payload, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP), Charsets.UTF_8))
        } catch (e: Exception) {
            null
        }
    }
}
