/*
 * Returns the same wrapped Fragment instance on every call.
 */
package uk.co.zaldarix.mobile.ui.customer

import androidx.fragment.app.Fragment

class FragmentProvider(val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
