/*
 * Supplies CreationExtras for building a ViewModel, preferring the given producer, then the
 * owner's default extras, then the empty set.
 */
package uk.co.zaldarix.mobile.ui.customer

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    val extrasProducer: (() -> CreationExtras?)?,
    val owner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // The Lazy owner is only resolved when the producer is absent or returns null.
        return extrasProducer?.invoke()
            ?: (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
