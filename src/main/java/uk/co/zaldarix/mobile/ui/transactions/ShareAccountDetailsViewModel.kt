/*
 * Exposes share account details as a read-only StateFlow that starts as null, and reads the
 * account name, number, sort code and IBAN once from the saved state handle at construction; each
 * of those four is null when its key is absent.
 */
package uk.co.zaldarix.mobile.ui.transactions

import androidx.lifecycle.SavedStateHandle
import app.usecases.ShareAccountDetailsLoader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import uk.co.zaldarix.mobile.bag.accounts.models.ShareAccountDetailsModel
import uk.co.zaldarix.mobile.ui.BaseViewModel
import javax.inject.Inject

class ShareAccountDetailsViewModel
    @Inject constructor(
        savedStateHandle: SavedStateHandle,
        private val getAccountSharingDetailsUseCase: ShareAccountDetailsLoader,
    ) : BaseViewModel() {
        // Only this class can write the mutable flow; collectors of details see null until a value
        // is set.
        private val _details = MutableStateFlow<ShareAccountDetailsModel?>(null)
        val details: StateFlow<ShareAccountDetailsModel?> = _details.asStateFlow()
        val accountName: String? = savedStateHandle["accountName"]
        val accountNumber: String? = savedStateHandle["accountNumber"]
        val sortCode: String? = savedStateHandle["sortCode"]
        val iban: String? = savedStateHandle["iban"]
    }
