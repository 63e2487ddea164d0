package resources

import androidx.annotation.StringRes
import uk.co.zaldarix.mobile.BankingActivity

/**
 * Reads the app's string resources where no context is at hand, as in a view model.
 */
object StringResources {

    fun getString(@StringRes id: Int): String = BankingActivity.getInstance().getString(id)
}
