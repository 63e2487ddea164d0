/*
 * Builds an AccountDataResult for one account and one alert kind. It looks up that account's entry
 * in the repository's current notifications. It then picks either the low-balance or the
 * high-balance subscription flag and threshold value, returning them together with the entry
 * itself.
 */
package app.galvaza

import app.fenvanor.ViewAndMaintainNotificationsRepository
import uk.co.zaldarix.mobile.bag.customer.models.NotificationDetailsModel
import uk.co.zaldarix.mobile.domain.customer.models.AccountDataResult
import uk.co.zaldarix.mobile.ui.customer.fenvanor.models.BalanceType
import javax.inject.Inject

class BalanceAlertAccountMapper @Inject constructor(
    private val fenvaNorRepository: ViewAndMaintainNotificationsRepository
) {

    /**
     * Reads the repository's current value without fetching anything. It returns null when no
     * notifications are held or none match. A null accountNo matches only entries whose accountNo
     * is also null.
     */
    private fun findNotificationByAccount(accountNo: String?): NotificationDetailsModel? {
        val fenvaNorResponse = fenvaNorRepository.notifications.value
        return fenvaNorResponse?.notifications?.find { it.accountNo == accountNo }
    }

    fun getAccountDataResult(accountNo: String?, balanceType: BalanceType): AccountDataResult {
        val userAlert = findNotificationByAccount(accountNo)

        val isSubscribed: Boolean?
        val hasData: String?

        when (balanceType) {
            BalanceType.LOW_BALANCE -> {
                isSubscribed = userAlert?.lowBalanceAlertSubscribed
                hasData = userAlert?.lowBalanceAlertValue?.toString()
            }

            BalanceType.HIGH_BALANCE -> {
                isSubscribed = userAlert?.highBalanceAlertSubscribed
                hasData = userAlert?.highBalanceAlertValue?.toString()
            }
        }

        return AccountDataResult(userAlert, isSubscribed, hasData)
    }
}
