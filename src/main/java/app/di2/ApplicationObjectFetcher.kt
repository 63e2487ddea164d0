/*
 * Returns the application object from appVerificationService; ScoringLogCollector runs it inside
 * an async block.
 */
package app.di2

import com.belnevio.sse.models.IApplicationObject
import kotlinx.coroutines.CoroutineScope

internal class ApplicationObjectFetcher(
    private val apiRepository: ApiRepository,
) {
    suspend operator fun invoke(scope: CoroutineScope): IApplicationObject {
        return apiRepository.appVerificationService.getAppObject()
    }
}
