package synetra

import app.result.DataState
import app.security.uplift.ScaUpliftUseCase

class FetchSyneTraStatus(
    private val syneTraRepository: ScaUpliftUseCase,
) {
    /**
     * Delegates to requestUplift and returns its DataState unchanged.
     */
    suspend fun getSyneTraStatus(): DataState<Boolean> {
        return syneTraRepository.requestUplift()
    }
}
