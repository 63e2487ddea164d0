package uk.co.zaldarix.mobile.ui.accounts.overdraft

import app.accounts.models.UpcomingReductionDataModel
import org.junit.Assert.assertEquals
import org.junit.Test
import java.time.LocalDate
import java.util.Locale

/** The rows of an overdraft reduction plan (manage an overdraft: reduction plan detail). */
class UpcomingReductionUiDataModelTest {

    @Test
    fun aReduction_showsItsFullDate_itsYear_andBothAmountsInPounds() {
        val saved = Locale.getDefault()
        Locale.setDefault(Locale.UK)
        try {
            val row = UpcomingReductionUiDataModel.fromModel(
                UpcomingReductionDataModel(reductionTo = 1500.0, reducesBy = 250.5, startDate = LocalDate.of(2025, 3, 7))
            )
            assertEquals("7 March 2025", row.date)
            assertEquals(2025, row.year)
            assertEquals("£250.50", row.reducesBy)
            assertEquals("£1,500.00", row.newLimit)
        } finally {
            Locale.setDefault(saved)
        }
    }
}
