/*
 * Tries to unregister the device by uploading payload bytes to the configured register URL. The
 * API core is prepared afterwards in every case.
 */
package app.di2

internal class RegisterCall(private val owner: MobileEngine) {
    suspend operator fun invoke() {
        try {
            val registerUrl = owner.stateManager.getConfig().registerURL
            if (registerUrl != null) {
                val payload = owner.payloads.getPayloadBytes()
                // If the payload is null, this throws, and the catch below absorbs it.
                owner.network.upload(registerUrl, payload!!)
            }
        } catch (e: Throwable) {
            JournalHub.log(android.util.Log.INFO, LogTag.DEFAULT.tag, "Unregistering the device failed, but will still finish reset.", e)
        }
        // This still runs after a failed upload, because errors above are only logged.
        owner.apiCore.prepare()
    }
}
