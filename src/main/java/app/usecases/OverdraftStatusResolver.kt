package app.usecases

import javax.inject.Inject
import app.account.ui.OverdraftType
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.OverdraftEligibilityModel

/**
 * Returns a pair of:
 *   - [OverdraftType] describing what kind of overdraft state applies
 *   - Boolean indicating whether the available balance plus the agreed overdraft is negative;
 *     always false when a non-FlexBasic account has no agreed overdraft
 */
class OverdraftStatusResolver @Inject constructor() {
    fun resolveOverdraftStatus(
        accountModel: AccountModel,
        odSetting: OverdraftEligibilityModel
    ): Pair<OverdraftType, Boolean> {

        // The eligibility setting's agreed amount wins when manage-overdraft is available;
        // otherwise the account's own limit is used, with null treated as no overdraft.
        val agreedOverdraftAmount = if (odSetting.isManageOverdraftFeatureAvailable) {
            odSetting.agreedOverdraftAmount
        } else {
            accountModel.overdraftLimit ?: 0.0
        }

        // A null available balance counts as zero. For example, a balance of -150.0 with 100.0
        // agreed gives -50.0.
        val availableWithOverdraft = (accountModel.availableBalance ?: 0.0) + agreedOverdraftAmount

        return when {
            // FlexBasic accounts
            accountModel.accountType == "FlexBasic" -> {
                if (availableWithOverdraft < 0) {
                    OverdraftType.FlexBasic to true
                } else {
                    OverdraftType.FlexBasic to false
                }
            }

            // Non-FlexBasic accounts
            agreedOverdraftAmount == 0.0 -> {
                OverdraftType.ApplyArrangedOverdraft to false
            }

            // Reached only for non-FlexBasic accounts with a non-zero agreed amount.
            availableWithOverdraft < 0 -> {
                OverdraftType.UnArrangedOverdraft to true
            }

            else -> {
                OverdraftType.ArrangedOverdraft to false
            }
        }
    }
}
