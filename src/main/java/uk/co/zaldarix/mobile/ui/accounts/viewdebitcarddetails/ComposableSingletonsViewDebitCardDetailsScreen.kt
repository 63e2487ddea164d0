/*
 * Supplies two preview lambdas that call ViewDebitCardDetailsContent with fixed sample arguments
 * and three empty callbacks, one with full card values and one with masked values.
 */
package uk.co.zaldarix.mobile.ui.accounts.viewdebitcarddetails

import androidx.compose.runtime.Composable
import co.uk.Nationwide.Mobile.R

internal val cardDetailsPreview: @Composable () -> Unit = @Composable {
  ViewDebitCardDetailsContent(
      R.drawable.ic_card_generic,
      "FlexAccount Debit Card",
      "Alex Taylor",
      "4584 5678 9012 3456",
      "12 / 27",
      "258",
      32,
      "Copy",
      true,
      {},
      {},
      {},
  )
}

/**
 * Same image, title and holder as cardDetailsPreview; only the card strings, the number, the label
 * and the flag differ.
 */
internal val copiedCardDetailsPreview: @Composable () -> Unit = @Composable {
  ViewDebitCardDetailsContent(
      R.drawable.ic_card_generic,
      "FlexAccount Debit Card",
      "Alex Taylor",
      "**** **** **** 3456",
      "** / **",
      "***",
      47,
      "Copied",
      false,
      {},
      {},
      {},
  )
}
