package app.ui.compose

import androidx.compose.runtime.Composable

/**
 * Both lambda entries hold the matching StandardTopBarSingletons slot lambdas. navigationIconSlot
 * is the back arrow that the top bars show by default, and navigationIcon the same arrow under the
 * name that screens hand to Screen.
 */
internal object ComposableSingletons {
  val `lambda-1`: @Composable () -> Unit =
      StandardTopBarSingletons.firstIconSlot

  val `lambda-2`: @Composable () -> Unit =
      StandardTopBarSingletons.secondIconSlot

  val navigationIconSlot: @Composable () -> Unit = NavigationIcons.back

  val navigationIcon: @Composable () -> Unit = navigationIconSlot
}
