/*
 * Immutable holder of screen text and one nullable integer; every field defaults to null.
 */
package app.editlimit

data class EditEnterDesiredLimitItem(
    val screenTitle: String? = null,
    val setLimit: String? = null,
    val modulusAmount: Int? = null,
    val supportingText: String? = null,
    val errorMessage: String? = null,
    val limitDescription: String? = null
)
