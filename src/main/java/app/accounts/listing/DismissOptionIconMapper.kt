/*
 * Maps a dismiss option's display text to a drawable id: two exact phrases get their own icons and
 * any other text gets a cross.
 */
package app.accounts.listing

import co.uk.Nationwide.Mobile.R
import javax.inject.Inject

class DismissOptionIconMapper  @Inject constructor(): (String) -> Int {
    override fun invoke(optionText: String): Int {
        return when (optionText) {
            "Don't show me this again" -> R.drawable.ic_visibility_off
            "Remind me later" -> R.drawable.ic_stopwatch
            else -> R.drawable.ic_cross
        }
    }
}
