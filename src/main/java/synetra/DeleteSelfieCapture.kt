package synetra

import app.result.DataState
import app.security.uplift.SelfieCaptureRepository

class DeleteSelfieCapture(
    private val selfieCaptureRepository: SelfieCaptureRepository,
) {

    /**
     * Delegates to completeEnrolment and returns its result unchanged.
     */
    suspend fun deleteSelfieCapture(): DataState<Unit> {
        return selfieCaptureRepository.completeEnrolment()
    }
}
