/*
 * Supplies view-model creation extras. When a getter is given, its result is used. Otherwise the
 * owner's default extras are used if it provides them, or else CreationExtras.Empty. The owner is
 * resolved only in that fallback.
 */
package uk.co.zaldarix.mobile.ui.accounts.manageCards

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

private class ManageCardsFragmentExtrasGetter(
    private val extrasGetter: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke() = extrasGetter?.invoke() ?: owner.value.let { owner ->
        (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
