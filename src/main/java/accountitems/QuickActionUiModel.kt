/*
 * Describes one quick action button: its id, text, drawable icon and whether it is outlined.
 */
package accountitems

import androidx.annotation.DrawableRes
import compose.AccountBalance

data class QuickActionUiModel(
    val id: String,
    val description: AccountBalance,
    @param:DrawableRes val iconRes: Int,
    val isOutlined: Boolean = false
)
