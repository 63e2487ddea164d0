/*
 * Presents a single payee as an AccountModel, using its bank name, a "sortCode / accountNumber"
 * label and a fixed current-account type.
 */
package payments2

import uk.co.zaldarix.mobile.bag.accounts.models.AccountModel
import uk.co.zaldarix.mobile.bag.payments.models.SinglePayeeModel

/**
 * Declared nullable, but it only delegates to mapToAccountModel, which returns a non-null model.
 */
internal fun SinglePayeeModel.toAccountModel(): AccountModel? =
    mapToAccountModel()

// Nominated payee shown as a current account with sort code and account number
internal fun SinglePayeeModel.mapToAccountModel(): AccountModel = AccountModel(
    this.bankName,
    false,
    Int.MAX_VALUE,
    "${this.sortCode} / ${this.accountNumber}",
    null,
    null,
    null,
    "CurrentAccount",
    null,
    null,
    null,
    false,
    null,
    false,
    false,
    null,
    null,
    null,
    false,
    false,
    false,
    null,
    false,
    null,
    null,
    null,
    null
)
