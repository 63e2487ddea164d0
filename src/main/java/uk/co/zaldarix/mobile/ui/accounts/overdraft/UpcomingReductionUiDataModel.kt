/*
 * Turns an upcoming overdraft reduction into display values: the formatted start date, its year as
 * a number, and the reduction and new limit as currency strings with the prefix shown.
 */
package uk.co.zaldarix.mobile.ui.accounts.overdraft

import app.accounts.models.UpcomingReductionDataModel
import app.util2.formatCurrency
import java.time.format.DateTimeFormatter

data class UpcomingReductionUiDataModel(
    val date: String,
    val year: Int,
    val reducesBy: String,
    val newLimit: String,
) {

    companion object {
        fun fromModel(upcomingReductionModel: UpcomingReductionDataModel): UpcomingReductionUiDataModel {
            // The pattern gives an unpadded day, the full month name and a four-digit year, with
            // month names in the formatter's default locale.
            val date =
                upcomingReductionModel.startDate.format(DateTimeFormatter.ofPattern("d MMMM yyyy"))
            val year = upcomingReductionModel.startDate.year
            val reducesBy =
                upcomingReductionModel.reducesBy.formatCurrency(hideCurrencyPrefix = false)
            val newLimit = upcomingReductionModel.reductionTo.formatCurrency(hideCurrencyPrefix = false)
            return UpcomingReductionUiDataModel(date, year, reducesBy, newLimit)
        }
    }

}
