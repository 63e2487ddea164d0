/*
 * Groups transactions into nested maps, first by year and month, then by day of month within each
 * month.
 */
package app.usecases

import app.account.ui.EnrichedTransaction
import javax.inject.Inject

class TransactionGrouper  @Inject constructor(){
    /**
     * groupBy keeps first-seen key order and the input order within each group; transactions on
     * days 5 and 12 of one month give one YearMonth key with inner keys 5 and 12, and an empty
     * list gives an empty map.
     */
    fun groupByYearMonthAndDay(transactions: List<EnrichedTransaction>): Map<YearMonth, Map<Int, List<EnrichedTransaction>>> {
        return transactions.groupBy { item ->
            YearMonth(item.date.year, item.date.monthValue)
        }.mapValues { (_, value) ->
            value.groupBy { item ->
                item.date.dayOfMonth
            }
        }
    }
}
