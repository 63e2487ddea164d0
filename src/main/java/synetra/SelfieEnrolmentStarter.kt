package synetra

import app.result.DataState
import app.security.uplift.SelfieCaptureRepository
import app.support.awaitWithMinimumDelay
import javax.inject.Inject

/**
 * Starts a selfie enrolment, taking at least three seconds to complete.
 */
class SelfieEnrolmentStarter @Inject constructor(
    private val selfieCaptureRepository: SelfieCaptureRepository
) {

    suspend fun startEnrolment(): DataState<Unit> {
        // Returns no sooner than 3000 ms, even if enrolment finishes first; a slower call is never
        // cut short.
        return awaitWithMinimumDelay(3000L, selfieCaptureRepository::startEnrolment)
    }
}
