/*
 * Stores the passnumber values in the selfie capture repository's pointIndices, replacing any
 * earlier list.
 */
package app.security.hybrid

import app.security.uplift.SelfieCaptureRepository
import javax.inject.Inject

class SelfieCaptureUseCase @Inject constructor(
    private val selfieCaptureRepository: SelfieCaptureRepository
) {
    fun submit(passnumber: List<Int>) {
        selfieCaptureRepository.pointIndices = passnumber
    }
}
