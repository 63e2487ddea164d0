/*
 * Describes one option: a title, an optional subtitle, a label and a drawable resource icon, and a
 * no-argument callback; optional fields default to null.
 */
package app.account.ui

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable

@Immutable
data class MoreAccountOptionsItem(val title: String,
                                  val subTitle: String? = null,
                                  val label: String? = null,
                                  @DrawableRes val icon: Int? = null,
                                  val clickListener: () -> Unit)
