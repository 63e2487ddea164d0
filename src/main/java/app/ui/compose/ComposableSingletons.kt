package app.ui.compose

import androidx.compose.runtime.Composable

/**
 * Both entries hold the matching StandardTopBarSingletons slot lambdas.
 */
internal object ComposableSingletons {
  val `lambda-1`: @Composable () -> Unit =
      StandardTopBarSingletons.firstIconSlot

  val `lambda-2`: @Composable () -> Unit =
      StandardTopBarSingletons.secondIconSlot
}
