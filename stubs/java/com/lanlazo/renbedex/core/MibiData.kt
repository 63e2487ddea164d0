// Stand-in for the capture SDK's MibiData (the SDK is not served by the registry): the MiBi (mobile
// behaviour) record of the capture that is under way, kept in memory. There is always one current
// session; a screen or view model that starts one (startSession, saveSettings, s) becomes its owner
// if it has none, and it alone ends it (endSession, clearMibiData, m), which opens a fresh one.
// Sessions gather events (addEvent, and b for the analyzers' UXP codes, with an optional detail)
// and the manual and automatic tries; getMibiData and userComment give the record as JSON. The
// obfuscated names the app calls are kept: a.f() is the current session (c_2), d() its tries.
package com.lanlazo.renbedex.core

import android.content.Context
import android.os.Build
import org.json.JSONArray
import org.json.JSONObject

object MibiData {
    @JvmField
    val a: MibiData = this

    private var current: Session = Session(null, null)

    @JvmStatic
    @Synchronized
    fun currentSession(): Session = current

    fun f(): c_2 = currentSession()

    @JvmStatic
    fun get(): Session = currentSession()

    @JvmStatic
    fun session(): Session = currentSession()

    @JvmStatic
    @Synchronized
    fun sessionOwner(): String? = current.owner

    @JvmStatic
    @Synchronized
    fun startSession(owner: String, settings: RenbeDexSettings) {
        if (current.owner == null || current.finished) {
            current = Session(owner, settings)
        }
    }

    @JvmStatic
    fun saveSettings(owner: String, settings: RenbeDexSettings) = startSession(owner, settings)

    @JvmStatic
    fun s(owner: String, settings: RenbeDexSettings) = startSession(owner, settings)

    @JvmStatic
    @Synchronized
    fun endSession(owner: String) {
        if (current.owner == owner) {
            current = Session(null, null)
        }
    }

    @JvmStatic
    fun clearMibiData(owner: String) = endSession(owner)

    @JvmStatic
    fun m(owner: String) = endSession(owner)

    /** Opens a fresh session whoever owns the current one; an owner given becomes the new one's. */
    @JvmStatic
    @Synchronized
    fun reset(owner: String?) {
        current = Session(owner, null)
    }

    @JvmStatic
    fun getMibiData(context: Context): RenbeDexMibiData = RenbeDexMibiData(userComment(context))

    @JvmStatic
    fun userComment(context: Context): String = currentSession().toJson(context).toString()

    /** The tries of a session: manual and automatic captures started. c and g read and set the automatic ones. */
    class Tries {
        var manualTries: Int = 0
        var autoTries: Int = 0

        fun c(): Int = autoTries

        fun g(value: Int) {
            autoTries = value
        }
    }

    /** A session under its obfuscated name: b logs an analyzer's UXP code, d gives the tries. */
    abstract class c_2 {
        abstract fun addEvent(event: String)

        abstract fun d(): Tries

        fun b(code: String) = addEvent(code)

        fun b(code: String, detail: String) = addEvent("$code:$detail")
    }

    class Session internal constructor(val owner: String?, val settings: RenbeDexSettings?) : c_2() {
        private val eventList = mutableListOf<String>()
        val tries: Tries = Tries()
        var retake: Boolean = false
            private set
        var finished: Boolean = false
            private set
        private val startedAtMillis = System.currentTimeMillis()

        @Synchronized
        override fun addEvent(event: String) {
            eventList += event
        }

        override fun d(): Tries = tries

        @Synchronized
        fun events(): List<String> = eventList.toList()

        fun setRetake(retake: Boolean) {
            this.retake = retake
        }

        /** Closes the session; the next start opens a fresh one. */
        fun finish() {
            finished = true
        }

        fun toJson(context: Context): JSONObject = JSONObject()
            .put("owner", owner ?: JSONObject.NULL)
            .put("useCase", settings?.useCase?.name ?: JSONObject.NULL)
            .put("startedAt", startedAtMillis)
            .put("events", JSONArray(events()))
            .put("manualTries", tries.manualTries)
            .put("autoTries", tries.autoTries)
            .put("retake", retake)
            .put("package", context.packageName)
            .put("device", "${Build.MANUFACTURER} ${Build.MODEL}")
            .put("sdk", Build.VERSION.SDK_INT)
    }
}
