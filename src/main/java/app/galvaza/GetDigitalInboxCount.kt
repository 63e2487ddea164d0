package app.galvaza

import app.data.repository.NotificationCountRepository
import app.result.data
import javax.inject.Inject

class GetDigitalInboxCount @Inject constructor(
        private val digitalInboxRepository: NotificationCountRepository,
        private val getCustomerNumber: GetCustomerNumber) {

    /**
     * Fetches the total number of digital inbox items the user has.
     * If an error occurs it will return 0.
     */
    suspend operator fun invoke(): Int {
        val customerNumber = getCustomerNumber()
        val response = digitalInboxRepository.fetchNotificationCount(customerNumber)
        // A null count also yields 0, so zero cannot tell an empty inbox from a failure.
        return response.data()?.notificationCount ?: 0
    }
}
