package app.ui.compose

import androidx.compose.runtime.Composer

/**
 * Both entries hold the matching StandardTopBarSingletons slot lambdas.
 */
internal object ComposableSingletons {
  val `lambda-1`: Function2<Composer?, Int, Unit> =
      StandardTopBarSingletons.firstIconSlot

  val `lambda-2`: Function2<Composer?, Int, Unit> =
      StandardTopBarSingletons.secondIconSlot
}
