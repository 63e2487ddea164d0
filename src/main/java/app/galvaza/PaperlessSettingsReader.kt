/*
 * Exposes the paperless repository's state as a flow of paperless settings, without changing the
 * values.
 */
package app.galvaza

import app.data.repository.PaperlessRepository
import kotlinx.coroutines.flow.Flow
import paperless.settings.PaperlessSettings
import javax.inject.Inject

class PaperlessSettingsReader @Inject constructor(private val paperlessSettingsRepository: PaperlessRepository) {

    fun getPaperlessSettings(): Flow<PaperlessSettings> = paperlessSettingsRepository.state

}
