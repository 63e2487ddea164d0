/*
 * Turns an identity model into a flat list of review rows: a customer-number section and an
 * about-you section, each opened by a title and split by dividers. Each detail row pairs a
 * localized title with shown info and a navigation direction to its edit screen, and two rows also
 * set an accessibility read mode. Missing values show as an empty string or, for postcode, an
 * overseas placeholder.
 */
package app.security.lookup

import javax.inject.Inject
import dagger.hilt.android.qualifiers.ApplicationContext
import android.content.Context
import androidx.compose.ui.unit.dp
import app.util2.formatWithOrdinal
import co.uk.Nationwide.Mobile.R
import review.lookup.AccessibilityReadMode
import review.lookup.ReviewLookupItem
import java.time.LocalDateTime
import uk.co.zaldarix.mobile.bag.security.models.IdentifyWithCustomerNumberModel
import uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup.CustomerLookupDirections

class CustomerLookupItemsMapper @Inject constructor(@ApplicationContext private val context: Context) : (IdentifyWithCustomerNumberModel) -> List<ReviewLookupItem> {

    /**
     * Always ten items in fixed order; only the divider after postcode passes 16.dp, while the
     * other dividers take no argument.
     */
    override fun invoke(customerDetails: IdentifyWithCustomerNumberModel): List<ReviewLookupItem> {
        return listOf(
            ReviewLookupItem.ReviewLookupDetailsTitle(context.getString(R.string.customer_lookup_customer_number_title)),
            ReviewLookupItem.ItemDivider(),
            createCustomerNumberItem(customerDetails.customerNumber),
            ReviewLookupItem.ItemDivider(),
            ReviewLookupItem.ReviewLookupDetailsTitle(context.getString(R.string.customer_lookup_about_you_title)),
            ReviewLookupItem.ItemDivider(),
            createPostcodeItem(customerDetails.postCode),
            ReviewLookupItem.ItemDivider(16.dp),
            createDateOfBirthItem(customerDetails.dateOfBirth),
            ReviewLookupItem.ItemDivider()
        )
    }

    /**
     * A null date gives empty info instead of failing, and no read mode is passed.
     */
    private fun createDateOfBirthItem(dateOfBirth: LocalDateTime?): ReviewLookupItem.ReviewLookupDetailsModel =
        ReviewLookupItem.ReviewLookupDetailsModel(
            title = context.getString(R.string.dob_list_item_title),
            info = dateOfBirth?.formatWithOrdinal() ?: "",
            navDirection = CustomerLookupDirections.actionToEditCustomerDOB()
        )

    /**
     * A null number shows as empty; the read mode covers numbers and strings.
     */
    fun createCustomerNumberItem(customerNumber: String?): ReviewLookupItem.ReviewLookupDetailsModel {
        return ReviewLookupItem.ReviewLookupDetailsModel(
            title = context.getString(R.string.customer_lookup_customer_number_title),
            info = customerNumber ?: "",
            navDirection = CustomerLookupDirections.actionToEditCustomerNumber(),
            accessibilityType = AccessibilityReadMode.READ_NUMBERS_AND_STRINGS
        )
    }

    fun createPostcodeItem(postcode: String?) =
        ReviewLookupItem.ReviewLookupDetailsModel(
            title = context.getString(R.string.review_lookup_details_postcode_title),
            info = when {
                // Null and empty both fall through to the placeholder, so "" shows the overseas
                // text.
                !postcode.isNullOrEmpty() -> {
                    postcode
                }
                else -> {
                    context.getString(R.string.overseas_postcode_placeholder)
                }
            },
            navDirection = CustomerLookupDirections.actionToEditCustomerPostcode(),
            accessibilityType = when {
                // Same test as above, so a real postcode is read character by character and the
                // placeholder gets the default mode.
                !postcode.isNullOrEmpty() -> {
                    AccessibilityReadMode.READ_EACH_CHARACTER
                }
                else -> {
                    AccessibilityReadMode.DEFAULT
                }
            }
        )
}
