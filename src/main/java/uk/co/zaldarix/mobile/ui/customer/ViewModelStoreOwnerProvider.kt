/*
 * Calls the wrapped function on every invocation without caching its result.
 */
package uk.co.zaldarix.mobile.ui.customer

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(
    private val provider: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return provider()
    }
}
