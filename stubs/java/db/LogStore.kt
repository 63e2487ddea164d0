// Stand-in for the chat SDK's event log store (the SDK class is not in the project; the SDK is not
// served by any registry), written from the project's calls (app/event/EventManager): the events
// that wait to be sent to the event manager, kept per brand in the SDK's SharedPreferences file
// until a send succeeds.
package db

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray

class LogStore {

    private var prefs: SharedPreferences? = null

    fun initialize(context: Context) {
        prefs = context.applicationContext.getSharedPreferences("chat_event_logs", Context.MODE_PRIVATE)
    }

    @Synchronized
    fun addLog(log: String, brandId: String) {
        val store = prefs ?: return
        val logs = JSONArray(store.getString(brandId, "[]")).put(log)
        store.edit().putString(brandId, logs.toString()).apply()
    }

    /** The waiting events of [brandId], oldest first; null before initialize. */
    @Synchronized
    fun getLogs(brandId: String): List<String>? {
        val store = prefs ?: return null
        val logs = JSONArray(store.getString(brandId, "[]"))
        return List(logs.length()) { logs.getString(it) }
    }

    @Synchronized
    fun clearLogs(brandId: String) {
        prefs?.edit()?.remove(brandId)?.apply()
    }

    @Synchronized
    fun clearAll() {
        prefs?.edit()?.clear()?.apply()
    }
}
