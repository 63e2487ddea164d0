/*
 * Supplies the date-of-birth content from AccountTileDetails to the base fragment's composable
 * content slot.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.customerlookup

import androidx.compose.runtime.Composable
import composables.AccountTileDetails

class EditCustomerDOBFragment : BaseEditCustomerDOBFragment() {
    override val content: @Composable () -> Unit = AccountTileDetails.lookupContent.dobContent()
}
