package app.usecases

/**
 * Holds one date string with the list of statements under it.
 */
data class StatementsModel(val date: String, val statements: List<String>)
