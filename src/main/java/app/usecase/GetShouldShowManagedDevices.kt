package app.usecase

import android.content.Context
import app.payment.LegacyFileStorage
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Whether enrolment goes on to the managed devices step: the answer the enrolment response left
 * in the "SHOW MANAGE DEVICE" file, where only the exact text "true" counts.
 */
class GetShouldShowManagedDevices @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    fun shouldShow(): Boolean = LegacyFileStorage.readFile(context, "SHOW MANAGE DEVICE") == "true"
}
