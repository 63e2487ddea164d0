/*
 * Shows a non-scrolling screen titled "Add quick action" with six buttons, one per quick action,
 * each passing its click to the matching handler on the view model. The screen keeps no state of
 * its own; recording the choice and navigating both happen in the view model.
 */
package uk.co.zaldarix.mobile.ui.accounts.quickactions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.Screen

/**
 * QuickActionsSpringboardScreen is used for
 * the purpose of representing the screen for adding a quick action journey.
 */
@Composable
fun QuickActionsSpringboardScreen() {
  // viewModel() scopes the instance to the current ViewModelStoreOwner, so recomposition reuses
  // the same model instead of creating a new one.
  val model: QuickActionsSpringboardViewModel = viewModel()

  Screen(title = "Add quick action", scrollable = false) {
    // apply makes the model the receiver, so the button lambdas call its handlers without a
    // prefix.
    model.apply {
      // The buttons are spread evenly down the column and aligned to the start edge.
      Column(verticalArrangement = Arrangement.SpaceEvenly, horizontalAlignment = Alignment.Start) {
      Button(onClick = { onMoveMoneyQuickActionClick() }) { Text("Move money between your account") }
      Button(onClick = { onPayFixedQuickActionClick() }) { Text("Pay someone specific amount") }
      Button(onClick = { onPayCustomQuickActionClick() }) { Text("Pay someone between 1 and 2 amount") }
      Button(onClick = { onSchedulePaymentQuickActionClick() }) { Text("See future payments") }
      Button(onClick = { onDocumentsQuickActionClick() }) { Text("Document or Statement Search") }
      Button(onClick = { onCCPaymentQuickActionClick() }) { Text("Pay credit card") }
      }
    }
  }
}
