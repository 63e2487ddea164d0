/*
 * Draws the information-error drawable as a 60 dp square, with a null content description so
 * accessibility services do not announce it.
 */
package uk.co.zaldarix.mobile.ui.security.enrolment.lookup.accountlookup

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.uk.Nationwide.Mobile.R

object ComposableSingletonsBlockedCustomerErrorScreenKt {

    @Composable
    fun Content() {
        // UI test finders look this node up by the exact tag text, so renaming the tag breaks any
        // lookup that uses the old string.
        Image(
            painter = painterResource(R.drawable.ic_information_error),
            contentDescription = null,
            modifier = Modifier.testTag("blocked customer error screen icon test tag").size(60.dp),
        )
    }
}
