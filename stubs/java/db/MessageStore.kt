// Stand-in for the chat SDK's push message store (the SDK class is not in the project; the SDK is
// not served by any registry), written from the project's calls (app/concurrency/PushMessageParser,
// app/messaging/command/PusherUnregisterCommand, messaging/MessagingFacade): the device's push
// token, which MessagingFacade.logDebug hands in and the pusher commands read, kept in the SDK's
// SharedPreferences file, and the push messages received for each account, kept in memory.
package db

import android.content.Context
import android.content.SharedPreferences
import app.message.RemoteMessage

class MessageStore private constructor() {

    private var prefs: SharedPreferences? = null
    private var pushToken: String? = null
    private val messages = HashMap<String, MutableList<RemoteMessage>>()

    fun initialize(context: Context) {
        prefs = context.applicationContext.getSharedPreferences("chat_push_store", Context.MODE_PRIVATE)
    }

    /** Takes [token] as the device's push token; [persist] keeps it across starts too. */
    @Synchronized
    fun log(token: String?, persist: Boolean) {
        pushToken = token
        if (persist) {
            prefs?.edit()?.putString(PUSH_TOKEN_KEY, token)?.apply()
        }
    }

    @Synchronized
    fun getPushToken(): String? = pushToken ?: prefs?.getString(PUSH_TOKEN_KEY, null)

    @Synchronized
    fun storeMessage(accountKey: String, message: RemoteMessage) {
        messages.getOrPut(accountKey) { ArrayList() }.add(message)
    }

    @Synchronized
    fun clear() {
        messages.clear()
    }

    companion object {
        private const val PUSH_TOKEN_KEY = "push_token"

        @JvmField
        val instance = MessageStore()
    }
}
