package mapper

import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import accounts.AccountLookupDetails
import accounts.AccountType
import android.content.Context
import androidx.compose.ui.unit.dp
import app.util2.formatWithOrdinal
import co.uk.Nationwide.Mobile.R
import review.lookup.AccessibilityReadMode
import review.lookup.ReviewLookupItem
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup.ReviewAccountLookUpDetailsFragmentDirections

/**
 * The rows of the account look-up's review screen, in screen order: the account (its type and
 * number) and then the customer (name, date of birth, postcode, email), each row linking to the
 * screen that edits it.
 */
class ReviewAccountDetailsListMapper @Inject constructor(@ApplicationContext private val context: Context) : (AccountLookupDetails) -> List<ReviewLookupItem> {

    override fun invoke(details: AccountLookupDetails): List<ReviewLookupItem> {
        val request = details.identifyWithAccountNumberModel
        val accountType = details.requestScreenAccountType
        return listOf(
            ReviewLookupItem.ReviewLookupDetailsTitle(context.getString(R.string.account_lookup_review_details_heading)),
            ReviewLookupItem.ItemDivider(),
            ReviewLookupItem.ReviewLookupDetailsModel(
                title = context.getString(R.string.account_info_account_type),
                info = accountType.label,
                navDirection = ReviewAccountLookUpDetailsFragmentDirections.navigateToEditAccountType(),
            ),
            ReviewLookupItem.ItemDivider(),
            accountNumberItem(accountType, request.sortCode, request.accountNumber),
            ReviewLookupItem.ItemDivider(),
            ReviewLookupItem.ReviewLookupDetailsTitle(context.getString(R.string.customer_lookup_about_you_title)),
            ReviewLookupItem.ItemDivider(),
            ReviewLookupItem.ReviewLookupDetailsModel(
                title = context.getString(R.string.about_you_name_title),
                info = listOfNotNull(request.firstName, request.lastName).joinToString(" "),
                navDirection = ReviewAccountLookUpDetailsFragmentDirections.navigateToEditName(),
            ),
            ReviewLookupItem.ItemDivider(),
            ReviewLookupItem.ReviewLookupDetailsModel(
                title = context.getString(R.string.dob_list_item_title),
                info = request.dateOfBirth?.formatWithOrdinal() ?: "",
                navDirection = ReviewAccountLookUpDetailsFragmentDirections.navigateToEditDOB(),
            ),
            ReviewLookupItem.ItemDivider(16.dp),
            ReviewLookupItem.ReviewLookupDetailsModel(
                title = context.getString(R.string.review_lookup_details_postcode_title),
                // An overseas address has no postcode; the placeholder says so.
                info = request.postCode?.takeUnless { request.addressIsOverseas || it.isEmpty() }
                    ?: context.getString(R.string.overseas_postcode_placeholder),
                navDirection = ReviewAccountLookUpDetailsFragmentDirections.navigateToEditAccountPostCode(),
                accessibilityType = AccessibilityReadMode.READ_EACH_CHARACTER,
            ),
            ReviewLookupItem.ItemDivider(),
            ReviewLookupItem.ReviewLookupDetailsModel(
                title = context.getString(R.string.email_lookup_text_header),
                info = request.email ?: "",
                navDirection = ReviewAccountLookUpDetailsFragmentDirections.navigateToEditEmail(),
            ),
            ReviewLookupItem.ItemDivider(),
        )
    }

    /**
     * A mortgage is looked up by its account number alone; the other accounts by sort code and
     * account number, both read out digit by digit.
     */
    private fun accountNumberItem(accountType: AccountType, sortCode: String?, accountNumber: String?) =
        if (accountType == AccountType.MORTGAGE_ACCOUNT) {
            ReviewLookupItem.ReviewLookupDetailsModel(
                title = context.getString(R.string.mortgage_account_number),
                info = accountNumber ?: "",
                navDirection = ReviewAccountLookUpDetailsFragmentDirections.navigateToEditMortgageAccount(),
                accessibilityType = AccessibilityReadMode.READ_EACH_CHARACTER,
            )
        } else {
            ReviewLookupItem.ReviewLookupDetailsModel(
                title = context.getString(R.string.account_info_sort_code) + " / " +
                    context.getString(R.string.account_info_account_number),
                info = listOfNotNull(sortCode, accountNumber).joinToString(" "),
                navDirection = ReviewAccountLookUpDetailsFragmentDirections.navigateToEditSortCodeAccountNumber(),
                accessibilityType = AccessibilityReadMode.READ_EACH_CHARACTER,
            )
        }
}
