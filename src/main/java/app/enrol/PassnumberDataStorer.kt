/*
 * Stores passnumber digit indices in the repository that the matching enrolment route reads.
 */
package app.enrol

import app.enrolment.EnrolmentService
import app.security.uplift.SelfieCaptureRepository
import javax.inject.Inject

class PassnumberDataStorer @Inject constructor(
    private val selfieCaptureRepository: SelfieCaptureRepository,
    private val oneTimeCodeRepository: EnrolmentService
) {
    // Stores the requested passnumber digit indices for the chosen authentication route.
    fun storePassnumberData(passnumberData: List<Int>, isSelfieAuthentication: Boolean) {
        // Each call writes only one store: true feeds SelfieEnrolmentSubmitter through
        // pointIndices and false feeds OtpEnrolmentSubmitter through selectedIndices. The other
        // store keeps its earlier value.
        if (isSelfieAuthentication) {
            selfieCaptureRepository.pointIndices = passnumberData
        } else {
            oneTimeCodeRepository.selectedIndices = passnumberData
        }
    }
}
