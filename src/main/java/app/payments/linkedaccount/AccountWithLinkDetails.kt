package app.payments.linkedaccount

import app.payments.models.LinkedAccountModel
import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel

/**
 * A null linkedAccountDetails means this account has no link details.
 */
data class AccountWithLinkDetailsDomainModel(
        val accountModel: AccountModel,
        val linkedAccountDetails: LinkedAccountModel? = null
)

/** The name the payment and quick-action code uses for it. */
typealias AccountWithLinkDetails = AccountWithLinkDetailsDomainModel
