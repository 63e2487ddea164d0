/*
 * Turns paperless statement responses into PaperlessSettings through the row mappers. It also
 * builds the update request by comparing edited settings with an original copy, which decides
 * between an email-only request and a full one.
 */
package paperless.settings

import uk.co.zaldarix.mobile.bag.customer.models.GetPaperlessStatementsModel
import uk.co.zaldarix.mobile.bag.customer.models.PaperlessPreferenceDocumentModel
import uk.co.zaldarix.mobile.bag.customer.models.PaperlessStatementsIneligibleModel
import uk.co.zaldarix.mobile.bag.customer.models.PaperlessStatementsSettingsModel
import uk.co.zaldarix.mobile.bag.customer.models.SetPaperlessStatementsModel
import uk.co.zaldarix.mobile.bag.customer.models.SetPaperlessStatementsSettingsModel

fun GetPaperlessStatementsModel.toPaperlessSettings(): PaperlessSettings {
    val emailAddress = emailAddress
    val eligibleAccounts = paperlessAccountSettings?.map { it.toPaperlessEligibleAccount() }
    val ineligibleAccounts = paperlessIneligibleAccountSettings?.map { it.toPaperlessIneligibleAccount() }
    // An empty document list counts as online through all, and a missing list counts as not
    // online.
    val isOnlineDocument = paperlessDocumentSettings?.all { it.isDocumentOnline } ?: false
    return PaperlessSettings(emailAddress, eligibleAccounts, ineligibleAccounts, isOnlineDocument)
}

fun PaperlessStatementsSettingsModel.toPaperlessEligibleAccount(): PaperlessEligibleAccount {
    // Missing text fields become empty strings so the row type stays non-null.
    return PaperlessEligibleAccount(
        accountIndex,
        accountDescription ?: "",
        uiDisplayableAccountNumber ?: "",
        accountGroupType ?: "",
        paperStatementIsSuppressed,
        originalPaperStatementIsSuppressed
    )
}

fun PaperlessStatementsIneligibleModel.toPaperlessIneligibleAccount(): PaperlessIneligibleAccount {
    return PaperlessIneligibleAccount(
        accountIndex,
        accountDescription ?: "",
        uiDisplayableAccountNumber ?: "",
        accountGroupType ?: "",
        paperlessPreferenceActionFlag
    )
}

fun PaperlessSettings.toSetPaperlessStatementsModel(originalPaperlessSettings: PaperlessSettings?): SetPaperlessStatementsModel {
    // Elvis binds tighter than &&. The value is therefore true only when eligible accounts exist
    // with no flag changed, the email differs from the original, and the document setting matches.
    // A null original fails the last test. Example: flags unchanged, email a to b and the same
    // document flag give true.
    val emailUnChanged = eligibleAccounts?.all { it.statementIsSuppressed == it.originalStatementIsSuppressed } ?: false && originalPaperlessSettings?.emailAddress != emailAddress && isOnlineDocument == originalPaperlessSettings?.isOnlineDocument

    val accountList = eligibleAccounts?.map {
        SetPaperlessStatementsSettingsModel(
            accountIndex = it.accountIndex,
            paperStatementIsSuppressed = it.statementIsSuppressed,
            originalPaperStatementIsSuppressed = it.originalStatementIsSuppressed,
            updated = it.originalStatementIsSuppressed xor it.statementIsSuppressed
        )
    }.takeIf { !emailUnChanged }

    // For an email-only request both lists become null, which leaves just the new address.
    val paperlessDocumentModelList = listOf(PaperlessPreferenceDocumentModel(isOnlineDocument)).takeIf { !emailUnChanged }

    return SetPaperlessStatementsModel(
        onlyEmailUpdate = emailUnChanged,
        paperlessAccountSettings = accountList,
        paperlessDocumentSettings = paperlessDocumentModelList,
        newEmailAddress = emailAddress,
        confirmEmailDeletion = null
    )
}
