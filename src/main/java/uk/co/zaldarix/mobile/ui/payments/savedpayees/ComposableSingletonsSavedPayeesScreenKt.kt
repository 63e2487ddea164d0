/*
 * Holds prebuilt composable lambdas for the saved-payees screen's icons and its failure and empty
 * states. The content lambdas pass an icon lambda from this same object, along with a title and a
 * body string, into InformationScreen. So each icon must be initialised before the content lambda
 * that refers to it. Every image carries the same test tag and has no content description. The
 * preview feeds sample payees, an empty query flow and callbacks that do nothing into
 * SavedPayeesContent.
 */
package uk.co.zaldarix.mobile.ui.payments.savedpayees

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.uk.Nationwide.Mobile.R
import app.ui.screens.InformationScreen
import kotlinx.coroutines.flow.MutableStateFlow
import previewdata.samplePayees

object ComposableSingletonsSavedPayeesScreenKt {

    /**
     * Shown at the drawable's own size, since no size modifier is set, unlike errorIcon.
     */
    val loadErrorIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_search_transactions),
            contentDescription = null,
            modifier = Modifier.testTag("saved payees screen icon test tag")
        )
    }

    /**
     * Has a ColumnScope receiver, so it can only be invoked inside a column. It pads 16dp on the
     * start, top and end sides but not the bottom.
     */
    val loadErrorContent: @Composable ColumnScope.() -> Unit = {
        InformationScreen(
            Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            loadErrorIcon,
            stringResource(R.string.saved_payees_error_on_load_title),
            stringResource(R.string.saved_payees_error_on_load_body)
        )
    }

    /**
     * This is the only icon here that uses the information-error drawable and a fixed 60dp size.
     */
    val errorIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_information_error),
            contentDescription = null,
            modifier = Modifier.testTag("saved payees screen icon test tag").size(60.dp)
        )
    }

    /**
     * Identical to loadErrorIcon; only the strings in noPayeesContent tell the two states apart.
     */
    val noPayeesIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_search_transactions),
            contentDescription = null,
            modifier = Modifier.testTag("saved payees screen icon test tag")
        )
    }

    /**
     * Uses the same layout and padding as loadErrorContent, with the no-payees title and body.
     */
    val noPayeesContent: @Composable ColumnScope.() -> Unit = {
        InformationScreen(
            Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp),
            noPayeesIcon,
            stringResource(R.string.saved_payees_error_no_payees_title),
            stringResource(R.string.saved_payees_error_no_payees_body)
        )
    }

    /**
     * Uses the same drawable, tag and unsized layout as loadErrorIcon and noPayeesIcon.
     */
    val emptySearchIcon: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_search_transactions),
            contentDescription = null,
            modifier = Modifier.testTag("saved payees screen icon test tag")
        )
    }

    // Saved payees content with sample data, an empty query and no-op callbacks
    val savedPayeesPreview: @Composable () -> Unit = {
        SavedPayeesContent(
            samplePayees(),
            MutableStateFlow(""),
            {},
            { _, _ -> }
        )
    }
}
