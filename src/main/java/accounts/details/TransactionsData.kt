package accounts.details

import app.usecases.MonthYear

/** The pending and month-grouped transactions of an account: the same class as [Transactions]. */
typealias TransactionsData = Transactions

/** The month heading of a group of transactions, for example "March 2024". */
fun MonthYear.formatMonthYear(): String = format()
