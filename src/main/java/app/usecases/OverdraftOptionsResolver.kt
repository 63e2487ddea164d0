/*
 * Picks which overdraft actions to offer from the overdraft type and the eligibility settings,
 * testing cases in order and returning at the first match. An empty list means no actions are
 * offered. FlexBasic gets only REMOVE, except in the decrease-only case, which gives REDUCE then
 * REMOVE for any type.
 */
package app.usecases

import javax.inject.Inject
import app.account.ui.OverdraftAction
import app.account.ui.OverdraftType
import uk.co.zaldarix.mobile.bag.accounts.models.OverdraftEligibilityModel

class OverdraftOptionsResolver @Inject constructor() {

    fun getOverdraftActions(
        overdraftType: OverdraftType, odSettings: OverdraftEligibilityModel
    ): List<OverdraftAction> {

        // An arranged overdraft application, a missing manage feature or no eligibility in either
        // direction all give an empty list.
        if (overdraftType == app.account.ui.OverdraftType.ApplyArrangedOverdraft) {
            return listOf()
        }
        if (!odSettings.isManageOverdraftFeatureAvailable) {
            return listOf()
        }
        if (!(odSettings.eligibleToIncreaseOverdraft) &&
            !(odSettings.eligibleToDecreaseOverdraft)
        ) {
            return listOf()
        }
        // Past the check above, decrease is allowed whenever increase is not; with a block date
        // set, a non-FlexBasic type still gets REDUCE, INCREASE, REMOVE.
        if (!odSettings.eligibleToIncreaseOverdraft && odSettings.reductionBlockExpiresOn != null) {
            return buildList {
                if (overdraftType != OverdraftType.FlexBasic) {
                    add(OverdraftAction.REDUCE)
                    add(OverdraftAction.INCREASE)
                }
                add(OverdraftAction.REMOVE)
            }
        }

        // Reached only when decrease is allowed and no block date is set.
        if (!odSettings.eligibleToIncreaseOverdraft && odSettings.eligibleToDecreaseOverdraft) {
            return buildList {
                add(OverdraftAction.REDUCE)
                add(OverdraftAction.REMOVE)
            }
        }

        // Increase is allowed here; for example, FlexBasic yields just REMOVE.
        return buildList {
            if (overdraftType != OverdraftType.FlexBasic) {
                add(OverdraftAction.REDUCE)
                add(OverdraftAction.INCREASE)
            }
            add(OverdraftAction.REMOVE)
        }
    }
}
