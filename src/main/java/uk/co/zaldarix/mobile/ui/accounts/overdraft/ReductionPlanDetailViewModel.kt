package uk.co.zaldarix.mobile.ui.accounts.overdraft

import androidx.lifecycle.ViewModel
import app.usecases.OverdraftDetailsUseCase

class ReductionPlanDetailViewModel(
    overdraftEligibilityModel: OverdraftDetailsUseCase
) : ViewModel() {

    data class UiState(
        val upcomingReductions: List<UpcomingReductionUiDataModel>
    )

    /**
     * Computed once at construction; missing details, plan or reductions all yield an empty list.
     */
    val state = overdraftEligibilityModel.overdraftDetails
        ?.reductionPlan
        ?.upcomingReductions
        ?.map { UpcomingReductionUiDataModel.map(it) }
        ?.let { UiState(it) } ?: UiState(emptyList())
}
