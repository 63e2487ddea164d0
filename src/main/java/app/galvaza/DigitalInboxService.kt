/*
 * Refreshes the digital inbox by resetting the injected notification count repository's state.
 */
package app.galvaza

import app.data.repository.NotificationCountRepository

class DigitalInboxService(
    private val digitalInboxRepository: NotificationCountRepository
) {

    fun refreshInbox() {
        digitalInboxRepository.reset()
    }
}
