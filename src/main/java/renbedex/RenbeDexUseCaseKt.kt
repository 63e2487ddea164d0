/*
 * Chooses capture settings for a workflow per use case.
 */
package renbedex

import com.lanlazo.renbedex.core.RenbeDexSettings

fun RenbeDexSettings.Workflow.resolveCaptureType(useCase: RenbeDexSettings.UseCase): Int? {
    // A non-null d() takes priority. Otherwise FACE, NFC and VOICE give 12, both CHECK sides give
    // 11, and any other use case gives null.
    return d() ?: when (useCase) {
        RenbeDexSettings.UseCase.FACE,
        RenbeDexSettings.UseCase.NFC,
        RenbeDexSettings.UseCase.VOICE -> 12
        RenbeDexSettings.UseCase.CHECK_FRONT,
        RenbeDexSettings.UseCase.CHECK_BACK -> 11
        else -> null
    }
}

fun RenbeDexSettings.Workflow.isAutoCaptureEnabled(useCase: RenbeDexSettings.UseCase): Boolean {
    val autoCapture = when (useCase) {
        RenbeDexSettings.UseCase.CHECK_FRONT,
        RenbeDexSettings.UseCase.CHECK_BACK,
        RenbeDexSettings.UseCase.PASSPORT,
        RenbeDexSettings.UseCase.ID_FRONT,
        RenbeDexSettings.UseCase.ID_BACK,
        RenbeDexSettings.UseCase.GENERIC_DOCUMENT -> e()
        else -> null
    }
    // Only the document use cases consult e(), and a null from it counts as false.
    return autoCapture == true
}
