/*
 * Returns the Boolean DataState from ScaUpliftUseCase.requestUplift unchanged and does nothing
 * else around the call.
 */
package synetra

import app.result.DataState
import app.security.uplift.ScaUpliftUseCase
import javax.inject.Inject

class FetchSyneTraStatus @Inject constructor(
    private val syneTraRepository: ScaUpliftUseCase,
) {
    suspend fun getSyneTraStatus(): DataState<Boolean> {
        return syneTraRepository.requestUplift()
    }
}
