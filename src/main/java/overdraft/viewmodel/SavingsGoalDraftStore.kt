/*
 * Holds one in-memory savings-goal draft and forwards goal fetch, delete and submit calls to the
 * savings goal service. Any exception thrown by the service is logged and returned as an error
 * result. The expected order is createDraft, then optionally setImageReference, then submitDraft.
 * clearDraft discards the draft at any point.
 */
package overdraft.viewmodel

import app.accounts.api.SavingsGoalService
import app.api.toResult
import app.api.toResultAllowingNullData
import logging.Logger
import uk.co.zaldarix.mobile.bag.accounts.models.SavingsGoalModel
import uk.co.zaldarix.mobile.bag.accounts.models.SetSavingsGoalModel
import app.result.DataState as Result
import app.result.toError
import java.time.LocalDateTime
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SavingsGoalDraftStore @Inject constructor(
		private val savingsGoalApi: SavingsGoalService
) {
	/**
	 * Only one draft exists at a time, so createDraft replaces any earlier draft, even one for
	 * another account.
	 */
	private var draft : SetSavingsGoalModel? = null

	fun clearDraft() {
		draft = null
	}

	/**
	 * Returns the draft only when it belongs to the given account, so a draft for account 2
	 * queried with 1 yields null.
	 */
	fun getDraftForAccount(accountIndex: Int) =
			draft?.takeIf { it.accountIndex == accountIndex}

	suspend fun fetchGoalForAccount(accountIndex: Int) =
			try {
				savingsGoalApi.getSingleSavingsGoalDetails(accountIndex).toResultAllowingNullData()
			} catch (e: Exception) {
				Logger.error(e)
				e.toError()
			}

	suspend fun deleteGoalForAccount(accountIndex: Int) =
			try {
				savingsGoalApi.deleteSavingsGoal(accountIndex).toResultAllowingNullData()
			} catch (e: Exception) {
				Logger.error(e)
				e.toError()
			}

	/**
	 * With no draft, returns Result.Error("M011") without calling the service.
	 */
	suspend fun submitDraft(): Result<SavingsGoalModel> =
			draft?.let {
				try {
					savingsGoalApi.setSavingsGoal(it).toResult()
				} catch (e: Exception) {
					Logger.error(e)
					e.toError()
				}
			} ?: Result.Error("M011")

	/**
	 * Does nothing when no draft exists, so createDraft must run first.
	 */
	fun setImageReference(imageReference: Int) {
		draft = draft?.copy(imageReference = imageReference)
	}

	fun createDraft(accountIndex: Int, goalName: String?, targetGoalAmount: Double, targetDate: LocalDateTime) {
		// imageReference starts at -1 until setImageReference replaces it.
		draft = SetSavingsGoalModel(
				accountIndex = accountIndex,
				goalName = goalName,
				targetAmount = targetGoalAmount,
				targetDate = targetDate,
				imageReference = -1
		)
	}
}
