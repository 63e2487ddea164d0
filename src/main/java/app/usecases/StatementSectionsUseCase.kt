/*
 * Builds titled sections of formatted statement dates: a "Latest" section and one section per
 * year. observeStatementSections reads the dates from the repository once and, on success, hands
 * them to groupStatementDates. That method parses the dates, removes duplicates, groups them by
 * year and walks the years newest first. The current year goes to addCurrentYearSections and every
 * other year to addPastYearSection. Both helpers append to the same mutable list and return
 * whether they added a "Latest" section, and that result decides how later years are titled.
 */
package app.usecases

import app.result.data
import app.result.succeeded
import app.util2.formatLongDateText
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import overdraft.viewmodel.CreditCardStatementRepository
import uk.co.zaldarix.mobile.bag.accounts.models.StatementDateModel
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.Month
import javax.inject.Inject

class StatementSectionsUseCase @Inject constructor(
  private val accountsStatementRepository: CreditCardStatementRepository,
) {

  fun groupStatementDates(
    statementDateModels: List<StatementDateModel>,
  ): List<StatementsModel> {
    // Duplicate timestamps are dropped after parsing. LocalDateTime.parse throws a
    // DateTimeParseException when the text is not an ISO local date-time such as
    // 2024-03-15T10:00:00.
    val datetimes: List<LocalDateTime> = statementDateModels.mapNotNull {
      LocalDateTime.parse(it.date.toString())
    }.distinct()

    val groupedDates = datetimes
      .groupBy { it.year }

    val sections = mutableListOf<StatementsModel>()
    // Uses the system clock and default zone, so which year and months count as current depends on
    // the day this runs.
    val currentDate = LocalDate.now()
    var hasAddedLatestSection = false

    val sortedYears = groupedDates.keys.sortedDescending()

    // Newest years first; only one "Latest" section may be created across all years.
    sortedYears.forEach { year ->
      val yearDates = groupedDates[year] ?: return@forEach

      // The flag is overwritten with the current-year result rather than combined with its earlier
      // value.
      if (year == currentDate.year) {
        addCurrentYearSections(
          yearDates = yearDates,
          currentMonth = currentDate.month,
          previousMonth = currentDate.minusMonths(1).month,
          currentYear = currentDate.year,
          result = sections,
        ).let { hasAddedLatestSection = it }
      } else {
        if (addPastYearSection(
            yearDates = yearDates,
            year = year,
            result = sections,
            latestAlreadyAdded = hasAddedLatestSection,
          )
        ) {
          hasAddedLatestSection = true
        }
      }
    }

    return sections
  }

  fun addCurrentYearSections(
    yearDates: List<LocalDateTime>,
    currentMonth: Month,
    previousMonth: Month,
    currentYear: Int,
    result: MutableList<StatementsModel>,
  ): Boolean {
    val currentMonthDates = yearDates.filter { it.month == currentMonth }
    val previousMonthDates = yearDates.filter { it.month == previousMonth }

    // Statements from this month, or failing that last month, form the "Latest" section.
    val (latestDates, latestMonth) = when {
      currentMonthDates.isNotEmpty() -> currentMonthDates to currentMonth
      previousMonthDates.isNotEmpty() -> previousMonthDates to previousMonth
      else -> emptyList<LocalDateTime>() to null
    }

    val latestSectionAdded = latestDates.isNotEmpty()

    // When latestMonth is null nothing is filtered out. Otherwise every date of that month is
    // removed, so with statements on 1 and 20 March only 20 March appears, under "Latest".
    val remainingDates = yearDates.filter { it.month != latestMonth }

    if (latestSectionAdded) {
      val maxDate = latestDates.maxOrNull()
      result += StatementsModel(title = "Latest", items = listOf(maxDate.formatLongDateText()))
    }

    // Remaining dates keep their input order here; only the past-year path sorts them.
    if (remainingDates.isNotEmpty()) {
      result += StatementsModel(
        title = currentYear.toString(),
        items = remainingDates.map { it.formatLongDateText() },
      )
    }

    return latestSectionAdded
  }

  fun addPastYearSection(
    yearDates: List<LocalDateTime>,
    year: Int,
    result: MutableList<StatementsModel>,
    latestAlreadyAdded: Boolean,
  ): Boolean {
    // yearDates comes from groupBy, so it is never empty and first() cannot fail. For example,
    // 2023 dates in May and November with no Latest yet give "Latest: November" followed by "2023:
    // May".
    val sorted = yearDates.sortedDescending()

    return if (!latestAlreadyAdded) {
      result += StatementsModel(title = "Latest", items = listOf(sorted.first().formatLongDateText()))
      if (sorted.size > 1) {
        result += StatementsModel(
          title = year.toString(),
          items = sorted.drop(1).map { it.formatLongDateText() },
        )
      }
      true
    } else {
      result += StatementsModel(title = year.toString(), items = sorted.map { it.formatLongDateText() })
      false
    }
  }

  fun observeStatementSections(): Flow<List<StatementsModel>> {
    // Reads the dates once, so the flow emits a single list, which is empty when the call fails or
    // has no data.
    val result = accountsStatementRepository.getStatementDates()
    return result
      .takeIf { it.succeeded }
      ?.data?.let { groupStatementDates(it) }
      ?.let { flowOf(it) }
      ?: flowOf(emptyList())
  }
}
