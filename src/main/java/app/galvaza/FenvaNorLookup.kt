/*
 * Finds the first notification entry whose account number matches, reading the repository's
 * current notifications value; returns null if nothing is loaded or no entry matches.
 */
package app.galvaza

import app.fenvanor.ViewAndMaintainNotificationsRepository
import uk.co.zaldarix.mobile.bag.customer.models.NotificationDetailsModel
import javax.inject.Inject

class FenvaNorLookup @Inject constructor(
    private val fenvaNorRepository: ViewAndMaintainNotificationsRepository
) {

    fun findNotificationByAccount(accountNo: String): NotificationDetailsModel? {
        return fenvaNorRepository
            .notifications.value
            ?.notifications
            ?.firstOrNull { it.accountNo == accountNo }
    }
}
