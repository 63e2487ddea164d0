/*
 * Works out the agreed and available overdraft for an account, returned as a Pair with agreed
 * first and available second.
 */
package app.usecases

import javax.inject.Inject
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.OverdraftEligibilityModel
import kotlin.math.max

/**
 * Domain use case:
 * Computes the Agreed / Available overdraft pair.
 */
class OverdraftAmountCalculator @Inject constructor() {

    fun getOverdraftAmounts(
        accountModel: AccountModel,
        odSetting: OverdraftEligibilityModel
    ): Pair<Double, Double> {

        // The eligibility model's agreed amount is used when manage overdraft is available;
        // otherwise the account's limit is used, or 0.0 if it is null.
        val limit = if (odSetting.isManageOverdraftFeatureAvailable) {
            odSetting.agreedOverdraftAmount
        } else {
            accountModel.overdraftLimit ?: 0.0
        }

        val balance = accountModel.availableBalance ?: 0.0

        // With a limit of 500, a balance of -200 gives (500, 300), -700 gives (500, 0), and 100
        // gives (500, 500).
        return if (balance < 0) {
            // Reduce agreed by the OD used
            Pair(limit, max(0.0, balance + limit))
        } else {
            Pair(limit, limit)
        }
    }
}
