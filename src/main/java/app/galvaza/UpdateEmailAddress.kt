/*
 * Forwards a new email address to the paperless repository and returns its result.
 */
package app.galvaza

import app.data.repository.PaperlessRepository
import javax.inject.Inject

class UpdateEmailAddress @Inject constructor(
        private val repository: PaperlessRepository) {

    operator fun invoke(email: String) = repository.updateEmailAddress(email)
}
