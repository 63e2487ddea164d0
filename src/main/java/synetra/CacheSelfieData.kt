/*
 * Stores the captured selfie bytes and an optional enrolment id in the selfie capture repository,
 * and reports an event before writing them.
 */
package synetra

import app.security.uplift.SelfieCaptureRepository
import app.util3.DynatraceTracker
import javax.inject.Inject

class CacheSelfieData @Inject constructor(
    private val selfieCaptureRepository: SelfieCaptureRepository,
    private val dynatraceWrapper: DynatraceTracker,
) {

    fun cacheSelfieData(selfieData: ByteArray, rtsData: String?) {
        dynatraceWrapper.reportEvent("SetSelfieDataUseCase", "Selfie cached in repo")
        selfieCaptureRepository.selfieBytes = selfieData
        // A null rtsData replaces any enrolment id stored by an earlier call.
        selfieCaptureRepository.enrolmentId = rtsData
    }
}
