/*
 * Adapts any getter into a ViewModelStoreOwner function, calling it afresh on each invoke.
 */
package uk.co.zaldarix.mobile.ui.accounts.manageCards

import androidx.lifecycle.ViewModelStoreOwner

private class ManageCardsFragmentOwnerGetter(
    private val getter: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke() = getter()
}
