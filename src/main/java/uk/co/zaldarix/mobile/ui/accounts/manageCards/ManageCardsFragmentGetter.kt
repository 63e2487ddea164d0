/*
 * Wraps a fragment as a function that returns that same fragment.
 */
package uk.co.zaldarix.mobile.ui.accounts.manageCards

import androidx.fragment.app.Fragment

private class ManageCardsFragmentGetter(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
