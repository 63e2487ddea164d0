/*
 * Holds one account option: a label, a drawable icon and an Int-taking callback.
 */
package app.ui.compose

import androidx.annotation.DrawableRes

data class AccountOptionsItem(
    val actionText: String,
    @param:DrawableRes val icon: Int,
    val action: (Int) -> Unit,
)
