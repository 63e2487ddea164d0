/*
 * Returns the greeting from legacy file storage. When the file content is blank, it falls back to
 * a web bridge session value, and when that value is JSON null, it returns an empty string.
 */
package app.usecases

import android.content.Context
import app.payment.LegacyFileStorage
import app.webbridge.WebSessionBridge
import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext

class PersonalGreetingUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val senchaBridge: WebSessionBridge
) {
    suspend fun getGreeting(): String =
        LegacyFileStorage.readFile(context, "PERSONAL_GREETING")
            .takeIf { it.isNotBlank() }
            ?: senchaBridge.getSession("__predefined__greeting")
                .takeIf { !it.isJsonNull }
                ?.asString
                .orEmpty()
}
