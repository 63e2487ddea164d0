/*
 * Keeps the list of all savings goals in a state flow that starts as Loading and is filled from
 * the service on demand. The last successful raw response is stored as JSON in a path-keyed cache,
 * which getResponseForSencha reads. The needsRefresh flag lets refreshSavingsGoals skip repeat
 * fetches. onComplete sets the flag again, clears the cache and resets the state to Loading.
 */
package overdraft.viewmodel

import app.accounts.api.SavingsGoalService
import app.api.isSucceeded
import app.api.toJson
import logging.Logger
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import uk.co.zaldarix.mobile.bag.accounts.models.SavingsGoalModel
import app.result.DataState as Result
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class SavingsGoalRepository @Inject constructor(
		private val savingsGoalApi: SavingsGoalService,
		private val gson: Gson) : SavingsGoalsRepository {

	private val goalsState = MutableStateFlow<Result<List<SavingsGoalModel>>>(Result.Loading)
	private val cache: ConcurrentMap<String, String> = ConcurrentHashMap()

	/**
	 * Set to false only after a successful fetch, so after a failure the next unforced call tries
	 * again.
	 */
	private var needsRefresh = true

	override val savingsGoals: Flow<Result<List<SavingsGoalModel>>> = goalsState

	override suspend fun refreshSavingsGoals(force: Boolean) {
		Logger.info("REFRESH SAVINGS GOALS START.")

		// A skipped call has still logged the start message but leaves the state and the cache
		// unchanged.
		if (!needsRefresh && !force) {
			return
		}

		// Observers see Loading during every real fetch, including forced ones.
		goalsState.value = Result.Loading
		try {
			val result = savingsGoalApi.getAllSavingsGoalDetails()
			when {
				result.isSucceeded() -> {
					Logger.info("REFRESH SAVINGS GOALS END SUCCESS.")
					cache["/Accounts/SavingsGoal/GetAllSavingsGoal"] = result.toJson(gson)
					// Null data in a successful response is published as an empty list.
					goalsState.value = Result.Success(result.data ?: emptyList())
					needsRefresh = false
				}
				result.errorCode != null -> {
					Logger.info("GetAllSavingsGoal errored with errorCode %s", result.errorCode)
					goalsState.value = Result.Error(result.errorCode)
				}
				else -> {
					Logger.info("GetAllSavingsGoal errored without giving an errorCode, so setting to M011")
					goalsState.value = Result.Error("M011")
				}
			}
		} catch (e: Exception) {
			Logger.error(e)
			// An exception gives an Error built with no argument, unlike the M011 code used when a
			// failed response carries no errorCode.
			goalsState.value = Result.Error()
		}
	}

	override suspend fun notifyGoalsReached(goalReachedAccountsIndex: List<Int>): Result<Any> {
		try {
			with(savingsGoalApi.setSavingGoalReached(goalReachedAccountsIndex)) {
				return if (success) {
					val currentGoalsState = goalsState.value
					// The cached list is updated only if goals are already loaded. Entries whose
					// accountIndex appears in the argument are flagged, and indices with no
					// matching goal are skipped.
					if (currentGoalsState is Result.Success) {
						val currentGoalsModel = currentGoalsState.data
						goalReachedAccountsIndex.forEach { accountIndex ->
							currentGoalsModel.firstOrNull { it.accountIndex == accountIndex }?.goalReachedIndicator = true
						}
						goalsState.value = Result.Success(currentGoalsModel)
					}
					Result.Success(data ?: Unit)
				} else {
					Result.Error(errorCode ?: "M011" /*if errorCode is null, still use generic error code*/)
				}
			}
		} catch (e: Exception) {
			Logger.error(e)
			return Result.Error("M011")
		}

	}

	@Throws(InterruptedException::class)
	override fun getResponseForSencha(path: String, body: String?): String = runBlocking {
		if (path == "/Accounts/SavingsGoal/GetAllSavingsGoal") {
			refreshSavingsGoals(force = true)
		}
		return@runBlocking cache[path] ?: "{ \"Success\": false }"
	}

	override fun onComplete() {
		needsRefresh = true
		cache.clear()
		goalsState.value = Result.Loading
	}
}
