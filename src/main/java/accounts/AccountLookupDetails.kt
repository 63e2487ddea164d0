package accounts

import uk.co.zaldarix.mobile.bag.security.models.IdentifyWithAccountNumberModel

/**
 * What enrolment's account look-up has gathered so far: the identify request that is sent, the
 * account type chosen on the request screen and, while the user edits it, the one chosen on the
 * edit screen (NO_ACCOUNT_SELECTED when no edit is pending). The updaters in app.lookup replace it
 * with copies.
 */
data class AccountLookupDetails(
    val identifyWithAccountNumberModel: IdentifyWithAccountNumberModel,
    val requestScreenAccountType: AccountType = AccountType.NO_ACCOUNT_SELECTED,
    val editScreenAccountType: AccountType = AccountType.NO_ACCOUNT_SELECTED,
) {
    /** The identify request, under the name that the look-up's use case reads it by. */
    val identifyModel: IdentifyWithAccountNumberModel
        get() = identifyWithAccountNumberModel

    /** The same request, under the names that the look-up screens read its name, holder, postcode and account fields by. */
    val name: IdentifyWithAccountNumberModel
        get() = identifyWithAccountNumberModel
    val accountHolder: IdentifyWithAccountNumberModel
        get() = identifyWithAccountNumberModel
    val details: IdentifyWithAccountNumberModel
        get() = identifyWithAccountNumberModel
    val accountDetails: IdentifyWithAccountNumberModel
        get() = identifyWithAccountNumberModel

    /** The type chosen on the request screen, and the one pending on the edit screen. */
    val accountType: AccountType
        get() = requestScreenAccountType
    val defaultAccountType: AccountType
        get() = editScreenAccountType
    val editedAccountType: AccountType
        get() = editScreenAccountType
    val previousAccountType: AccountType
        get() = editScreenAccountType
}
