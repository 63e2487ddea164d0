// Stand-in for the Dynatrace agent's OkHttp hook, under the name the code imports (the agent is not
// served by the registry): runs the call through app/net/ClickTracer, which times it and reports it
// to the app's agent runtime.
package app.net

import okhttp3.Call
import okhttp3.Response

/**
 * Runs the call on the calling thread and returns its response, which the caller closes.
 */
fun executeCall(call: Call): Response = ClickTracer.execute(call)

/**
 * The same, on the call.
 */
@JvmName("executeCallOn")
fun Call.executeCall(): Response = executeCall(this)
