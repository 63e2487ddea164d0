/*
 * Row types for a review lookup list: a details row with title, info, navigation target and read
 * mode (DEFAULT unless given), a section title row, and a divider whose start padding defaults to
 * zero.
 */
package review.lookup

import androidx.compose.ui.unit.Dp
import androidx.navigation.NavDirections

sealed class ReviewLookupItem {
  data class ReviewLookupDetailsModel(
    val title: String,
    val info: String,
    val navDirection: NavDirections,
    val accessibilityType: AccessibilityReadMode = AccessibilityReadMode.DEFAULT
  ) : ReviewLookupItem()

  data class ReviewLookupDetailsTitle(val title: String) : ReviewLookupItem()
  data class ItemDivider(val startPadding: Dp = Dp(0f)) : ReviewLookupItem()
}
