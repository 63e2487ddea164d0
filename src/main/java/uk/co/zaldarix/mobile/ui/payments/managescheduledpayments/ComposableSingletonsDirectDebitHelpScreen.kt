/*
 * Holds shared composable lambdas that show the Direct Debit help content, either directly in a
 * column scope or wrapped in a Screen.
 */
package uk.co.zaldarix.mobile.ui.payments.managescheduledpayments

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import app.ui.compose.Screen

object ComposableSingletonsDirectDebitHelpScreen {
  @JvmField
  val lambda1: (@Composable ColumnScope.() -> Unit) = { DirectDebitHelpScreenContent() }

  /**
   * lambda3 is read only when this lambda runs, not when the object is initialised, so its later
   * declaration still yields a non-null value.
   */
  @JvmField
  val lambda2: (@Composable () -> Unit) = {
    Screen(
        onNavigationClick = { },
        screenContent = lambda3)
  }

  @JvmField
  val lambda3: (@Composable ColumnScope.() -> Unit) = { DirectDebitHelpScreenContent() }
}
