/*
 * Forwards an address index to the repository's updateAddress in a suspend call and returns that
 * call's result.
 */
package app.usecase

import app.data.repository.AddressRepository
import javax.inject.Inject

class UpdateAddressUseCase @Inject constructor(private val changeAddressRepository: AddressRepository) {
    suspend fun updateAddress(index: Int) = changeAddressRepository.updateAddress(index)
}
