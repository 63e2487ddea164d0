/*
 * Decides whether a savings account still needs funding by checking the account's type and dates
 * against the two passed-in dates; all four tests must pass.
 */
package app.usecases

import app.util3.isSavingsAccount
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import java.time.LocalDateTime
import javax.inject.Inject

class SavingsFundingCheck  @Inject constructor(){

    /**
     * True for a savings account opened before its funding deadline, opened on or after
     * [accountOpenDate], and with a funding deadline on or before [sapSavingsFundByDate].
     */
    fun needsSavingsFunding(
        accountModel: AccountModel?,
        accountOpenDate: LocalDateTime,
        sapSavingsFundByDate: LocalDateTime
    ): Boolean {

        // A null account fails here, and because its dates are then null, it fails every later
        // test too.
        val isSavings = accountModel?.isSavingsAccount() ?: false

        val accountOpenedDate = accountModel?.accountOpenedDate
        val needsFundingBy = accountModel?.sapSavingsAccountNeedsFundingBy

        // The comparison is strict, so an account opened exactly at its funding deadline does not
        // count.
        val accountOpenedBeforeDeadline = if (needsFundingBy != null) {
            accountOpenedDate?.isBefore(needsFundingBy) ?: false
        } else {
            false
        }

        // Inclusive bound; each == true treats a null opened date as false.
        val accountOpenedSinceDate =
            accountOpenedDate?.isEqual(accountOpenDate) == true ||
                accountOpenedDate?.isAfter(accountOpenDate) == true

        // Inclusive as well: a deadline equal to sapSavingsFundByDate passes, but one a day later
        // fails.
        val needsFunding =
            needsFundingBy?.isEqual(sapSavingsFundByDate) == true ||
                needsFundingBy?.isBefore(sapSavingsFundByDate) == true

        return isSavings &&
                accountOpenedBeforeDeadline &&
                accountOpenedSinceDate &&
                needsFunding
    }
}
