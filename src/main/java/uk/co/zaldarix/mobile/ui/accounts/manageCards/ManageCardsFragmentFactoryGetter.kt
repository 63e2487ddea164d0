/*
 * Picks a view-model factory: the owner's default factory when the owner supplies one, otherwise
 * the fragment's own default factory. The lazy owner is first resolved when invoke runs, not at
 * construction.
 */
package uk.co.zaldarix.mobile.ui.accounts.manageCards

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

private class ManageCardsFragmentFactoryGetter(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke() = owner.value.let { owner ->
        (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
    } ?: fragment.defaultViewModelProviderFactory
}
