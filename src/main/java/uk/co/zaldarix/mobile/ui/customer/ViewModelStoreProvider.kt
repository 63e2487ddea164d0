/*
 * Returns the owner's viewModelStore, resolving the Lazy owner on first use rather than at
 * construction.
 */
package uk.co.zaldarix.mobile.ui.customer

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return owner.value.viewModelStore
    }
}
