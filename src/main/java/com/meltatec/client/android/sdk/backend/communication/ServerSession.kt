package com.meltatec.client.android.sdk.backend.communication

/**
 * A class that represents the web server session
 */
internal class ServerSession {
    /**
     * All fields start null, so readers must null-check each one.
     */
    var sid: String? = null
    var ott: String? = null
    var agentId: String? = null
    var sts: String? = null
    var std: String? = null
}
