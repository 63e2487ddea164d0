/*
 * Holds shared composable lambdas for regular payment details. One is a 60 dp stop icon. One is an
 * information screen that pairs that icon with a message saying the account can't take the
 * payment. The last renders one ScheduledPaymentItem as a detail row.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import co.uk.Nationwide.Mobile.R
import payment.ScheduledPaymentItem
import app.ui.screens.InformationScreen
import payments.detailRow

object ComposableSingletonsRegularPaymentDetailsScreen {
  /**
   * The null contentDescription leaves the icon unannounced by accessibility services, and the
   * test tag lets UI tests find it.
   */
  @JvmField
  val lambda1: (@Composable () -> Unit) = {
    Image(
        painter = painterResource(id = R.drawable.ic_information_stop),
        contentDescription = null,
        modifier = Modifier
            .testTag("zero limit screen icon test tag")
            .size(60.dp))
  }

  @JvmField
  val lambda2: (@Composable ColumnScope.() -> Unit) = {
    InformationScreen(
        imageContent = lambda1,
        title = "You can't make a payment to this account",
        body = "Your account does not allow this transaction.")
  }

  /**
   * Each item field is passed unchanged into detailRow, giving one row per item.
   */
  @JvmField
  val lambda3: (@Composable (ScheduledPaymentItem) -> Unit) = { item ->
    detailRow(label = item.label, `value` = item.value,
        contentDescription = item.titleContentDescription, statusBadgeText = item.statusBadgeText)
  }
}
