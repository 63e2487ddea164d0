package app.net

import okhttp3.Call
import okhttp3.Response

/**
 * Runs the call on the calling thread and returns its response, which the caller closes.
 */
fun executeCall(call: Call): Response = call.execute()

/**
 * The same, on the call.
 */
@JvmName("executeCallOn")
fun Call.executeCall(): Response = executeCall(this)
