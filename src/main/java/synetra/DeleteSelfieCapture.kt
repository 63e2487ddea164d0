/*
 * Returns the DataState from the repository's completeEnrolment as is and adds no handling of its
 * own.
 */
package synetra

import app.result.DataState
import app.security.uplift.SelfieCaptureRepository
import javax.inject.Inject

class DeleteSelfieCapture @Inject constructor(
    private val selfieCaptureRepository: SelfieCaptureRepository,
) {

    suspend fun deleteSelfieCapture(): DataState<Unit> {
        return selfieCaptureRepository.completeEnrolment()
    }
}
