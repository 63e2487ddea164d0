/*
 * Hands out the address repository's addressLinesModel StateFlow as is. Collectors read the
 * current nullable address list at once and then receive each later update.
 */
package app.usecase

import app.data.repository.AddressRepository
import kotlinx.coroutines.flow.StateFlow
import uk.co.zaldarix.mobile.bag.customer.models.AddressLinesModel
import javax.inject.Inject

class GetAddressLinesUseCase @Inject constructor(private val changeAddressRepository: AddressRepository) {
    fun getAddressLines(): StateFlow<List<AddressLinesModel>?> = changeAddressRepository.addressLinesModel
}
