/*
 * Fetches credit limit increase eligibility and customer contact details, and keeps each
 * successful result for later reads. Fetching eligibility first clears both stored results and the
 * shared input store, so each eligibility request starts from empty state. Contact details are
 * fetched once and then reused until clear is called. Exceptions are logged and returned as error
 * states rather than thrown.
 */
package overdraft.viewmodel

import app.accounts.api.AmendCreditLimitService
import app.api.toResult
import logging.Logger
import app.result.DataState
import app.result.data
import app.result.toError
import uk.co.zaldarix.mobile.bag.accounts.models.CreditLimitIncreaseEligibilityModel
import uk.co.zaldarix.mobile.bag.accounts.models.CustomerContactDetails
import javax.inject.Inject

/**
 * Holds the data for a credit limit increase request, and required data fetching methods.
 */
class CreditLimitIncreaseProcess @Inject constructor(
	private val amendCreditLimitApi: AmendCreditLimitService,
	private val amendCreditLimitProcessRepo: OverdraftInputStore
) {
	var model: CreditLimitIncreaseEligibilityModel? = null
		private set

	var contactDetails: CustomerContactDetails? = null
		private set

	fun clear() {
		amendCreditLimitProcessRepo.reset()

		model = null
		contactDetails = null
	}

	suspend fun fetchModel(accountIndex: Int): DataState<CreditLimitIncreaseEligibilityModel> {
		// Resetting first means a failed fetch leaves model null instead of keeping an earlier
		// value.
		clear()
		val result: DataState<CreditLimitIncreaseEligibilityModel> = try {
			amendCreditLimitApi.getIncreaseCreditLimitEligibility(accountIndex).toResult()
		} catch (e: Exception) {
			// The failure is logged, then returned as an error state for the caller to handle.
			Logger.logException(e)
			e.toError()
		}
		// Only a successful result replaces the stored model
		result.data?.let { model = it }
		return result
	}

	suspend fun fetchContactDetails(): DataState<CustomerContactDetails> {
		// Details already fetched are served without a new request
		if (contactDetails != null) {
			return DataState.Success(contactDetails!!)
		}
		val result: DataState<CustomerContactDetails> = try {
			amendCreditLimitApi.getCustomerAddressAndName().toResult()
		} catch (e: Exception) {
			Logger.logException(e)
			e.toError()
		}
		result.data?.let { contactDetails = it }
		return result
	}
}
