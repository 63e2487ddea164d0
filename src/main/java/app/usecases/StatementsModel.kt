package app.usecases

/**
 * Holds one section title (a year, or "Latest") with the statement dates listed under it.
 */
data class StatementsModel(val title: String, val items: List<String?>)
