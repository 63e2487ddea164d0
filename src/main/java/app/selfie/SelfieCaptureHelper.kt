/*
 * Injectable wrapper whose clear() empties the selfie cache held by SelfieCaptureRepository.
 */
package app.selfie

import app.security.uplift.SelfieCaptureRepository
import javax.inject.Inject

class SelfieCaptureHelper @Inject constructor(private val selfieCaptureRepository: SelfieCaptureRepository) {
    fun clear() {
        selfieCaptureRepository.clearSelfieCache()
    }
}
