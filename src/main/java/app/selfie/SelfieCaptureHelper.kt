package app.selfie

import app.security.uplift.SelfieCaptureRepository

/**
 * Exposes only selfie cache clearing from the repository.
 */
class SelfieCaptureHelper(private val selfieCaptureRepository: SelfieCaptureRepository) {
    fun clear() {
        selfieCaptureRepository.clearSelfieCache()
    }
}
