/*
 * Supplies the fragment's argument bundle on each call, and throws IllegalStateException when the
 * fragment has none.
 */
package uk.co.zaldarix.mobile.ui.dialogs

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(
    private val fragment: Fragment,
) : () -> Bundle {
    override fun invoke(): Bundle = fragment.arguments
        ?: throw IllegalStateException(
            "Fragment $fragment has null arguments"
        )
}
