/*
 * Exposes the repository's paperless settings flow directly, so collectors receive its nullable
 * values as they are emitted.
 */
package app.galvaza

import app.data.repository.PaperlessRepository
import kotlinx.coroutines.flow.Flow
import paperless.settings.PaperlessSettings
import javax.inject.Inject

class ObserveDocumentSettings @Inject constructor(
    private val repository: PaperlessRepository
) {
    operator fun invoke(): Flow<PaperlessSettings?> {
        return repository.state
    }
}
