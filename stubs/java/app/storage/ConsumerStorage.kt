// Stand-in for the chat SDK's consumer store (the SDK class is not in the project; the SDK is not
// served by any registry), written from the project's calls (valdera/AuthRequest,
// app/consumer/ConsumerManager): per brand, the consumer that authenticated (its ids, chat token
// and how it authenticated), the identity domain's auth key and the chat id token, kept in the
// SDK's SharedPreferences file so that they outlive the process.
package app.storage

import android.content.Context
import android.content.SharedPreferences
import app.auth.AuthParams
import app.auth.AuthType
import app.message.Consumer

class ConsumerStorage private constructor(private val prefs: SharedPreferences) {

    fun getAuthKey(brandId: String, default: String?): String? = prefs.getString("$brandId.authKey", default)

    fun setAuthKey(brandId: String, authKey: String) = prefs.edit().putString("$brandId.authKey", authKey).apply()

    fun getIdToken(brandId: String, default: String?): String? = prefs.getString("$brandId.idToken", default)

    fun setIdToken(brandId: String, idToken: String) = prefs.edit().putString("$brandId.idToken", idToken).apply()

    /** The stored consumer of [brandId], or null when none is stored. */
    fun loadConsumer(brandId: String): Consumer? {
        if (!prefs.contains("$brandId.consumer")) return null
        val authType = loadAuthType(brandId)
        return Consumer(
            authType?.let { AuthParams(it) },
            brandId,
            prefs.getString("$brandId.consumerId", null),
            prefs.getString("$brandId.originalConsumerId", null),
            prefs.getString("$brandId.lpToken", null),
        )
    }

    /** Stores [consumer] for [brandId]; null removes the stored one. */
    fun saveConsumer(brandId: String, consumer: Consumer?) {
        val editor = prefs.edit()
        if (consumer == null) {
            listOf("consumer", "consumerId", "originalConsumerId", "lpToken", "authType").forEach { editor.remove("$brandId.$it") }
        } else {
            editor.putBoolean("$brandId.consumer", true)
                .putString("$brandId.consumerId", consumer.consumerId)
                .putString("$brandId.originalConsumerId", consumer.originalConsumerId)
                .putString("$brandId.lpToken", consumer.lpToken)
                .putString("$brandId.authType", consumer.lpAuthenticationParams?.authType?.name)
        }
        editor.apply()
    }

    /** How the stored consumer of [brandId] authenticated, or null when none is stored. */
    fun loadAuthType(brandId: String): AuthType? =
        prefs.getString("$brandId.authType", null)?.let { name -> AuthType.values().firstOrNull { it.name == name } }

    fun clear() = prefs.edit().clear().apply()

    companion object {
        @Volatile
        private var instance: ConsumerStorage? = null

        fun get(context: Context): ConsumerStorage = instance ?: synchronized(this) {
            instance ?: ConsumerStorage(context.applicationContext.getSharedPreferences("chat_consumers", Context.MODE_PRIVATE))
                .also { instance = it }
        }

        fun getInstance(context: Context): ConsumerStorage = get(context)
    }
}
