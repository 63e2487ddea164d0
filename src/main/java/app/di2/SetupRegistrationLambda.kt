package app.di2

import com.belnevio.InvalidParameterException
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the registration payload, uploads it to the register URL and returns the processed response.
 * When registration is bypassed, the stored signature file contents are returned instead.
 * @param engine  a reference to the MobileEngine.
 * @param data: Name-value pairs passed to the registration payload.
 * @param flag: A flag passed to the registration payload.
 * @param label: A string passed to the registration payload.
 * @return: The processed registration response, or the signature file contents when registration is bypassed.
 */
class SetupRegistrationLambda(private val engine: MobileEngine, private val data: Map<String, String>, private val flag: Boolean, private val label: String?) {
  suspend operator fun invoke(scope: CoroutineScope): Map<String, Any> {
    // When bypassed, no network request is made. A missing signature file becomes the string
    // "Error" rather than null, so the map always holds three entries.
    return if (engine.stateManager.isRegistered()) {
      // Locale.ROOT makes the third key "log_config" regardless of the device locale.
      mapOf(
        "root" to (engine.apiCore.getSigfileContents("ROOT_SIG") ?: "Error"),
        "malware" to (engine.apiCore.getSigfileContents("MW_SIG") ?: "Error"),
        "LOG_CONFIG".lowercase(Locale.ROOT) to (engine.apiCore.getSigfileContents("LOG_CONFIG") ?: "Error"),
      )
    } else {
      // A missing URL throws before any payload is built or uploaded.
      val registerURL = engine.stateManager.getConfig().registerURL
        ?: throw InvalidParameterException("No register URL provided during setup.")
      val registrationPayload = engine.payloads.sendPayload(this.data, this.flag, this.label)
      // Upload the payload to the register URL.
      val response = engine.network.upload(registerURL, registrationPayload)
      // Process and return the response payload.
      engine.payloads.storePayload(response)
    }
  }
}
