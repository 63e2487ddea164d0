package uk.co.zaldarix.mobile.ui.accounts.manageCards

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * A reference to a [ViewModelStore] held by the specified [owner].
 */
private class ManageCardsFragmentStoreGetter(
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    /**
     * Reading owner.value resolves the lazy owner on the first call, not at construction.
     */
    override fun invoke() = owner.value.viewModelStore
}
