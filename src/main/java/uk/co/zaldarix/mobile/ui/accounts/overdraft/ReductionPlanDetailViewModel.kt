/*
 * Builds a fixed screen state of upcoming overdraft reductions once, at construction, from the
 * injected use case; it is never refreshed afterwards.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import app.usecases.OverdraftDetailsUseCase
import javax.inject.Inject

@HiltViewModel
class ReductionPlanDetailViewModel @Inject constructor(
    overdraftEligibilityModel: OverdraftDetailsUseCase
) : ViewModel() {

    data class UiState(
        val upcomingReductions: List<UpcomingReductionUiDataModel>
    )

    /**
     * If the details, the reduction plan or its list is null, the state falls back to an empty
     * list, so it is never null.
     */
    val state = overdraftEligibilityModel.getOverdraftDetails()
        ?.reductionPlan
        ?.upcomingReductions
        ?.map { UpcomingReductionUiDataModel.fromModel(it) }
        ?.let { UiState(it) } ?: UiState(emptyList())
}
