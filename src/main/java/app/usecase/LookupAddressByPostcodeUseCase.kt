/*
 * Passes a postcode straight to the address repository's fetchAddressLines in a suspend call and
 * returns its result.
 */
package app.usecase

import app.data.repository.AddressRepository
import javax.inject.Inject

class LookupAddressByPostcodeUseCase @Inject constructor(private val changeAddressRepository: AddressRepository) {
    suspend fun lookupAddress(postcode: String) = changeAddressRepository.fetchAddressLines(postcode)
}
