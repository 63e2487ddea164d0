/*
 * Groups option items under one header; @Immutable marks it as stable for Compose.
 */
package app.account.ui

import androidx.compose.runtime.Immutable

@Immutable
data class MoreAccountOptions(val header: String, val items: List<MoreAccountOptionsItem>)
